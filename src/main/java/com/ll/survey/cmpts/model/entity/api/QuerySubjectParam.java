/*
 * Holds the filter conditions and paging options for querying a survey's responses, and travels
 * between Android components as a Parcelable. The public constructor seeds one blank answer
 * filter. Callers fill in fields and then call build, which replaces the answer list with null
 * when isFilterAnswersEmpty holds. isEmpty checks only the filter conditions, never surveyId or
 * the paging options.
 */
package com.ll.survey.cmpts.model.entity.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ll.survey.cmpts.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class QuerySubjectParam implements Parcelable {
    //过滤器条件
    public String surveyId, browser, region, city;
    /**
     * These are boxed so that null means the condition is unset; isEmpty tests for null, and
     * writeValue carries the null through a parcel.
     */
    public Long startTime, endTime;
    public Integer finishTimeMoreThan, finishTimeLessThan;

    //过滤器选项
    public int limit = 20;
    public int skip = 0;
    public boolean all = false;
    public boolean descending = true;

    public List<FilterAnswer> answers;

    public QuerySubjectParam(String surveyId) {
        this.surveyId = surveyId;
        answers = new ArrayList<>();
        answers.add(new FilterAnswer());
    }

    /**
     * Edits and returns this same instance, so after this call the answers field may be null.
     */
    public QuerySubjectParam build(){
        if(isFilterAnswersEmpty()){
            answers = null;
        }
        return this;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(browser) &&
                TextUtils.isEmpty(region) &&
                TextUtils.isEmpty(city) &&
                isFilterAnswersEmpty()&&
                startTime == null &&
                endTime == null &&
                finishTimeLessThan == null &&
                finishTimeMoreThan == null;
    }

    public boolean isFilterAnswersEmpty(){
        // The method also returns true as soon as any single entry reports isEmpty.
        if(AppUtils.isListEmpty(answers)){
            return true;
        }
        for(FilterAnswer answer : answers){
            if(answer.isEmpty())
                return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in exactly this order, with the less-than value before the
        // more-than one, so a new field must go at the same position in both.
        dest.writeString(this.surveyId);
        dest.writeString(this.browser);
        dest.writeString(this.region);
        dest.writeString(this.city);
        dest.writeValue(this.startTime);
        dest.writeValue(this.endTime);
        dest.writeValue(this.finishTimeLessThan);
        dest.writeValue(this.finishTimeMoreThan);
        dest.writeInt(this.limit);
        dest.writeInt(this.skip);
        // A null list is written as a marker that createTypedArrayList reads back as null, so the
        // null set by build survives a round trip.
        dest.writeTypedList(this.answers);
        dest.writeByte(this.all ? (byte) 1 : (byte) 0);
        dest.writeByte(this.descending ? (byte) 1 : (byte) 0);
    }

    protected QuerySubjectParam(Parcel in) {
        this.surveyId = in.readString();
        this.browser = in.readString();
        this.region = in.readString();
        this.city = in.readString();
        this.startTime = (Long) in.readValue(Long.class.getClassLoader());
        this.endTime = (Long) in.readValue(Long.class.getClassLoader());
        this.finishTimeLessThan = (Integer) in.readValue(Integer.class.getClassLoader());
        this.finishTimeMoreThan = (Integer) in.readValue(Integer.class.getClassLoader());
        this.limit = in.readInt();
        this.skip = in.readInt();
        this.answers = in.createTypedArrayList(FilterAnswer.CREATOR);
        this.all = in.readByte() != 0;
        this.descending = in.readByte() != 0;
    }

    public static final Creator<QuerySubjectParam> CREATOR = new Creator<QuerySubjectParam>() {
        @Override
        public QuerySubjectParam createFromParcel(Parcel source) {
            return new QuerySubjectParam(source);
        }

        @Override
        public QuerySubjectParam[] newArray(int size) {
            return new QuerySubjectParam[size];
        }
    };
}
