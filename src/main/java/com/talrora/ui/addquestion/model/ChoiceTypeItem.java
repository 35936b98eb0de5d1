/*
 * Empty interface with no methods; QuestionTypeModel implements it, adding no behaviour.
 */
package com.talrora.ui.addquestion.model;

public interface ChoiceTypeItem {
}
