package com.ll.survey.ui.edit.model;

/**
 * <pre>
 *     desc   : 标识
 * </pre>
 */
public interface EpoxyModelMarker {
}
