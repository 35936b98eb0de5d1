/*
 * Edits the settings of one Survey shared through the activity's EditViewModel: a title field plus
 * a RecyclerView of setting rows built by the inner Epoxy controller. When the view is created the
 * fragment subscribes to the survey LiveData and installs the controller. Each non-null survey
 * delivered to onSurvey is stored in the survey field and wires the title field, which then asks
 * for a model build. Every row listener and dialog writes straight into that survey object and
 * calls requestModelBuild, so the rows are rebuilt from its new values.
 */
package com.ll.survey.ui.edit;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.ui.base.BaseFragment;
import com.ll.survey.ui.base.DateUtil;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.ll.survey.ui.base.SettingItemEpoxyModel;

import java.util.Calendar;

public class BaseSettingFragment extends BaseFragment {

  /**
   * Created in onViewCreated; bindTitleField, the row listeners and showFinishTimePicker call
   * requestModelBuild on it, so it must exist before a survey arrives.
   */
  BaseSettingController settingController;

  TextInputLayout etTitle;
  RecyclerView rvSettings;

  /**
   * The survey being edited, set by onSurvey; buildModels and every listener read and write it
   * directly, so it must be non-null before the first model build.
   */
  Survey survey;

  @Override public int getLayoutId() {
    return R.layout.fragment_base_setting;
  }

  @Nullable @Override public LifecycleCallbacks getPresenter() {
    return null;
  }

  /**
   * The watcher is attached before setText, so the setText below already runs onTextChanged and
   * stores the trimmed title back into survey.title; each keystroke afterwards does the same, e.g.
   * typing "Poll " leaves survey.title as "Poll".
   */
  private void bindTitleField() {
    etTitle.getEditText()
      .addTextChangedListener(new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
          survey.title = s.toString()
            .trim();
        }

        @Override public void afterTextChanged(Editable s) {

        }
      });

    etTitle.getEditText()
      .setText(survey.title);

    // The cursor is moved to the end in a posted runnable, so it runs after the current setText
    // has been handled.
    etTitle.post(() -> {
      etTitle.getEditText()
        .setSelection(survey.title.length());
    });

    // Builds the rows for the newly delivered survey; the list is only rebuilt from here, the row
    // listeners and the time picker.
    settingController.requestModelBuild();
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Scoping to the activity gives this fragment the activity's EditViewModel instance instead of
    // one of its own.
    ViewModelProvider viewModelProvider = new ViewModelProvider(getActivity());

    EditViewModel editViewModel = viewModelProvider.get(EditViewModel.class);

    // LiveData delivers only once the view lifecycle is started, which is after this method
    // returns, so settingController is assigned below before onSurvey can run.
    editViewModel.getSurveyLiveData()
      .observe(getViewLifecycleOwner(), this::onSurvey);

    rvSettings.setLayoutManager(new LinearLayoutManager(getContext()));

    settingController = new BaseSettingController();

    rvSettings.setAdapter(settingController.getAdapter());
  }

  /**
   * Turns the current survey fields into setting rows; ids such as "set limit" must stay unique
   * and stable because Epoxy matches rows across builds by id. Checkbox and switch rows report
   * through setCheckedChangeListener, text rows through setClickListener.
   */
  class BaseSettingController extends EpoxyController {

    @Override protected void buildModels() {

      new SettingItemEpoxyModel().setIdCharSequence("set password")
        .setTitle("设置访问密码")
        .setType("text")
        .setValue(survey.hasSetPasscode() ? "已设置" : "点击设置")
        .setClickListener(view -> {
          // The dialog is built fresh on each click from the edit layout; on confirm the trimmed
          // input, possibly empty, replaces survey.passcode and the rebuild refreshes the row's
          // value from hasSetPasscode.
          TextInputLayout customLayout = (TextInputLayout) View.inflate(getContext(),
            R.layout.dialog_edit_layout, null);

          MaterialAlertDialogBuilder builder =
            new MaterialAlertDialogBuilder(getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog);

          customLayout.getEditText()
            .setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

          builder.setTitle("设置访问密码，可为空")
            .setView(customLayout);

          customLayout.setHint("访问密码(区分大小写)");
          customLayout.getEditText()
            .setText(survey.passcode);

          // The cursor is placed at the end only when a passcode is already set.
          if (survey.hasSetPasscode()) {
            customLayout.getEditText()
              .setSelection(survey.passcode.length());
          }

          builder.setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss());
          builder.setPositiveButton("确定", (dialogInterface, i) -> {
            survey.passcode = customLayout.getEditText()
              .getText()
              .toString()
              .trim();

            requestModelBuild();
          });

          builder.show();
        })
        .addTo(this);

      new SettingItemEpoxyModel().setIdCharSequence("set limit")
        .setTitle(BaseSettingFragment.this.getString(R.string.target_count))
        .setSubTitle(BaseSettingFragment.this.getString(R.string.auto_finish))
        .setType("checkbox")
        .setBooleanValue(survey.hasSetTargetCount())
        .setCheckedChangeListener((compoundButton, checked) -> {
          if (checked) {
            survey.targetCount = survey.getTargetCount();
          } else {
            // Unchecking stores 0 in targetCount; the rebuild then reads hasSetTargetCount again
            // to decide whether the count row is shown.
            survey.targetCount = 0;
          }

          requestModelBuild();
        })
        .addTo(this);

      // The count row exists only while a target count is set.
      if (survey.hasSetTargetCount()) {
        String subTitle;
        // The will-finish subtitle is chosen only for a published, not yet finished survey whose
        // subject count has reached the target; e.g. target 100 with 120 subjects picks it, while
        // 80 subjects gives the current-count subtitle.
        if (survey.hasPublished()
          && survey.hasSetTargetCount()
          && survey.getSubjectCount() >= survey.getTargetCount()
          && !survey.isFinish()) {
          subTitle = getString(R.string.edit_target_count_will_finish, survey.getSubjectCount());
        } else {
          subTitle = getString(R.string.edit_target_count_current_subject_count, survey.getSubjectCount());
        }

        new SettingItemEpoxyModel().setIdCharSequence("limit count")
          .setType("text")
          .setSubTitle(subTitle)
          .setValue(getString(R.string.edit_target_count, survey.getTargetCount()))
          .setClickListener(view -> {
            TextInputLayout customLayout = (TextInputLayout) View.inflate(getContext(),
              R.layout.dialog_edit_layout, null);

            MaterialAlertDialogBuilder builder =
              new MaterialAlertDialogBuilder(getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog);

            customLayout.getEditText()
              .setInputType(InputType.TYPE_CLASS_NUMBER);

            customLayout.setHint(BaseSettingFragment.this.getString(R.string.target_count));
            customLayout.getEditText()
              .setText(String.valueOf(survey.getTargetCount()));

            // Cursor goes to the end of the shown number, e.g. target 100 gives text "100" and
            // position 3.
            customLayout.getEditText()
              .setSelection(String.valueOf(survey.getTargetCount())
                .length());

            builder.setTitle(BaseSettingFragment.this.getString(R.string.target_count))
              .setView(customLayout);

            builder.setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss());
            builder.setPositiveButton("确定", (dialogInterface, i) -> {
              // Blank input and input Integer.parseInt rejects, such as "99999999999" which is
              // past Integer.MAX_VALUE, both fall back to 100; otherwise the parsed value is
              // stored as is.
              if (TextUtils.isEmpty(customLayout.getEditText()
                .getText()
                .toString()
                .trim())) {
                survey.targetCount = 100;
              } else {
                try {
                  int targetCount = Integer.parseInt(customLayout.getEditText()
                    .getText()
                    .toString());

                  survey.targetCount = targetCount;
                } catch (Exception e) {
                  survey.targetCount = 100;
                }
              }

              requestModelBuild();
            });

            builder.show();
          })
          .addTo(this);
      }

      new SettingItemEpoxyModel().setIdCharSequence("time limit")
        .setTitle("设置问卷结束时间")
        .setSubTitle("达到设置的时间后就不再接收答卷")
        .setType("checkbox")
        .setBooleanValue(survey.hasSetFinishTime())
        .setCheckedChangeListener((compoundButton, checked) -> {
          if (checked) {
            // Enabling the end time starts it one day from now, e.g. switching on at 10:00 sets
            // 10:00 the next day; unchecking stores 0.
            survey.finishAt = System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS;
          } else {
            survey.finishAt = 0L;
          }

          requestModelBuild();
        })
        .addTo(this);

      // The value row, shown only while an end time is set, displays finishAt through
      // DateUtil.formatDefault and opens the date-then-time picker on click.
      if (survey.hasSetFinishTime()) {
        new SettingItemEpoxyModel().setIdCharSequence("time limit value")
          .setType("text")
          .setSubTitle("问卷结束时间")
          .setValue(DateUtil.formatDefault(survey.finishAt.longValue()))
          .setClickListener(view -> {
            showFinishTimePicker();
          })
          .addTo(this);
      }

      // The three switch rows below each flip one flag in survey.extra and rebuild.
      new SettingItemEpoxyModel().setIdCharSequence("show question sort")
        .setTitle("显示问题编号")
        .setSubTitle("设置是否显示问题编号")
        .setType("switch")
        .setBooleanValue(survey.extra.showSortNumber)
        .setCheckedChangeListener((compoundButton, b) -> {
          survey.extra.showSortNumber = b;

          requestModelBuild();
        })
        .addTo(this);

      new SettingItemEpoxyModel().setIdCharSequence("question random")
        .setTitle("问题乱序")
        .setSubTitle("如果问题包含跳转逻辑则不会生效")
        .setType("switch")
        .setBooleanValue(survey.extra.randomSort)
        .setCheckedChangeListener((compoundButton, b) -> {
          survey.extra.randomSort = b;

          requestModelBuild();
        })
        .addTo(this);

      new SettingItemEpoxyModel().setIdCharSequence("check fingerprint")
        .setTitle("同一设备同一浏览器只能回答一次")
        .setSubTitle("通过浏览器 cookie 进行检测")
        .setType("switch")
        .setBooleanValue(survey.extra.checkBrowserFingerprint)
        .setCheckedChangeListener((compoundButton, b) -> {
          survey.extra.checkBrowserFingerprint = b;

          requestModelBuild();
        })
        .addTo(this);
    }
  }

  /**
   * Seeds one Calendar from survey.finishAt and shows a date picker whose confirm opens a time
   * picker; only the time picker's confirm writes finishAt and rebuilds the rows, so cancelling
   * either dialog leaves finishAt unchanged.
   */
  private void showFinishTimePicker() {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(survey.finishAt);

    DatePickerDialog datePickerDialog =
      new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> {
        TimePickerDialog timePickerDialog =
          new TimePickerDialog(getContext(), (view1, hourOfDay, minute) -> {
            // Year, month and day come from the date picker and hour and minute from the time
            // picker; both use Calendar's zero-based month, so no conversion is needed, while
            // seconds and milliseconds stay as they were in the old finishAt.
            calendar.set(year, month, dayOfMonth, hourOfDay, minute);

            survey.finishAt = calendar.getTimeInMillis();

            settingController.requestModelBuild();
          }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);

        timePickerDialog.show();

        // Dialog buttons exist only after show(), so the colors are set after showing.
        timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
          .setTextColor(getResources().getColor(R.color.colorAccent));

        timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
          .setTextColor(getResources().getColor(R.color.colorRed));
      }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH));

    datePickerDialog.show();

    datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
      .setTextColor(getResources().getColor(R.color.colorAccent));

    datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
      .setTextColor(getResources().getColor(R.color.colorRed));
  }

  /**
   * A null survey is stored but skips binding.
   */
  private void onSurvey(Survey survey) {
    this.survey = survey;

    if (this.survey != null) {
      bindTitleField();
    }
  }
}
