/*
 * Empty marker interface that declares no methods and serves only as a type tag.
 */
package com.ll.survey.ui.edit.model;

public interface SelectableModelMarker {
}
