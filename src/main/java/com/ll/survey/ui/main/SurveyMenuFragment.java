/*
 * Shows a bottom sheet of actions for one survey. The entries are listed by an Epoxy controller
 * and mostly carried out through the host MainActivity's presenter. onViewCreated copies the
 * survey from the arguments, builds the list and fetches the presenter. Each entry's click
 * listener then calls the presenter, opens the statistics screen or the details sheet, and closes
 * this sheet. Which entries appear, and which are disabled, depends on the survey's status code,
 * whether it is empty and whether it has been published. Deleting first asks for confirmation in
 * an alert dialog.
 */
package com.ll.survey.ui.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.epoxy.EpoxyController;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.ui.main.model.SurveyMenuModel;
import com.ll.survey.ui.statistics.StatisticsActivity;

public class SurveyMenuFragment extends BottomSheetDialogFragment {
    /**
     * Assigned in onCreateView and released in onDestroyView. A second unbind throws.
     */
    Unbinder binder;
    private Survey survey;

    TextView tvTitle;
    RecyclerView mRvMenu;
    /**
     * Taken from the host MainActivity and null until onViewCreated finishes.
     */
    private MainPresenter presenter;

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
        // survey must be set before requestModelBuild, because buildModels reads it.
        // A copy: changeStatus and activatePublish set its status, and the list's models hold
        // the original.
        survey = ((Survey) getArguments().getParcelable("survey")).clone();
        // A new controller is made each time the view is created. It is kept in no field, and only
        // its adapter is held by the RecyclerView.
        MenuListController menuListController = new MenuListController();
        mRvMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvMenu.setAdapter(menuListController.getAdapter());
        menuListController.requestModelBuild();
        tvTitle.setText(survey.title);
        // The host must be a MainActivity. The click listeners read this field when tapped, not
        // when the models are built, so assigning it after requestModelBuild still works.
        presenter = ((MainActivity) getActivity()).presenter;
    }

    /**
     * Declared as an inner class so its listeners can reach the fragment's survey, presenter,
     * dismiss and getActivity.
     */
    class MenuListController extends EpoxyController {
        @Override
        protected void buildModels() {
            // The first entry depends on the survey's status code
            switch (survey.status) {
                // Status 0 gives a publish entry. When Survey.isEmpty holds, the entry is disabled
                // and shows a different title.
                case 0:
                    new SurveyMenuModel()
                            .id("publish")
                            .setIconResId(R.drawable.ic_publish_black_24dp)
                            .setMenuTitle(Survey.isEmpty(survey) ? "问卷为空，无法发布" : "发布问卷")
                            .setDisable(Survey.isEmpty(survey))
                            .setClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    presenter.publishSurvey(survey);
                                    dismiss();
                                }
                            })
                            .addTo(this);
                    break;
                // Status 4 gives a republish entry that also calls publishSurvey. When the survey
                // is empty, only its disabled flag changes and its title stays the same.
                case 4:
                    new SurveyMenuModel()
                            .id("re_publish")
                            .setIconResId(R.drawable.ic_publish_black_24dp)
                            .setMenuTitle("发布问卷更新")
                            .setDisable(Survey.isEmpty(survey))
                            .setClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    presenter.publishSurvey(survey);
                                    dismiss();
                                }
                            })
                            .addTo(this);
                    break;
                // Status 1 offers pausing, which asks the presenter to move the survey to status
                // 2. Status 2 offers resuming to status 1. Any other status code adds no first
                // entry.
                case 1:
                    new SurveyMenuModel()
                            .id("pause")
                            .setIconResId(R.drawable.ic_pause_deep_purple_600_24dp)
                            .setMenuTitle("暂停问卷回收")
                            .setClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismiss();
                                    presenter.changeStatus(survey, 2);
                                }
                            })
                            .addTo(this);
                    break;
                case 2:
                    new SurveyMenuModel()
                            .id("continue")
                            .setIconResId(R.drawable.ic_play_arrow_deep_purple_500_24dp)
                            .setMenuTitle("继续问卷回收")
                            .setClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismiss();
                                    presenter.changeStatus(survey, 1);
                                }
                            })
                            .addTo(this);
                    break;
            }

            // Empty surveys get no preview entry at all, because addIf adds the model only when
            // its condition is true.
            new SurveyMenuModel()
                    .id("preview")
                    .setIconResId(R.drawable.ic_open_in_browser_blue_600_24dp)
                    .setMenuTitle("预览")
                    .setDisable(Survey.isEmpty(survey))
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.openPreview(survey);
                            dismiss();
                        }
                    })
                    .addIf(!Survey.isEmpty(survey), this);

            // Each model needs an id unique within this build, and some here use long values while
            // others use strings. This entry and the next two stay disabled until hasPublished
            // returns true.
            new SurveyMenuModel()
                    .id(0L)
                    .setIconResId(R.drawable.ic_view_week_indigo_500_24dp)
                    .setMenuTitle("统计详情")
                    .setDisable(!survey.hasPublished())
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatisticsActivity.start(getActivity(), survey, null);
                            dismiss();
                        }
                    })
                    .addTo(this);

            // This entry calls presenter.showQrCode, and the next entry calls
            // presenter.shareSurvey.
            new SurveyMenuModel()
                    .id(3L)
                    .setIconResId(R.drawable.ic_share_red_400_24dp)
                    .setMenuTitle("分享问卷链接")
                    .setDisable(!survey.hasPublished())
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            presenter.showQrCode(survey);
                        }
                    })
                    .addTo(this);

            new SurveyMenuModel()
                    .id(4L)
                    .setIconResId(R.drawable.ic_insert_link_cyan_400_24dp)
                    .setMenuTitle("复制问卷链接")
                    .setDisable(!survey.hasPublished())
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.shareSurvey(survey);
                            dismiss();
                        }
                    })
                    .addTo(this);

            // Listed for every status. It closes this sheet and then opens SurveyInfoFragment with
            // the copied survey.
            new SurveyMenuModel()
                    .id("about")
                    .setIconResId(R.drawable.ic_info_blue_300_24dp)
                    .setMenuTitle("详细信息")
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            SurveyInfoFragment.showSurveyInfoDialog(getActivity(), survey);
                        }
                    }).addTo(this);

            // Delete is always listed, and the deletion itself waits for confirmation.
            new SurveyMenuModel()
                    .id(5L)
                    .setIconResId(R.drawable.ic_delete_grey_600_24dp)
                    .setMenuTitle("删除问卷")
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // In this dialog the positive button only closes it, while the
                            // negative button deletes. After deleting, both the dialog and this
                            // sheet are closed.
                            new MaterialAlertDialogBuilder(getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
                                    .setTitle("删除问卷?")
                                    .setMessage("删除后问卷不可恢复。")
                                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            presenter.deleteSurvey(survey);
                                            dialog.dismiss();
                                            dismiss();
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    })
                    .addTo(this);
        }
    }
}
