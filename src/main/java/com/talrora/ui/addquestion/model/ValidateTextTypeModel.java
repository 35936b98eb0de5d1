/*
 * Epoxy row that lets the user turn text validation on and pick its kind from a spinner. Each
 * change is reported through OptionChangeListener as a checked flag plus the spinner position. A
 * null selectedPosition means validation is off; any value checks the box and selects that spinner
 * item.
 */
package com.talrora.ui.addquestion.model;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.ll.survey.R;

public abstract class ValidateTextTypeModel extends com.airbnb.epoxy.EpoxyModelWithHolder<ValidateTextTypeModel.ValidateTextTypeHolder> {


    @EpoxyAttribute
    OptionChangeListener listener;

    @EpoxyAttribute
    Integer selectedPosition;

    @Override
    public void bind(@NonNull ValidateTextTypeHolder holder) {
        super.bind(holder);

        // This listener is attached before the checkbox state is restored below, so restoring a
        // state that differs from the view's current one also reports that state to the listener
        // during bind.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The spinner is usable only while the box is checked, and the current spinner
                // position is reported even when the box is unchecked.
                if(isChecked) {
                    holder.spinner.setEnabled(true);

                }else{
                    holder.spinner.setEnabled(false);
                }
                if(listener!=null){
                    listener.onItemChanged(isChecked,holder.spinner.getSelectedItemPosition());
                }
            }
        });

        if(selectedPosition==null)
        {
            //初始化
            holder.checkBox.setChecked(false);
            holder.spinner.setEnabled(false);
        }else{
            holder.checkBox.setChecked(true);
            holder.spinner.setEnabled(true);
            holder.spinner.setSelection(selectedPosition);
        }


        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(listener!=null){
                    listener.onItemChanged(holder.checkBox.isChecked(),position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    static class ValidateTextTypeHolder extends com.airbnb.epoxy.EpoxyHolder {

        Spinner spinner;

        CheckBox checkBox;

        /**
         * Both casts throw ClassCastException if the layout gives these ids a different view type.
         */
        @Override
        protected void bindView(View itemView) {
            checkBox = (CheckBox) itemView.findViewById(R.id.cbValidateEnable);
            spinner = (Spinner) itemView.findViewById(R.id.spValidateTypeTextType);
        }
    }

}
