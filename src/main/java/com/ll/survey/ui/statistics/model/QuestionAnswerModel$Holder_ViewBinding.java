/*
 * Links the seven views of a question-and-answer card (sort number, type, title, tag container,
 * answer text, and the download and copy icons) to a QuestionAnswerModel.Holder. The constructor
 * looks up each view by resource ID in the root view passed in, and unbind drops them all. The
 * binding can be unbound only once.
 */
package com.ll.survey.ui.statistics.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.survey.R;
import com.ll.survey.ui.base.widget.tagview.TagView;

public class QuestionAnswerModel$Holder_ViewBinding implements Unbinder {

  private QuestionAnswerModel.Holder target;

  @UiThread
  public QuestionAnswerModel$Holder_ViewBinding(QuestionAnswerModel.Holder target, View source) {
    this.target = target;

    // Each required lookup throws, with the field name in its message, when the ID is absent or
    // the view is of another class.
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tvSort, "field 'tvSort'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TagView.class);
    target.tvTextAnswer = Utils.findRequiredViewAsType(source, R.id.tvTextAnswer, "field 'tvTextAnswer'", TextView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.ivDownload, "field 'ivDownload'", ImageView.class);
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.ivCopy, "field 'ivCopy'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionAnswerModel.Holder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvSort = null;
    target.tvType = null;
    target.tvTitle = null;
    target.tagView = null;
    target.tvTextAnswer = null;
    target.ivDownload = null;
    target.ivCopy = null;
  }
}
