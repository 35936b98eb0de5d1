package com.ll.survey.ui.base.widget.chart;

/**
 * One slice of a PieView: its value, its title and its colour (0 lets the view pick one).
 */
public class PieSliceData {
    float value;
    String title;
    int color;

    public PieSliceData(float value, String title) {
        this(value, title, 0);
    }

    public PieSliceData(float value, String title, int color) {
        this.value = value;
        this.title = title;
        this.color = color;
    }
}
