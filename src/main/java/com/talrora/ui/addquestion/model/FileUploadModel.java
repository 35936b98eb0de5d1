/*
 * Epoxy model for the file-upload question row: it inflates rv_item_question_type_file_upload,
 * carries the file-type limit settings and three view listeners, and lets Epoxy compare rows
 * through equals and hashCode. Each fluent setter calls onMutation before it writes a superclass
 * field, so Epoxy can flag a change made after the model was added to a controller. During a bind
 * Epoxy calls handlePreBind, then the inherited bind, then handlePostBind, and both hooks check
 * that the model's state still matches what was added. unbind forwards to an optional listener
 * after the superclass cleanup.
 */
package com.talrora.ui.addquestion.model;

import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.ll.survey.R;

import java.util.List;

public class FileUploadModel extends TypeFileUploadModel implements com.airbnb.epoxy.GeneratedModel<TypeFileUploadModel.Holder>, ChoiceItem {
  /**
   * The four lifecycle listeners are private and have no setter here; equals and hashCode count
   * them only by whether they are null.
   */
  @Nullable
  private com.airbnb.epoxy.OnModelBoundListener<FileUploadModel, Holder> modelBoundListener;
  @Nullable
  private OnModelUnboundListener<FileUploadModel, Holder> unbindListener;
  @Nullable
  private OnModelVisibilityStateChangedListener<FileUploadModel, Holder> visibilityStateListener;
  @Nullable
  private OnModelVisibilityChangedListener<FileUploadModel, Holder> visibilityChangedListener;

  @Override
  public void unbind(Holder holder) {
    // The superclass unbind runs first, so the listener sees the holder after the model's own
    // cleanup.
    super.unbind(holder);
    if (unbindListener != null) {
      unbindListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    // After super.addTo registers the model, addWithDebugValidation records its hash so the later
    // checks can detect a change made after adding, when Epoxy's debug validation is on.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, TypeFileUploadModel.Holder dataBindingHolder, int position) {
    // Compares the current hash with the one recorded at add time, so a setter called after addTo
    // fails with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(TypeFileUploadModel.Holder object, int position) {
    // The bound listener runs before the second check, so a listener that mutates the model is
    // reported as a change during bind.
    if (modelBoundListener != null) {
      modelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public FileUploadModel setLimitFileType(boolean limitFileType) {
    onMutation();
    this.limitFileType = limitFileType;
    return this;
  }

  /**
   * The value goes into validateType, which toString prints under the label fileTypes.
   */
  public FileUploadModel setFileTypes(String fileTypes) {
    this.onMutation();
    this.validateType = fileTypes;
    return this;
  }

  public FileUploadModel setCustomFileSuffixList(List<String> customFileSuffixList) {
    onMutation();
    this.customFileSuffixList = customFileSuffixList;
    return this;
  }

  public FileUploadModel setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
    onMutation();
    this.onCheckedChangeListener = checkedChangeListener;
    return this;
  }

  public FileUploadModel setLimitTypeCheckedChangeListener(RadioGroup.OnCheckedChangeListener limitTypeCheckedChangeListener) {
    onMutation();
    this.limitTypeCheckedChangeListener = limitTypeCheckedChangeListener;
    return this;
  }

  public FileUploadModel setCustomSuffixTextWatcher(TextWatcher customSuffixTextWatcher) {
    onMutation();
    this.customSuffixWatcher = customSuffixTextWatcher;
    return this;
  }

  @Override
  public FileUploadModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Keys the model by text instead of a number; Epoxy derives the long id from the sequence.
   */
  public FileUploadModel idFromSequence(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  protected Holder createNewHolder() {
    return new Holder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.rv_item_question_type_file_upload;
  }

  /**
   * Epoxy compares the old and new model with equals to decide whether a row must be rebound, so
   * every attribute takes part; two models that differ only in limitFileType, true against false,
   * are unequal and the row rebinds.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof FileUploadModel)) return false;
    if (!super.equals(o)) return false;
    FileUploadModel that = (FileUploadModel) o;
    // The lifecycle listeners count only by presence, so swapping one listener for another does
    // not by itself force a rebind.
    if ((modelBoundListener == null) != (that.modelBoundListener == null)) {
      return false;
    }
    if ((unbindListener == null) != (that.unbindListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if (limitFileType != that.limitFileType) {
      return false;
    }
    if (validateType != null ? !validateType.equals(that.validateType) : that.validateType != null) return false;
    if (customFileSuffixList != null ? !customFileSuffixList.equals(that.customFileSuffixList) : that.customFileSuffixList != null)
      return false;
    // View listeners are compared with equals, so a new listener instance passed on each build
    // makes the models unequal and the row rebinds.
    if (onCheckedChangeListener != null ? !onCheckedChangeListener.equals(that.onCheckedChangeListener) : that.onCheckedChangeListener != null)
      return false;
    if (limitTypeCheckedChangeListener != null ? !limitTypeCheckedChangeListener.equals(that.limitTypeCheckedChangeListener) : that.limitTypeCheckedChangeListener != null)
      return false;
    return customSuffixWatcher != null ? customSuffixWatcher.equals(that.customSuffixWatcher) : that.customSuffixWatcher == null;
  }

  @Override
  public int hashCode() {
    // Folds the fields in the same order as equals with multiply-by-31; from a base hash h with
    // only modelBoundListener set, the first step gives 31h + 1, and each later null or false
    // field multiplies by 31 and adds 0.
    int result = super.hashCode();
    result = 31 * result + (modelBoundListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (limitFileType ? 1 : 0);
    result = 31 * result + (validateType != null ? validateType.hashCode() : 0);
    result = 31 * result + (customFileSuffixList != null ? customFileSuffixList.hashCode() : 0);
    result = 31 * result + (onCheckedChangeListener != null ? onCheckedChangeListener.hashCode() : 0);
    result = 31 * result + (limitTypeCheckedChangeListener != null ? limitTypeCheckedChangeListener.hashCode() : 0);
    result = 31 * result + (customSuffixWatcher != null ? customSuffixWatcher.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the bound attributes, then appends the base model's own text.
    return "TypeFileUploadModel_{" +
            "limitFileType=" + limitFileType +
            ", fileTypes=" + validateType +
            ", customFileSuffixList=" + customFileSuffixList +
            ", checkedChangeListener=" + onCheckedChangeListener +
            ", limitTypeCheckedChangeListener=" + limitTypeCheckedChangeListener +
            ", customSuffixTextWatcher=" + customSuffixWatcher +
            "}" + super.toString();
  }
}
