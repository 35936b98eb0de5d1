/*
 * Empty interface implemented by FilterResultHeaderModel; it declares no methods.
 */
package com.ll.survey.ui.statistics.model;

public interface FilterHeaderMarker {
}
