/*
 * A single name and count pair, used as one statistics entry.
 */
package com.ll.survey.cmpts.model.entity.api;

public class StatsItem {
    public String name;
    public int count;
}
