/*
 * Groups an upload's file, name and photo; each constructor sets only its own fields and leaves
 * the others null, so readers must check which fields are present.
 */
package com.ll.survey.event;

import com.ll.survey.cmpts.model.entity.photo.Photo;

import java.io.File;

public class UploadParams {
    public File file;
    public String name;
    public Photo photo;

    public UploadParams(Photo photo) {
        this.photo = photo;
    }

    public UploadParams(String name) {
        this.name = name;
    }

    public UploadParams(File file, String name) {
        this.file = file;
        this.name = name;
    }
}
