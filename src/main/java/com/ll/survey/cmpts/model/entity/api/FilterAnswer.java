/*
 * Filter condition that pairs a question id with the answer options chosen for it. Instances
 * compare by value and are Parcelable. isCheck tests a single option, and isEmpty reports whether
 * the filter selects anything.
 */
package com.ll.survey.cmpts.model.entity.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ll.survey.cmpts.utils.AppUtils;

import java.util.List;
import java.util.Objects;

/**
 * Desc: 筛选答案
 */
public class FilterAnswer implements Parcelable {

    public String questionId;
    public List<String> answers;

    public FilterAnswer() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FilterAnswer)) return false;
        FilterAnswer that = (FilterAnswer) o;
        // Both fields take part, and List.equals compares answers in order, so the same options in
        // a different order are not equal.
        return Objects.equals(questionId, that.questionId) &&
                Objects.equals(answers, that.answers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(questionId, answers);
    }

    public boolean isCheck(String option) {
        // If AppUtils.isListEmpty(answers) holds, returns false without calling contains on the
        // list.
        if (AppUtils.isListEmpty(answers)) {
            return false;
        }
        return answers.contains(option);
    }

    public boolean isEmpty() {
        // A filter with no question id, or with answers that AppUtils.isListEmpty treats as empty,
        // selects nothing.
        return TextUtils.isEmpty(questionId) || AppUtils.isListEmpty(answers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.questionId);
        dest.writeStringList(this.answers);
    }

    protected FilterAnswer(Parcel in) {
        this.questionId = in.readString();
        // Reads in writeToParcel's order; createStringArrayList gives an ArrayList, or null if a
        // null list was written.
        this.answers = in.createStringArrayList();
    }

    public static final Parcelable.Creator<FilterAnswer> CREATOR = new Parcelable.Creator<FilterAnswer>() {
        @Override
        public FilterAnswer createFromParcel(Parcel source) {
            return new FilterAnswer(source);
        }

        @Override
        public FilterAnswer[] newArray(int size) {
            return new FilterAnswer[size];
        }
    };
}
