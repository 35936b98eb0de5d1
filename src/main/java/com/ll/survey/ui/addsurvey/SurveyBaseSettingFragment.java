/*
 * Tab that edits a survey's basic settings: the welcome and acknowledgment text and the target
 * number of responses. It reads the presenter and its survey from the host AddSurveyActivity, so
 * every control here writes straight into the presenter's Survey object. The target lives in
 * survey.targetCount and is set by four inputs: the seek bar, the plus and minus buttons, the
 * checkbox and the number field. Each of these changes ends with refreshCountViews, which redraws
 * the two summary lines. Views are bound in onCreateView and released in onDestroyView.
 */
package com.ll.survey.ui.addsurvey;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;

public class SurveyBaseSettingFragment extends Fragment {
    CheckBox cbSetTargetCount;
    EditText etTargetCount;
    LinearLayout llSetTargetCount;
    TextInputLayout etTitle;
    TextInputLayout etWelcomeWordsLayout;
    TextInputLayout etAcknowledgmentsLayout;
    /**
     * This is the same object as presenter.survey; both fields stay null until onViewCreated runs.
     */
    Survey survey;
    AddSurveyPresenter presenter;
    AppCompatSeekBar targetSeek;
    TextView tvTargetCount;
    ImageView mIbMinus;
    ImageView mIbPlus;
    TextView tvSubjectCount;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_survey_base, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Shows the target line and the received-count line from the survey's current state. The
     * completion notice appears only when the survey is published, has a target, has not been
     * marked finished, and its subject count has reached the target. For example, a target of 50
     * with 50 received shows the notice, while 49 received shows only the plain count.
     */
    void refreshCountViews() {
        if (survey.hasSetTargetCount()) {
            tvTargetCount.setText("目标 " + survey.getTargetCount() + " 份");
        } else {
            tvTargetCount.setText("问卷会一直进行回收，直至您标记为暂停或完成");
        }

        if (survey.hasPublished() && survey.hasSetTargetCount() && survey.getSubjectCount() >= survey.getTargetCount() && !survey.isFinish()) {
            tvSubjectCount.setText("当前已回收 " + survey.getSubjectCount() + " 份，已达到目标，问卷将被标记为完成");
        } else {
            tvSubjectCount.setText("当前已回收 " + survey.getSubjectCount() + " 份");
        }

    }

    /**
     * Bound to both the minus and plus buttons: the view id picks the direction, and the target
     * changes by one. The seek bar position is not moved here.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibMinus:
                presenter.survey.targetCount--;
                break;
            case R.id.ibPlus:
                presenter.survey.targetCount++;
                break;
        }
        refreshCountViews();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws ClassCastException if the fragment is hosted by any other activity.
        presenter = ((AddSurveyActivity) getActivity()).presenter;
        survey = presenter.survey;

        // Only a new survey gets the default welcome and acknowledgment text; in edit mode the
        // fields are left as they are.
        if (!presenter.editMode) {
            etWelcomeWordsLayout.getEditText().setText(getString(R.string.default_welcome));
            etAcknowledgmentsLayout.getEditText().setText(getString(R.string.default_acknowledgment));
        }

        // The received-count line is hidden for an unpublished survey, although refreshCountViews
        // still fills in its text.
        if (!survey.hasPublished()) {
            tvSubjectCount.setVisibility(View.GONE);
        }
        refreshCountViews();


        // The progress is set before the listener is attached, so this first position does not
        // write back into the survey or toggle the buttons.
        targetSeek.setProgress(survey.getTargetCount());
        targetSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                survey.targetCount = progress;
                refreshCountViews();
                // At 500 the plus button is disabled and greyed, and at 1 the minus button is.
                // Each button is re-enabled only if it was disabled, so moving from 500 to 499
                // restores the plus tint once instead of on every step.
                if (progress == 500) {
                    mIbPlus.setEnabled(false);
                    mIbPlus.setImageTintList(getResources().getColorStateList(R.color.colorDisable));
                } else {
                    if (!mIbPlus.isEnabled()) {
                        mIbPlus.setImageTintList(getResources().getColorStateList(R.color.colorAccent));
                        mIbPlus.setEnabled(true);
                    }
                }
                if (progress == 1) {
                    mIbMinus.setEnabled(false);
                    mIbMinus.setImageTintList(getResources().getColorStateList(R.color.colorDisable));
                } else {
                    if (!mIbMinus.isEnabled()) {
                        mIbMinus.setEnabled(true);
                        mIbMinus.setImageTintList(getResources().getColorStateList(R.color.colorAccent));
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        cbSetTargetCount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking resets targetCount to 0. Checking writes the current target (100 when
                // unset) into the field, and the watcher parses it back.
                if (!isChecked) survey.targetCount = 0;
                llSetTargetCount.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    etTargetCount.setText(String.valueOf(survey.getTargetCount()));
                }
                refreshCountViews();
            }
        });

        etTargetCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field counts as 1. Otherwise the text is parsed as an int, and text
                // beyond the int range, such as "99999999999", keeps the target as it was.
                if (TextUtils.isEmpty(s)) {
                    survey.targetCount = 1;
                } else {
                    try {
                        survey.targetCount = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                    }
                }
                refreshCountViews();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // This runs last, after all listeners are attached. If it changes the checkbox state, the
        // handler above runs and shows the stored target.
        cbSetTargetCount.setChecked(survey.hasSetTargetCount());
    }
}
