/*
 * Represents a date as an object with a __type tag and an ISO-formatted iso string. It is
 * Parcelable so it can travel through Parcels. ApiDateTypeAdapter converts it to and from JSON.
 */
package com.ll.survey.cmpts.model.entity.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ApiDate implements Parcelable {

    // "__type": "Date",
    //      "iso": "2020-09-18T11:54:13.933Z"
    private String __type;
    private String iso;

    /**
     * Leaves both fields null; used when the fields are filled in afterwards, as
     * ApiDateTypeAdapter does.
     */
    public ApiDate() {
    }

    /**
     * Tags the value by setting __type to "Date" and stores iso unchanged.
     */
    public ApiDate(String iso) {
        this.__type = "Date";
        this.iso = iso;
    }

    public String getIso() {
        return iso;
    }

    public String get__type() {
        return __type;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public void set__type(String __type) {
        this.__type = __type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.__type);
        dest.writeString(this.iso);
    }

    /**
     * Reads __type and then iso, matching the order in which writeToParcel writes them.
     */
    protected ApiDate(Parcel in) {
        this.__type = in.readString();
        this.iso = in.readString();
    }

    public static final Creator<ApiDate> CREATOR = new Creator<ApiDate>() {
        @Override
        public ApiDate createFromParcel(Parcel source) {
            return new ApiDate(source);
        }

        @Override
        public ApiDate[] newArray(int size) {
            return new ApiDate[size];
        }
    };
}
