/*
 * Screen for picking a photo: it holds the views the presenter drives, makes the toolbar's
 * navigation button close the screen, and fills the tab strip with two fixed tabs followed by
 * eleven category tabs. The presenter reads the selected tab position and categoryIds to decide
 * what to load.
 */
package com.ll.survey.ui.unsplash;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ll.survey.R;
import com.ll.survey.ui.base.BaseActivity;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import javax.inject.Inject;

public class UnsplashActivity extends BaseActivity {

    /**
     * Filled in through UnsplashActivityMembersInjector and handed out by getPresenter.
     */
    @Inject
    UnsplashPresenter presenter;

    /**
     * Assigned by UnsplashActivity_ViewBinding and set back to null by its unbind.
     */
    Toolbar toolbar;
    MaterialSearchView searchView;
    RecyclerView rvImages;
    TabLayout tabLayout;

    // Collection ids for the category tabs, starting at tab position 2
    String[] categoryIds = {"1065976", "3330448", "3348877", "3330445", "3356568", "3330452", "3330455", "3356576", "3356570", "3348849", "3330461"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_unsplash;
    }

    @Override
    public LifecycleCallbacks getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // toolbar must already be bound here, before any of these calls use it.
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Order matters: position 0 loads random photos, 1 the paged list, and 2 to 12 map to
        // categoryIds[position - 2], so the eleven category tabs must stay aligned with the eleven
        // ids.
        tabLayout.addTab(tabLayout.newTab().setText("随机"));
        tabLayout.addTab(tabLayout.newTab().setText("最新"));
        tabLayout.addTab(tabLayout.newTab().setText("壁纸"));
        tabLayout.addTab(tabLayout.newTab().setText("自然"));
        tabLayout.addTab(tabLayout.newTab().setText("商业"));
        tabLayout.addTab(tabLayout.newTab().setText("纹理"));
        tabLayout.addTab(tabLayout.newTab().setText("人像"));
        tabLayout.addTab(tabLayout.newTab().setText("动物"));
        tabLayout.addTab(tabLayout.newTab().setText("食物"));
        tabLayout.addTab(tabLayout.newTab().setText("时尚"));
        tabLayout.addTab(tabLayout.newTab().setText("旅行"));
        tabLayout.addTab(tabLayout.newTab().setText("建筑"));
        tabLayout.addTab(tabLayout.newTab().setText("文化"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }
}
