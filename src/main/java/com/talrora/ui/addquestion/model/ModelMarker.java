package com.talrora.ui.addquestion.model;

/**
 * Marker interface for models.
 */
public interface ModelMarker { }
