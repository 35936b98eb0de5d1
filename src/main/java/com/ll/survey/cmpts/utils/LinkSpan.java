package com.ll.survey.cmpts.utils;

import android.text.style.ClickableSpan;
import android.view.View;

import com.ll.survey.ui.web.WebviewActivity;

/**
 * Clickable text that opens url in WebviewActivity, with title in its toolbar.
 */
public class LinkSpan extends ClickableSpan {

    private final String url;
    private final String title;

    public LinkSpan(String url, String title) {
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        WebviewActivity.start(widget.getContext(), url, title);
    }
}
