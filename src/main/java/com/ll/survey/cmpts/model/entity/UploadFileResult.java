/*
 * Reply to a file upload, holding the stored file's LeanCloudFile description.
 */
package com.ll.survey.cmpts.model.entity;

import com.ll.survey.cmpts.model.entity.api.LeanCloudFile;

/**
 * Desc: 上传文件 result
 */
public class UploadFileResult {
    public LeanCloudFile file;
}
