/*
 * Holds one answer choice, can be parceled, and compares by content. Unlike an id-only check,
 * equality and hash cover objectId, title and imageUrl together, so editing the text or the image
 * makes the option unequal to its earlier copy.
 */
package com.ll.survey.cmpts.model.entity.questionnaire;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One choice of a question: an id, its text and an optional image.
 */
public class Option implements Parcelable {
    public String objectId;
    public String title;
    public String imageUrl;

    public Option() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Option)) return false;
        Option option = (Option) o;
        // Objects.equals treats two nulls as equal, so two options with nothing set compare equal.
        return Objects.equals(objectId, option.objectId)
                && Objects.equals(title, option.title)
                && Objects.equals(imageUrl, option.imageUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(objectId, title, imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.objectId);
        dest.writeString(this.title);
        dest.writeString(this.imageUrl);
    }

    /**
     * Reads the three strings in the same order that writeToParcel writes them; reordering one
     * side swaps the fields.
     */
    protected Option(Parcel in) {
        this.objectId = in.readString();
        this.title = in.readString();
        this.imageUrl = in.readString();
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel source) {
            return new Option(source);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
