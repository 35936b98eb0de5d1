/*
 * Holds the settings that apply to one kind of question, grouped by that kind: other-option and
 * image flags for choice questions, validation for text, scale and labels for rating, the time
 * mode, choice-count limits, statement text, file-type limits, a subtitle and a row count.
 * Nullable wrappers leave a setting unset, and getRatingMaxNum and getAppendResponse supply
 * defaults when read. The object is parcelled field by field, and its hashCode covers every field.
 */
package com.ll.survey.cmpts.model.entity.questionnaire;

import android.os.Parcel;
import android.os.Parcelable;

import com.ll.survey.cmpts.model.entity.questionnaire.logic.AppendResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class QuestionExtra implements Parcelable {
    /**
     * Filled on demand by getAppendResponse; a parcelled copy rebuilds it through
     * AppendResponse.CREATOR.
     */
    public List<AppendResponse> appendResponses;

    //====================================================================
    //单选题/多选题 其他选项
    public boolean includeOtherOption;
    public boolean isImageChoice;


    //====================================================================
    //文本题型 验证类型
    public Integer textValidateType;
    //文本题型 验证名称
    public String textValidateName;

    //====================================================================
    //评分题型 类型
    public Integer ratingTextType;
    //评分题型 最大能评分的数字
    public Integer ratingMaxNum;
    //评分题型 最小值和最大值的描述
    public String ratingMinText, ratingMaxText;

    //====================================================================
    //时间选择题型
    public Integer timeSelectType;


    //====================================================================
    //选择题型  是否限制选择个数
    public Boolean limitChoiceNum;
    //选择题型  最少选择个数
    public Integer minChoiceNum;
    //选择题型  最多选择个数
    public Integer maxChoiceNum;


    //====================================================================
    //段落说明题型  段落说明内容
    public String statementMsg;

    // 文件上传题型  限制文件类别开关
    public Boolean isLimitFileType;

    // 文件上传题型  限制文件类别
    public String limitFileType;

    //文件上传自定义文件类型数组
    public List<String> customFileSuffixList;

    //====================================================================
    //子标题
    public String subTitle;

    //====================================================================
    //行数
    public Integer rowCount;

    public QuestionExtra(){}

    public int getRatingMaxNum() {
        // An unset maximum is treated as 5.
        return ratingMaxNum == null ? 5 : ratingMaxNum;
    }

    public List<AppendResponse> getAppendResponse() {
        // An empty but non-null list is also replaced with a fresh one, so a reference a caller
        // held to the old list is no longer the field's value. The returned list is the stored
        // one, so items added to it are kept.
        if(isEmptyAppendResponse()){
            appendResponses = new ArrayList<>();
        }
        return appendResponses;
    }

    public boolean isEmptyAppendResponse(){
        // Null and empty are treated alike.
        return appendResponses == null || appendResponses.isEmpty();
    }


    @Override
    public int hashCode() {
        // Every field is included, so a change to any setting, including the append responses or
        // the custom suffix list, changes the hash.
        return Objects.hash(includeOtherOption, textValidateType, textValidateName,
                ratingTextType, ratingMaxNum, ratingMinText, ratingMaxText, timeSelectType,
                limitChoiceNum, minChoiceNum, maxChoiceNum, statementMsg, appendResponses,
                isLimitFileType, limitFileType, customFileSuffixList, subTitle, rowCount, isImageChoice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two primitive booleans go out as single bytes, includeOtherOption first and
        // isImageChoice last; the other fields use writeValue or writeString, which keep nulls.
        // The Parcel constructor reads in this exact order, so a new field must be inserted at the
        // same position in both.
        dest.writeByte(this.includeOtherOption ? (byte) 1 : (byte) 0);
        dest.writeValue(this.textValidateType);
        dest.writeString(this.textValidateName);
        dest.writeValue(this.ratingTextType);
        dest.writeValue(this.ratingMaxNum);
        dest.writeString(this.ratingMinText);
        dest.writeString(this.ratingMaxText);
        dest.writeValue(this.timeSelectType);
        dest.writeValue(this.limitChoiceNum);
        dest.writeValue(this.minChoiceNum);
        dest.writeValue(this.maxChoiceNum);
        dest.writeString(this.statementMsg);
        dest.writeTypedList(this.appendResponses);
        dest.writeValue(this.isLimitFileType);
        dest.writeString(this.limitFileType);
        // A null suffix list is written as a marker that createStringArrayList reads back as null.
        dest.writeStringList(this.customFileSuffixList);
        dest.writeString(this.subTitle);
        dest.writeValue(this.rowCount);
        dest.writeByte(this.isImageChoice ? (byte) 1 : (byte) 0);
    }

    protected QuestionExtra(Parcel in) {
        // Any nonzero byte reads as true.
        this.includeOtherOption = in.readByte() != 0;
        this.textValidateType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.textValidateName = in.readString();
        this.ratingTextType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ratingMaxNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ratingMinText = in.readString();
        this.ratingMaxText = in.readString();
        this.timeSelectType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.limitChoiceNum = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.minChoiceNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.maxChoiceNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.statementMsg = in.readString();
        this.appendResponses = in.createTypedArrayList(AppendResponse.CREATOR);
        this.isLimitFileType = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.limitFileType = in.readString();
        this.customFileSuffixList = in.createStringArrayList();
        this.subTitle = in.readString();
        this.rowCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isImageChoice = in.readByte() != 0;
    }

    public static final Creator<QuestionExtra> CREATOR = new Creator<QuestionExtra>() {
        @Override
        public QuestionExtra createFromParcel(Parcel source) {
            return new QuestionExtra(source);
        }

        @Override
        public QuestionExtra[] newArray(int size) {
            return new QuestionExtra[size];
        }
    };
}
