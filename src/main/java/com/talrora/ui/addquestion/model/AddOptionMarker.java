/*
 * An empty marker interface that FooterAddButtonModel implements to tag its type.
 */
package com.talrora.ui.addquestion.model;

public interface AddOptionMarker { }
