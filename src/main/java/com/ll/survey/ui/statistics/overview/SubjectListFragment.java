/*
 * Shows a paged list of a survey's subjects, either all of them or only those matching a filter
 * chosen in SubjectFilterFragment. From the list the user can refresh, reverse the sort order,
 * open a subject's details, export the filtered set, or delete all filtered subjects. Paging is
 * driven by the list itself: loadData(true) clears the rows and sets loadState to 0, the Epoxy
 * controller rebuilds, and binding the trailing loading row while the state is 0 calls loadData(),
 * which picks the plain or the filtered loader. The filter result and query come through a
 * ViewModel shared with the activity, and a null result means no filter. Single deletions made
 * elsewhere arrive on EventBus as SubjectHolder events, and the fragment listens for them between
 * onViewCreated and onDestroyView.
 */
package com.ll.survey.ui.statistics.overview;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ll.survey.R;
import com.ll.survey.event.SubjectHolder;
import com.ll.survey.cmpts.api.LifecycleCall;
import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.entity.api.CloudFunctionResult;
import com.ll.survey.cmpts.model.entity.api.DeleteSubjectParam;
import com.ll.survey.cmpts.model.entity.api.ExportRequest;
import com.ll.survey.cmpts.model.entity.api.FilterSubjectResult;
import com.ll.survey.cmpts.model.entity.api.GetResult;
import com.ll.survey.cmpts.model.entity.api.QuerySubjectParam;
import com.ll.survey.cmpts.model.entity.questionnaire.Subject;
import com.ll.survey.cmpts.utils.AppUpdateUtils;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.cmpts.utils.PointerUtils;
import com.ll.survey.ui.base.BaseLazyLoadFragment;
import com.ll.survey.ui.base.BaseLoadingModel;
import com.ll.survey.ui.base.BaseLoadingModelBuilder;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.ll.survey.ui.statistics.StatisticsActivity;
import com.ll.survey.ui.statistics.model.FilterResultHeaderModel;
import com.ll.survey.ui.statistics.model.SubjectItemModel;
import com.ll.survey.ui.statistics.model.SubjectItemModelImpl;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SubjectListFragment extends BaseLazyLoadFragment {
    @Inject
    ParseApi api;
    /**
     * Read from the activity's intent in onViewCreated, and used to scope both the plain query and
     * the export.
     */
    String surveyId;
    // 0: loading, 1: no more data, 3: network error
    int loadState = 0;

    /**
     * The server's total for the current query, taken from the latest page. It numbers rows in
     * descending order and drops by one for each removed subject.
     */
    private int totalCount;
    /**
     * True asks for newest first ("-createdAt"); it also changes how rows are numbered.
     */
    private boolean descending = true;

    /**
     * The rows on screen. Pages are appended to it, or it is replaced by the filter result's list,
     * and its size is the skip offset for the next page.
     */
    private List<Subject> subjects = new ArrayList<>();

    RecyclerView rvSubject;
    SwipeRefreshLayout swipeRefreshLayout;
    Button btnFilter;

    SubjectListController listController;
    /**
     * Kept so that a newer request, or a switch between plain and filtered mode, can cancel the
     * call still in flight.
     */
    LifecycleCall<GetResult<Subject>> subjectCall;
    LifecycleCall<CloudFunctionResult<FilterSubjectResult>> filterCall;
    private StaticsOverviewViewModel viewModel;
    /**
     * Non-null puts the list in filtered mode: a header row appears, rows get no number, and
     * further pages come from filterSubject.
     */
    private FilterSubjectResult filterResult;
    /**
     * The latest query from the shared ViewModel. loadFilteredSubjects writes descending and skip
     * into this same object before each filtered page.
     */
    private QuerySubjectParam queryParam;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statics_subject_list;
    }

    @Override
    public LifecycleCallbacks getPresenter() {
        return null;
    }

    private void openFilter() {
        SubjectFilterFragment.open(getActivity());
    }

    public boolean isDescending() {
        return descending;
    }

    /**
     * Reversing the order makes the current offset meaningless, so the rows are cleared and paging
     * starts again from zero in whichever mode is active.
     */
    public void toggleDescending() {
        descending = !descending;

        loadData(true);
    }

    /**
     * Needs a non-null filterResult, because the title shows its count. The positive button does
     * nothing; only the negative button calls deleteSubject.
     */
    void showDeleteDialog() {
        new MaterialAlertDialogBuilder(getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
                .setTitle(getString(R.string.delete_subject_with_count, filterResult.count))
                .setMessage("请确认，当前版本暂不支持恢复操作")
                .setPositiveButton("取消", (dialog, which) -> {})
                .setNegativeButton("确认删除", (dialog, which) -> deleteSubject()).show();
    }

    /**
     * Deletes on the server every subject that matches queryParam. On success it posts a null
     * filter result, which makes the observer drop the filter and reload the plain list. It also
     * posts a SubjectHolder with a null subject, which removeSubject here ignores.
     */
    void deleteSubject() {
        showLoading();
        // Read now, since the filter may be closed before the answer arrives.
        int count = filterResult.count;
        api.deleteSubjectAll(new DeleteSubjectParam(queryParam)).bindLifecycle(this).enqueue(new Callback<CloudFunctionResult<Void>>() {
            @Override
            public void onResponse(Call<CloudFunctionResult<Void>> call, Response<CloudFunctionResult<Void>> response) {
                hideLoading();
                if (AppUtils.isSuccessResponse(response)) {
                    Toast.makeText(getContext(), getString(R.string.delete_subject_success_with_count, count), Toast.LENGTH_SHORT).show();
                    viewModel.getFilterResultLiveData().postValue(null);
                    EventBus.getDefault().post(new SubjectHolder(null));
                } else {
                Toast.makeText(getContext(), getString(R.string.base_api_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CloudFunctionResult<Void>> call, Throwable t) {
                hideLoading();
                Toast.makeText(getContext(), getString(R.string.base_api_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does nothing unless the query is non-empty and the host is StatisticsOverviewActivity. The
     * export runs through that activity's presenter field, the one filled by
     * StatisticsOverviewActivityInjector.
     */
    void exportSubjects() {
        if (queryParam != null && !queryParam.isEmpty() && getActivity() instanceof StatisticsOverviewActivity) {
            ((StatisticsOverviewActivity) getActivity()).presenter.runExport("subjects_with_filter", 1, new ExportRequest("subjects_with_filter", surveyId, queryParam));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        surveyId = getActivity().getIntent().getStringExtra("surveyId");

        listController = new SubjectListController();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvSubject.setLayoutManager(layoutManager);
        rvSubject.setAdapter(listController.getAdapter());

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorRefreshPressedBg);

        // When a rebuild inserts rows at position 0, for example after a refresh or a new filter,
        // the list jumps to the top so the first new rows are visible.
        listController.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (positionStart == 0) {
                    layoutManager.scrollToPosition(0);
                }
            }
        });

        btnFilter.setOnClickListener(v -> openFilter());

        // Scoping the ViewModel to the activity lets this fragment and the filter fragment share
        // one filter result and one query.
        viewModel = new ViewModelProvider(getActivity()).get(StaticsOverviewViewModel.class);
        // Tied to the view's lifecycle, so observing stops at onDestroyView. A recreated view is
        // handed the current value again if one has been set.
        viewModel.getFilterResultLiveData().observe(getViewLifecycleOwner(), new Observer<FilterSubjectResult>() {
            @Override
            public void onChanged(FilterSubjectResult filterSubjectResult) {
                filterResult = filterSubjectResult;
                // Null means no filter: restart the plain list. Otherwise show the filter's rows,
                // and state 0 lets the loading row fetch further filtered pages. A page still
                // running for the other list is cancelled so its rows are not added to this one.
                if (filterResult == null) {
                    if (filterCall != null) {
                        filterCall.cancel();
                    }
                    loadData(true);
                } else {
                    if (subjectCall != null) {
                        subjectCall.cancel();
                    }
                    loadState = 0;
                    subjects = filterResult.data;
                    listController.requestModelBuild();
                }
            }
        });
        viewModel.getQueryParamLiveData().observe(getViewLifecycleOwner(), new Observer<QuerySubjectParam>() {
            @Override
            public void onChanged(QuerySubjectParam queryParam) {
                SubjectListFragment.this.queryParam = queryParam;
            }
        });
        // Matched by the unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice without unregistering in between.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, so the list is never changed while the controller builds its models
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeSubject(SubjectHolder subjectHolder) {
        Subject subject = subjectHolder.subject;
        // A null subject comes from the bulk delete, which has no single row to remove.
        if (subject == null) {
            return;
        }
        // Uses Subject's equals to find the row, just as the page loaders do with contains.
        subjects.remove(subject);
        // Keeps descending numbers (totalCount - i) in step after a removal: with a total of 10
        // the rows read 10, 9, 8, and after one removal they read 9, 8.
        totalCount -= 1;
        listController.requestModelBuild();
    }

    void loadFilteredSubjects() {
        if (filterCall != null) {
            filterCall.cancel();
        }

        // queryParam must be non-null here. Skip is set to the number of rows already shown, so
        // after two full pages it is 40.
        queryParam.descending = isDescending();
        queryParam.skip = subjects.size();
        filterCall = api.filterSubject(queryParam);
        filterCall.bindLifecycle(SubjectListFragment.this).enqueue(new Callback<CloudFunctionResult<FilterSubjectResult>>() {
            @Override
            public void onResponse(Call<CloudFunctionResult<FilterSubjectResult>> call, Response<CloudFunctionResult<FilterSubjectResult>> response) {
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful() && response.body().isSuccess()) {
                    FilterSubjectResult results = response.body().result.data;

                    // Subjects already in the list are skipped, so a page that overlaps the
                    // previous one, for example because rows shifted on the server, adds no
                    // duplicates.
                    for (Subject subject : results.data) {
                        if (subjects.contains(subject)) {
                            continue;
                        }

                        subjects.add(subject);
                    }
                    totalCount = results.count;

                    // This is the last page once every row is loaded or the page held fewer than
                    // 20. With a count of 45, pages of 20, 20 and 5 give size 45, so the state
                    // becomes 1. Otherwise the state stays 0 and the next bind of the loading row
                    // fetches more.
                    if (subjects.size() >= results.count || results.data.size() < 20) {
                        loadState = 1;
                    }
                    listController.requestModelBuild();
                } else {
                    // State 3 makes the loading row show a retry option instead of fetching again.
                    loadState = 3;
                    listController.requestModelBuild();
                }
            }

            @Override
            public void onFailure(Call<CloudFunctionResult<FilterSubjectResult>> call, Throwable t) {
                // A call cancelled by this fragment fails with this message. It is ignored so that
                // the request that replaced it decides the list's state and no error toast is
                // shown.
                if ("Canceled".equals(t.getMessage())) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getContext(), getString(R.string.base_api_error), Toast.LENGTH_SHORT).show();
                loadState = 3;
                listController.requestModelBuild();
            }
        });
    }

    void loadSubjects() {
        if (subjectCall != null) {
            subjectCall.cancel();
        }

        // Asks for up to 20 subjects of this survey, skipping the rows already shown, sorted by
        // createdAt in the chosen direction.
        subjectCall = api.querySubjects(AppUpdateUtils.pointerJsonWithDeleteAt("survey", PointerUtils.surveyPointer(surveyId)),
                1, 20, subjects.size(), descending ? "-createdAt" : "createdAt", "-answers,-questions,-uploadFiles");

        subjectCall.bindLifecycle(this).enqueue(new Callback<GetResult<Subject>>() {
            @Override
            public void onResponse(Call<GetResult<Subject>> call, Response<GetResult<Subject>> response) {
                swipeRefreshLayout.setRefreshing(false);
                GetResult<Subject> results = response.body();

                // A missing body, which Retrofit gives for a non-2xx response, counts as an error
                // (state 3). Unlike a network failure, it shows no toast.
                if (results != null && results.results != null) {
                    for (Subject subject : results.results) {
                        if (subjects.contains(subject)) {
                            continue;
                        }

                        subjects.add(subject);
                    }

                    totalCount = results.count;

                    if (subjects.size() >= results.count || results.results.size() < 20) {
                        loadState = 1;
                    }
                    listController.requestModelBuild();
                } else {
                    loadState = 3;
                    listController.requestModelBuild();
                }
            }

            @Override
            public void onFailure(Call<GetResult<Subject>> call, Throwable t) {
                if ("Canceled".equals(t.getMessage())) {
                    return;
                }

                swipeRefreshLayout.setRefreshing(false);
                Timber.e(t);
                loadState = 3;
                listController.requestModelBuild();
                Toast.makeText(getContext(), getString(R.string.base_api_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * No request is sent from here. A refresh clears the rows and sets the state back to 0, and
     * the rebuilt loading row starts the fetch when it is bound. Without refresh, this only
     * rebuilds the models.
     */
    @Override
    public void loadData(boolean refresh) {
        if (refresh) {
            loadState = 0;
            subjects.clear();
        }
        listController.requestModelBuild();
    }

    /**
     * Called only from the loading row, and picks the loader for the current mode.
     */
    void loadData() {
        if (filterResult != null) {
            loadFilteredSubjects();
        } else {
            loadSubjects();
        }
    }

    class SubjectListController extends EpoxyController {

        @Override
        protected void buildModels() {
            // The header appears only in filtered mode. Its close button posts a null result, and
            // the observer then restores the plain list.
            if (filterResult != null) {
                new FilterResultHeaderModel()
                        .id("filter result header")
                        .count(filterResult.count)
                        .goChartClickListener(v -> {
                            StatisticsActivity.start(getActivity(), viewModel.getSurvey(), queryParam);
                        })
                        .exportClickListener(v -> {
                            exportSubjects();
                        })
                        .closeClickListener(v -> {
                            // Goes through the ViewModel instead of changing filterResult
                            // directly, so the filter fragment sees the cleared state too.
                            viewModel.postFilterResult(null);
                        })
                        .deleteAllClickListener(v -> {
                            showDeleteDialog();
                        })
                        .addTo(this);
            }
            for (int i = 0; i < subjects.size(); i++) {
                Subject subject = subjects.get(i);

                new SubjectItemModelImpl()
                        .setIdText(subject.objectId)
                        .setNo(filterResult != null ? -1 : (descending ? totalCount - i : i + 1))
                        .setSubject(subject)
                        .setClickListener(new OnModelClickListener<SubjectItemModelImpl, SubjectItemModel.Holder>() {
                            @Override
                            public void onClick(SubjectItemModelImpl model, SubjectItemModel.Holder holder, View v, int position) {
                                // The cast assumes the host is StatisticsOverviewActivity. Its
                                // presenter supplies the questions and acts as the detail view's
                                // subject repository.
                                SubjectDetailFragment fragment = new SubjectDetailFragment();
                                fragment.setQuestions(((StatisticsOverviewActivity) getActivity()).presenter.questions);
                                fragment.setSubject(model.getSubject(), model.getNo());
                                fragment.setSubjectRepository(((StatisticsOverviewActivity) getActivity()).presenter);
                                fragment.show(getFragmentManager(), "detail");
                            }
                        })
                        .setMenuClickListener(new OnModelClickListener<SubjectItemModelImpl, SubjectItemModel.Holder>() {
                            @Override
                            public void onClick(SubjectItemModelImpl model, SubjectItemModel.Holder holder, View v, int position) {
                            }
                        })
                        .addTo(this);
            }

            // The loading row is always added last, and its status mirrors loadState, so it shows
            // loading, end of data, or retry.
            new BaseLoadingModelBuilder()
                    .idFromCharSequence("loading")
                    .setStatus(loadState)
                    .setOnBindListener(new OnModelBoundListener<BaseLoadingModelBuilder, BaseLoadingModel.LoadingHolder>() {
                        @Override
                        public void onModelBound(BaseLoadingModelBuilder model, BaseLoadingModel.LoadingHolder holder, int i) {
                            // reaching the loading item triggers the next page
                            if (SubjectListFragment.this.loadState == 0) {
                                // Binding can happen again while a page is still in flight. Each
                                // loader cancels its previous call first, so a repeated bind
                                // replaces the request instead of running two at once.
                                loadData();
                            }
                        }
                    })
                    .setRetryListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry only sets the state back to 0. The rebuild binds the row
                            // again, and that bind fetches the page.
                            outerFragment().loadState = 0;
                            requestModelBuild();
                        }
                    })
                    .addTo(SubjectListController.this);
        }

        final SubjectListFragment outerFragment() {
            return SubjectListFragment.this;
        }
    }
}
