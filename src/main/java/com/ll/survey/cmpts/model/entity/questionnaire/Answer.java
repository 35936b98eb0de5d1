/*
 * Holds one response to a question: text content or an uploaded file, plus the server id and
 * creation time. Two answers are equal when their objectIds match, and hashCode uses the same
 * field, so answers that both lack an id compare equal.
 */
package com.ll.survey.cmpts.model.entity.questionnaire;

import android.text.TextUtils;

import com.ll.survey.cmpts.model.entity.api.LeanCloudFile;

import java.util.Objects;

public class Answer {
    public String objectId;

    public String questionId;
    public int type;
    //问答类型
    public String content;
    //文件上传
    public LeanCloudFile uploadFile;

    //leancloud
    public String createdAt;

    public boolean isFileExist(){
        // False when there is no file object or when its url is null or empty.
        return uploadFile != null && !TextUtils.isEmpty(uploadFile.url);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Answer answer = (Answer) o;
        return Objects.equals(objectId, answer.objectId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(objectId);
    }
}
