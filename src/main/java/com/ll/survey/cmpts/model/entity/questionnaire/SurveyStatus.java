/*
 * Defines the integer status codes stored in Survey.status and maps each one to a Chinese display
 * label.
 */
package com.ll.survey.cmpts.model.entity.questionnaire;

public class SurveyStatus {

    /**
     * Survey compares these codes directly against its boxed status; EDITING is the only one that
     * hasPublished treats as unpublished.
     */
    public static final int EDITING = 0;
    public static final int RUNNING = 1;
    public static final int PAUSING = 2;
    public static final int FINISH = 3;
    public static final int RUNNING_EDITING = 4;
    public static final int STOP= 5;
    public static String getName(int status){
        // Stays empty for any value outside the six codes, for example 6 or -1, because the switch
        // has no default branch.
        String statusStr = "";
        switch (status) {
            case EDITING:
                statusStr = "编辑中";
                break;
            case RUNNING:
                statusStr = "回收中";
                break;
            case PAUSING:
                statusStr = "暂停回收";
                break;
            case FINISH:
                statusStr = "已完成";
                break;
            case RUNNING_EDITING:
                statusStr = "暂停回收，正在编辑";
                break;
            case STOP:
                statusStr = "已停止";
                break;
        }
        return statusStr;
    }
}
