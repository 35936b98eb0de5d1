/*
 * Base for RecyclerView rows that stretch across every column of a staggered grid: bind marks the
 * item's StaggeredGridLayoutManager layout params as full span and attaches clickListener to the
 * item root kept in FullSpanHolder.
 */
package com.ll.survey.ui.unsplash;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

public abstract class FullSpanModelBase extends EpoxyModelWithHolder<FullSpanModelBase.FullSpanHolder> {

    @EpoxyAttribute
    View.OnClickListener clickListener;

    @Override
    public void bind(@NonNull FullSpanHolder holder) {
        super.bind(holder);

        ViewGroup.LayoutParams lp = holder.view.getLayoutParams();
        // Under any other layout manager the params are left untouched.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }

        // A null clickListener clears any listener the recycled view still had.
        holder.view.setOnClickListener(clickListener);
    }

    static class FullSpanHolder extends EpoxyHolder {
        View view;

        @Override
        protected void bindView(View itemView) {
            view = itemView;
        }
    }
}
