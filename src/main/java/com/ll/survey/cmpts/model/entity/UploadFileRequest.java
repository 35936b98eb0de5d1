/*
 * Upload request carrying a file's name, Base64 content and MD5 checksum, all set by the
 * constructor.
 */
package com.ll.survey.cmpts.model.entity;

/**
 * Desc: 上传文件 request
 */
public class UploadFileRequest {

    public UploadFileRequest(String filename, String fileBase64, String fileMd5) {
        file_base64 = fileBase64;
        file_name = filename;
        file_md5 = fileMd5;
    }

    public String file_base64;
    public String file_name;
    public String file_md5;
}
