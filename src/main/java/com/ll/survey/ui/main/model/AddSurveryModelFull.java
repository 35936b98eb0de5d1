/*
 * Epoxy model for a single add button: bind passes the stored click listener to the holder's
 * btnAdd, including null, which leaves the button with no listener.
 */
package com.ll.survey.ui.main.model;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.ui.base.ButterKnifeHolder;

public abstract class AddSurveryModelFull extends EpoxyModelWithHolder<AddSurveryModelFull.Holder> {

    @EpoxyAttribute
    View.OnClickListener clickListener;

    @Override
    public void bind(@NonNull Holder holder) {
        super.bind(holder);
        holder.btnAdd.setOnClickListener(clickListener);
    }

    class Holder extends ButterKnifeHolder {
        /**
         * Set by AddSurveryModelFull$Holder_ViewBinding, not by bindView below.
         */
        ImageView btnAdd;

        @Override
        protected void bindView(@NonNull View itemView) {
            super.bindView(itemView);
        }
    }
}
