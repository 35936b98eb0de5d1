/*
 * Builds a PopupMenu anchored to the given view and shows it. The item ids are chosen so that the
 * click listener can tell the entries apart and route each one to its screen.
 */
package com.ll.survey.ui.base;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.ui.main.MainActivity;
import com.ll.survey.ui.statistics.StatisticsActivity;
import com.ll.survey.ui.statistics.overview.StatisticsOverviewActivity;

/**
 * Popup menus shown from list rows.
 */
public final class PopUtilsKt {

    /**
     * Statistics menu of a survey row: the overview screen or the per-question statistics.
     */
    public static void showStatisticsMenu(MainActivity activity, View anchor, Survey survey) {
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        // Id 0 opens the overview with only the survey's objectId. Any other id, here 1, opens the
        // per-question statistics with the whole survey and null as the third argument.
        popupMenu.getMenu().add(0, 0, 0, "统计概览");
        popupMenu.getMenu().add(0, 1, 1, "统计详情");
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 0) {
                StatisticsOverviewActivity.start(activity, survey.objectId);
            } else {
                StatisticsActivity.start(activity, survey, null);
            }
            // Returning true marks the click as handled.
            return true;
        });
        popupMenu.show();
    }
}
