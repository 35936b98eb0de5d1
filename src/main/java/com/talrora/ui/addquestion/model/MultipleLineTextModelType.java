/*
 * Empty marker interface; MultipleLineTextModel implements it as a type tag.
 */
package com.talrora.ui.addquestion.model;

public interface MultipleLineTextModelType {}
