package com.ll.survey.ui.statistics.model;

/**
 * Has no members. StatisticsInputTextModel implements it, so it only tags that type.
 */
public interface StatisticsInputMarker {
}
