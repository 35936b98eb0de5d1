/*
 * Empty marker interface that ThemeType4EpoxyModel implements, so code can recognise it by type.
 */
package com.ll.survey.ui.edit.model;

public interface ThemeType4Marker {
}
