/*
 * Batch request body that lists one SingleRequest per question, each with a path and a method.
 */
package com.ll.survey.cmpts.model.entity.api;

import com.ll.survey.cmpts.model.entity.questionnaire.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 上传多个问题的请求体
 */
public class PublishSurveyBody {

    public PublishSurveyBody(List<SingleRequest> requests) {
        this.requests = requests;
    }

    public PublishSurveyBody() {
        requests = new ArrayList<>();
    }

    public List<SingleRequest> requests;

    public static class SingleRequest {

        /**
         * Clears objectId, localLike and serverHash on the Question passed in, not on a copy, so
         * the caller's object loses those values; a null body stays null.
         */
        public SingleRequest(Question body, String path, String method) {
            this.body = body;
            this.method = method;
            this.path = path;
            if (this.body != null) {
                this.body.objectId = null;
                this.body.localLike = null;
                this.body.serverHash = null;
            }
        }

        Question body;
        String path;
        String method;
    }

}
