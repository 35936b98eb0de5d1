/*
 * Receives the chart type code picked in a chart item's radio group.
 */
package com.ll.survey.ui.statistics.model;

public interface ChartTypeChangeListener {
    void onChartTypeChanged(int chartType);
}
