/*
 * Receives taps on a list position and moves of an item from one position to another, with a mode
 * flag.
 */
package com.ll.survey.ui.qlist;

@SuppressWarnings("ALL")
public interface QuestionItemListener {
    void onItemClick(int position);

    void onItemChanged(int fromPositon, int toPosition, boolean mode);
}
