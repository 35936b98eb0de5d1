package com.ll.survey.ui.unsplash;

// Implemented by PhotoModel.
public interface PhotoModelMarker {
}
