/*
 * Reply to an export, holding the produced file as a LeanCloudFile.
 */
package com.ll.survey.cmpts.model.entity.api;

public class ExportResult {
    public LeanCloudFile file;
}
