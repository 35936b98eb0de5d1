/*
 * Empty interface with no methods, implemented by BaseDrawableModelBuilder.
 */
package com.ll.survey.ui.base;

public interface DrawableMarker {

}
