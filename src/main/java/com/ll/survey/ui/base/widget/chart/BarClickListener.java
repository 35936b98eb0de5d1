package com.ll.survey.ui.base.widget.chart;

/**
 * Told which bar of a BarView was tapped, by its index in the data list.
 */
public interface BarClickListener {
    void onBarClick(int index);
}
