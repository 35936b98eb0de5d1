/*
 * Empty interface with no methods; EditOptionModel implements it, adding no behaviour.
 */
package com.talrora.ui.addquestion.model;

public interface EditOptionItem {
}
