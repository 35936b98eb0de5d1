/*
 * Summary for one survey: recent counts, statistics by browser, region, country and city, counts
 * by device type, and the average finish time.
 */
package com.ll.survey.cmpts.model.entity.api;

import com.ll.survey.cmpts.model.entity.questionnaire.Survey;

import java.util.List;

public class OverviewData {

    public Survey survey;
    public List<RecentCount> recentCountList;
    public List<StatsItem> browserStats;
    public List<StatsItem> regionStats;
    public List<StatsItem> countryStats;
    public List<StatsItem> cityStats;
    public List<Integer> deviceTypeCountList;
    public float averageFinishTime;

    public static class RecentCount {
        public String title;
        public int count;
    }

}
