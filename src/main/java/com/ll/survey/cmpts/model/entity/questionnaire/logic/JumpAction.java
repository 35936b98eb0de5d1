/*
 * Holds a question's jump rules and compares them by content. equals and hashCode reduce the items
 * to answer/target pairs in list order through values(), because ActionItem itself compares by
 * identity. A null item list counts as empty in isEmpty, equals and hashCode alike. The parcel
 * holds the typed item list followed by the default target.
 */
package com.ll.survey.cmpts.model.entity.questionnaire.logic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Where the answerer goes after a question: one item per answer, and defaultTo for any other
 * answer ("submit", "end" or a question objectId; empty when not set).
 */
public class JumpAction implements Parcelable {
    /**
     * Public and replaceable; the methods here tolerate it being null.
     */
    public List<ActionItem> actionItems = new ArrayList<>();
    public String defaultTo = "";

    public JumpAction() {
    }

    public static JumpAction newJumpAction() {
        return new JumpAction();
    }

    public boolean hasSetDefaultTo() {
        return !TextUtils.isEmpty(defaultTo);
    }

    /**
     * No item and no default target.
     */
    public boolean isEmpty() {
        // Example: no items and defaultTo "" gives true; one item, or defaultTo "end" with no
        // items, gives false.
        return (actionItems == null || actionItems.isEmpty()) && !hasSetDefaultTo();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JumpAction)) return false;
        JumpAction that = (JumpAction) o;
        // Two separate ActionItem instances holding the same answer and target are equal here.
        // Order counts: [a→x, b→y] differs from [b→y, a→x].
        return Objects.equals(values(actionItems), values(that.actionItems)) && Objects.equals(defaultTo, that.defaultTo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(values(actionItems), defaultTo);
    }

    // The items' answers and targets, in order.
    private static List<List<String>> values(List<ActionItem> items) {
        List<List<String>> values = new ArrayList<>();
        for (ActionItem item : items == null ? new ArrayList<ActionItem>() : items) {
            // Arrays.asList accepts nulls, so an item still being edited contributes a pair such
            // as [null, "end"] instead of failing.
            values.add(Arrays.asList(item.answer, item.target));
        }
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.actionItems);
        dest.writeString(this.defaultTo);
    }

    protected JumpAction(Parcel in) {
        // If a null list was written, createTypedArrayList returns null here, not an empty list.
        this.actionItems = in.createTypedArrayList(ActionItem.CREATOR);
        this.defaultTo = in.readString();
    }

    public static final Creator<JumpAction> CREATOR = new Creator<JumpAction>() {
        @Override
        public JumpAction createFromParcel(Parcel source) {
            return new JumpAction(source);
        }

        @Override
        public JumpAction[] newArray(int size) {
            return new JumpAction[size];
        }
    };
}
