/*
 * Defines integer codes 1 to 9 for the nine question kinds, with their Chinese display labels.
 */
package com.ll.survey.cmpts.model.entity.questionnaire;

/**
 * Question.type holds these values, and its isType helpers compare against them.
 */
public class QuestionType {
    //单选
    public final static int SINGLE_CHOICE = 1;
    //多选
    public final static int MULTIPLE_CHOICE = 2;
    //评分题
    public final static int RATING = 3;
    //文本
    public final static int TEXT_SINGLE_LINE = 4;
    //文本
    public final static int TEXT_MULTIPLE_LINE = 5;
    //下拉题
    public final static int DROP_DOWN_MENU = 6;
    //日期选择题
    public final static int TIME_SELECT = 7;
    //段落说明
    public final static int STATEMENT = 8;
    //文件上传
    public final static int FILE_UPLOAD = 9;


    /**
     * Maps a code to its label: getName(3) returns the rating label, while a code outside 1 to 9,
     * such as 0, returns an empty string instead of throwing.
     */
    public static String getName(int type){
        switch (type){
            case SINGLE_CHOICE:
                return "单选题";
            case MULTIPLE_CHOICE:
                return "多选题";
            case RATING:
                return "评分题";
            case TEXT_SINGLE_LINE:
                return "单行文本题";
            case TEXT_MULTIPLE_LINE:
                return "多行文本题";
            case DROP_DOWN_MENU:
                return "下拉题";
            case TIME_SELECT:
                return "时间选择题";
            case STATEMENT:
                return "段落说明";
            case FILE_UPLOAD:
                return "文件上传";
            default:
                return "";
        }
    }
}
