/*
 * Describes an optional extra screen with a visibility flag, an image and a title, and can be
 * parcelled and cloned.
 */
package com.ll.survey.cmpts.model.entity.questionnaire;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class ExtraScreen implements Parcelable, Cloneable {
    //是否显示
    public boolean show = false;
    //图片
    public String image;
    //文字
    public String title;

    public ExtraScreen(boolean show){
        this.show = show;
    }


    @Override
    public int hashCode() {
        return Objects.hash(show, image, title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is sent as one byte, 1 for true; the reader treats any nonzero byte as true and
        // reads the fields in this same order.
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
        dest.writeString(this.image);
        dest.writeString(this.title);
    }

    protected ExtraScreen(Parcel in) {
        this.show = in.readByte() != 0;
        this.image = in.readString();
        this.title = in.readString();
    }

    public static final Creator<ExtraScreen> CREATOR = new Creator<ExtraScreen>() {
        @Override
        public ExtraScreen createFromParcel(Parcel source) {
            return new ExtraScreen(source);
        }

        @Override
        public ExtraScreen[] newArray(int size) {
            return new ExtraScreen[size];
        }
    };

    @Override
    public ExtraScreen clone() {
        ExtraScreen extraScreen = null;
        try{
            // This is a shallow copy, but every field is a primitive or an immutable string, so
            // the copy shares nothing mutable. The class implements Cloneable, so super.clone does
            // not throw and the null return from the catch path is not reached.
            extraScreen = (ExtraScreen) super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return extraScreen;
    }
}
