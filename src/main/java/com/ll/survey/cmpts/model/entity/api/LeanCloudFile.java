/*
 * Description of a stored file: its id, MIME type, name, URL, storage provider, bucket and
 * timestamps.
 */
package com.ll.survey.cmpts.model.entity.api;

public class LeanCloudFile {
    public String objectId;
    public String mime_type;
    public String name;
    public String url;
    public String provider;
    public String bucket;
    public String createdAt;
    public String updatedAt;
}
