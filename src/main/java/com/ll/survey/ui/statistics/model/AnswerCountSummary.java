/*
 * Holds a count total, either given directly or summed from a list of per-item counts.
 */
package com.ll.survey.ui.statistics.model;

import java.util.Collections;
import java.util.List;

/**
 * Answers counts summary model
 */
public class AnswerCountSummary {
  public int total;
  public List<Integer> values;

  public AnswerCountSummary(int total) {
    this.total = total;
  }

  public AnswerCountSummary(List<Integer> values) {
    // A null list yields an empty list and a total of 0, while [2, 3] yields a total of 5.
    if (values == null) {
      this.values = Collections.emptyList();
    } else {
      this.values = values;
      for (int v : values) {
        total += v;
      }
    }
  }
}
