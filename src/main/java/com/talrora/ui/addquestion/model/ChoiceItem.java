/*
 * Empty interface: it declares no methods, so implementing it adds no behaviour.
 */
package com.talrora.ui.addquestion.model;

public interface ChoiceItem {
}
