/*
 * Bottom sheet for building the statistics filter in a shared StaticsOverviewViewModel: it
 * observes the query parameter and the question list, lets the user edit the parameter in place
 * through dialogs, and submits it to the cloud API. Each dialog writes into filterParam and then
 * calls refreshFilterTexts, which redraws every row and rebuilds the answer filter list through
 * AnswerFilterController. Region choice starts a background lookup whose matches fill cityNames
 * for the city dialog. A submit with results posts them to the view model and closes the sheet; an
 * empty result keeps it open.
 */
package com.ll.survey.ui.statistics.overview;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.SimpleEpoxyModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.R;
import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.entity.api.CloudFunctionResult;
import com.ll.survey.cmpts.model.entity.api.DistrictResult;
import com.ll.survey.cmpts.model.entity.api.FilterAnswer;
import com.ll.survey.cmpts.model.entity.api.FilterSubjectResult;
import com.ll.survey.cmpts.model.entity.api.QuerySubjectParam;
import com.ll.survey.cmpts.model.entity.api.StatsItem;
import com.ll.survey.cmpts.model.entity.questionnaire.Option;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.ui.base.DateUtil;
import com.ll.survey.ui.statistics.model.AnswerFilterModel;
import com.ll.survey.ui.statistics.model.AnswerFilterModel_;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectFilterFragment extends BottomSheetDialogFragment {
    /**
     * Starts as an empty list so the question picker and label formatting work before the view
     * model delivers questions; replaced wholesale by the observer, never merged.
     */
    private List<Question> questions = new ArrayList<>();
    private Survey survey;

    /* 输入参数 */
    private QuerySubjectParam filterParam;

    /**
     * Set only when the host activity is StatisticsOverviewActivity; otherwise it stays null and
     * loadCityNames returns early.
     */
    private ParseApi apiService;
    private StaticsOverviewViewModel viewModel;
    /**
     * Cities of the chosen region that also appear in the city stats; null means no list is
     * available, which hides the city row and makes the city dialog a no-op.
     */
    private String[] cityNames;

    @BindView(R.id.tvTimeStart) TextView tvTimeStart;
    @BindView(R.id.tvTimeEnd) TextView tvTimeEnd;
    @BindView(R.id.tvRegionFilter) TextView tvRegionFilter;
    @BindView(R.id.tvCityFilter) TextView tvCityFilter;
    @BindView(R.id.tvBrowserFilter) TextView tvBrowserFilter;
    @BindView(R.id.tvFinishTimeLess) TextView tvFinishTimeLess;
    @BindView(R.id.tvFinishTimeMore) TextView tvFinishTimeMore;
    @BindView(R.id.rvAnswerFilter) RecyclerView rvAnswerFilter;
    @BindView(R.id.tvReset) TextView tvReset;
    @BindView(R.id.tvSubmit) TextView tvSubmit;
    @BindView(R.id.viewLoading) ProgressBar viewLoading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subject_filter, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Start time defaults to the survey creation date and end time to now when unset, so each
     * picker opens on a sensible moment. Reset posts a fresh parameter rather than clearing
     * fields; the observer then swaps it in and redraws.
     */
    @OnClick({R.id.tvTimeStart, R.id.tvTimeEnd, R.id.tvBrowserFilter, R.id.tvFinishTimeLess, R.id.tvFinishTimeMore, R.id.tvRegionFilter, R.id.tvReset, R.id.tvSubmit, R.id.tvCityFilter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvTimeStart:
                showDateTimePicker(true, filterParam.startTime != null ? filterParam.startTime : DateUtil.parseIsoDate(survey.createdAt).getTime());
                break;
            case R.id.tvTimeEnd:
                showDateTimePicker(false, filterParam.endTime != null ? filterParam.endTime : System.currentTimeMillis());
                break;
            case R.id.tvRegionFilter:
                showRegionFilterDialog();
                break;
            case R.id.tvCityFilter:
                showCityFilterDialog();
                break;
            case R.id.tvBrowserFilter:
                showBrowserFilterDialog();
                break;
            case R.id.tvFinishTimeLess:
                showFinishTimeDialog(true);
                break;
            case R.id.tvFinishTimeMore:
                showFinishTimeDialog(false);
                break;
            case R.id.tvReset: // 重置
                viewModel.getQueryParamLiveData().postValue(new QuerySubjectParam(survey.objectId));
                break;
            case R.id.tvSubmit:
                submitFilter();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller must exist before the observers are registered, because
        // refreshFilterTexts and the question observer both call requestModelBuild on it.
        filterController = new AnswerFilterController();
        rvAnswerFilter.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAnswerFilter.setAdapter(filterController.getAdapter());
        // Scoped to the activity, so the sheet shares the survey, questions, overview data and
        // query parameter with the overview screen.
        viewModel = new ViewModelProvider(getActivity()).get(StaticsOverviewViewModel.class);
        // Read before observing the parameter, because a null parameter is replaced with one built
        // from survey.objectId.
        survey = viewModel.getSurvey();
        viewModel.getQueryParamLiveData().observe(getViewLifecycleOwner(), new Observer<QuerySubjectParam>() {
            @Override
            public void onChanged(QuerySubjectParam querySubjectParam) {
                filterParam = querySubjectParam;
                if (filterParam == null) {
                    filterParam = new QuerySubjectParam(survey.objectId);
                }
                refreshFilterTexts();
            }
        });
        viewModel.getQuestionsLiveData().observe(getViewLifecycleOwner(), new Observer<List<Question>>() {
            @Override
            public void onChanged(List<Question> questions) {
                if (questions == null) {
                    return;
                }
                SubjectFilterFragment.this.questions = questions;
                filterController.requestModelBuild();
            }
        });
        FragmentActivity activity = getActivity();
        if (activity instanceof StatisticsOverviewActivity) {
            apiService = ((StatisticsOverviewActivity)activity).presenter.cloudApi;
        }
    }

    private void showBrowserFilterDialog() {
        // Browser choices come only from overview stats with a positive count; without stats the
        // user just sees a toast.
        if (viewModel.getOverviewData() == null || AppUtils.isListEmpty(viewModel.getOverviewData().browserStats)) {
            Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        final List<String> browserNames = new ArrayList<>();
        // When a browser is already chosen, a clear entry is put first, which shifts every real
        // entry by one; the click handler relies on this shift.
        if (!TextUtils.isEmpty(filterParam.browser)) {
            browserNames.add("清空已选");
        }
        for (StatsItem statsItem : viewModel.getOverviewData().browserStats) {
            if (statsItem.count > 0) {
                browserNames.add(AppUtils.getChannelName(statsItem.name));
            }
        }
        new MaterialAlertDialogBuilder(getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
                .setTitle("选择浏览器")
                .setItems(browserNames.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 means clear only when the clear entry was added. Example:
                        // browser set, stats [A, B] gives items [clear, A, B]; which 2 selects B.
                        // With no browser set, items are [A, B] and which 0 selects A.
                        if (which == 0 && !TextUtils.isEmpty(filterParam.browser)) {
                            filterParam.browser = null;
                        } else {
                            filterParam.browser = browserNames.get(which);
                        }
                        refreshFilterTexts();
                    }
                })
                .create().show();
    }

    private void showCityFilterDialog() {
        // Does nothing until loadCityNames has found cities for the chosen region.
        if (cityNames == null) return;
        new MaterialAlertDialogBuilder(getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
                .setTitle("选择城市")
                .setItems(cityNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        filterParam.city = cityNames[which];
                        refreshFilterTexts();
                    }
                })
                .create().show();
    }

    private void showRegionFilterDialog() {
        if (viewModel.getOverviewData() == null || AppUtils.isListEmpty(viewModel.getOverviewData().regionStats)) {
            Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        final List<String> regionNames = new ArrayList<>();
        if (!TextUtils.isEmpty(filterParam.region)) {
            regionNames.add("清空已选");
        }
        for (StatsItem statsItem : viewModel.getOverviewData().regionStats) {
            if (statsItem.count > 0) {
                regionNames.add(statsItem.name);
            }
        }
        new MaterialAlertDialogBuilder(getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
                .setTitle("选择省份")
                .setItems(regionNames.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any region change drops the previous city and its list first, so a city
                        // never survives under a different province; refreshFilterTexts then keeps
                        // the row hidden until the background lookup fills cityNames.
                        tvCityFilter.setVisibility(View.GONE);
                        filterParam.city = null;
                        cityNames = null;
                        // Same shifted indexing as the browser dialog: index 0 clears only when a
                        // region was already set.
                        if (which == 0 && !TextUtils.isEmpty(filterParam.region)) {
                            filterParam.region = null;
                        } else {
                            filterParam.region = regionNames.get(which);
                        }
                        // Clearing the region skips the lookup, leaving the city row hidden.
                        if (filterParam.region != null) {
                            loadCityNames(filterParam.region);
                        }
                        refreshFilterTexts();
                    }
                })
                .create().show();
    }

    private void refreshFilterTexts() {
        // Each row shows the filter_no_set text when its field is null, so a cleared field reads
        // the same as one never set.
        tvTimeStart.setText(filterParam.startTime == null ? getString(R.string.filter_no_set) : DateUtil.formatDefault(filterParam.startTime));
        tvTimeEnd.setText(filterParam.endTime == null ? getString(R.string.filter_no_set) : DateUtil.formatDefault(filterParam.endTime));
        tvRegionFilter.setText(filterParam.region == null ? getString(R.string.filter_no_set) : filterParam.region);

        // The city row is shown while a city is chosen or cities are loaded for the chosen region.
        tvCityFilter.setVisibility(filterParam.city == null && (filterParam.region == null || cityNames == null) ? View.GONE : View.VISIBLE);
        tvCityFilter.setText(filterParam.city == null ? getString(R.string.filter_no_set) : filterParam.city);

        tvBrowserFilter.setText(filterParam.browser == null ? getString(R.string.filter_no_set) : AppUtils.getChannelName(filterParam.browser));
        // Finish time bounds are shown through the filter_finish_time format string with the
        // stored whole-number value.
        tvFinishTimeLess.setText(filterParam.finishTimeLessThan == null ? getString(R.string.filter_no_set) : getString(R.string.filter_finish_time, filterParam.finishTimeLessThan));
        tvFinishTimeMore.setText(filterParam.finishTimeMoreThan == null ? getString(R.string.filter_no_set) : getString(R.string.filter_finish_time, filterParam.finishTimeMoreThan));
        // Rebuilding here keeps the answer filter rows in step with filterParam after a reset or
        // any other edit.
        filterController.requestModelBuild();
    }

    private void showFinishTimeDialog(final boolean less) {
        // Needs a positive average finish time from the overview data; otherwise only a toast is
        // shown.
        if (viewModel.getOverviewData() == null || viewModel.getOverviewData().averageFinishTime <= 0) {
            Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        // The suggested value is derived from half the average: the lower bound uses that half and
        // the upper bound six times it. Example: average 100 gives 50 for the less-than dialog and
        // 300 for the more-than dialog, truncated to int for the text field.
        final float averageSeconds = viewModel.getOverviewData().averageFinishTime / 2;
        float defaultValue = less ? averageSeconds : averageSeconds * 6;
        final TextInputLayout textInputLayout = (TextInputLayout)View.inflate(getContext(), R.layout.dialog_edit_layout, null);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog);
        // The input type restricts entry to digits, and the cursor is placed after the prefilled
        // value.
        textInputLayout.getEditText().setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        textInputLayout.getEditText().setText(String.valueOf((int)defaultValue));
        textInputLayout.getEditText().setSelection(String.valueOf((int)defaultValue).length());
        builder.setTitle("答题时长")
                .setView(textInputLayout);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", (dialog, which) -> {
            // A blank or unparsable entry leaves value null, so confirming clears that bound
            // instead of keeping the old one.
            Integer value = null;
            if (!TextUtils.isEmpty(textInputLayout.getEditText().getText().toString().trim())) {
                try {
                    value = Integer.parseInt(textInputLayout.getEditText().getText().toString()); // 防止格式错误
                } catch (Exception e) {}
            }
            if (less) {
                filterParam.finishTimeLessThan = value;
            } else {
                filterParam.finishTimeMoreThan = value;
            }
            refreshFilterTexts();
        }).show();
    }

    /**
     * Shows the sheet with an empty argument bundle; all inputs come from the activity-scoped view
     * model, not from arguments.
     */
    public static void open(FragmentActivity activity) {
        SubjectFilterFragment fragment = new SubjectFilterFragment();
        fragment.setArguments(new Bundle());
        fragment.show(activity.getSupportFragmentManager(), "SubjectFilterFragment");
    }

    private void setLoading(boolean loading) {
        // INVISIBLE keeps the submit button's space so the layout does not jump while the progress
        // bar stands in for it.
        tvSubmit.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        viewLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens a date picker and, once a date is chosen, a 24-hour time picker seeded from the same
     * calendar; only after both does the chosen time reach filterParam.
     */
    private void showDateTimePicker(boolean start, @NonNull Long lDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lDate);
        DatePickerDialog dpd = new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> {
            TimePickerDialog tpd = new TimePickerDialog(getContext(), (view1, hourOfDay, minute) -> {
                // Only the date, hour and minute are replaced, so seconds and milliseconds stay as
                // they were in lDate. Example: a default of 10:15:42 changed to 11:00 stores
                // 11:00:42.
                calendar.set(year, month, dayOfMonth, hourOfDay, minute);
                long time = calendar.getTimeInMillis();
                if (start) {
                    filterParam.startTime = time;
                } else {
                    filterParam.endTime = time;
                }
                refreshFilterTexts();
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            tpd.show();
            // Button colours are set after show because the dialog's buttons exist only once it is
            // shown.
            tpd.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
            tpd.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorRed));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dpd.show();
        dpd.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
        dpd.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorRed));
    }

    /**
     * Lists choice or rate questions not yet used by any filter row, including the row being
     * edited, so one question cannot appear in two rows.
     */
    private void showQuestionPicker(final FilterAnswer filterAnswer) {
        final List<String> options = new ArrayList<>();
        final List<String> questionIds = new ArrayList<>();
        int i = 0;
        for (Question question : questions) {
            // The counter advances for every non-statement question, even ones skipped below, so
            // labels match the survey numbering. Example: [statement, choice, text, rate] gives
            // options "1. choice" and "3. rate".
            if (!question.isTypeStatement()) {
                i++;
            }
            if (!question.isTypeChoiceOrRate()) {
                continue;
            }
            boolean hasSet = false;
            if (!AppUtils.isListEmpty(filterParam.answers)) {
                for (FilterAnswer answer : filterParam.answers) {
                    if (TextUtils.equals(answer.questionId, question.getObjectId())) {
                        hasSet = true;
                        break;
                    }
                }
            }
            if (!hasSet) {
                options.add(String.format("%d. %s", i, question.getTitle()));
                // questionIds is kept parallel to options so the clicked index maps straight to a
                // question id.
                questionIds.add(question.getObjectId());
            }
        }
        new MaterialAlertDialogBuilder(getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
                .setTitle("选择问题")
                .setItems(options.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Editing the row's FilterAnswer directly changes filterParam.answers,
                        // since the rows are the list's own objects.
                        filterAnswer.questionId = questionIds.get(which);
                        // 如果重新修改了问题， 答案就要清空， 一般需要重设
                        filterAnswer.answers = null;
                        filterController.requestModelBuild();
                    }
                })
                .create().show();
    }

    private void submitFilter() {
        // A parameter with nothing set closes the sheet without a request.
        if (filterParam.isEmpty()) {
            dismiss();
            return;
        }
        // A list holding only unfilled rows is dropped so those rows are not sent.
        if (filterParam.isFilterAnswersEmpty()) {
            filterParam.answers = null;
        }
        setLoading(true);
        // skip is reset to 0 on every submit, so the new filter is queried from its first record.
        filterParam.skip = 0; // 重置
        apiService.filterSubject(filterParam).bindLifecycle(this).enqueue(new Callback<CloudFunctionResult<FilterSubjectResult>>() {
            @Override
            public void onFailure(Call<CloudFunctionResult<FilterSubjectResult>> call, Throwable t) {
                setLoading(false);
                Toast.makeText(getContext(), getString(R.string.base_api_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<CloudFunctionResult<FilterSubjectResult>> call, Response<CloudFunctionResult<FilterSubjectResult>> response) {
                setLoading(false);
                // An unsuccessful response only clears the loading state; no message is shown in
                // that case.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // Zero matches keep the sheet open with a toast so the user can loosen the
                    // filter; otherwise the result is handed to the view model and the sheet
                    // closes.
                    if (response.body().result.data.count == 0) {
                        Toast.makeText(getContext(), getString(R.string.filter_no_result), Toast.LENGTH_SHORT).show();
                    } else {
                        viewModel.postFilterResult(response.body().result.data);
                        dismiss();
                    }
                }
            }
        });
    }

    private AnswerFilterController filterController;

    /**
     * Runs only with an API service and city stats available. It fetches the region's subdivisions
     * on a background thread and keeps those whose names equal a city stat with a positive count.
     */
    private void loadCityNames(String region) {
        if (apiService == null) {
            return;
        }
        if (viewModel.getOverviewData() == null || AppUtils.isListEmpty(viewModel.getOverviewData().cityStats)) {
            return;
        }
        bolts.Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // execute() is a blocking call, which is why the whole lookup runs inside
                // callInBackground rather than on the main thread.
                DistrictResult result = apiService.getDistrict(getString(R.string.district_url) + String.format("?key=YOUR_AMAP_KEY&keywords=%s&subdistrict=1&extensions=base", region)).execute().body();
                final List<String> matchedCityNames = new ArrayList<>();
                // Only the first matched district's children are checked.
                List<DistrictResult.DistrictsBeanX.DistrictsBean> districtsBeans = result.districts.get(0).districts;
                for (DistrictResult.DistrictsBeanX.DistrictsBean districtsBean : districtsBeans) {
                    for (StatsItem statsItem : viewModel.getOverviewData().cityStats) {
                        if (statsItem.count <= 0) {
                            continue;
                        }
                        // A subdivision is added once for each stat entry with the same name, so
                        // duplicate stat names give duplicate entries.
                        if (statsItem.name.equals(districtsBean.name)) {
                            matchedCityNames.add(districtsBean.name);
                        }
                    }
                }
                // With no matches, cityNames stays null and the city row stays hidden.
                if (!AppUtils.isListEmpty(matchedCityNames)) {
                    // cityNames and the view are touched only on the UI thread, which the dialogs
                    // and refreshFilterTexts also run on.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvCityFilter.setVisibility(View.VISIBLE);
                            cityNames = matchedCityNames.toArray(new String[0]);
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Builds one row per answer filter followed by an add button. Click handlers use the adapter
     * position to index filterParam.answers, which holds because the answer rows come first and in
     * list order.
     */
    class AnswerFilterController extends EpoxyController {
        @Override
        protected void buildModels() {
            if (!AppUtils.isListEmpty(filterParam.answers)) {
                int i = 0;
                for (FilterAnswer filterAnswer : filterParam.answers) {
                    // The model id is the list index, so after a removal the later rows take new
                    // ids matching their new positions.
                    new AnswerFilterModel_().id(i).question(AppUtils.formatQuestionLabel(filterAnswer.questionId, questions))
                            .answers(filterAnswer.answers)
                            .chooseQuestion(new OnModelClickListener<AnswerFilterModel_, AnswerFilterModel.Holder>() {
                                @Override
                                public void onClick(AnswerFilterModel_ model, AnswerFilterModel.Holder holder, View view, int position) {
                                    showQuestionPicker(filterParam.answers.get(position));
                                }
                            }).choose(new OnModelClickListener<AnswerFilterModel_, AnswerFilterModel.Holder>() {
                        @Override
                        public void onClick(AnswerFilterModel_ model, AnswerFilterModel.Holder holder, View view, int position) {
                            showAnswerPicker(filterParam.answers.get(position));
                        }
                    }).remove(new OnModelClickListener<AnswerFilterModel_, AnswerFilterModel.Holder>() {
                        @Override
                        public void onClick(AnswerFilterModel_ model, AnswerFilterModel.Holder holder, View view, int position) {
                            // Removing by position and rebuilding keeps rows and list aligned; the
                            // add button stays last.
                            filterParam.answers.remove(position);
                            requestModelBuild();
                        }
                    }).addTo(this);
                    i++;
                }
            }
            new SimpleEpoxyModel(R.layout.widget_add_answer_filter_button).onClick(view -> {
                // The list is created lazily on the first add, which is why other code checks it
                // for null or empty.
                if (filterParam.answers == null) {
                    filterParam.answers = new ArrayList<>();
                }
                // New rows start with no question; choosing answers on such a row opens the
                // question picker first.
                filterParam.answers.add(new FilterAnswer());
                requestModelBuild();
            }).id("add button").addTo(this);
        }
    }

    private void showAnswerPicker(FilterAnswer filterAnswer) {
        // A row without a question cannot list options, so the user picks the question instead.
        if (TextUtils.isEmpty(filterAnswer.questionId)) {
            showQuestionPicker(filterAnswer);
            return;
        }
        Question question = AppUtils.findQuestionById(filterAnswer.questionId, questions);
        // Rows whose question is gone from the list, or has no options, do nothing.
        if (question == null || AppUtils.isListEmpty(question.getOptions()))
            return;
        final List<String> options = new ArrayList<>();
        for (Option option : question.getOptions()) {
            options.add(option.title);
        }
        boolean[] checkItems = new boolean[options.size()];
        for (int i = 0; i < checkItems.length; i++) {
            // Checked states are prefilled from the row's current answers by option title.
            checkItems[i] = filterAnswer.isCheck(options.get(i));
        }
        new MaterialAlertDialogBuilder(getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
                .setTitle("选择答案")
                .setMultiChoiceItems(options.toArray(new String[0]), checkItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    }
                }) // 选中状态由对话框直接写入 checkItems
                .setPositiveButton(getString(R.string.base_confirm), (dialog, which) -> {
                    // Confirming rebuilds the answers from the checked titles in option order;
                    // cancelling leaves the row unchanged.
                    filterAnswer.answers = new ArrayList<>();
                    for (int i = 0; i < checkItems.length; i++) {
                        if (checkItems[i]) {
                            filterAnswer.answers.add(options.get(i));
                        }
                    }
                    filterController.requestModelBuild();
                })
                .setNegativeButton(getString(R.string.base_cancel), (dialog, which) -> {
                }).create().show();
    }
}
