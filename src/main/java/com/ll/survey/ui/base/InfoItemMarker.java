/*
 * Empty interface with no methods, implemented by InfoItemModelBuilder.
 */
package com.ll.survey.ui.base;

public interface InfoItemMarker {

}
