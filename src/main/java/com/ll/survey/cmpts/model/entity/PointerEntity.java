/*
 * Holds a reference to another object as a type tag, a class name and an object id, and is
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must handle the three strings in the same order, because Parcel reads are
 * positional.
 */
package com.ll.survey.cmpts.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class PointerEntity implements Parcelable {
    private String __type;

    private String className;
    private String objectId;

    public PointerEntity() {
    }

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }

    public String get__type() {
        return __type;
    }

    @Override
    public int hashCode() {
        // The hash covers all three fields, so changing any of them after the object is placed in
        // a hash set or map leaves it filed under the old hash.
        return Objects.hash(__type, className, objectId);
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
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
        dest.writeString(this.className);
        dest.writeString(this.objectId);
    }

    protected PointerEntity(Parcel in) {
        this.__type = in.readString();
        this.className = in.readString();
        this.objectId = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel.
     */
    public static final Creator<PointerEntity> CREATOR = new Creator<PointerEntity>() {
        @Override
        public PointerEntity createFromParcel(Parcel source) {
            return new PointerEntity(source);
        }

        @Override
        public PointerEntity[] newArray(int size) {
            return new PointerEntity[size];
        }
    };
}
