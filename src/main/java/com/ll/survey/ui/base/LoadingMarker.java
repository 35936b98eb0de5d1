/*
 * Empty interface with no methods, implemented by BaseLoadingModelBuilder.
 */
package com.ll.survey.ui.base;

public interface LoadingMarker {

}
