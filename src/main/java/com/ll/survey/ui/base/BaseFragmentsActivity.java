/*
 * Base for pager screens with tabs. After BaseActivity.onCreate has bound views and started the
 * presenter, it attaches an adapter over getFragments to getViewPager and, when a tab layout
 * exists, labels each tab from getTabTitles.
 */
package com.ll.survey.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

public abstract class BaseFragmentsActivity extends BaseActivity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FragmentsPagerAdapter pagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager());
    getViewPager().setAdapter(pagerAdapter);
    // If the tab layout is null, the pager is shown without tabs or titles.
    if (getTabLayout() != null) {
      getTabLayout().setupWithViewPager(getViewPager());
      // getTabTitles must have no more entries than getFragments, since getTabAt returns null past
      // the last tab.
      for (int i = 0; i < getTabTitles().size(); i++) {
        getTabLayout().getTabAt(i).setText(getTabTitles().get(i));
      }
    }
  }

  public abstract ViewPager getViewPager();

  public abstract TabLayout getTabLayout();

  public abstract List<Fragment> getFragments();

  public abstract List<String> getTabTitles();

  public abstract int getPagerBehavior();

  private class FragmentsPagerAdapter extends FragmentPagerAdapter {

    public FragmentsPagerAdapter(FragmentManager fm) {
      // getPagerBehavior is passed straight to FragmentPagerAdapter, so the subclass decides how
      // off-screen pages are handled across the lifecycle.
      super(fm, getPagerBehavior());
    }

    @Override
    public int getCount() {
      // getFragments is called on every count and item lookup, so subclasses should return the
      // same list each time.
      return getFragments().size();
    }

    @Override
    public Fragment getItem(int position) {
      return getFragments().get(position);
    }
  }

}
