/*
 * Bottom sheet for naming a new survey. showNewSurveyDialog creates it, puts the login flag in its
 * arguments and shows it. A text watcher keeps the title's error state and the start button's
 * colour in step with the input. The start click builds a Survey in EDITING state, posts it on the
 * default EventBus for a subscriber to handle, and then closes the sheet.
 */
package com.ll.survey.ui.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.model.entity.questionnaire.SurveyStatus;
import com.ll.survey.cmpts.model.entity.questionnaire.SurveyExtra;
import com.ll.survey.event.SurveyHolder;

import org.greenrobot.eventbus.EventBus;

public class NewSurveyFragment extends BottomSheetDialogFragment {

  TextInputLayout etTitle;
  Button btnStart;

  public static void showNewSurveyDialog(FragmentActivity activity, boolean hasLogin) {
    NewSurveyFragment fragment = new NewSurveyFragment();
    Bundle args = new Bundle();
    args.putBoolean("hasLogin", hasLogin);
    fragment.setArguments(args);
    fragment.show(activity.getSupportFragmentManager(), "NewSurveyFragment");
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_new_survey, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getArguments().getBoolean("hasLogin");

    etTitle.getEditText().addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only input counts as empty: "   " trims to "", so the field shows an error
        // state with an empty message and the button text turns grey.
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.toString().trim())) {
          etTitle.setError("");
          btnStart.setTextColor(btnStart.getResources().getColor(R.color.colorTextThirty));
        } else {
          etTitle.setError(null);
          btnStart.setTextColor(btnStart.getResources().getColor(R.color.colorAccent));
          // The button is enabled once the text is non-blank.
          btnStart.setEnabled(true);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

  }

  public void onViewClicked() {

    // Trimming means "  Poll " is saved as "Poll", and a blank title is rejected with the message
    // below.
    String str = etTitle.getEditText().getText().toString().trim();
    if (TextUtils.isEmpty(str)) {
      etTitle.setError("标题不能为空");
      return;
    }

    // New surveys start in EDITING with every counter at zero, deleteAt at 0, and a fresh
    // SurveyExtra whose themeType is 2.
    Survey survey = new Survey();
    survey.title = str;
    survey.status = SurveyStatus.EDITING;
    survey.questionCount = 0;
    survey.deleteAt = 0L;
    survey.openCount = 0;
    survey.subjectCount = 0;
    survey.targetCount = 0;
    survey.extra = new SurveyExtra();
    survey.extra.themeType = 2;

    // The survey is handed off inside a SurveyHolder and is not saved here; dismiss follows so the
    // sheet closes once the event is posted.
    EventBus.getDefault().post(new SurveyHolder(survey));
    dismiss();

  }

}
