package com.ll.survey.cmpts.model.entity.user;

import com.ll.survey.cmpts.model.entity.PointerEntity;

/**
 * Body of a new Feedback row: the text and a pointer to its user (null when signed out).
 */
public class FeedbackParam {
    public String content;
    public PointerEntity user;

    public FeedbackParam(String content, PointerEntity user) {
        this.content = content;
        this.user = user;
    }
}
