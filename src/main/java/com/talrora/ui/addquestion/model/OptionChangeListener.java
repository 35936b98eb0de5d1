/*
 * Single-method callback receiving a boolean and an item position.
 */
package com.talrora.ui.addquestion.model;

public interface OptionChangeListener {
    void onItemChanged(boolean b, int pos);
}
