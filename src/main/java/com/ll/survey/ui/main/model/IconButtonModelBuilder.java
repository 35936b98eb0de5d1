/*
 * Empty builder interface that IconButtonModel implements; it declares no methods.
 */
package com.ll.survey.ui.main.model;

public interface IconButtonModelBuilder {
}
