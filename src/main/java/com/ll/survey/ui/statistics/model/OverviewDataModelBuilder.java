/*
 * Declares no members, so it adds no methods to an implementer.
 */
package com.ll.survey.ui.statistics.model;

public interface OverviewDataModelBuilder {

}
