/*
 * Empty builder interface that AddSurveryModelFullModel implements; it declares no methods.
 */
package com.ll.survey.ui.main.model;

public interface AddSurveryModelFullBuilder {
}
