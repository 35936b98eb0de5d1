/*
 * Main screen that lists the user's surveys, backed by an injected MainPresenter that owns the
 * survey list, list controller, layout manager, session and settings. MainActivity_ViewBinding
 * fills the view fields and routes clicks into onViewClicked and the on*Click methods here, which
 * mostly delegate to the presenter. Lifecycle hooks start refreshes: once on first creation, and
 * on resume when logged in and the last refresh is over an hour old. Tab counts and the
 * orientation icon change only when their update methods are called.
 */
package com.ll.survey.ui.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.ui.about.AboutActivity;
import com.ll.survey.ui.base.BaseActivity;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import javax.inject.Inject;

public class MainActivity extends BaseActivity {

    /**
     * View fields below are assigned when MainActivity_ViewBinding is constructed and set back to
     * null by its unbind, so they are only usable between those two calls.
     */
    AppBarLayout appBarLayout;
    ImageButton btRefresh;
    ImageButton btSetting;
    ImageButton btnRvOrientation;
    @Inject MainPresenter presenter;
    ImageView ivAccount;
    Button mBtAddSurvey;
    Button mBtnCreate;
    CollapsingToolbarLayout mCollapsingToolbar;
    TabLayout mTabLayout;
    RadioButton rbAll;
    RadioButton rbEditing;
    RadioButton rbRunning;
    RadioGroup rgMainTab;
    RecyclerView rvSurvey;
    MaterialSearchView searchView;
    TextView tvDate;
    TextView tvNickname;

    static {
        new FastOutSlowInInterpolator();
    }

    /**
     * Returns the injected presenter as this screen's LifecycleCallbacks.
     */
    @Override
    public LifecycleCallbacks getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 首次创建时开始刷新
        if (savedInstanceState == null) {
            presenter.startRefresh(false);
        }

        mCollapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        mCollapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            }
        });

        // Any change of the checked tab asks the list controller to rebuild its models; the
        // listener ignores which id was checked.
        rgMainTab.setOnCheckedChangeListener((group, checkedId) -> {
            presenter.listController.requestModelBuild();
        });

        // The screen starts with the app bar collapsed.
        appBarLayout.setExpanded(false);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 如果上次刷新和 这次 resume 间隔了 60 分钟, 重新刷新一次
        if (presenter.sessionManager.isLoggedIn() && System.currentTimeMillis() - presenter.settings.getLastRefreshMainListTime() > 60000 * 60) {
            presenter.startRefresh(true);
        }

        // Night mode is checked before the rebuild; if it changed, recreate() replaces this
        // instance anyway.
        syncNightMode();
        presenter.listController.requestModelBuild();

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        syncNightMode();
    }

    /**
     * Compares the current dark-mode state from AppUtils with the stored setting and acts only on
     * a mismatch: it sets the global AppCompat mode, stores the new value, then recreates. Storing
     * before recreate() matters, because the new instance calls this again in onResume, finds the
     * values equal and does not recreate in a loop.
     */
    private void syncNightMode() {
        boolean isAppNight = AppUtils.isDarkMode(this);
        if (isAppNight != presenter.settings.isNightMode()) {
            if (isAppNight) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

            presenter.settings.setNightMode(isAppNight);
            recreate();
        }
    }

    /**
     * A vertical layout shows the menu icon and any other orientation shows the carousel icon;
     * this reads the layout manager, so it must run after toggleOrientation.
     */
    void updateOrientationIcon() {
        if (presenter.layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            btnRvOrientation.setImageDrawable(getDrawable(R.drawable.ic_menu_black_24dp));
        } else {
            btnRvOrientation.setImageDrawable(getDrawable(R.drawable.ic_view_carousel_black_24dp));
        }
    }

    /**
     * Counts are independent, so a survey that is both editing and running is counted in both
     * tabs. Example: three surveys, two editing and one running, give the labels 全部 3, 编辑中 2, 回收中
     * 1. An empty list leaves every count at 0.
     */
    void updateTabCounts() {

        int editCount = 0;
        int openCount = 0;
        int allCount = 0;
        if (presenter.surveys.size() > 0) {
            allCount = presenter.surveys.size();

            for (Survey s : presenter.surveys) {
                if (s.isEditing()) {
                    editCount++;
                }
                if (s.isRunning()) {
                    openCount++;
                }
            }
        }

        rbAll.setText("全部 " + allCount);
        rbEditing.setText("编辑中 " + editCount);
        rbRunning.setText("回收中 " + openCount);

    }

    /**
     * Shared handler for the settings, refresh, avatar and nickname views. Avatar and nickname
     * fall through to the same login check, and other ids do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btSetting:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btRefresh:
                presenter.startRefresh(true);
                break;
            case R.id.ivAccount:
            case R.id.tvNickname:
                presenter.ensureLoggedIn();
                break;
            default:
        }
    }


    /**
     * With a null list the click is ignored without feedback. With 10 or more existing surveys a
     * toast is shown instead; with 9 the dialog opens and is passed the current login state.
     */
    public void onAddSurveyClick() {
        if (presenter.surveys == null) return;

        if (presenter.surveys.size() >= 10) {
            Toast.makeText(this, "当前版本最多只能创建 10 个问卷项目", Toast.LENGTH_SHORT).show();
            return;
        }

        NewSurveyFragment.showNewSurveyDialog(
                MainActivity.this,
                presenter.sessionManager.isLoggedIn());
    }

    public void onBtnAddClick() {
        presenter.addSurvey();
    }

    public void onSearchClick() {
        searchView.showSearch();
    }

    /**
     * The icon update must follow the toggle because it reads the new orientation.
     */
    public void onBtnRvOrientationClick() {
        presenter.toggleOrientation();
        updateOrientationIcon();
    }

    /**
     * Back first closes an open search view and only leaves the screen when search is closed.
     */
    @Override
    public void onBackPressed() {
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }
}
