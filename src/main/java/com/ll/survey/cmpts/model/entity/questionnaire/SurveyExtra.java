/*
 * Holds a survey's appearance and answering options: background, theme and text colours, avatars,
 * start and end screens, and sort and fingerprint flags. Field initialisers supply defaults, so a
 * freshly built object is usable as is. Survey carries it through parcels and through
 * Survey.clone, which calls clone here so the two screen objects are copied. getAnswerTextColor
 * chooses between two stored colours depending on themeType.
 */
package com.ll.survey.cmpts.model.entity.questionnaire;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

public class SurveyExtra implements Parcelable, Cloneable {

    public int bgType = 1;
    public String bgColorValue = "#ffffff"; //  #ffffff
    public String bgImgUrl; // 图片背景图url
    public String bgImgUrlPC; // 用于PC端
    public String themeColor = "#2f6bff"; // #2f6bff
    public int themeType = 2; // 默认2
    public String textColor = "#111111"; //#111111

    public String answerTextColor = "#2f6bff"; //  #2f6bff
    public boolean showSortNumber = true;
    public boolean randomSort = false;
    /**
     * Both screens start as ExtraScreen(false). clone dereferences both, so they must be non-null
     * whenever it is called.
     */
    public ExtraScreen startScreen = new ExtraScreen(false);
    public ExtraScreen endScreen = new ExtraScreen(false);

    public String submitMsg;


    public String colorQuestionBg = "#e5e6ee";

    public String optionTextColor = "#111111"; //#111111

    public String avatarQuestion;
    public String avatarAnswer;

    public String contentBackgroundColor = "#00ffffff";

    public boolean checkBrowserFingerprint = false;
    public String answerTextColorType4;   // 回答文字颜色 only used for themeType 4 or 5

    public SurveyExtra() {
    }

    public String getAnswerTextColor() {
        // Under theme 4 or 5, a non-empty answerTextColorType4 wins. Otherwise answerTextColor is
        // returned, including under those themes when the override is null or empty; for example,
        // themeType 4 with no override gives the default #2f6bff.
        if (isThemeType4ORType5() && !TextUtils.isEmpty(answerTextColorType4)) {
            return answerTextColorType4;
        }
        return answerTextColor;
    }

    @Override
    public int hashCode() {
        // Covers all twenty declared fields, including both screens.
        return Objects.hash(bgType,
                bgColorValue,
                bgImgUrl
                , bgImgUrlPC,
                themeColor, themeType, textColor,
                answerTextColor, startScreen, endScreen,
                showSortNumber, randomSort, submitMsg,
                answerTextColorType4,
                avatarQuestion,
                avatarAnswer,
                contentBackgroundColor,
                checkBrowserFingerprint ,
                colorQuestionBg, optionTextColor);
    }

    public boolean isThemeType4ORType5() {
        return themeType == 4 || themeType == 5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must mirror the parcel constructor. Booleans are written as a single byte, 1 or 0,
        // and the two screens go last.
        dest.writeInt(this.bgType);
        dest.writeString(this.bgColorValue);
        dest.writeString(this.bgImgUrl);
        dest.writeString(this.bgImgUrlPC);
        dest.writeString(this.themeColor);
        dest.writeInt(this.themeType);
        dest.writeString(this.textColor);
        dest.writeString(this.answerTextColor);
        dest.writeByte(this.showSortNumber ? (byte) 1 : (byte) 0);
        dest.writeByte(this.randomSort ? (byte) 1 : (byte) 0);
        dest.writeString(this.submitMsg);
        dest.writeString(this.answerTextColorType4);
        dest.writeString(this.colorQuestionBg);
        dest.writeString(this.optionTextColor);
        dest.writeString(this.avatarQuestion);
        dest.writeString(this.avatarAnswer);
        dest.writeString(this.contentBackgroundColor);
        dest.writeByte(this.checkBrowserFingerprint ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.startScreen, flags);
        dest.writeParcelable(this.endScreen, flags);
    }




    @Override
    public SurveyExtra clone(){
        SurveyExtra o = null;
        try {
            o = (SurveyExtra) super.clone();
            // Strings are immutable and primitives are copied by super.clone, so only the screens
            // need separate copies to make the clone independent.
            o.startScreen = startScreen.clone();
            o.endScreen = endScreen.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }


    /**
     * Reading overwrites every field-initialiser default. Any non-zero byte reads back as true.
     */
    protected SurveyExtra(Parcel in) {
        this.bgType = in.readInt();
        this.bgColorValue = in.readString();
        this.bgImgUrl = in.readString();
        this.bgImgUrlPC = in.readString();
        this.themeColor = in.readString();
        this.themeType = in.readInt();
        this.textColor = in.readString();
        this.answerTextColor = in.readString();
        this.showSortNumber = in.readByte() != 0;
        this.randomSort = in.readByte() != 0;
        this.submitMsg = in.readString();
        this.answerTextColorType4 = in.readString();
        this.colorQuestionBg = in.readString();
        this.optionTextColor = in.readString();
        this.avatarQuestion = in.readString();
        this.avatarAnswer  = in.readString();
        this.contentBackgroundColor  = in.readString();
        this.checkBrowserFingerprint = in.readByte() != 0;
        this.startScreen = in.readParcelable(ExtraScreen.class.getClassLoader());
        this.endScreen = in.readParcelable(ExtraScreen.class.getClassLoader());
    }

    /**
     * The Parcelable framework looks up this static field to rebuild SurveyExtra instances,
     * including when Survey reads its extra.
     */
    public static final Creator<SurveyExtra> CREATOR = new Creator<SurveyExtra>() {
        @Override
        public SurveyExtra createFromParcel(Parcel source) {
            return new SurveyExtra(source);
        }

        @Override
        public SurveyExtra[] newArray(int size) {
            return new SurveyExtra[size];
        }
    };
}
