/*
 * Runs the screen that creates a new survey or edits an existing survey's summary settings.
 * onCreate takes the survey from the activity's intent (if there is none, it creates one), puts
 * two settings pages into the activity's pager, and posts a task that records the survey's hash
 * and connects the title field. saveSurvey copies the title into the shared survey. It then sends
 * a create or update request on a background thread and caches the result locally. Back on the UI
 * thread it opens the preview, closes the screen, or shows a failure toast. exit compares hashes
 * to decide whether to ask before leaving.
 */
package com.ll.survey.ui.addsurvey;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import bolts.Continuation;
import bolts.Task;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ll.survey.R;
import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.utils.PointerUtils;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.repository.SurveyRepository;
import com.ll.survey.repository.UserRepository;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.ll.survey.ui.qlist.QuestionListActivity;
import com.ll.survey.ui.web.WebPreviewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import retrofit2.Response;
import timber.log.Timber;

public class AddSurveyPresenter implements LifecycleCallbacks {

  @Inject
  SurveyDao surveyCache;
  @Inject
  UserRepository sessionManager;
  @Inject
  SurveyRepository localStore;
  @Inject
  AppPreferences configStore;
  /**
   * Shared by every method here. After a successful create it is replaced by the copy the server
   * returns.
   */
  Survey survey;
  /**
   * True only when the intent carried a survey. It makes saveSurvey send an update instead of a
   * create, and it stops the question list from opening after the save.
   */
  boolean editMode;
  boolean dirty;
  ParseApi surveyApi;
  SurveyBaseSettingFragment basicSettingFragment;
  /**
   * Hash of the survey, taken once the pages exist. exit compares the current hash against it.
   */
  int initialHash;
  AddSurveyActivity activity;
  /**
   * Pages served by the pager adapter, in tab order: index 0 is basic settings, index 1 is the
   * theme.
   */
  private List<Fragment> fragments = new ArrayList<>();

  @Inject
  public AddSurveyPresenter(AddSurveyActivity activity, ParseApi surveyApi) {
    this.activity = activity;
    this.surveyApi = surveyApi;
  }

  @Override
  public void onCreate() {
    // A missing "survey" extra means create mode.
    survey = activity.getIntent().getParcelableExtra("survey");
    if (survey == null) {
      survey = new Survey();
      survey.subjectCount = 0;
      survey.openCount = 0;
    } else {
      editMode = true;
      activity.toolbar.setTitle("编辑问卷摘要");
    }

    // Posted so it runs after the pager set up below has created the fragment views.
    // basicSettingFragment is assigned later in this method, and its etTitle must exist before the
    // listener is attached.
    activity.tabLayout.post(new Runnable() {
      @Override
      public void run() {
        // The hash is taken before the title text is written back. Writing survey.title into the
        // field leaves the title unchanged, so exit sees a difference only after the user edits
        // something.
        initialHash = survey.hashCode();
        basicSettingFragment.etTitle.getEditText().addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The Done button is shown only while the title field has text.
            if (TextUtils.isEmpty(s)) {
              activity.btDone.setVisibility(View.INVISIBLE);
            } else {
              activity.btDone.setVisibility(View.VISIBLE);
            }
          }

          @Override
          public void afterTextChanged(Editable s) {

          }
        });
        // Setting the text fires onTextChanged, so the Done button matches the loaded title. For a
        // new survey the title is null, the field is empty and the button stays hidden.
        basicSettingFragment.etTitle.getEditText().setText(survey.title);
      }
    });
    // The assignment inside add keeps the reference that the posted task and saveSurvey use.
    fragments.add(basicSettingFragment = new SurveyBaseSettingFragment());
    fragments.add(new SurveyThemeSettingFragment());
    AddSurveyPagesAdapter pagesAdapter = new AddSurveyPagesAdapter(activity.getSupportFragmentManager());
    activity.vpContent.setAdapter(pagesAdapter);
    activity.tabLayout.setupWithViewPager(activity.vpContent);
    // Indexes 0 and 1 rely on the two fragments added just above.
    activity.tabLayout.getTabAt(0).setText("基础设置");
    activity.tabLayout.getTabAt(1).setText("主题设置");
    // The preview button appears only when Survey.isEmpty reports false for the loaded survey.
    if (!Survey.isEmpty(survey)) {
      activity.btPreview.setVisibility(View.VISIBLE);
    }
  }

  /**
   * With toPreview true, a successful save opens the web preview instead of finishing the
   * activity.
   */
  public void saveSurvey(final boolean toPreview) {
    // An empty title stops here with a field error, before the loading dialog is shown.
    if (TextUtils.isEmpty(basicSettingFragment.etTitle.getEditText().getText())) {
      basicSettingFragment.etTitle.setError("问卷标题不能为空");
      return;
    }
    activity.showLoading();
    readTitle();
    // Only a survey without an owner is given one, a pointer to the current user's id. An edited
    // survey keeps its existing owner.
    if (survey.owner == null) {
      survey.owner = PointerUtils.userPointer(sessionManager.getCurrentUser().getObjectId());
    }
    Task.callInBackground(new java.util.concurrent.Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        boolean success;
        if (editMode) {
          // In edit mode only title, extra and targetCount are sent, copied onto the object from
          // Survey.getUpdateSurvey() and keyed by the existing objectId.
          Survey updatedSurvey = Survey.getUpdateSurvey();
          updatedSurvey.title = survey.title;
          updatedSurvey.extra = survey.extra;
          updatedSurvey.targetCount = survey.targetCount;
          success = surveyApi.updateSurvey(survey.objectId, updatedSurvey, null).execute().isSuccessful();
        } else {
          // On create, the response body replaces survey, so the cache write and the question list
          // below use the server's copy.
          Response<Survey> response = surveyApi.saveSurvey(survey, true).execute();
          success = response.isSuccessful();
          if (success) {
            survey = response.body();
          }
        }
        // The local cache is written only after the server reports success.
        if (success) {
          surveyCache.insertSurvey(survey);
        }
        return success;
      }
    }).continueWith(new Continuation<Boolean, Void>() {
      @Override
      public Void then(Task<Boolean> task) throws Exception {
        activity.hideLoading();
        // isFaulted is checked first so getResult is not read from a failed task. A false result
        // is also reported as a failure.
        if (task.isFaulted() || !task.getResult()) {
          Toast.makeText(activity, "保存失败，请稍后重试。", Toast.LENGTH_SHORT).show();
          Timber.e(task.getError());
        } else {
          if (toPreview) {
            WebPreviewActivity.start(activity, survey);
          } else {
            // After a successful create, finishing is followed by opening the question list for
            // the new survey. After an edit the screen only closes.
            activity.finish();
            if (!editMode)
              QuestionListActivity.start(activity, survey);
          }
        }
        return null;
      }
    }, Task.UI_THREAD_EXECUTOR);
  }

  /**
   * Trims surrounding whitespace, so a title of spaces alone is stored as empty.
   */
  void readTitle() {
    survey.title = basicSettingFragment.etTitle.getEditText().getText().toString().trim();
  }

  /**
   * readTitle runs first so the text typed into the field counts in the hash comparison below.
   */
  void exit() {
    readTitle();
    // An unchanged hash means nothing was edited since the form was filled
    if (initialHash == survey.hashCode()) {
      activity.finish();
    } else {
      // The dialog offers three choices: stay, leave without saving, or saveSurvey(false). If that
      // save fails, a toast appears and the screen stays open.
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
              .setTitle("提示")
              .setMessage("问卷设置已经被修改，但尚未保存，您想要直接退出吗?")
              .setPositiveButton("我按错了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                }
              })
              .setNegativeButton("直接退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  activity.finish();
                }
              })
              .setNeutralButton("保存并退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  saveSurvey(false);
                }
              });
      builder.show();
    }
  }

  @Override
  public void onDestroy() {

  }

  void openPreview() {
    WebPreviewActivity.start(activity, survey);
  }

  /**
   * Serves pages from the presenter's fragments list, so page count and order follow that list.
   */
  private class AddSurveyPagesAdapter extends FragmentPagerAdapter {
    public AddSurveyPagesAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }
  }
}
