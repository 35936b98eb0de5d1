package com.ll.survey.ui.base.widget.tagview;

import android.graphics.Color;

/**
 * One label of a TagView: its text, text size in sp, corner radius in dp and background colour.
 */
public class TagItem {
    public String text;
    public int textSize = 14;
    public int radius = 4;
    public int layoutColor = Color.parseColor("#4b7fff");

    public TagItem(String text) {
        this.text = text;
    }
}
