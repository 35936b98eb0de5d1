package com.ll.survey.cmpts.model.entity.questionnaire.logic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Deprecated follow-up of a question; it carries no fields of its own, so all are equal.
 */
public class AppendResponse implements Parcelable {

    public AppendResponse() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppendResponse;
    }

    @Override
    public int hashCode() {
        // A constant: the hash is stored with the question (serverHash) and must not change between runs.
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected AppendResponse(Parcel in) {
    }

    public static final Creator<AppendResponse> CREATOR = new Creator<AppendResponse>() {
        @Override
        public AppendResponse createFromParcel(Parcel source) {
            return new AppendResponse(source);
        }

        @Override
        public AppendResponse[] newArray(int size) {
            return new AppendResponse[size];
        }
    };
}
