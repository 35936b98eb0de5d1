/*
 * Connects EditAvatarFragment to its view: the constructor finds both avatar images by id, stores
 * them in the fragment's fields and sets a click listener on each that forwards to onViewClicked,
 * while unbind clears the fields and detaches the listeners.
 */
package com.ll.survey.ui.edit;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.survey.R;

public class EditAvatarFragment_ViewBinding implements Unbinder {
  private EditAvatarFragment target;

  /**
   * Kept so unbind can remove the listener from this view.
   */
  private View avatarQuestionView;

  private View avatarAnswerView;

  @UiThread
  public EditAvatarFragment_ViewBinding(final EditAvatarFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivAvatarQuestion, "field 'ivAvatarQuestion' and method 'onViewClicked'");
    target.ivAvatarQuestion = Utils.castView(view, R.id.ivAvatarQuestion, "field 'ivAvatarQuestion'", ImageView.class);
    avatarQuestionView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // double tap does not start two permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAvatarAnswer, "field 'ivAvatarAnswer' and method 'onViewClicked'");
    target.ivAvatarAnswer = Utils.castView(view, R.id.ivAvatarAnswer, "field 'ivAvatarAnswer'", ImageView.class);
    avatarAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    EditAvatarFragment target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatarQuestion = null;
    target.ivAvatarAnswer = null;

    // Removing the listeners stops the views from holding on to the fragment through target.
    avatarQuestionView.setOnClickListener(null);
    avatarQuestionView = null;
    avatarAnswerView.setOnClickListener(null);
    avatarAnswerView = null;
  }
}
