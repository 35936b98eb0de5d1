/*
 * Shows one statistics page per survey question in a swipeable pager, with an end-side drawer
 * listing the questions and a toolbar menu for Excel export. start packs the survey and an
 * optional filter into the intent, and the injected presenter reads them, loads the questions and
 * notifies the pager adapter. The adapter takes its page count and pages from the presenter's
 * questions list. Page changes update the position hint and rebuild the drawer menu so its
 * highlight follows the pager. Export items first request storage permission and call the
 * presenter's export only once it is granted.
 */
package com.ll.survey.ui.statistics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.api.QuerySubjectParam;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.ui.base.BaseActivity;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

import javax.inject.Inject;

public class StatisticsActivity extends BaseActivity {

    /**
     * These view fields are assigned by StatisticsActivity_ViewBinding and set back to null by its
     * unbind, so they hold views only between those two calls.
     */
    Toolbar toolbar;
    RecyclerView rvQuestionMenu;
    DrawerLayout drawerLayout;
    ViewPager vpStatistics;
    View content;
    TextView mBtChoiceQuestion;
    TextView tvIndexHint;
    /**
     * Assigned by ActivityPresenterInjector; getPresenter hands the same object to the base class
     * as its lifecycle callbacks.
     */
    @Inject
    StatisticsPresenter presenter;

    PagerAdapter pagerAdapter;

    /**
     * The extra keys "survey" and "filter" must match the keys StatisticsPresenter.onCreate reads.
     * filter may be null, and the presenter then keeps no filter.
     */
    public static void start(Activity context, Survey surveyBean, QuerySubjectParam filter) {
        Intent starter = new Intent(context, StatisticsActivity.class);
        starter.putExtra("survey", surveyBean);
        starter.putExtra("filter", filter);
        context.startActivity(starter);
    }

    @Override
    public LifecycleCallbacks getPresenter() {
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rvQuestionMenu.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads presenter.questions, which starts as an empty list. The pager
        // therefore shows no pages until the presenter fills the list and calls
        // notifyDataSetChanged.
        pagerAdapter = new StatisticsActivity.StatisticsPagerAdapter(getSupportFragmentManager());
        vpStatistics.setAdapter(pagerAdapter);

        vpStatistics.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The hint shows the 1-based page and the list size: selecting position 2 with 5
                // questions shows 3 and 5. The menu rebuild below runs even when the list is null.
                if (presenter.questions != null) {
                    tvIndexHint.setText(getString(R.string.statics_index_hint, position + 1, presenter.questions.size()));
                }
                // Refresh the side menu so the selected question is highlighted
                presenter.menuController.requestModelBuild();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Keeps up to three pages on each side of the current one attached, so nearby fragments
        // are not recreated on short swipes.
        vpStatistics.setOffscreenPageLimit(3);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // The toolbar's navigation icon closes the screen instead of going up a level.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_question_statics, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @SuppressLint("WrongConstant")
    public boolean onOptionsItemSelected(MenuItem item) {
        // Exporting needs the storage permission; the export runs once it is granted
        PermissionRequest requester = AndPermission.with(this).runtime().permission(Permission.Group.STORAGE);
        // Inside the granted callback the item id picks scope and mode. The two question items
        // export the current page's question with type "question", and the two all-subject items
        // export the whole survey with type "all_subjects". Plain items pass 1 and share items
        // pass 2 as the download mode. The same object id also serves as the file name prefix.
        requester.onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                switch (item.getItemId()) {
                    case R.id.action_like:
                        presenter.exportData(presenter.questions.get(vpStatistics.getCurrentItem()).objectId, "question", 1, presenter.questions.get(vpStatistics.getCurrentItem()).objectId);
                        break;
                    case R.id.action_like_share:
                        presenter.exportData(presenter.questions.get(vpStatistics.getCurrentItem()).objectId, "question", 2, presenter.questions.get(vpStatistics.getCurrentItem()).objectId);
                        break;
                    case R.id.export_all_subject:
                        presenter.exportData(presenter.survey.objectId, "all_subjects", 1, presenter.survey.objectId);
                        break;
                    case R.id.export_all_subject_share:
                        presenter.exportData(presenter.survey.objectId, "all_subjects", 2, presenter.survey.objectId);
                        break;
                    default:
                        break;
                }
            }
        })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Toast.makeText(StatisticsActivity.this, "导出数据需要读取储存权限，请允许后继续", Toast.LENGTH_SHORT).show();
                    }
                });
        // The export happens only inside the callbacks registered above; this method's return
        // value does not depend on the permission result.
        requester.start();
        // Whether the click counts as handled is left to the base class; this method never returns
        // true itself.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The binding's debounced click listener on the question-picker button calls this. It opens
     * the drawer anchored to the end edge.
     */
    public void onViewClicked() {
        drawerLayout.openDrawer(Gravity.END);
    }

    /**
     * Pages are created on demand, and fragments far from the current page can be destroyed and
     * later recreated through getItem. getCount and getItem read presenter.questions live, so any
     * change to that list must be followed by notifyDataSetChanged before the pager queries it
     * again.
     */
    private class StatisticsPagerAdapter extends FragmentStatePagerAdapter {

        public StatisticsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return presenter.questions.size();
        }

        @Override
        public Fragment getItem(int position) {
            return StatisticsItemFragment.newInstance(presenter.questions.get(position));
        }
    }
}
