package com.ll.survey.ui.unsplash;

// Implemented by RefreshRandomModel.
public interface RefreshModelMarker {
}
