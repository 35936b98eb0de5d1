/*
 * Callback invoked with the option's index when its remove button is tapped.
 */
package com.talrora.ui.addquestion.model;

public interface OptionRemover {
    void remove(int pos);
}
