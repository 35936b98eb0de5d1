/*
 * Shows a bottom sheet listing a survey's details as label and value rows. showSurveyInfoDialog
 * passes the survey in the arguments, and onViewCreated reads it back, attaches an Epoxy
 * controller's adapter to the RecyclerView and requests a build. The inner controller's
 * buildModels reads the survey to make one row per detail, formatting counts, dates and optional
 * settings. The ID row copies the survey id to the clipboard on a long press.
 */
package com.ll.survey.ui.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.epoxy.EpoxyController;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.model.entity.questionnaire.SurveyStatus;
import com.ll.survey.ui.base.DateUtil;
import com.ll.survey.ui.base.InfoItemModelBuilder;

public class SurveyInfoFragment extends BottomSheetDialogFragment {
    /**
     * Assigned in onCreateView and released in onDestroyView.
     */
    Unbinder binder;
    private Survey survey;

    TextView tvTitle;
    RecyclerView mRvMenu;
    private SurveyInfoController infoController;
    /**
     * Fetched lazily on the first long press of the ID row.
     */
    private ClipboardManager clipboardManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_survey_menu, container, false);
        binder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before the build is requested, since every row in buildModels dereferences it.
        survey = getArguments().getParcelable("survey");
        infoController = new SurveyInfoController();
        mRvMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The RecyclerView shows whatever models the controller builds. requestModelBuild fills
        // the list.
        mRvMenu.setAdapter(infoController.getAdapter());
        infoController.requestModelBuild();
        tvTitle.setText("详细信息");
    }

    public static void showSurveyInfoDialog(FragmentActivity context, Survey survey) {
        SurveyInfoFragment dialog = new SurveyInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("survey", survey);
        dialog.setArguments(bundle);
        dialog.show(context.getSupportFragmentManager(), "SurveyInfoFragment");
    }

    /**
     * Declared as an inner class so buildModels and the long-click handler can reach the
     * fragment's survey, clipboardManager and activity.
     */
    class SurveyInfoController extends EpoxyController {
        @Override
        protected void buildModels() {
            // The row shows the id upper-cased, but a long press copies survey.objectId as stored.
            // For id ab12, the row reads AB12 and the clipboard gets ab12. Returning true marks
            // the long press as handled.
            new InfoItemModelBuilder().id("id").setTitle("ID").setValue(survey.objectId.toUpperCase()).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clipboardManager == null) {
                        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    }
                    ClipData clipData = ClipData.newPlainText("Survey_Id", survey.objectId);
                    clipboardManager.setPrimaryClip(clipData);
                    return true;
                }
            }).addTo(this);

            // Each row's id string must be unique within this controller so Epoxy can tell the
            // models apart.
            new InfoItemModelBuilder().id("title").setTitle("标题").setValue(survey.title).addTo(this);
            new InfoItemModelBuilder().id("status").setTitle("状态").setValue(SurveyStatus.getName(survey.status)).addTo(this);
            new InfoItemModelBuilder().id("question count").setTitle("问题数").setValue(String.valueOf(survey.questionCount)).addTo(this);
            // When hasSetTargetCount or hasSetFinishTime is false, the optional settings show a
            // fixed placeholder text instead of a value.
            new InfoItemModelBuilder().id("target count").setTitle("目标回收量")
                    .setValue(survey.hasSetTargetCount() ? String.valueOf(survey.getTargetCount()) : "未设置").addTo(this);
            new InfoItemModelBuilder().id("auto finish time").setTitle("问卷结束时间")
                    .setValue(survey.hasSetFinishTime() ? DateUtil.formatDefault(survey.finishAt) : "未设置").addTo(this);
            // Counts become strings through String.valueOf, so zero shows as 0.
            new InfoItemModelBuilder().id("subject count").setTitle("已回收").setValue(String.valueOf(survey.getSubjectCount())).addTo(this);
            new InfoItemModelBuilder().id("open count").setTitle("浏览次数").setValue(String.valueOf(survey.getOpenCount())).addTo(this);
            // createdAt and updatedAt are parsed by DateUtil.parseIsoDate and shown with
            // toLocaleString, which follows the device locale.
            new InfoItemModelBuilder().id("create time").setTitle("创建于").setValue(DateUtil.parseIsoDate(survey.createdAt).toLocaleString()).addTo(this);
            new InfoItemModelBuilder().id("update time").setTitle("最后更新于").setValue(DateUtil.parseIsoDate(survey.updatedAt).toLocaleString()).addTo(this);
        }
    }
}
