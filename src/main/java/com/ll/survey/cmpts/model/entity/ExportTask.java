/*
 * Pairs an output file name with an integer action code in public, mutable fields.
 */
package com.ll.survey.cmpts.model.entity;

public class ExportTask {
    public String fileName;
    public int actionType;

    public ExportTask(String filename, int actionType) {
        this.fileName = filename;
        this.actionType = actionType;
    }
}
