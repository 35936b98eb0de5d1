/*
 * Models one survey question and doubles as a Room entity in the questions table, keyed by
 * objectId, with QuestionConverter registered as its type converters. Static factories build
 * ready-made contact and demographic questions with fresh UUID ids. The clone helpers produce
 * trimmed copies for saving as a liked question, for upload, and for updating only the order and
 * jump logic. Nullable wrapper fields are read through getters that supply defaults, and
 * getJumpAction installs a jumpAction when it is missing, so reading it can change the object.
 */
package com.ll.survey.cmpts.model.entity.questionnaire;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.ll.survey.cmpts.model.entity.PointerEntity;
import com.ll.survey.cmpts.model.entity.questionnaire.logic.AppendResponse;
import com.ll.survey.cmpts.model.entity.questionnaire.logic.JumpAction;
import com.ll.survey.cmpts.utils.QuestionConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

@Entity(tableName = "questions")
@TypeConverters({QuestionConverter.class})
public class Question implements Parcelable , Cloneable{
    @NonNull
    @PrimaryKey
    public String objectId;

    //类型
    public Integer type;
    //标题
    public String title;
    //选项
    public List<Option> options;
    //排序
    public Integer sortId;
    //是否必填
    public Boolean required;
    //显示排序
    public Integer displaySortId;

    //问题变化
    public QuestionExtra extra;

    // Both start at 0 on a new object; the clone helpers set both to null, and every preset
    // factory sets localLike to 1.
    public Integer localLike = 0;
    public Integer serverHash = 0;

    public PointerEntity survey;

    // This field is neither parcelled nor part of hashCode; QuestionExtra keeps its own
    // appendResponses list.
    @Deprecated
    public List<AppendResponse> appendResponses = null;

    public JumpAction jumpAction;

    public Question(){}

    public int getSortId(){
        // A null sortId reads as 0.
        return sortId == null ? 0 : sortId;
    }

    //取得题目显示排序
    public Integer getDisplaySortId() {
        // Falls back to one past the sort position: a sortId of 2 gives 3, and a null sortId gives
        // 1.
        return displaySortId == null ? getSortId() + 1 : displaySortId;
    }

    public boolean isRequired() {
        // A null required counts as not required.
        return required != null && required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    // Sets textValidateType to 1 with the email validation name; getQuestionPhone below is the
    // same apart from its title, a code of 0 and its own name.
    public static Question getQuestionMail(){
        Question question = new Question();
        question.setObjectId(UUID.randomUUID().toString());
        question.setTitle("请填写您的邮箱");
        question.setType(QuestionType.TEXT_SINGLE_LINE);

        QuestionExtra extra = new QuestionExtra();
        extra.textValidateType = 1;
        extra.textValidateName = "电子邮箱";

        question.extra = extra;
        question.required = true;
        question.localLike = 1;
        return question;
    }

    public static Question getQuestionPhone(){
        Question question = new Question();
        question.setObjectId(UUID.randomUUID().toString());
        question.setTitle("请填写您的手机号码");
        question.setType(QuestionType.TEXT_SINGLE_LINE);

        QuestionExtra extra = new QuestionExtra();
        extra.textValidateType = 0;
        extra.textValidateName = "手机号码";

        question.extra = extra;
        question.required = true;
        question.localLike = 1;
        return question;
    }

    // The option ids are also fresh random UUIDs on every call.
    public static Question getQuestionSex(){
        Question question = new Question();
        question.setObjectId(UUID.randomUUID().toString());
        question.setTitle("您的性别是?");
        question.setType(QuestionType.SINGLE_CHOICE);
        // A new Question has null options, so the list must be created before the options are
        // added.
        question.options = new ArrayList<>();

        Option option1 = new Option();
        option1.objectId = UUID.randomUUID().toString();
        option1.title = "男";

        Option option2 = new Option();
        option2.objectId = UUID.randomUUID().toString();
        option2.title = "女";

        question.options.add(option1);
        question.options.add(option2);

        question.localLike = 1;
        question.required = true;
        question.extra = new QuestionExtra();
        return question;
    }

    public static Question getQuestionAge(){
        Question question = new Question();
        question.setObjectId(UUID.randomUUID().toString());
        question.setTitle("您的年龄是?");
        question.setType(QuestionType.SINGLE_CHOICE);
        question.options = new ArrayList<>();

        Option option1 = new Option();
        option1.objectId = UUID.randomUUID().toString();
        option1.title = "15 及以下";

        Option option2 = new Option();
        option2.objectId = UUID.randomUUID().toString();
        option2.title = "16-23";

        Option option3 = new Option();
        option3.objectId = UUID.randomUUID().toString();
        option3.title = "24-30";

        Option option4 = new Option();
        option4.objectId = UUID.randomUUID().toString();
        option4.title = "31-40";

        Option option5 = new Option();
        option5.objectId = UUID.randomUUID().toString();
        option5.title = "41 及以上";

        question.options.add(option1);
        question.options.add(option2);
        question.options.add(option3);
        question.options.add(option4);
        question.options.add(option5);

        question.required = true;
        question.localLike = 1;
        question.extra = new QuestionExtra();
        return question;
    }

    //保存为喜爱的题目时要使用
    public Question cloneLikeQuestion(){
        // Starts from a shallow clone, so the options list and the extra, survey and jumpAction
        // objects stay shared with this question until they are reassigned. The id, the local
        // fields and the display order are cleared and a missing extra is replaced; unlike
        // clonePostQuestion, the jump logic is dropped too.
        Question newQuestion = clone();
        newQuestion.objectId = null;
        newQuestion.localLike = null;
        newQuestion.serverHash = null;

        newQuestion.displaySortId = null;

        // The new extra is set only on the copy; this question's extra stays null.
        if(newQuestion.extra == null){
            newQuestion.extra = new QuestionExtra();
        }

        newQuestion.jumpAction = null;
        return newQuestion;
    }

    //题目上传时需要清理字段
    public Question clonePostQuestion(){
        // Does the same as cloneLikeQuestion, except that jumpAction is kept and still shared with
        // the original.
        Question newQuestion = clone();
        newQuestion.objectId = null;
        newQuestion.localLike = null;
        newQuestion.serverHash = null;

        newQuestion.displaySortId = null;

        if(newQuestion.extra == null){
            newQuestion.extra = new QuestionExtra();
        }
        return newQuestion;
    }

    //只带排序和跳转逻辑的题目，用于更新题目列表
    public Question getQuestionListUpdateQuestion(){
        // Only sortId and jumpAction are carried over; localLike and serverHash keep their default
        // 0, and every other field stays null.
        Question newQuestion = new Question();
        newQuestion.sortId = this.sortId;
        newQuestion.displaySortId = null;

        // getJumpAction stores a new action on this question when its own is null or empty, so
        // this method also changes the source. In that case the copy gets its own JumpAction with
        // defaultTo set to null; otherwise the copy shares this question's instance.
        if(getJumpAction().isEmpty()){
            newQuestion.jumpAction = new JumpAction();
            newQuestion.jumpAction.defaultTo = null;
        }else{
            newQuestion.jumpAction = this.jumpAction;
        }

        return newQuestion;
    }

    public boolean isQuestionOnline(){
        // Checks for a 24-character id; the factories here assign UUID strings of 36 characters,
        // so those questions report false until they are given another id.
        return objectId != null && objectId.length() == 24;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setSort(int sortId, int displaySortId){
        this.sortId = sortId;
        this.displaySortId = displaySortId;
    }
    public PointerEntity getSurvey() {
        return survey;
    }

    public void setSurvey(PointerEntity survey) {
        this.survey = survey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId){
        this.objectId = objectId;
    }


    public boolean isTypeChoice(){
        // Choice covers single, multiple and drop-down; isTypeChoiceOrRate below adds rating.
        return this.type == QuestionType.SINGLE_CHOICE || this.type == QuestionType.MULTIPLE_CHOICE || this.type == QuestionType.DROP_DOWN_MENU;
    }

    public boolean isTypeRate(){
        return this.type == QuestionType.RATING;
    }

    public boolean isTypeChoiceOrRate(){return isTypeRate() || isTypeChoice();}

    public boolean isTypeInput(){
        return this.type == QuestionType.TEXT_SINGLE_LINE || this.type == QuestionType.TEXT_MULTIPLE_LINE;
    }

    public boolean isTypeTime(){
        return this.type == QuestionType.TIME_SELECT;
    }
    public boolean isTypeStatement(){
        return this.type == QuestionType.STATEMENT;
    }
    public boolean isTypeFileUpload(){
        return this.type == QuestionType.FILE_UPLOAD;
    }

    public JumpAction getJumpAction(){
        // Replaces a null or empty action with JumpAction.newJumpAction and keeps it, so later
        // calls return that same object and callers can edit it in place.
        if(isEmptyJumpAction()){
            jumpAction = JumpAction.newJumpAction();
        }
        return jumpAction;
    }

    public boolean isEmptyJumpAction(){
        return jumpAction == null || jumpAction.isEmpty();
    }

    @Override
    public int hashCode() {
        // Leaves out localLike, serverHash, displaySortId and appendResponses, so changing only
        // those keeps the hash the same.
        return Objects.hash(objectId, type, title, options, sortId, required, extra, survey, jumpAction);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads; appendResponses is not written,
        // so a parcelled copy comes back with it null.
        dest.writeString(this.objectId);
        dest.writeValue(this.type);
        dest.writeString(this.title);
        dest.writeTypedList(this.options);
        dest.writeValue(this.sortId);
        dest.writeValue(this.required);
        dest.writeValue(this.displaySortId);
        dest.writeParcelable(this.extra, flags);
        dest.writeValue(this.localLike);
        dest.writeValue(this.serverHash);
        dest.writeParcelable(this.survey, flags);
        dest.writeParcelable(this.jumpAction, flags);
    }

    protected Question(Parcel in) {
        this.objectId = in.readString();
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.options = in.createTypedArrayList(Option.CREATOR);
        this.sortId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.required = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.displaySortId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.extra = in.readParcelable(QuestionExtra.class.getClassLoader());
        this.localLike = (Integer) in.readValue(Integer.class.getClassLoader());
        this.serverHash = (Integer) in.readValue(Integer.class.getClassLoader());
        this.survey = in.readParcelable(PointerEntity.class.getClassLoader());
        this.jumpAction = in.readParcelable(JumpAction.class.getClassLoader());
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    @Override
    public Question clone() {
        Question question = null;
        try{
            // This is a shallow copy: lists and nested objects are shared with the original, which
            // is why the clone helpers reassign those fields rather than edit them. The class is
            // Cloneable, so the catch path does not run.
            question = (Question) super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return question;
    }
}
