/*
 * Maps a response nesting a status code, a message and an integer list.
 */
package com.ll.survey.cmpts.model.entity.api;

import java.util.List;

public class StatisticsResult {
    public Result result;

    public static class Result {
        public int code;
        public String msg;
        public List<Integer> data;
    }
}
