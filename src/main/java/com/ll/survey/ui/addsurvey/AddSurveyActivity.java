/*
 * Screen for creating or editing a survey: it shows a toolbar, a tab strip and a pager, and hands
 * each user action to the injected presenter. The done button saves through
 * presenter.saveSurvey(false) and the preview button opens a preview. The back key and the toolbar
 * navigation icon both go to presenter.exit(), so both ways of leaving pass through the presenter.
 * The view fields are assigned by AddSurveyActivity_ViewBinding.
 */
package com.ll.survey.ui.addsurvey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.ui.base.BaseActivity;
import com.ll.survey.ui.base.LifecycleCallbacks;

import javax.inject.Inject;

public class AddSurveyActivity extends BaseActivity {

    @Inject
    AddSurveyPresenter presenter;

    ImageButton btDone;

    Toolbar toolbar;

    ViewPager vpContent;
    TabLayout tabLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_survey;
    }

    @Override
    public LifecycleCallbacks getPresenter() {
        return presenter;
    }


    public void onViewClicked() {
        presenter.saveSurvey(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    public void onPreviewClick() {
        presenter.openPreview();
    }

    @Override
    public void onBackPressed() {
        presenter.exit();
    }


    public static void start(Activity activity){
        activity.startActivity(new Intent(activity,AddSurveyActivity.class));
    }

    /**
     * The survey travels under the extra key "survey"; putExtra accepts it only because Survey is
     * Parcelable or Serializable.
     */
    public static void startWithSurvey(Activity activity,Survey survey){
        Intent intent = new Intent(activity,AddSurveyActivity.class);
        intent.putExtra("survey",survey);
        activity.startActivity(intent);
    }

    Button btPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // toolbar must already be assigned when super.onCreate returns, or this call throws
        // NullPointerException.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.exit();
            }
        });
    }
}
