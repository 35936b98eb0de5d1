/*
 * Empty marker interface that ThemeEpoxyModel implements, so code can recognise it by type.
 */
package com.ll.survey.ui.edit.model;

public interface ThemeModelMarker {
}
