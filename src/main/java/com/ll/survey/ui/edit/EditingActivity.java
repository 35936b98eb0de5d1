/*
 * Hosts the survey editor: a four-page pager (question list, base settings, theme settings,
 * preview) plus an end-side drawer for picking question types, start or end screens, or stored
 * questions. The survey and its questions come from the local DAO as LiveData and pass through
 * EditViewModel. The first delivery of each is hashed and cloned, so later edits can be detected
 * or rolled back. Saving uploads inline data-URL images, writes the survey and questions locally,
 * pushes changed survey fields to the API, republishes changed questions of a published survey and
 * then finishes. Exiting through the toolbar asks first and can restore the cloned originals.
 */
package com.ll.survey.ui.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import bolts.Task;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.ll.survey.R;
import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.entity.UploadFileRequest;
import com.ll.survey.cmpts.model.entity.UploadFileResult;
import com.ll.survey.cmpts.model.entity.api.CloudFunctionResult;
import com.ll.survey.cmpts.model.entity.api.PublishQuestionsResult;
import com.ll.survey.cmpts.model.entity.api.PutResult;
import com.ll.survey.cmpts.model.entity.questionnaire.ExtraScreen;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.cmpts.utils.FileUtils;
import com.ll.survey.cmpts.utils.PointerUtils;
import com.ll.survey.event.Flag;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.repository.SurveyRepository;
import com.ll.survey.ui.addquestion.AddQuestionActivity;
import com.ll.survey.ui.base.BaseFragmentsActivity;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.ll.survey.ui.qlist.QuestionTypeListController;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import retrofit2.Response;
import timber.log.Timber;

public class EditingActivity extends BaseFragmentsActivity {
    @BindView(R.id.rvQuestionType)
    RecyclerView rvQuestionType;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.btnRvSearch)
    ImageButton btnRvSearch;
    @BindView(R.id.btnExpand)
    ImageButton btnExpand;
    @BindView(R.id.btnPreviewDesktop)
    ImageButton btnPreviewDesktop;
    @BindView(R.id.search_view)
    MaterialSearchView searchView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vpContent)
    ViewPager vpContent;
    @BindView(R.id.btAddQuestion)
    Button btAddQuestion;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    /**
     * Expanded state of the question list, seeded from prefs in onCreate, toggled by btnExpand and
     * pushed to viewModel.uploading each time it changes.
     */
    private boolean expanded = false;
    private EditViewModel viewModel;
    private QuestionTypeListController questionTypeController;

    /**
     * True while the preview shows the mobile layout; it mirrors the last value observed on
     * viewModel.loading and picks the toggle icon and the toast text.
     */
    boolean previewMobile = false;

    @Inject
    SurveyRepository repository;

    @Inject
    ParseApi fileApi;

    @Inject
    AppPreferences prefs;

    /**
     * Latest survey delivered through the view model's survey LiveData; it stays null until the
     * first delivery, and most handlers below dereference it without a check.
     */
    Survey survey;

    /**
     * Starts as an empty list so size() and isEmpty() work before the DAO delivers; the observers
     * replace the reference rather than filling this list.
     */
    List<Question> questions = Collections.emptyList();

    List<Question> filteredQuestions = Collections.emptyList();

    /**
     * Page order is fixed: index 0 is the question list and index 3 the preview.
     * updateToolbarVisibility, onPageSelected and setCurrentItem(3) rely on this order, and
     * getTabTitles lists its titles in the same order.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Builds the page list once per activity instance, so repeated calls return the same fragment
     * objects.
     */
    @Override
    public List<Fragment> getFragments() {
        if (fragments.isEmpty()) {
            fragments.add(new QuestionListFragment());
            fragments.add(new BaseSettingFragment());
            fragments.add(new ThemeSettingFragment());
            fragments.add(new PreviewFragment());
        }
        return fragments;
    }

    @Override
    public TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public List<String> getTabTitles() {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.edit_tab_edit_questions));
        titles.add(getString(R.string.edit_tab_base_setting));
        titles.add(getString(R.string.edit_tab_theme_setting));
        titles.add(getString(R.string.edit_tab_preview));
        return titles;
    }

    @Override
    public ViewPager getViewPager() {
        return vpContent;
    }

    @Nullable
    @Override
    public LifecycleCallbacks getPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_editting;
    }

    @Override
    public int getPagerBehavior() {
        return 1;
    }

    /**
     * Compares hash snapshots taken on first load: surveyHash holds the survey hash and
     * questionsHash the question list hash. When both match, this finishes the activity itself before
     * returning false, so callers only need to return. A changed survey hash returns true without
     * checking the list.
     */
    private boolean hasUnsavedChanges() {
        Integer savedHash = viewModel.surveyHash;
        if (savedHash == null) {
            // survey not loaded yet
            return false;
        }
        if (savedHash == survey.hashCode()) {
            Timber.d("ignore save survey nothing change.");
            // Both snapshots must exist and match; a null questionsHash, meaning the list has not
            // been delivered yet, counts as a change.
            savedHash = viewModel.questionsHash;
            if (savedHash != null && savedHash == questions.hashCode()) {
                Timber.d("ignore save question list, nothing change.");
                finish();
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Toolbar navigation goes through confirmExit, which can discard edits, whereas the back
        // key and btDone go through saveSurvey.
        toolbar.setNavigationOnClickListener(v -> confirmExit());
        String surveyId = getIntent().getStringExtra("surveyId");
        viewModel = new ViewModelProvider(this).get(EditViewModel.class);
        // A fresh MutableLiveData is installed on each creation, while surveyHash and
        // questionsHash stay in the ViewModel across rotation, so the change check still compares
        // with the first load.
        viewModel.setSurveyLiveData(new MutableLiveData<>());
        // DAO updates are forwarded with postValue instead of being observed directly, so
        // applyScreens and the type picker can push edited surveys through the same stream.
        repository.getSurveyDao().observeSurveyByObjectId(surveyId).observe(this, new Observer<Survey>() {
            @Override
            public void onChanged(Survey survey) {
                viewModel.getSurveyLiveData().postValue(survey);
            }
        });
        viewModel.setQuestionList(repository.getQuestions(surveyId, false));
        viewModel.setPreviewQuestionList(repository.getSurveyDao().observeLikedQuestions());
        questionTypeController = new QuestionTypeListController(this,
                new QuestionTypeListController.QuestionTypeListener() {

                    @Override
                    public void onTypeSelected(int type) {
                        drawerLayout.closeDrawer(Gravity.END);
                        // negative types show the start (-1) or end screen
                        if (type < 0) {
                            // Type -1 enables the start screen and any other negative type the end
                            // screen. A missing title gets a default string, and the Flag posted
                            // on EventBus carries true only for the start screen.
                            if (type == -1) {
                                ExtraScreen startScreen = survey.extra.startScreen;
                                startScreen.show = true;
                                if (startScreen.title == null) {
                                    startScreen.title = getString(R.string.default_welcome);
                                }
                                EventBus.getDefault().post(new Flag(true));
                            } else {
                                ExtraScreen endScreen = survey.extra.endScreen;
                                endScreen.show = true;
                                if (endScreen.title == null) {
                                    endScreen.title = getString(R.string.default_acknowledgment);
                                }
                                EventBus.getDefault().post(new Flag());
                            }
                            // The edited survey is pushed back through the LiveData so the
                            // observers see the enabled screen; no question is created on this
                            // path.
                            questionTypeController.setSurvey(survey);
                            viewModel.getSurveyLiveData().postValue(survey);
                            return;
                        }
                        // A new question follows the last one: the last question's display sort id
                        // is passed, or 0 when the list is empty.
                        AddQuestionActivity.startForNewQuestion(EditingActivity.this, survey, type, questions.isEmpty() ? 0 : questions.get(questions.size() - 1).getDisplaySortId());
                    }
                },
                new QuestionTypeListController.QuestionChoiceListener() {
                    @Override
                    public void onQuestionSelected(Question question) {
                        drawerLayout.closeDrawer(Gravity.END);
                        // Appends the chosen question: sortId becomes the current count, so with 3
                        // questions it gets sortId 3.
                        question.sortId = questions.size();
                        // With the last question at display sort 5, a statement reuses 5 and any
                        // other type gets 6.
                        int displaySort = questions.isEmpty() ? 0 : questions.get(questions.size() - 1).getDisplaySortId();
                        // statements don't take a question number of their own
                        if (question.isTypeStatement()) {
                            question.displaySortId = displaySort;
                        } else {
                            question.displaySortId = displaySort + 1;
                        }
                        // The question is pointed at this survey before it is opened for editing.
                        question.setSurvey(PointerUtils.surveyPointer(survey.objectId));
                        AddQuestionActivity.startForEditQuestion(EditingActivity.this, survey, question);
                    }

                    @Override
                    public void onQuestionCopied(Question question) {
                        // The copy is inserted on a background thread, and its result is not
                        // awaited.
                        Task.callInBackground(() -> {
                            repository.getSurveyDao().insertQuestion(question);
                            return null;
                        });
                    }
                });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // When items are inserted at position 0, the list scrolls to the top so the new first
        // entries are in view instead of keeping the old scroll offset.
        questionTypeController.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (positionStart == 0) {
                    layoutManager.scrollToPosition(0);
                }
            }
        });
        rvQuestionType.setLayoutManager(layoutManager);
        rvQuestionType.setAdapter(questionTypeController.getAdapter());
        // Preview list changes refresh the picker with the current survey, which may still be null
        // if the survey has not been delivered yet.
        viewModel.getPreviewQuestionList().observe(this, new Observer<List<Question>>() {
            @Override
            public void onChanged(@Nullable List<Question> questions) {
                filteredQuestions = questions;
                questionTypeController.setQuestions(survey, filteredQuestions);
            }
        });
        viewModel.getSurveyLiveData().observe(this, new Observer<Survey>() {
            @Override
            public void onChanged(@Nullable Survey surveyLocal) {
                // The first non-null survey is cloned for saveAndExit and hashed for
                // hasUnsavedChanges; later deliveries only replace survey and the toolbar title.
                if (originSurvey == null) {
                    originSurvey = surveyLocal.clone();
                }
                survey = surveyLocal;
                toolbar.setTitle(surveyLocal.title);
                if (viewModel.surveyHash == null) {
                    viewModel.surveyHash = surveyLocal.hashCode();
                }
                questionTypeController.setQuestions(surveyLocal, filteredQuestions);
            }
        });
        viewModel.getQuestionList().observe(this, new Observer<List<Question>>() {
            @Override
            public void onChanged(@Nullable List<Question> _questions) {
                if (_questions != null) {
                    // Each question is cloned on first delivery, so later in-place edits do not
                    // reach the rollback copy.
                    if (originQuestions == null) {
                        originQuestions = new ArrayList<>();
                        for (Question question : _questions) {
                            originQuestions.add(question.clone());
                        }
                    }
                    questions = _questions;
                    // After a rotation the pager restores its page later, so the toolbar update is
                    // left to the vpContent.post block below.
                    if (savedInstanceState == null) {
                        updateToolbarVisibility();
                    }
                    if (viewModel.questionsHash == null) {
                        viewModel.questionsHash = questions.hashCode();
                    }
                }
            }
        });
        // viewModel.loading carries the preview mode here: true shows the smartphone icon and
        // false the laptop icon, and either value jumps to the preview page at index 3.
        viewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean _preview) {
                if (_preview != null) {
                    previewMobile = _preview;
                    if (!previewMobile) {
                        btnPreviewDesktop.setImageResource(R.drawable.ic_laptop_black_24dp);
                    } else {
                        btnPreviewDesktop.setImageResource(R.drawable.ic_smartphone_black_24dp);
                    }
                    vpContent.setCurrentItem(3);
                }
            }
        });
        // A non-null theme survey also jumps to the preview page; onPageSelected clears it again
        // when another page is chosen.
        viewModel.surveyData.observe(this, themeSurvey -> {
            if (themeSurvey != null) {
                vpContent.setCurrentItem(3);
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateToolbarVisibility();
                // Leaving the preview page clears viewModel.surveyData, posting null only when it
                // currently holds a value.
                if (position != 3) {
                    if (viewModel.surveyData.getValue() != null) {
                        // clear theme preview
                        viewModel.surveyData.postValue(null);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 5 exceeds the four pages, so every page stays attached while switching tabs.
        vpContent.setOffscreenPageLimit(5);
        // Posted so it runs after layout, when the pager has restored its current item.
        vpContent.post(() -> {
            // only update toolbar visibility on rotate screen.
            if (savedInstanceState != null && vpContent.getCurrentItem() == 0) {
                updateToolbarVisibility();
            }
        });
        // Swiping cannot open the drawer; it opens only from btAddQuestion or from the expand
        // extra below.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        btAddQuestion.setOnClickListener(v -> drawerLayout.openDrawer(Gravity.END));
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String keyword) {
                // Each keyword change is posted to viewModel.toastMessage; returning false leaves
                // the default handling in place.
                viewModel.toastMessage.postValue(keyword);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting posts the same value and hides the keyboard; returning true marks the
                // submit as handled.
                viewModel.toastMessage.postValue(query);
                searchView.hideKeyboard(searchView);
                return true;
            }
        });
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {
                // reset the search keyword
                viewModel.toastMessage.postValue("");
            }
        });
        // Delayed by one second; the isFinishing check skips the work if the activity was closed
        // in the meantime.
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (getIntent().getBooleanExtra("expand", false)) {
                    drawerLayout.openDrawer(Gravity.END);
                }
                questionTypeController.requestModelBuild();
            }
        }, 1000);
        // Restores the last expand state from prefs and publishes it through viewModel.uploading
        // so observers get the initial value.
        expanded = prefs.isLastQuestionListExpandState();
        viewModel.uploading.postValue(expanded);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the cached fragments together with the destroyed activity.
        fragments.clear();
    }

    private void confirmExit() {
        // With unsaved changes, the dialog's base_exit button rolls back through saveAndExit and
        // cancel_exit only closes the dialog. Without changes the activity finishes, either inside
        // hasUnsavedChanges or in the else branch when the survey never loaded.
        if (hasUnsavedChanges()) {
            new MaterialAlertDialogBuilder(this, R.style.AppTheme_MaterialComponents_MaterialAlertDialog)
                    .setTitle(getString(R.string.exit_before_save_title))
                    .setMessage(getString(R.string.exit_before_save_msg))
                    .setNegativeButton(getString(R.string.base_exit), (dialog, which) -> {
                        saveAndExit();
                        dialog.dismiss();
                    }).setPositiveButton(getString(R.string.cancel_exit), (dialog, which) -> dialog.dismiss())
                    .show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the search first, then the drawer, and only then saves, so the back key
        // never takes the rollback path.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
            return;
        }
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
            return;
        }
        saveSurvey();
    }

    /**
     * Copies only these six fields onto Survey.getUpdateSurvey() for the remote update, so a
     * survey field not listed here is saved locally but not sent. extra is shared by reference,
     * not copied.
     */
    private Survey buildUpdateSurvey() {
        Survey surveyNew = Survey.getUpdateSurvey();
        surveyNew.title = survey.title;
        surveyNew.extra = survey.extra;
        surveyNew.targetCount = survey.targetCount;
        surveyNew.questionCount = survey.questionCount;
        surveyNew.finishAt = survey.finishAt;
        surveyNew.passcode = survey.passcode;
        return surveyNew;
    }

    void saveSurvey() {
        // There is nothing to do before the survey loads or when both hashes are unchanged; in the
        // latter case the activity has already finished.
        if (!hasUnsavedChanges()) {
            return;
        }
        showLoading();
        // Runs on a background thread because the uploads and the API update below are synchronous
        // execute() calls.
        Task.callInBackground(() -> {
            EditViewModel model = new ViewModelProvider(this).get(EditViewModel.class);
            // By their use below, index 0 is the start screen image, 1 the end screen image and 2
            // the background image.
            File[] imageFiles = model.imageFiles;
            if (isDataUrl(survey.extra.bgImgUrl)) {
                // Uploads run in the order background, start, end, and each replaces a data URL
                // with the returned url. A screen sharing the background file therefore already
                // holds a plain url, and isDataUrl skips it later.
                survey.extra.bgImgUrl = uploadImage(survey.objectId + "bg_img", survey.extra.bgImgUrl, imageFiles[2]);
                // reuse the uploaded url when a screen uses the background image
                if (imageFiles[0] != null && TextUtils.equals(imageFiles[2].getAbsolutePath(), imageFiles[0].getAbsolutePath())) {
                    survey.extra.startScreen.image = survey.extra.bgImgUrl;
                }
                if (imageFiles[1] != null && TextUtils.equals(imageFiles[2].getAbsolutePath(), imageFiles[1].getAbsolutePath())) {
                    survey.extra.endScreen.image = survey.extra.bgImgUrl;
                }
            }
            if (isDataUrl(survey.extra.startScreen.image)) {
                survey.extra.startScreen.image = uploadImage(survey.objectId + "header_logo_img", survey.extra.startScreen.image, imageFiles[0]);
                if (imageFiles[1] != null && TextUtils.equals(imageFiles[0].getAbsolutePath(), imageFiles[1].getAbsolutePath())) {
                    Timber.d("header foot is same image, ignore upload footer again.");
                    // reuse the uploaded url when header and footer use the same image
                    survey.extra.endScreen.image = survey.extra.startScreen.image;
                }
            }
            if (isDataUrl(survey.extra.endScreen.image)) {
                survey.extra.endScreen.image = uploadImage(survey.objectId + "footer_logo_img", survey.extra.endScreen.image, imageFiles[1]);
            }
            // questionCount is refreshed only once the question list has loaded, so the empty
            // default list never overwrites it.
            if (viewModel.questionsHash != null) {
                survey.questionCount = questions.size();
            }
            // Local writes come before the remote update, which runs only when the survey hash
            // differs from the first-load hash.
            repository.getSurveyDao().insertSurvey(survey);
            repository.getSurveyDao().insertQuestions(questions);
            if (viewModel.surveyHash != null && viewModel.surveyHash != survey.hashCode()) {
                Timber.d("update survey");
                Survey surveyNew = buildUpdateSurvey();
                // A failed upload or request throws and faults the task, which skips the
                // onSuccessTask steps and goes straight to continueWith.
                PutResult surveyUpdateResponse = repository.getApiService().updateSurvey(survey.objectId, surveyNew, null).execute().body();
                String updateTime = surveyUpdateResponse.updatedAt;
            }
            return null;
        }).onSuccessTask(task -> {
            // Questions are republished only for a published survey whose list changed since load;
            // otherwise an immediate success result keeps the chain going.
            if (viewModel.questionsHash != null && viewModel.questionsHash != questions.hashCode() && survey.hasPublished()) {
                return repository.publishSurvey(survey);
            }
            return Task.forResult(PublishQuestionsResult.forSuccess());
        }).onSuccessTask(task -> {
            // An unpublished survey skips the publish check, and the last step never reads its
            // result because survey.hasPublished() is false there.
            if (!survey.hasPublished()) {
                return null;
            }
            return repository.checkPublishResult(survey);
        }).continueWith(task -> {
            // Runs on the UI thread for the toasts and finish(). A fault or a failed publish check
            // keeps the activity open.
            hideLoading();
            if (task.isFaulted()) {
                Timber.e(task.getError());
            }
            if (task.isFaulted() || (survey.hasPublished() && !task.getResult().isSuccess())) {
                // A result code of 104 shows the too_many_questions message; any other failure
                // shows the generic API error.
                if (task.getResult() != null && task.getResult().result.code == 104) {
                    Toast.makeText(getApplicationContext(), getString(R.string.too_many_questions), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), getText(R.string.base_api_error), Toast.LENGTH_SHORT).show();
                }
                return null;
            }
            finish();
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    private boolean isDataUrl(String url) {
        // A value starting with data:image/ is an image still held inline, while uploaded images
        // hold their url, so this decides which images saveSurvey uploads.
        return url != null && url.startsWith("data:image/");
    }

    @OnClick({R.id.btnRvSearch, R.id.btnExpand, R.id.btnPreviewDesktop, R.id.btDone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRvSearch:
                searchView.showSearch();
                break;
            case R.id.btnExpand:
                // Flips the expand state, updates the icon and republishes the state through
                // viewModel.uploading.
                expanded = !expanded;
                btnExpand.setImageResource(expanded ? R.drawable.ic_unfold_less_black_24dp : R.drawable.ic_unfold_more_black_24dp);
                viewModel.uploading.postValue(expanded);
                break;
            case R.id.btnPreviewDesktop:
                Toast.makeText(EditingActivity.this, getString(previewMobile ? R.string.switch_preview_mode_mobile : R.string.switch_preview_mode_pc), Toast.LENGTH_SHORT).show();
                // Posts the opposite mode; the loading observer then updates previewMobile and the
                // icon and switches to the preview page.
                viewModel.loading.postValue(!previewMobile);
                break;
            case R.id.btDone:
                saveSurvey();
                break;
            default:
                break;
        }
    }

    public static void startEditing(Activity activity, String surveyId) {
        startEditingExpanded(activity, surveyId, false);
    }

    /**
     * The expand extra makes onCreate open the question drawer one second after creation.
     */
    public static void startEditingExpanded(Activity activity, String surveyId, boolean expand) {
        Intent i = new Intent(activity, EditingActivity.class);
        i.putExtra("surveyId", surveyId);
        i.putExtra("expand", expand);
        activity.startActivity(i);
    }

    private void updateToolbarVisibility() {
        int curPage = vpContent.getCurrentItem();
        // Page 0 shows the question tools; search and expand are made visible only when questions
        // exist.
        if (curPage == 0) {
            if (!questions.isEmpty()) {
                btnExpand.setVisibility(View.VISIBLE);
                btnExpand.setImageResource(expanded ? R.drawable.ic_unfold_less_black_24dp : R.drawable.ic_unfold_more_black_24dp);
                btnRvSearch.setVisibility(View.VISIBLE);
            }
            if (questions.size() >= Integer.MAX_VALUE) {
                btAddQuestion.setVisibility(View.GONE);
            } else {
                btAddQuestion.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other page closes an open search and hides the question tools.
            searchView.closeSearch();
            btAddQuestion.setVisibility(View.GONE);
            btnExpand.setVisibility(View.GONE);
            btnRvSearch.setVisibility(View.GONE);
        }
        // The preview page collapses the app bar and shows the mobile/desktop toggle.
        if (curPage == 3) {
            appBarLayout.setExpanded(false);
            btnPreviewDesktop.setVisibility(View.VISIBLE);
        } else {
            btnPreviewDesktop.setVisibility(View.GONE);
        }
    }

    /**
     * Copies both screens into the current survey and posts newSurvey, which the survey observer
     * then makes the current survey.
     */
    void applyScreens(Survey newSurvey) {
        survey.extra.endScreen = newSurvey.extra.endScreen;
        survey.extra.startScreen = newSurvey.extra.startScreen;
        viewModel.getSurveyLiveData().postValue(newSurvey);
    }

    private String uploadImage(String prefix, String dataImage, File file) throws Exception {
        // Reads the local file and appends its Base64 text, without line breaks, to dataImage, the
        // data URL header held on the survey.
        byte[] bytes = FileUtils.readBytes(file);
        String base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
        dataImage += base64;
        // The name is the prefix plus the extension taken from the header. For example, prefix
        // "abcbg_img" with a data:image/png;base64, header gives "abcbg_img.png". The MD5 of the
        // raw bytes is sent along.
        UploadFileRequest request = new UploadFileRequest(prefix + getImageExtension(dataImage), dataImage, AppUtils.md5Hex(bytes));
        // Synchronous call bound to this activity's lifecycle; an error or a missing body throws
        // and faults the save task.
        Response<CloudFunctionResult<UploadFileResult>> uploadFileResponse = fileApi.uploadImage(request).bindLifecycle(this).execute();
        UploadFileResult result = uploadFileResponse.body().result.data;
        return result.file.url;
    }

    private String getImageExtension(String dataImage) {
        String ext = "";
        // Only JPEG and PNG headers get an extension; other types upload without one.
        if (dataImage.startsWith("data:image/jpeg;base64,")) {
            ext = ".jpg";
        } else if (dataImage.startsWith("data:image/png;base64,")) {
            ext = ".png";
        }
        return ext;
    }

    /**
     * Clone of the first-delivered survey, written back by saveAndExit to undo local edits.
     */
    private Survey originSurvey;

    /**
     * Clones of the first-delivered question list, used for the same rollback.
     */
    private List<Question> originQuestions;

    // restores the locally stored survey and questions to their loaded state
    private void saveAndExit() {
        // finish() runs first and the rollback writes happen afterwards on a background thread, so
        // the exit does not wait for them.
        finish();
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Either snapshot may be null if it was never delivered; only the snapshots that
                // exist are written back.
                if (originSurvey != null) {
                    repository.getSurveyDao().insertSurvey(originSurvey);
                }
                if (originQuestions != null) {
                    repository.getSurveyDao().insertQuestions(originQuestions);
                }
                return null;
            }
        });
    }
}
