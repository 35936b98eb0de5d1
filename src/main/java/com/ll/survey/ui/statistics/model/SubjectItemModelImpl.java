/*
 * List model for one subject row, holding the subject, its displayed number and two click
 * listeners: one for the row and one for a menu or detail action. The click setters wrap
 * model-aware listeners into view listeners, while the other setters store values directly, each
 * calling onMutation first. addTo records the model's state, and the bind hooks check that it has
 * not changed. equals and hashCode use the subject, the number and both wrapped listeners, while
 * bound and visibility listeners count only by whether they are set.
 */
package com.ll.survey.ui.statistics.model;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Subject;

public class SubjectItemModelImpl extends SubjectItemModel implements com.airbnb.epoxy.GeneratedModel<SubjectItemModel.Holder>, SimpleModelMarker {
  private com.airbnb.epoxy.OnModelBoundListener<SubjectItemModelImpl, Holder> boundListener;
  private com.airbnb.epoxy.OnModelUnboundListener<SubjectItemModelImpl, Holder> unboundListener;
  private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<SubjectItemModelImpl, Holder> visibilityChangedListener;
  private com.airbnb.epoxy.OnModelVisibilityChangedListener<SubjectItemModelImpl, Holder> visibilityStateChangedListener;

  public SubjectItemModelImpl() {
    super();
  }

  @Override
  public void unbind(Holder object) {
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SubjectItemModelImpl)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SubjectItemModelImpl that = (SubjectItemModelImpl) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if (subject != null ? !subject.equals(that.subject) : that.subject != null) {
      return false;
    }
    // The row number is stored in the position field and compared directly.
    if (position != that.position) {
      return false;
    }
    if (itemClickListener != null ? !itemClickListener.equals(that.itemClickListener) : that.itemClickListener != null) {
      return false;
    }
    return detailClickListener != null ? detailClickListener.equals(that.detailClickListener) : that.detailClickListener == null;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (unboundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
    _result = 31 * _result + (subject != null ? subject.hashCode() : 0);
    // The int number adds directly. For example, two rows equal except for numbers 1 and 2 get
    // hashes that differ by 961, since the two listener steps after it each multiply by 31.
    _result = 31 * _result + position;
    _result = 31 * _result + (itemClickListener != null ? itemClickListener.hashCode() : 0);
    _result = 31 * _result + (detailClickListener != null ? detailClickListener.hashCode() : 0);
    return _result;
  }

  /**
   * Returns the value last given to setNo, kept in the position field.
   */
  public int getNo() {
    return position;
  }

  public Subject getSubject() {
    return subject;
  }

  @Override
  public String toString() {
    return "SubjectItemModel_{"
        + "subject=" + subject
        + ", no=" + position
        + ", clickListener=" + itemClickListener
        + ", menuClickListener=" + detailClickListener
        + "}"
        + super.toString();
  }

  @Override
  protected Holder createNewHolder() {
    return new Holder();
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * A null argument clears the detail listener. Otherwise the model-aware listener is wrapped, so
   * a view click can hand it this model and its holder. Since a new wrapper is made on each call,
   * whether two models compare equal depends on the wrapper's equals.
   */
  public SubjectItemModelImpl setMenuClickListener(
      com.airbnb.epoxy.OnModelClickListener<SubjectItemModelImpl, Holder> menuClickListener) {
    onMutation();
    if (menuClickListener == null) {
      this.detailClickListener = null;
    } else {
      this.detailClickListener = new WrappedEpoxyModelClickListener<>(menuClickListener);
    }
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Holder object,
      int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs first; the check then catches any change made during binding.
   */
  @Override
  public void handlePostBind(Holder object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Stores the subject reference; equality then relies on the subject type's equals.
   */
  public SubjectItemModelImpl setSubject(Subject subject) {
    onMutation();
    this.subject = subject;
    return this;
  }

  /**
   * Number shown for the row. It feeds equals and hashCode, so renumbering rows makes each changed
   * row rebind.
   */
  public SubjectItemModelImpl setNo(int number) {
    onMutation();
    this.position = number;
    return this;
  }

  /**
   * Same wrapping and null handling as setMenuClickListener, stored in the row click field.
   */
  public SubjectItemModelImpl setClickListener(
      com.airbnb.epoxy.OnModelClickListener<SubjectItemModelImpl, Holder> clickListener) {
    onMutation();
    if (clickListener == null) {
      this.itemClickListener = null;
    } else {
      this.itemClickListener = new WrappedEpoxyModelClickListener<>(clickListener);
    }
    return this;
  }

  @Override
  public SubjectItemModelImpl id(long id) {
    super.id(id);
    return this;
  }

  public SubjectItemModelImpl setIdText(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Layout inflated for each subject row.
    return R.layout.rv_item_subject;
  }
}
