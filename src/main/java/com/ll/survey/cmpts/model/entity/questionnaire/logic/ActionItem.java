package com.ll.survey.cmpts.model.entity.questionnaire.logic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One jump rule: answering answer (an option title) leads to target ("submit", "end" or a
 * question objectId). It counts by identity: the jump sheet changes it in place while a bound
 * row's model hashes it; JumpAction compares the answers and targets.
 */
public class ActionItem implements Parcelable {
    public String answer;
    public String target;

    public ActionItem() {
    }

    /**
     * A new rule with neither answer nor target chosen yet.
     */
    public static ActionItem newOne() {
        return new ActionItem();
    }

    /**
     * Still being edited while the answer or the target is missing.
     */
    public boolean isEditing() {
        return TextUtils.isEmpty(answer) || TextUtils.isEmpty(target);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.answer);
        dest.writeString(this.target);
    }

    protected ActionItem(Parcel in) {
        this.answer = in.readString();
        this.target = in.readString();
    }

    public static final Creator<ActionItem> CREATOR = new Creator<ActionItem>() {
        @Override
        public ActionItem createFromParcel(Parcel source) {
            return new ActionItem(source);
        }

        @Override
        public ActionItem[] newArray(int size) {
            return new ActionItem[size];
        }
    };
}
