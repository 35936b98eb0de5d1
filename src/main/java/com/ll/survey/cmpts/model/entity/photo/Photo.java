/*
 * Holds one photo parsed from the photo API JSON, and can be parceled so it can be passed between
 * screens. equals and hashCode look only at id, so copies with different sizes, colour or urls
 * still match, and two photos with null ids are equal. The parcel carries the nested Urls as a
 * Serializable rather than as a Parcelable.
 */
package com.ll.survey.cmpts.model.entity.photo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

/**
 * A photo of the photo API; the JSON names are the field names. Two photos are the same when
 * their ids are.
 */
public class Photo implements Parcelable {
    public String id;
    public int width;
    public int height;
    // "#RRGGBB"
    public String color;
    public Urls urls;

    public static class Urls implements Serializable {
        public String small;
        public String regular;
    }

    public Photo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Photo)) return false;
        return Objects.equals(id, ((Photo) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.color);
        // Urls goes in as a Serializable, so Urls must stay Serializable for reading to work.
        dest.writeSerializable(this.urls);
    }

    /**
     * Reads in exactly the order writeToParcel wrote (id, width, height, color, urls); reordering
     * either side shifts every later value into the wrong field.
     */
    protected Photo(Parcel in) {
        this.id = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.color = in.readString();
        this.urls = (Urls) in.readSerializable();
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
