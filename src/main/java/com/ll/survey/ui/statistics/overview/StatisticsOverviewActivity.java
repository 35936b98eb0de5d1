/*
 * Host activity for a survey's statistics overview: a toolbar, a details button, and a ViewPager
 * with tabs. The survey id and fromPush flag travel in the intent built by start(). The overview
 * fragment reads the id and later writes the loaded survey into presenter.survey, which the
 * details button needs. Opening from a notification jumps to the second page, and selecting that
 * page collapses the app bar. The options menu exports all answers once runtime storage permission
 * is granted.
 */
package com.ll.survey.ui.statistics.overview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.ui.base.BaseActivity;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.ll.survey.ui.statistics.StatisticsActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

import javax.inject.Inject;

public class StatisticsOverviewActivity extends BaseActivity {
    /**
     * Its survey field stays null until the overview fragment finishes a successful load.
     */
    @Inject
    OverviewPresenter presenter;
    AppBarLayout mAppBarLayout;
    Toolbar toolbar;
    TextView tvSort;
    Button btnStaticsDetail;
    ViewPager vpContent;
    TabLayout tabLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics_overview;
    }

    /**
     * Overload for in-app navigation; fromPush is false, so no new-task flag is added.
     */
    public static void start(Activity context, String surveyId) {
        start(context,surveyId,false);
    }

    @Override
    public LifecycleCallbacks getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        btnStaticsDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first successful load are ignored, because presenter.survey is
                // still null.
                Survey survey = presenter.survey;
                if (survey == null) return;
                StatisticsActivity.start(StatisticsOverviewActivity.this, survey, null);
            }
        });

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 1 is the second page. Selecting it collapses the app bar; moving back does
                // not expand it again.
                if (position ==1) {
                    mAppBarLayout.setExpanded(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Posted to the toolbar so the page switch runs on a later main-thread pass, after
        // onCreate returns. Page 1 is the page whose selection collapses the bar.
        if (getIntent().getBooleanExtra("fromPush",false)) {
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    vpContent.setCurrentItem(1);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_statics_over_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @SuppressLint("WrongConstant")
    public boolean onOptionsItemSelected(final MenuItem item) {


        // Every menu item starts a storage permission request, but only the two export ids act on
        // the grant: exportSurvey gets "all_subjects" with 1 for export_all_subject or 2 for
        // export_all_subject_share. item is final so the grant callback can read its id.
        final com.yanzhenjie.permission.runtime.PermissionRequest request = AndPermission.with(this).runtime().permission(Permission.Group.STORAGE);
        request.onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                switch (item.getItemId()) {
                    case R.id.export_all_subject:
                        presenter.exportSurvey("all_subjects",1);
                        break;
                    case R.id.export_all_subject_share:
                        presenter.exportSurvey("all_subjects",2);
                        break;
                }
            }
        });
        request.onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                Toast.makeText(StatisticsOverviewActivity.this,"导出数据需要读取储存权限，请允许后继续",Toast.LENGTH_SHORT).show();
            }
        });
        // The grant or denial callback fires later, so this method returns the superclass result
        // before the user answers.
        request.start();
        return super.onOptionsItemSelected(item);
    }

    /**
     * @param surveyId  问卷ID
     * @param fromPush  是否从通知点进来
     */
    public static void start(Context context, String surveyId, boolean fromPush) {
        Intent intent = new Intent(context, StatisticsOverviewActivity.class);
        // The extra names must match the reads: "surveyId" in StaticsOverviewFragment and
        // "fromPush" in onCreate.
        intent.putExtra("surveyId", surveyId);
        intent.putExtra("fromPush",fromPush);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK. The flag is added only when fromPush is set.
        if (fromPush) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
