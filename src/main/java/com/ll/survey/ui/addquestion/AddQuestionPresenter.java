/*
 * Drives the add/edit-question screen of a survey editor: onCreate builds or loads a Question from
 * the launching intent, wires the title, subtitle and required inputs, and sets up two Epoxy
 * controllers, one listing question types and one rendering the settings for the current type. The
 * inner OptionListController reads question.extra and the shared options list on every build, and
 * its listeners write user edits straight back into them before asking for another build. When the
 * user saves or leaves with changes, submitQuestion normalizes the question per type and sends it
 * to ParseApi on a background Task. On success it writes the result to SurveyDao and finishes the
 * activity. onCreate must run first, because question, options and optionListController are only
 * assigned there.
 */
package com.ll.survey.ui.addquestion;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.epoxy.EpoxyController;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.ll.survey.R;
import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.cmpts.model.entity.UploadFileResult;
import com.ll.survey.cmpts.model.entity.api.CloudFunctionResult;
import com.ll.survey.cmpts.model.entity.questionnaire.Option;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.QuestionExtra;
import com.ll.survey.cmpts.model.entity.questionnaire.QuestionType;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.utils.AppUpdateUtils;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.cmpts.utils.PointerUtils;
import com.ll.survey.event.Flag;
import com.talrora.ui.addquestion.model.EditOptionModel;
import com.talrora.ui.addquestion.model.FileUploadModel;
import com.talrora.ui.addquestion.model.FooterAddButtonModel;
import com.talrora.ui.addquestion.model.MultipleLineTextModel;
import com.talrora.ui.addquestion.model.OptionChangeListener;
import com.talrora.ui.addquestion.model.OptionRemover;
import com.talrora.ui.addquestion.model.RatingModel;
import com.talrora.ui.addquestion.model.RatingTextModel;
import com.talrora.ui.addquestion.model.TimeTypeModel;
import com.talrora.ui.addquestion.model.TypeStatementModel;
import com.talrora.ui.addquestion.model.TypeTextModel;
import com.ll.survey.ui.base.BaseLoadingModelBuilder;
import com.ll.survey.ui.base.LifecycleCallbacks;
import com.ll.survey.ui.base.ViewUtils;
import com.ll.survey.ui.qlist.QuestionTypeListController;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import bolts.Continuation;
import bolts.Task;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public class AddQuestionPresenter implements LifecycleCallbacks {

    /**
     * Renders the per-type settings; created in onCreate and rebuilt whenever question or options
     * are mutated.
     */
    OptionListController optionListController;
    /**
     * Written to only after the server accepts a save or update, with the question as it stands
     * after that call.
     */
    @Inject
    SurveyDao questionStore;
    /**
     * Used both for creating or updating the question and, through AppUpdateUtils, for uploading
     * option images.
     */
    @Inject
    ParseApi questionApi;
    /**
     * Lists the selectable question types in the drawer; its callback routes to
     * onQuestionTypeChanged.
     */
    QuestionTypeListController typeListController;
    /**
     * True only when the intent carries an "updateQuestion" extra. It selects the initOptions
     * branch, turns on the type list's limit mode, suppresses the Flag event after saving, and
     * keeps custom rating texts from being cleared.
     */
    boolean isEditMode;
    /**
     * Whether min/max rating label rows are shown; when false, hasChanged and submitQuestion wipe
     * the rating text fields before hashing or sending.
     */
    boolean ratingTextEnabled;
    AddQuestionActivity activity;
    /**
     * Working option list for choice questions. In edit mode it is the same list object as
     * question.options, so edits here change the question directly.
     */
    List<Option> options;
    Survey survey;
    Question question;
    /**
     * Option whose image is being chosen; set by pickOptionImage and read later by
     * uploadOptionImage and the clipboard branch, so a picked image lands on the right option.
     */
    private Option editingOption;


    /**
     * Called by an option row's delete action. It keeps at least one option and adjusts the choice
     * limits so they never exceed the new option count.
     */
    private OptionRemover optionRemoveListener = new OptionRemover() {

        @Override
        public void remove(int index) {

            // Refuses to delete the last remaining option, showing a toast instead.
            if (options.size() <= 1) {
                Toast.makeText(activity, "选择题最少要有一个选项哦!", Toast.LENGTH_SHORT).show();
                return;
            }


            // The "other" option is always kept at the end, so removing the last index while it is
            // enabled means the "other" option itself is going and the flag must follow.
            if (question.extra.includeOtherOption && index == options.size() - 1) {
                question.extra.includeOtherOption = false;
            }

            if (question.extra.limitChoiceNum) {

                // Example: limits on, 3 options with min 3 and max 3; both drop to 2 before the
                // list shrinks to 2, so neither limit can exceed the option count.
                if (question.extra.minChoiceNum == options.size()) {
                    question.extra.minChoiceNum--;
                }

                if (question.extra.maxChoiceNum == options.size()) {
                    question.extra.maxChoiceNum--;
                }
            }

            // Removal happens after the checks above, because they compare against the size before
            // deletion.
            options.remove(index);

            optionListController.requestModelBuild();

        }
    };
    /**
     * Hash of question taken at the end of onCreate; hasChanged compares against it to decide
     * whether leaving needs a save.
     */
    private int originalHash;
    /**
     * Hint captured in onCreate before updateTypeViews replaces it, so the original hint can be
     * restored after switching away from the statement type.
     */
    private CharSequence titleHint;

    @Inject
    public AddQuestionPresenter(AddQuestionActivity activity) {
        this.activity = activity;
    }

    /**
     * Statement questions get their own title hint and hide the required box and subtitle, since
     * submitQuestion forces required to false for them; every other type restores the captured
     * hint and shows both.
     */
    private void updateTypeViews() {

        if (question.isTypeStatement()) {
            activity.etTitle.setHint(activity.getString(R.string.add_question_statement_title_hint));
            activity.cbRequired.setVisibility(View.GONE);
            activity.etSubTitleLayout.setVisibility(View.GONE);
        } else {
            activity.etTitle.setHint(titleHint);
            activity.cbRequired.setVisibility(View.VISIBLE);
            activity.etSubTitleLayout.setVisibility(View.VISIBLE);
        }

        activity.mBtChoiceQuestionType.setText(QuestionType.getName(question.type));

    }

    /**
     * Lets the user pick how many options appear per row; the result is stored in
     * question.extra.rowCount.
     */
    private void showRowCountDialog() {
        new MaterialAlertDialogBuilder(activity, R.style.AppTheme_MaterialComponents_MaterialAlertDialog).setTitle("设置一行显示几个选项(沉浸/对话2主题有效)")
                .setItems(new String[]{"1", "2", "3", "4", "5",}, (dialog, which) -> {
                    // The item index is zero-based, so tapping "3" gives which = 2 and rowCount =
                    // 3.
                    question.extra.rowCount = which + 1;
                    optionListController.requestModelBuild();
                })
                .show();
    }

    /**
     * Compares the current question hash with originalHash. The rating cleanup that submitQuestion
     * applies is done first, so leftover rating text that would be discarded anyway does not count
     * as a change; this mutates question.
     */
    boolean hasChanged() {

        if (question.isTypeRate()) {
            question.options = Collections.emptyList();
            if (!ratingTextEnabled) {
                question.extra.ratingTextType = null;
                question.extra.ratingMinText = "";
                question.extra.ratingMaxText = "";
            }
        }

        int newHash = question.hashCode();

        Timber.d("before back to question list, has changed " + (newHash != originalHash));
        return newHash != originalHash;

    }

    /**
     * Entry point for the save action and for handleBack. Note that question.title here is the
     * trimmed value kept up to date by the title TextWatcher.
     */
    void validateAndSave() {

        // An empty or whitespace-only title flags the field and stops; nothing is sent.
        if (TextUtils.isEmpty(question.title)) {
            activity.etTitle.setError("问题标题不能为空");
            return;
        }

        // Both branches end in submitQuestion; submitQuestion itself decides between create and
        // update from isQuestionOnline.
        if (isEditMode) {
            saveQuestion();
        } else {
            submitQuestion();
        }


    }

    void saveQuestion() {

        submitQuestion();

    }

    /**
     * Order matters here: listeners are registered before question is assigned, the question is
     * created or loaded, programmatic input updates flow through those listeners into it, and only
     * then is originalHash taken.
     */
    @Override
    public void onCreate() {

        optionListController = new OptionListController();

        activity.mRvOptions.setLayoutManager(new LinearLayoutManager(activity));
        activity.mRvOptions.setAdapter(optionListController.getAdapter());

        // The survey extra must be present: its objectId and questionCount are read later, and
        // questionCount is evaluated as the default argument even when "displaySortId" is
        // supplied.
        survey = activity.getIntent().getParcelableExtra("survey");


        // These listeners write into question, which is only assigned further down; they rely on
        // no input event firing before that assignment.
        activity.cbRequired.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                question.required = isChecked;
            }
        });


        activity.etTitle.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the trimmed title and shows the empty-title error live as the user types.
                question.title = s.toString().trim();
                if (TextUtils.isEmpty(question.title)) {
                    activity.etTitle.setError("问题标题不能为空");
                } else {
                    activity.etTitle.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        activity.etSubTitleLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                question.extra.subTitle = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // A missing "updateQuestion" extra means add mode: a fresh Question with the type from the
        // intent.
        if (activity.getIntent().getParcelableExtra("updateQuestion") == null) {
            question = new Question();
            if (question.extra == null) {
                question.extra = new QuestionExtra();
            }

            // Falls back to type 1, which buildModels renders as a choice question.
            question.type = activity.getIntent().getIntExtra("questionType", 1);
            // Checking the box fires the listener above, so a new question starts with required =
            // true.
            activity.cbRequired.setChecked(true);
            activity.mToolbar.setTitle("添加问题");
            activity.btDelete.setVisibility(View.GONE);

            // Example: no "displaySortId" extra and survey.questionCount 4 gives 4 for a statement
            // question and 5 for any other type.
            int displaySortId = activity.getIntent().getIntExtra("displaySortId", survey.questionCount);


            if (question.isTypeStatement()) {
                question.displaySortId = displaySortId;
            } else {
                question.displaySortId = displaySortId + 1;
            }

        } else {
            // Edit mode takes the parcelled question as is and only creates extra when it is
            // missing.
            isEditMode = true;
            question = activity.getIntent().getParcelableExtra("updateQuestion");
            if (question.extra == null) {
                question.extra = new QuestionExtra();
            }

            activity.cbRequired.setChecked(question.required);
            // setText triggers the title watcher, so the loaded title is trimmed into
            // question.title before originalHash is taken.
            activity.etTitle.getEditText().setText(question.title);
            activity.etSubTitleLayout.getEditText().setText(question.extra.subTitle);

            activity.mToolbar.setTitle("编辑问题");

            // Posted to the toolbar's queue so the cursor is placed at the end of the title after
            // the text set above is in place.
            activity.mToolbar.post(new Runnable() {
                @Override
                public void run() {
                    activity.etTitle.getEditText().setSelection(question.title.length());
                }
            });
        }


        // Rating labels count as enabled exactly when the loaded question already has a rating
        // text type.
        ratingTextEnabled = question.extra.ratingTextType != null;


        // Passing true lets edit mode reuse the question's own option list instead of creating
        // blanks.
        initOptions(true);

        optionListController.requestModelBuild();

        activity.mRvQuestionType.setLayoutManager(new LinearLayoutManager(activity));
        typeListController = new QuestionTypeListController(activity, type -> onQuestionTypeChanged(type));
        activity.mRvQuestionType.setAdapter(typeListController.getAdapter());

        // Editing an existing question puts the type list into limit mode with that question.
        if (isEditMode) {
            typeListController.setLimitMode(true, question);
        }
        typeListController.requestModelBuild();
        activity.etTitle.requestFocus();

        // Read before updateTypeViews, which may replace the hint for statement questions.
        titleHint = activity.etTitle.getHint();
        updateTypeViews();

        // Taken last so that the title trimming and required setting done above are part of the
        // baseline and do not count as changes.
        originalHash = question.hashCode();

    }

    /**
     * Rebuilds the settings only when the type really changes. Existing options are kept, because
     * initOptions(false) creates a list only when none exists yet. Views are updated and the
     * drawer is closed in every case.
     */
    private void onQuestionTypeChanged(int type) {

        if (question.type != type) {
            question.type = type;
            initOptions(false);
            optionListController.requestModelBuild();
        }
        updateTypeViews();
        activity.mDrawerLayout.closeDrawer(Gravity.END);

    }

    /**
     * Normalizes the question for its type, fills in ids and defaults, then saves it on a
     * background Task and finishes the screen on success. Any validation failure returns before
     * the Task starts, so nothing is sent.
     */
    void submitQuestion() {

        if (question.isTypeChoice()) {

            // Rejects a choice question with no options, showing a toast.
            if (options.size() < 1) {
                Toast.makeText(activity, "选择题最少要有一个选项哦!", Toast.LENGTH_SHORT).show();
                return;
            }

            // Sets the controller's build flag and requests a rebuild, so the option rows are
            // rebuilt with setRequired(true).
            optionListController.buildOptions();

            // Each option needs a title that no other option shares. Example: titles "A", "B", "A"
            // stop at the first "A", which matches the third; options checked before the failure
            // keep any objectId they were given.
            for (Option option : options) {
                if (TextUtils.isEmpty(option.title)) {
                    return;
                }
                // Compares by identity to skip the option itself, then by title equality against
                // every other option.
                for (Option option1 : options) {
                    if (option1 == option) {
                        continue;
                    }
                    if (option.title.equals(option1.title)) {
                        return;
                    }
                }
                // Options without an objectId get a random UUID on the client.
                if (TextUtils.isEmpty(option.objectId)) {
                    option.objectId = UUID.randomUUID().toString();
                }
            }

            // The validated working list becomes the question's option list.
            question.options = options;


            // Only type 2 shows the choice-count limits (see setShowLimitChoiceCount), so every
            // other choice type has them nulled.
            if (question.type != 2) {
                question.extra.limitChoiceNum = null;
                question.extra.minChoiceNum = null;
                question.extra.maxChoiceNum = null;
            }

        }

        // Rating questions carry no options, and their label fields are wiped when labels are
        // turned off, as in hasChanged.
        if (question.isTypeRate()) {
            question.options = Collections.emptyList();
            if (!ratingTextEnabled) {
                question.extra.ratingTextType = null;
                question.extra.ratingMinText = "";
                question.extra.ratingMaxText = "";
            }

        }

        if (question.isTypeStatement()) {
            // 描述文本题不能设置必填
            question.required = false;
        }

        if (question.isTypeFileUpload()) {

            // Unless the file-type limit is explicitly on, all three limit fields are nulled
            // rather than sent with stale values.
            if (!Boolean.TRUE.equals(question.extra.isLimitFileType)) {
                question.extra.isLimitFileType = null;
                question.extra.limitFileType = null;
                question.extra.customFileSuffixList = null;
            } else {

                // The "custom" limit needs at least one suffix; otherwise the method returns
                // without saving.
                if (question.extra.limitFileType.equals("custom") && AppUtils.isListEmpty(question.extra.customFileSuffixList)) {
                    // 没有输入自定义后缀名
                    return;
                }

            }

        }

        // Takes the raw field text, untrimmed, overwriting the trimmed value the watcher stored.
        question.title = activity.etTitle.getEditText().getText().toString();

        question.extra.subTitle = activity.etSubTitleLayout.getEditText().getText().toString();

        // A new question gets a client-generated UUID as objectId before its first save.
        if (TextUtils.isEmpty(question.getObjectId())) {
            question.setObjectId(UUID.randomUUID().toString());
        }

        // Links the question to its survey by a pointer built from the survey's objectId when no
        // link exists yet.
        if (question.getSurvey() == null) {
            question.setSurvey(PointerUtils.surveyPointer(survey.objectId));
        }

        if (!question.isTypeChoice()) {
            question.options = Collections.emptyList();
        }

        // Questions without a sortId are placed at the survey's current question count.
        if (question.sortId == null) {
            question.sortId = survey.questionCount;
        }

        // An empty jump action list is replaced by null instead of being sent empty.
        if (question.getJumpAction().isEmpty()) {
            question.jumpAction = null;
        }

        // Network and database work run on a background thread; the continuation below handles the
        // outcome on the UI thread.
        Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {

                // This code runs off the main thread, so showLoading is posted to the toolbar to
                // run on the UI thread.
                activity.mToolbar.post(() -> activity.showLoading());
                boolean isSuccess;

                // Questions not yet online are created; those already online are updated by
                // objectId. Both send clonePostQuestion() rather than question itself.
                if (!question.isQuestionOnline()) {
                    Response<Question> response = questionApi.saveQuestion(question.clonePostQuestion(), true).execute();
                    isSuccess = response.isSuccessful();


                    if (isSuccess) {
                        // On create, the server's returned question replaces the local one, so the
                        // store and serverHash use the server copy.
                        question = response.body();
                    }

                } else {
                    isSuccess = questionApi.updateQuestion(question.objectId,
                            question.clonePostQuestion()).execute().isSuccessful();
                }

                if (isSuccess) {
                    // Recording serverHash after a successful save lets the question later be
                    // compared with what the server holds.
                    question.serverHash = question.hashCode();

                }

                if (isSuccess) {
                    // The local store is only updated after the server call succeeds.
                    questionStore.insertQuestion(question);

                    Timber.d("save question" + new Gson().toJson(question));
                }
                return isSuccess;
            }
        }).continueWith(new Continuation<Boolean, Void>() {

            @Override
            public Void then(Task<Boolean> task) throws Exception {

                // Runs on Task.UI_THREAD_EXECUTOR. A thrown exception makes the task faulted, and
                // that path falls to the error toast without reading the result.
                Timber.e(task.getError());
                activity.hideLoading();
                if (!task.isFaulted() && task.getResult()) {

                    // Only newly added questions post the Flag event on the EventBus; edits just
                    // close the screen.
                    if (!isEditMode) {
                        EventBus.getDefault().post(new Flag());
                    }

                    activity.finish();

                } else {

                    Toast.makeText(activity, activity.getString(R.string.base_api_error), Toast.LENGTH_SHORT).show();

                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);


    }

    /**
     * Leaves directly when nothing changed; otherwise it tries to save. An empty title then keeps
     * the user on the screen with an error.
     */
    void handleBack() {
        if (!hasChanged()) {
            activity.finish();
        } else {
            validateAndSave();
        }
    }

    @Override
    public void onDestroy() {
    }

    void onPause() {
    }

    /**
     * Prepares the options list. onlyInit is true only from onCreate. Both branches leave an
     * existing list untouched except the edit-mode fallback, which replaces a null or empty list
     * even for non-choice questions.
     */
    private void initOptions(boolean onlyInit) {
        if (isEditMode && onlyInit) {
            // For choice questions the question's own list is reused, not copied.
            if (question.isTypeChoice() && options == null) {
                options = question.options;
            }

            // Guarantees two blank options when the loaded question had none.
            if (options == null || options.isEmpty()) {
                options = new ArrayList<>();
                Option tempOption = new Option();
                Option tempOption1 = new Option();

                options.add(tempOption);
                options.add(tempOption1);

            }

        } else {
            // 新的选择题默认带两个空选项
            if (question.isTypeChoice() && options == null) {
                options = new ArrayList<>();
                Option tempOption = new Option();
                Option tempOption1 = new Option();

                options.add(tempOption);
                options.add(tempOption1);

            }
        }
    }

    /**
     * Remembers the option, asks for storage permission, then offers gallery, clipboard link or
     * removal as the image source.
     */
    @SuppressLint("WrongConstant")
    private void pickOptionImage(Option option) {

        editingOption = option;

        PermissionRequest permissionRequest = AndPermission.with(activity)
                .runtime()
                .permission(com.yanzhenjie.permission.runtime.Permission.Group.STORAGE);
        // The source dialog only appears after the storage permission is granted; a denial shows a
        // toast instead.
        permissionRequest.onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> list) {

                new MaterialAlertDialogBuilder(activity, R.style.AppTheme_MaterialComponents_MaterialAlertDialog).setTitle("")
                        .setItems(new String[]{"从图库中选择(小于5MB)", "从粘贴板链接", "删除"}, (dialog, which) -> {

                            switch (which) {
                                case 0:
                                    // The picked image comes back through the activity result with
                                    // request code 11, which is expected to lead to
                                    // uploadOptionImage.
                                    Intent pickPictureFromAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                    pickPictureFromAlbumIntent.setType("image/*");
                                    activity.startActivityForResult(pickPictureFromAlbumIntent, 11);
                                    break;
                                case 1:
                                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

                                    if (clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemCount() > 0) {

                                        CharSequence clipText = clipboard.getPrimaryClip().getItemAt(0).getText();
                                        String url = clipText == null ? "" : clipText.toString();
                                        // Accepts only text that starts with "http" and ends in
                                        // ".jpg", ".jpeg" or ".png"; endsWith is case sensitive,
                                        // so a link ending in ".PNG" is rejected.
                                        if (url.startsWith("http")
                                                && (url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png"))) {
                                            editingOption.imageUrl = url;
                                            optionListController.requestModelBuild();
                                        } else {
                                            Toast.makeText(activity, activity.getString(R.string.support_bg_url_type), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {

                                        Toast.makeText(activity, activity.getString(R.string.copy_board_no_data), Toast.LENGTH_SHORT).show();
                                    }

                                    break;
                                case 2:
                                    // Removing the image clears the URL and rebuilds the row.
                                    editingOption.imageUrl = null;
                                    optionListController.requestModelBuild();
                                    break;
                            }

                        }).show();


            }
        });
        permissionRequest.onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                Toast.makeText(activity, activity.getString(R.string.read_pic_need_permission), Toast.LENGTH_SHORT).show();

            }
        });
        // Nothing happens until start() is called, after both callbacks are attached.
        permissionRequest.start();
    }

    /**
     * Uploads the picked image for editingOption, which pickOptionImage must have set beforehand.
     */
    void uploadOptionImage(Uri imageData) {
        // The size limit 5 * 1024 * 1024 = 5,242,880 bytes matches the "less than 5MB" label in
        // the picker, and the file name is "option_image" followed by the option title.
        AppUpdateUtils.uploadBackgroundImage(activity, questionApi, imageData, "option_image" + editingOption.title, 5 * 1024 * 1024, new Callback<CloudFunctionResult<UploadFileResult>>() {
            @Override
            public void onFailure(Call<CloudFunctionResult<UploadFileResult>> call, Throwable t) {
                activity.showApiError();
                activity.hideLoading();
            }

            @Override
            public void onResponse(Call<CloudFunctionResult<UploadFileResult>> call, Response<CloudFunctionResult<UploadFileResult>> response) {
                activity.hideLoading();
                if (AppUtils.isSuccessResponse(response)) {
                    // Stores the returned file URL on the option being edited and rebuilds to show
                    // it.
                    editingOption.imageUrl = response.body().result.data.file.url;
                    optionListController.requestModelBuild();
                } else {
                    activity.showApiError();
                }
            }
        });
    }


    /**
     * Epoxy controller for the area below the title. Each build reads question and options afresh,
     * and several builders also write default values into question.extra as a side effect.
     */
    class OptionListController extends EpoxyController {

        /**
         * When true, option rows are built with setRequired(true); set by buildOptions and reset
         * at the end of every build.
         */
        boolean build = false;

        @Override
        protected void buildModels() {

            // Dispatches on the numeric type code. Codes 1, 2 and 6 share the choice builder, and
            // an unmatched code adds only the trailing model.
            switch (question.type) {
                case 1:
                case 2:
                case 6:
                    buildTypeChoiceOption();
                    break;
                case 3:
                    buildTypeRating();
                    break;
                case 4:
                    buildTypeText();
                    break;
                case 5:
                    buildTypeMultipleText();
                    break;
                case 7:
                    buildTypeTime();
                    break;
                case 8:
                    buildTypeStatement();
                    break;
                case 9:
                    buildTypeFileUpload();
                    break;
            }

            // Every type ends with this fixed trailing model under a constant id.
            new BaseLoadingModelBuilder()
                    .idFromCharSequence("emptyyyyyy")
                    .setStatus(4)
                    .setTextGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                    .setCustomTitle("")
                    .addTo(this);

            // Resetting here means one buildOptions call affects exactly the next build.
            build = false;

        }

        /**
         * File upload settings. Missing limit values default to off and "document" during the
         * build, so submitQuestion's equals check on limitFileType has a value to work with.
         */
        private void buildTypeFileUpload() {

            if (question.extra.isLimitFileType == null) {
                question.extra.isLimitFileType = false;
            }

            if (question.extra.limitFileType == null) {
                question.extra.limitFileType = "document";
            }

            new FileUploadModel().idFromSequence("file upload")
                    .setLimitFileType(question.extra.isLimitFileType)
                    .setFileTypes(question.extra.limitFileType)
                    .setCustomFileSuffixList(question.extra.customFileSuffixList)
                    .setLimitTypeCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                            // Maps the checked radio button to the stored type string; an unknown
                            // id leaves the current value.
                            switch (checkedId){

                                case R.id.cbValidateTypeCustom:
                                    question.extra.limitFileType= "custom";
                                    break;
                                case R.id.cbValidateTypeDoc:
                                    question.extra.limitFileType= "document";
                                    break;
                                case R.id.cbValidateTypeAudio:
                                    question.extra.limitFileType= "audio";
                                    break;
                                case R.id.cbValidateTypeVideo:
                                    question.extra.limitFileType= "video";
                                    break;
                                case R.id.cbValidateTypeImage:
                                    question.extra.limitFileType= "image";
                                    break;

                            }
                            optionListController.requestModelBuild();
                        }
                    })
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Toggling the limit rebuilds so the model reflects the new state.
                            question.extra.isLimitFileType = isChecked;
                            requestModelBuild();
                        }
                    })
                    .setCustomSuffixTextWatcher(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            // Blank input stores an empty list, not null. Otherwise the text is
                            // trimmed, lowercased and split on single spaces, so "PDF Doc" becomes
                            // ["pdf", "doc"].
                            if (s.toString().trim().isEmpty()) {
                                question.extra.customFileSuffixList = new ArrayList<>();
                            } else {
                                question.extra.customFileSuffixList = Arrays.asList(s.toString().trim().toLowerCase()
                                        .split(" "));
                            }

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    })
                    .addTo(this);

        }

        private void buildTypeMultipleText() {
            new MultipleLineTextModel().idFromSequence("actionType multiple text").addTo(this);
        }

        /**
         * Rating settings: a model with the label switch and spinners, plus min and max label
         * fields that appear only while labels are enabled.
         */
        private void buildTypeRating() {

            new RatingModel().idFromSequence("actionType rating")
                    .setShowRatingText(ratingTextEnabled)
                    .setRatingTextType(question.extra.ratingTextType)
                    .setRatingOptionNum(question.extra.getRatingMaxNum())
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Acting only on a real change avoids requesting another build when
                            // the callback just reports the current state.
                            if (getPresenter().ratingTextEnabled != isChecked) {
                                getPresenter().ratingTextEnabled = isChecked;
                                requestModelBuild();
                            }

                        }
                    })
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            initTypeRateText(position, false);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    })
                    .setOnOptionNumSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            Timber.d("onItemSelected change option num" + position);
                            // Spinner position 0 means 5 rating points, so position 5 gives
                            // ratingMaxNum 10. Preset labels are then reapplied for the current
                            // text type.
                            question.extra.ratingMaxNum = position + 5;
                            if (getPresenter().question.extra.ratingTextType != null) {
                                initTypeRateText(getPresenter().question.extra.ratingTextType, true);
                            }
                            requestModelBuild();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    })
                    .addTo(this);

            // Label for the lowest score; the " x 1" text marks it as the first position.
            new RatingTextModel().idFromSequence("min")
                    .setTitle(question.extra.ratingMinText)
                    .setIndexText(" x 1")
                    .setTextWatcher(new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            question.extra.ratingMinText = s.toString().trim();
                            // Typing a label sets text type 5, the value initTypeRateText handles
                            // without a preset array.
                            if (question.extra.ratingTextType != 5) {
                                question.extra.ratingTextType = 5;
                            }
                        }
                    }).addIf(ratingTextEnabled, this);

            // Label for the highest score, marked with the current maximum, e.g. " x 7" when
            // getRatingMaxNum() returns 7.
            new RatingTextModel().idFromSequence("max")
                    .setTitle(question.extra.ratingMaxText)
                    .setIndexText(" x " + question.extra.getRatingMaxNum())
                    .setTextWatcher(new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            question.extra.ratingMaxText = s.toString().trim();
                            if (question.extra.ratingTextType != 5) {
                                question.extra.ratingTextType = 5;
                            }
                        }
                    }).addIf(ratingTextEnabled, this);

        }

        /**
         * Statement settings. The button message gets a default when missing and is stored trimmed
         * as the user types.
         */
        private void buildTypeStatement() {

            if (question.extra.statementMsg == null) {
                question.extra.statementMsg = "继续";
            }

            new TypeStatementModel()
                    .id("type statement")
                    .statementMsg(question.extra.statementMsg)
                    .statementMsgChangeListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            question.extra.statementMsg = s.toString().trim();

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    })
                    .addTo(this);
        }

        /**
         * Text input validation. The selected index is stored together with its display name from
         * R.array.limit_input_type; unchecking clears both.
         */
        private void buildTypeText() {

            new TypeTextModel()
                    .setIdText("actionType text")
                    .setValidateType(question.extra.textValidateType)
                    .setConfigChangeListener(new OptionChangeListener() {
                        @Override
                        public void onItemChanged(boolean checked, int index) {
                            if (checked) {
                                question.extra.textValidateType = index;

                                String[] typeNameList = activity.getResources().getStringArray(R.array.limit_input_type);

                                // The name is taken at the same index, so the string array must
                                // have an entry for every index the model reports.
                                question.extra.textValidateName = typeNameList[index];


                            } else {
                                question.extra.textValidateType = null;
                                question.extra.textValidateName = null;
                            }
                        }
                    })
                    .addTo(this);

        }

        /**
         * One editable row per option, followed by a footer holding the add button, the "other",
         * limit and image toggles, the limit spinners and the row-count control.
         */
        private void buildTypeChoiceOption() {

            for (int i = 0; i < options.size(); i++) {
                Option option = options.get(i);

                // Rows are keyed by list position, so a row id follows its index, not the Option
                // object.
                EditOptionModel optionModel = new EditOptionModel()
                        .id(i)
                        .setIndex(i)
                        .setTitle(option.title)
                        .setIsLast(i == options.size() - 1)
                        .setIsOtherOption(question.extra.includeOtherOption && (i == options.size() - 1))
                        .setOptionRemover(optionRemoveListener)
                        .setShowImg(question.extra.isImageChoice)
                        .setImgUrl(option.imageUrl)
                        .setAddImageClickListener((model, holder, v, position) -> {
                            Option option1 = model.getOption();
                            pickOptionImage(option1);
                        })
                        .setRequired(build)
                        .setSortLongClickListener((model, holder, v, position) -> {
                            // The "other" row refuses drag, which keeps it last.
                            if (model.isOtherOption) {
                                return false;
                            }
                            activity.itemTouchHelper.startDrag(activity.mRvOptions.findViewHolderForAdapterPosition(position));
                            return true;
                        });

                // Each row gets its Option and the shared list, so its edits go straight into
                // options.
                optionModel.setOption(option);
                optionModel.setOptions(options);

                optionModel.addTo(this);

            }

            // Missing choice settings get defaults during the build. Example: with 2 options and
            // no maxChoiceNum, max becomes 3.
            if (question.extra.limitChoiceNum == null) {
                question.extra.limitChoiceNum = false;
            }

            if (question.extra.minChoiceNum == null) {
                question.extra.minChoiceNum = 1;
            }

            if (question.extra.maxChoiceNum == null) {
                question.extra.maxChoiceNum = options.size() + 1;
            }

            if (question.extra.rowCount == null) {
                question.extra.rowCount = 1;
            }

            new FooterAddButtonModel()
                    .setIdText("add option button")
                    .setShowIncludeOtherOption(question.type != 6)
                    .setIncludeOtherOptionCheck(question.extra.includeOtherOption)
                    .setAddClickListener(v -> {
                        Option tempOption = new Option();

                        // Example: 3 options, limits on, min 3 and max 3; both become 4 and the
                        // list grows to 4. With 2 options and max 2, only min rises.
                        if (question.extra.limitChoiceNum) {
                            if (question.extra.minChoiceNum == options.size()) {
                                question.extra.minChoiceNum++;
                            }
                            if (question.extra.maxChoiceNum == options.size()) {
                                if (question.extra.maxChoiceNum != 2) {
                                    question.extra.maxChoiceNum++;
                                }
                            }
                        }

                        // With "other" on, the new option is inserted before it so "other" stays
                        // last.
                        if (question.extra.includeOtherOption) {
                            options.add(options.size() - 1, tempOption);
                        } else {
                            options.add(tempOption);
                        }
                        requestModelBuild();
                    })
                    .setCheckedChangeListener((buttonView, isChecked) -> {
                        switch (buttonView.getId()) {
                            case R.id.cbIncludeOtherOption:
                                // Turning "other" on appends an option titled "其他"; turning it off
                                // removes the last entry, which by the invariant above is that
                                // option.
                                question.extra.includeOtherOption = isChecked;
                                if (isChecked) {
                                    Option option = new Option();
                                    option.title = "其他";

                                    options.add(option);
                                } else {
                                    options.remove(options.size() - 1);
                                }
                                // This rebuilds the type list; the option rows are rebuilt by the
                                // requestModelBuild after the switch.
                                typeListController.requestModelBuild();
                                break;
                            case R.id.cbLimitChoiceNum:
                                question.extra.limitChoiceNum = isChecked;
                                if (question.extra.minChoiceNum == null) {
                                    question.extra.minChoiceNum = 1;
                                }
                                if (question.extra.maxChoiceNum == null) {
                                    // Here a missing max defaults to the option count itself,
                                    // while buildTypeChoiceOption's default is one more.
                                    question.extra.maxChoiceNum = options.size();
                                }

                                break;

                            case R.id.cbImageChoice:
                                question.extra.isImageChoice = isChecked;
                                // Turning on image choice with one option per row shows a hint
                                // suggesting more than two per row; the setting is still applied.
                                if (isChecked && question.extra.rowCount == 1) {
                                    Toast.makeText(activity, "图片选择题建议选择每行显示多于 2 个选项", Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                        requestModelBuild();
                    })
                    .setShowLimitChoiceCount(question.type == 2)
                    .setLimitChoiceCountCheck(question.extra.limitChoiceNum)
                    .setOptionCount(options.size())
                    .setMinChoiceNum(question.extra.minChoiceNum)
                    .setMaxChoiceNum(question.extra.maxChoiceNum)
                    .setMinChoiceNumSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Spinner position 0 means at least one choice; the pair is then
                            // checked for order.
                            question.extra.minChoiceNum = position + 1;
                            checkMaxChoiceNum();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    })
                    .setMaxChoiceNumSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Same numbering as the minimum spinner, position + 1.
                            question.extra.maxChoiceNum = position + 1;
                            checkMaxChoiceNum();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    })
                    .setImageChoice(question.extra.isImageChoice)
                    .setRowCount(question.extra.rowCount)
                    .setRowCountClickListener(v -> {
                        showRowCountDialog();
                    })
                    .addTo(this);

        }

        /**
         * Called by submitQuestion to rebuild the option rows with the required flag on for one
         * build.
         */
        public void buildOptions() {
            build = true;
            requestModelBuild();
        }

        // 最少选择数大于最多选择数时交换二者
        private void checkMaxChoiceNum() {
            // Example: min 3 and max 2 become min 2 and max 3, and a rebuild shows the swapped
            // values.
            if (question.extra.minChoiceNum > question.extra.maxChoiceNum) {
                int temp = question.extra.minChoiceNum;
                question.extra.minChoiceNum = question.extra.maxChoiceNum;
                question.extra.maxChoiceNum = temp;
                requestModelBuild();
            }

        }

        /**
         * Time settings work directly on the whole question object passed to the model.
         */
        private void buildTypeTime() {
            new TimeTypeModel()
                    .id("time actionType")
                    .question(question)
                    .addTo(this);
        }

        /**
         * Gives the anonymous listeners in this controller access to the outer presenter's fields.
         */
        final AddQuestionPresenter getPresenter() {
            return AddQuestionPresenter.this;
        }

        /**
         * Fills the min/max rating labels from a preset. It first moves focus to the toolbar and
         * hides the keyboard, so an open label field does not keep focus while its text is
         * replaced.
         */
        private void initTypeRateText(int position, boolean onOptionNum) {
            activity.mToolbar.requestFocus();
            ViewUtils.hideKeyboard(activity);
            // Runs when the option count changed, or when a different text type was picked;
            // reselecting the current type does nothing.
            if (onOptionNum || (question.extra.ratingTextType == null || question.extra.ratingTextType != position)) {
                if (!onOptionNum) {
                    question.extra.ratingTextType = position;
                }

                int options = 0;
                // Positions 0–4 each select a preset string array; position 5 has no preset.
                switch (position) {

                    case 0:
                        options = R.array.rate_text_type_satisfied;
                        break;
                    case 1:
                        options = R.array.rate_text_type_identify;
                        break;
                    case 2:
                        options = R.array.rate_text_type_important;
                        break;
                    case 3:
                        options = R.array.rate_text_type_willing;
                        break;
                    case 4:
                        options = R.array.rate_text_type_fit;
                        break;
                    case 5:

                        // In edit mode, custom labels are left as they are; in add mode they are
                        // cleared and the rows rebuilt.
                        if (isEditMode) {
                            return;
                        }

                        question.extra.ratingMinText = "";
                        question.extra.ratingMaxText = "";
                        requestModelBuild();
                        return;
                }
                String[] values = activity.getResources().getStringArray(options);
                Timber.d("init rate option title...");
                // Min comes from index 0 and max from index 4 whatever the rating count, so each
                // preset array needs at least five entries.
                question.extra.ratingMinText = values[0];
                question.extra.ratingMaxText = values[4];
                requestModelBuild();
            }
        }

    }
}
