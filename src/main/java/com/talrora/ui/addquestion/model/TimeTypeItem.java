/*
 * Empty interface with no methods; TimeTypeModel implements it, adding no behaviour.
 */
package com.talrora.ui.addquestion.model;

public interface TimeTypeItem {
}
