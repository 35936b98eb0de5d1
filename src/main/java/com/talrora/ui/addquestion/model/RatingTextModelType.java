/*
 * Empty marker interface; RatingTextModel implements it as a type tag.
 */
package com.talrora.ui.addquestion.model;

public interface RatingTextModelType {}
