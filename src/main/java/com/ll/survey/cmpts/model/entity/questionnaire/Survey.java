/*
 * Holds one questionnaire as a Room row in table survey, with SurveyConverter registered as its
 * type converter, and as a Parcelable so it can be passed between Android components. Boxed
 * counters may be null and are read through getters that substitute defaults. The status
 * predicates compare status against the SurveyStatus codes and treat null as no state. clone
 * copies the survey together with its extra settings, and equals and hashCode compare field values
 * rather than identity.
 */
package com.ll.survey.cmpts.model.entity.questionnaire;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.ll.survey.cmpts.model.entity.PointerEntity;
import com.ll.survey.cmpts.model.entity.api.ApiDate;
import com.ll.survey.cmpts.utils.SurveyConverter;

import java.util.Objects;

@Entity(tableName = "survey")
@TypeConverters(SurveyConverter.class)
public class Survey implements Parcelable, Cloneable {


    /**
     * Must be non-null, since equals calls objectId.equals directly.
     */
    @PrimaryKey
    @NonNull
    public String objectId;

    public String updatedAt;
    public String createdAt;
    public String title;
    public Integer status;
    public Integer questionCount;
    public Long deleteAt;
    public Long finishAt;
    public Integer openCount;
    /**
     * Defaults to a fresh SurveyExtra so a new survey starts with the default appearance settings;
     * getUpdateSurvey and the parcel constructor can leave it null.
     */
    public SurveyExtra extra = new SurveyExtra();

    public PointerEntity owner;
    public Integer subjectCount;
    public Integer targetCount;
    public ApiDate answersUpdatedAt;
    public String passcode;
    public String shortUrl;

    public Survey() {
    }


    /**
     * Creates a survey without extra settings.
     */
    public static Survey getUpdateSurvey(){
        Survey survey = new Survey();
        // Unlike new Survey(), the result carries no SurveyExtra, so callers must check extra
        // before using it; clone and writeToParcel both accept the null.
        survey.extra = null;
        return survey;
    }

    public static boolean isEmpty(Survey survey){
        // True only when questionCount is known and exactly zero; a null count is not treated as
        // empty. The survey argument itself must not be null.
        return null != survey.questionCount && survey.questionCount == 0;
    }


    @Override
    public Survey clone() {

        Survey o = null;
        try {
            o = (Survey) super.clone();
            // super.clone copies fields by reference, so extra is cloned separately to keep edits
            // on the copy away from the source; owner and answersUpdatedAt stay shared.
            o.extra = extra == null ? null : extra.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();

        }


        // If cloning fails, the stack trace is printed and null is returned.
        return o;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof Survey)) return false;

        Survey survey = (Survey) o;


        // Any differing field makes the result false, otherwise true. Counts go through their
        // getters, so a null openCount matches 0, a null subjectCount matches 100, and a null or
        // zero targetCount matches 100. answersUpdatedAt is not compared.
        return !objectId.equals(survey.objectId)
                || !Objects.equals(updatedAt, survey.updatedAt)
                || !Objects.equals(createdAt, survey.createdAt)
                || !Objects.equals(title, survey.title)
                || !Objects.equals(status, survey.status)
                || !Objects.equals(questionCount, survey.questionCount)
                || !Objects.equals(deleteAt, survey.deleteAt)
                || !Objects.equals(finishAt, survey.finishAt)
                || !Objects.equals(getOpenCount(), survey.getOpenCount())
                || !Objects.equals(extra, survey.extra)
                || !Objects.equals(owner, survey.owner)
                || !Objects.equals(getSubjectCount(), survey.getSubjectCount())
                || !Objects.equals(getTargetCount(), survey.getTargetCount())
                || !Objects.equals(shortUrl, survey.shortUrl)
                || !Objects.equals(passcode, survey.passcode)

                ? false : true;
    }

    public int getOpenCount() {
        return openCount == null ? 0 : openCount;
    }

    public int getSubjectCount() {
        // A missing subjectCount reads as 100, not 0.
        return subjectCount == null ? 100 : subjectCount;
    }

    public float getSubjectPercent(){
        // Example: subjectCount 30 and openCount 120 give 30 * 100 / 120 = 25.0. An openCount of 0
        // or null returns 0 instead of an infinite float.
        return getOpenCount() == 0 ?  0f :  getSubjectCount() * 100f / getOpenCount();
    }

    public int getTargetCount() {
        // Null and 0 both read as 100, so only hasSetTargetCount, which checks the raw field, can
        // tell whether a target was actually set.
        return targetCount == null || targetCount == 0 ? 100 : targetCount;
    }

    public boolean hasPublished() {
        // Every known status except EDITING counts as published, including RUNNING_EDITING and
        // STOP; null counts as unpublished.
        return status != null && status != SurveyStatus.EDITING;
    }


    public boolean hasSetFinishTime() {
        // Only a positive timestamp counts as set; 0 or a negative value means no finish time.
        return null != finishAt && finishAt > 0L;
    }


    public boolean hasSetPasscode() {
        return !TextUtils.isEmpty(passcode);
    }


    public boolean hasSetTargetCount() {
        return null != targetCount && targetCount > 0;
    }


    @Override
    public int hashCode() {
        // Uses the same getter defaults as equals so equal surveys hash alike. shortUrl is left
        // out even though equals compares it; equal objects still get equal hashes.
        return Objects.hash(objectId, updatedAt, createdAt, title, status, questionCount,
                deleteAt, finishAt, getOpenCount(), extra, owner, getSubjectCount(), getTargetCount(), passcode);
    }

    public boolean isEditing() {
        // Both EDITING and RUNNING_EDITING count as editing.
        return null != status && status == SurveyStatus.EDITING || null != status && status == SurveyStatus.RUNNING_EDITING;
    }

    public boolean isFinish() {
        return null != status && status == SurveyStatus.FINISH;
    }

    public boolean isRunning() {
        return null != status && status == SurveyStatus.RUNNING;
    }

    public boolean isStop(){
        return null != status && status == SurveyStatus.STOP;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Survey(Parcel) constructor exactly. writeValue is used for
        // the boxed numbers so that nulls survive the round trip.
        dest.writeString(this.objectId);
        dest.writeString(this.updatedAt);
        dest.writeString(this.createdAt);
        dest.writeString(this.title);
        dest.writeValue(this.status);
        dest.writeValue(this.questionCount);
        dest.writeValue(this.deleteAt);
        dest.writeValue(this.finishAt);
        dest.writeValue(this.openCount);
        dest.writeParcelable(this.extra, flags);
        dest.writeParcelable(this.owner, flags);
        dest.writeValue(this.subjectCount);
        dest.writeValue(this.targetCount);
        dest.writeParcelable(this.answersUpdatedAt, flags);
        dest.writeString(this.passcode);
    }


    protected Survey(Parcel in) {
        this.objectId = in.readString();
        this.updatedAt = in.readString();
        this.createdAt = in.readString();
        this.title = in.readString();
        // readValue returns null where null was written, so the boxed fields keep their unset
        // state.
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.questionCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.deleteAt = (Long) in.readValue(Long.class.getClassLoader());
        this.finishAt = (Long) in.readValue(Long.class.getClassLoader());
        this.openCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.extra = in.readParcelable(SurveyExtra.class.getClassLoader());
        this.owner = in.readParcelable(PointerEntity.class.getClassLoader());
        this.subjectCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.targetCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.answersUpdatedAt = in.readParcelable(ApiDate.class.getClassLoader());
        this.passcode = in.readString();
    }

    /**
     * The Parcelable framework looks up this static field to rebuild Survey instances.
     */
    public static final Creator<Survey> CREATOR = new Creator<Survey>() {
        @Override
        public Survey createFromParcel(Parcel source) {
            return new Survey(source);
        }

        @Override
        public Survey[] newArray(int size) {
            return new Survey[size];
        }
    };
}
