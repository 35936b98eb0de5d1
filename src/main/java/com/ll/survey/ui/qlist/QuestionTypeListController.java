/*
 * Builds the Epoxy models of a picker for adding content: an optional block for the welcome and
 * thank-you screens, a header with nine question-type entries, and a list of liked questions to
 * reuse. Type taps go to QuestionTypeListener.onTypeSelected with a code, where -1 and -2 stand
 * for the welcome and thank-you screens. Tapping a liked question passes a clone with a fresh
 * random id to onQuestionSelected, and its remove control passes a plain clone to
 * onQuestionCopied. setQuestions and setSurvey start a rebuild, but setLimitMode does not, so
 * limit mode must be set before one of those calls for it to show.
 */
package com.ll.survey.ui.qlist;

import android.content.Context;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelClickListener;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.utils.AppUtils;
import com.talrora.ui.addquestion.model.QuestionTypeModel;
import com.talrora.ui.addquestion.model.QuestionTypeModelBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

/**
 * epoxy 实现题目类型
 */
public class QuestionTypeListController extends EpoxyController {
    private static final boolean showFrequentlyUsed = false;
    private Context context;
    private QuestionTypeListener listener;
    /**
     * Starts as an empty list so buildModels can test it before setQuestions runs; setQuestions
     * also turns a null list into an empty one.
     */
    private List<Question> mLikeQuestions = Collections.emptyList();
    private Survey survey;
    /**
     * Needed whenever liked questions are shown, because their tap handlers call it directly; only
     * the three-argument constructor sets it.
     */
    private QuestionChoiceListener onQuestionChoseListener;
    /**
     * When true, the screen block is left out and each type entry is disabled unless it fits
     * currentQuestion.
     */
    private boolean limitMode = false;
    /**
     * Must be non-null while limitMode is true, because the disable checks read its type and
     * extra; with limitMode false the && skips those reads.
     */
    private Question currentQuestion;


    public QuestionTypeListController(Context context, QuestionTypeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public QuestionTypeListController(Context context, QuestionTypeListener listener, QuestionChoiceListener onQuestionChoseListener) {
        this.context = context;
        this.listener = listener;
        this.onQuestionChoseListener = onQuestionChoseListener;
    }

    /**
     * Codes are -1 for the welcome screen, -2 for the thank-you screen and 1 to 9 for the question
     * types.
     */
    private void onQuestionTypeChosen(int chosen) {

        listener.onTypeSelected(chosen);
    }

    @Override
    protected void buildModels() {
        // The screen block appears only outside limit mode and once a survey is set; it adds three
        // models, which is what moves likedOffset from 11 to 14.
        if (!limitMode) {
            if (survey != null) {
                new QuestionTypeModel()
                        .setStringId("headerwelcome")
                        .setTypeName(context.getString(R.string.add___))
                        .setHeader(true)
                        .addTo(this);

                // setDisable takes the show flag, so each screen entry is disabled while that
                // screen is already shown.
                new QuestionTypeModel()
                        .setStringId("欢迎页")
                        .setIconResId(R.drawable.ic_welcome_scrren)
                        .setDisable(survey.extra.startScreen.show)
                        .setTypeName(context.getString(R.string.welcome_screen))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onQuestionTypeChosen(-1);
                            }
                        })
                        .addTo(this);
                new QuestionTypeModel()
                        .setStringId("结束页")
                        .setIconResId(R.drawable.ic_thanyou_screen)
                        .setDisable(survey.extra.endScreen.show)
                        .setTypeName(context.getString(R.string.custom_thankyou_screen))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onQuestionTypeChosen(-2);
                            }
                        })
                        .addTo(this);
            }
        }


        new QuestionTypeModel()
                .setStringId("header1")
                .setTypeName(context.getString(R.string.question_type_chose))
                .setHeader(true)
                .addTo(this);

        // Each type model's numeric id equals the code it reports, which keeps its identity stable
        // across rebuilds.
        new QuestionTypeModel()
                .setId(1L)
                .setIconResId(R.drawable.ic_radio_button_checked_24dp)
                .setDisable(limitMode && !currentQuestion.isTypeChoice())
                .setTypeName("单选题")
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onQuestionTypeChosen(1);
                    }
                })
                .addTo(this);

        new QuestionTypeModel()
                .setId(2L)
                .setDisable(limitMode && !currentQuestion.isTypeChoice())
                .setIconResId(R.drawable.ic_check_box_24dp)
                .setTypeName("多选题")
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onQuestionTypeChosen(2);
                    }
                })
                .addTo(this);
        new QuestionTypeModel()
                .setId(3L)
                .setDisable(limitMode && !currentQuestion.isTypeRate())
                .setIconResId(R.drawable.ic_star_yellow_a400_24dp)
                .setTypeName("评分题")
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onQuestionTypeChosen(3);
                    }
                })
                .addTo(this);
        // In limit mode code 6 also needs a choice question with neither includeOtherOption nor
        // isImageChoice set.
        new QuestionTypeModel()
                .setId(6L)
                .setDisable(limitMode && (!currentQuestion.isTypeChoice() || (currentQuestion.extra.includeOtherOption || currentQuestion.extra.isImageChoice)))
                .setIconResId(R.drawable.ic_arrow_drop_down_circle_red_600_24dp)
                .setTypeName("下拉题")
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onQuestionTypeChosen(6);
                    }
                })
                .addTo(this);
        new QuestionTypeModel()
                .setId(4L)
                .setDisable(limitMode && !currentQuestion.isTypeInput())
                .setIconResId(R.drawable.ic_looks_one_24dp)
                .setTypeName("单行文本题")
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onQuestionTypeChosen(4);
                    }
                })
                .addTo(this);
        new QuestionTypeModel()
                .setId(5L)
                .setDisable(limitMode && !currentQuestion.isTypeInput())
                .setIconResId(R.drawable.ic_menu_black_24dp)
                .setTypeName("多行文本题")
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onQuestionTypeChosen(5);
                    }
                })
                .addTo(this);
        // Codes 7, 8 and 9 stay enabled in limit mode only for a question of exactly that type.
        new QuestionTypeModel()
                .setId(7L)
                .setDisable(limitMode && currentQuestion.type != 7)
                .setIconResId(R.drawable.ic_today_blue_600_24dp)
                .setTypeName("时间日期选择题")
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onQuestionTypeChosen(7);
                    }
                })
                .addTo(this);
        new QuestionTypeModel()
                .setId(8L)
                .setDisable(limitMode && currentQuestion.type != 8)
                .setIconResId(R.drawable.ic_code_purple_a700_24dp)
                .setTypeName("段落说明")
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onQuestionTypeChosen(8);
                    }
                })
                .addTo(this);
        new QuestionTypeModel()
                .setId(9L)
                .setDisable(limitMode && currentQuestion.type != 9)
                .setIconResId(R.drawable.ic_attachment_blue_grey_600_24dp)
                .setTypeName("附件题")
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onQuestionTypeChosen(9);
                    }
                })
                .addTo(this);
        // The liked block is built only for a non-empty list; each model takes the question's
        // objectId as its string id.
        if (!AppUtils.isListEmpty(mLikeQuestions)) {
            new QuestionTypeModel()
                    .setStringId("header3")
                    .setHeader(true)
                    .setTypeName("常用/复制")
                    .addTo(this);

            // Worked case: with a survey outside limit mode the first liked question sits at
            // position 14, so a tap at position 16 reads index 2; in limit mode the same tap would
            // read index 5.
            final int likedOffset = (!limitMode && survey != null) ? 14 : 11;
            for (int i = 0; i < mLikeQuestions.size(); i++) {
                Question question = mLikeQuestions.get(i);
                new QuestionTypeModel()
                        .setStringId(question.objectId)
                        .setTypeName(question.title)
                        .setModelClickListener(new OnModelClickListener<QuestionTypeModel, QuestionTypeModelBase.QuestionTypeHolder>() {
                            // 14 = welcome header, welcome, thank-you, type header, nine type
                            // models and the header3 model; 11 when the welcome models are not
                            // built. Adding or removing a model above shifts this offset.
                            @Override
                            public void onClick(QuestionTypeModel model, QuestionTypeModelBase.QuestionTypeHolder holder, View v, int position) {
                                // the liked questions follow the models built before them
                                // Positions outside the liked range are logged and dropped instead
                                // of read.
                                if (position - likedOffset >= 0 && position - likedOffset < mLikeQuestions.size()) {
                                    // Working on a clone leaves the liked entry untouched; the
                                    // copy gets a new UUID as objectId and loses its localLike.
                                    Question copy = mLikeQuestions.get(position - likedOffset).clone();
                                    copy.localLike = null;
                                    copy.setObjectId(UUID.randomUUID().toString());
                                    onQuestionChoseListener.onQuestionSelected(copy);
                                } else {
                                    Timber.d("用户点太快了，忽略就可以了 ?");
                                }

                            }
                        })
                        .setRemoveClickListener(new OnModelClickListener<QuestionTypeModel, QuestionTypeModelBase.QuestionTypeHolder>() {
                            @Override
                            public void onClick(QuestionTypeModel model, QuestionTypeModelBase.QuestionTypeHolder holder, View v, int position) {
                                if (position - likedOffset >= 0 && position - likedOffset < mLikeQuestions.size()) {
                                    // Unlike the select path, this clone keeps its objectId and
                                    // localLike.
                                    Question copy = mLikeQuestions.get(position - likedOffset).clone();
                                    onQuestionChoseListener.onQuestionCopied(copy);
                                } else {
                                    Timber.d("用户点太快了，忽略就可以了 ?");
                                }
                            }
                        })
                        .addTo(this);
            }
        }

        if (onQuestionChoseListener != null) {
        }
    }

    /**
     * Only stores the state; it takes effect on the next build, for example one started by
     * setQuestions or setSurvey.
     */
    public void setLimitMode(boolean limitMode, Question currentQuestion) {
        this.limitMode = limitMode;
        this.currentQuestion = currentQuestion;
    }

    /**
     * The list reference is kept, not copied, so later changes to it appear on the next build.
     */
    public void setQuestions(Survey survey, List<Question> allQuestions) {
        this.survey = survey;
        if (allQuestions == null) {
            allQuestions = new ArrayList<>();
        }

        this.mLikeQuestions = allQuestions;
        requestModelBuild();
    }

    /**
     * Changes only the survey; the liked list stays as it was.
     */
    public void setSurvey(Survey survey) {
        this.survey = survey;
        requestModelBuild();
    }

    public interface QuestionChoiceListener {
        void onQuestionSelected(Question question);
        void onQuestionCopied(Question question);
    }

    public interface QuestionTypeListener {
        void onTypeSelected(int type);
    }
}
