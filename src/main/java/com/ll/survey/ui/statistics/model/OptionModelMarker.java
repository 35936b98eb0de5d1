/*
 * Empty marker interface that declares no methods, constants or state.
 */
package com.ll.survey.ui.statistics.model;

public interface OptionModelMarker {
}
