/*
 * Export request naming an export type and the object to export, optionally with a
 * QuerySubjectParam filter; the two-argument constructor leaves filter null.
 */
package com.ll.survey.cmpts.model.entity.api;

public class ExportRequest {

    String type;
    String objectId;
    QuerySubjectParam filter;

    public ExportRequest(String type, String objectId) {
        this.type = type;
        this.objectId = objectId;
    }

    public ExportRequest(String type, String objectId, QuerySubjectParam filter) {
        this.type = type;
        this.objectId = objectId;
        this.filter = filter;
    }
}
