/*
 * Binds a Question's time selection type to a RadioGroup: bind checks the child at
 * question.extra.timeSelectType, and a listener writes the index of the newly checked child back
 * into that field.
 */
package com.talrora.ui.addquestion.model;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;

public abstract class TimeTypeModelBase extends EpoxyModelWithHolder<TimeTypeModelBase.TimeTypeHolder> {

    @EpoxyAttribute
    Question question;

    static class TimeTypeHolder extends EpoxyHolder {
        RadioGroup radioGroup;

        @Override
        protected void bindView(View rootView) {
            // This cast fails unless the layout root is a RadioGroup.
            radioGroup = (RadioGroup) rootView;

        }
    }

    @Override
    public void bind(@NonNull TimeTypeHolder holder) {
        super.bind(holder);

        // 未设置时默认选中第一项
        if (question.extra.timeSelectType == null) {
            question.extra.timeSelectType = 0;
        }

        // Clearing the listener first stops check() from firing the previous binding's listener,
        // which would write into another question.
        holder.radioGroup.setOnCheckedChangeListener(null);
        // timeSelectType must be a valid child index, because getChildAt returns null for any
        // other value.
        holder.radioGroup.check(holder.radioGroup.getChildAt(question.extra.timeSelectType).getId());

        holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //获取当前选中的RadioButton
                View checkedView = group.findViewById(checkedId);
                // Stores the position within the group, so checking the third button stores 2.
                int index = group.indexOfChild(checkedView);
                question.extra.timeSelectType = index;
            }
        });
    }
}
