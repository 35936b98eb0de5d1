/*
 * Renders one settings row. Title and subtitle hide when empty, and the value string picks which
 * widget is put into the container frame and filled from content or checked. Because Epoxy reuses
 * holders, each case keeps the existing child when it is already the right widget type, and
 * otherwise clears the container and inflates a new one. Text, color and image rows show ivMore
 * and pass row clicks to clickListener; switch and checkbox rows hide it and make a row click
 * toggle the control.
 */
package com.ll.survey.ui.base;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.R;
import com.ll.survey.ui.base.widget.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;

/**
 * 设置项：根据 value（text / color / image / switch / checkbox）在 container 中放入对应控件。
 */
public abstract class SettingItemModel extends EpoxyModelWithHolder<SettingItemModel.Holder> {
    
    @EpoxyAttribute
    String title;
    @EpoxyAttribute
    String subTitle;
    @EpoxyAttribute
    String value;
    /**
     * Read according to value: displayed text, a color string for Color.parseColor, or an image
     * location for Picasso.load; switch and checkbox rows ignore it.
     */
    @EpoxyAttribute
    String content;
    /**
     * Bound state for switch and checkbox rows only.
     */
    @EpoxyAttribute
    boolean checked;

    @EpoxyAttribute
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    @EpoxyAttribute
    View.OnClickListener clickListener;

    @Override
    public void bind(@NonNull Holder holder) {
        super.bind(holder);
        holder.tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        holder.tvTitle.setText(title);

        holder.tvSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        holder.tvSubTitle.setText(subTitle);

        // value must be non-null, since switching on a null String throws NullPointerException. An
        // unknown value matches no case and leaves the container, ivMore and the row click as an
        // earlier bind set them.
        switch (value) {
            case "text":
                // CheckBox and Switch extend TextView through CompoundButton, so a leftover switch
                // or checkbox would pass the TextView test; the CompoundButton check forces a
                // fresh text widget in that case.
                if (holder.container.getChildCount() == 0 || holder.container.getChildCount() > 0 && (!(holder.container.getChildAt(0) instanceof TextView) || holder.container.getChildAt(0) instanceof CompoundButton)) {
                    holder.container.removeAllViews();
                    holder.container.addView(View.inflate(holder.container.getContext(), R.layout.widget_main_tab_text, null));
                }
                holder.ivMore.setVisibility(View.VISIBLE);
                TextView textView = (TextView) holder.container.getChildAt(0);
                textView.setText(content);
                holder.rootView.setOnClickListener(clickListener);
                break;
            case "color":
                if (holder.container.getChildCount() == 0 || holder.container.getChildCount() > 0 && !(holder.container.getChildAt(0) instanceof FrameLayout)) {
                    holder.container.removeAllViews();
                    holder.container.addView(View.inflate(holder.container.getContext(), R.layout.widget_setting_color, null));
                }
                holder.ivMore.setVisibility(View.VISIBLE);
                FrameLayout colorView = (FrameLayout) holder.container.getChildAt(0);
                // content must be a color that Color.parseColor accepts, such as "#FF0000";
                // anything else throws IllegalArgumentException.
                colorView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(content)));
                holder.rootView.setOnClickListener(clickListener);
                break;
            case "image":
                if (holder.container.getChildCount() == 0 || holder.container.getChildCount() > 0 && !(holder.container.getChildAt(0) instanceof ImageView)) {
                    holder.container.removeAllViews();
                    holder.container.addView(View.inflate(holder.container.getContext(), R.layout.widget_setting_image, null));
                }
                holder.ivMore.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) holder.container.getChildAt(0);
                // Loads content with Picasso and rounds the corners with a transformation built
                // from 8 dp converted to pixels and 0.
                Picasso.get().load(content).transform(new RoundedCornersTransformation(ViewUtils.dpToPx(imageView.getContext(), 8.0F), 0)).into(imageView);
                holder.rootView.setOnClickListener(clickListener);
                break;
            case "switch":
                if (holder.container.getChildCount() == 0 || holder.container.getChildCount() > 0 && !(holder.container.getChildAt(0) instanceof Switch)) {
                    holder.container.removeAllViews();
                    holder.container.addView(View.inflate(holder.container.getContext(), R.layout.widget_setting_switch, null));
                }
                holder.ivMore.setVisibility(View.GONE);
                Switch aSwitch = (Switch) holder.container.getChildAt(0);
                // The listener is detached before setChecked so restoring the bound state does not
                // fire checkedChangeListener; it is reattached afterwards to report user changes.
                aSwitch.setOnCheckedChangeListener(null);
                aSwitch.setChecked(checked);
                aSwitch.setOnCheckedChangeListener(checkedChangeListener);
                // A row click runs clickListener, if any, before toggling; the toggle then fires
                // checkedChangeListener with the new state.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                        aSwitch.setChecked(!aSwitch.isChecked());
                    }
                });
                break;
            case "checkbox":
                if (holder.container.getChildCount() == 0 || holder.container.getChildCount() > 0 && !(holder.container.getChildAt(0) instanceof CheckBox)) {
                    holder.container.removeAllViews();
                    holder.container.addView(View.inflate(holder.container.getContext(), R.layout.widget_setting_checkbox, null));
                }
                holder.ivMore.setVisibility(View.GONE);
                CheckBox checkBox = (CheckBox) holder.container.getChildAt(0);
                // Same detach, set and reattach sequence as the switch case, so binding does not
                // fire the listener.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(checked);
                checkBox.setOnCheckedChangeListener(checkedChangeListener);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                });
                break;
        }


    }

    /**
     * The ButterKnife binding reached through super.bindView fills tvTitle, tvSubTitle, container
     * and ivMore; rootView is the whole item view and serves as the row's click target.
     */
    public static class Holder extends ButterKnifeHolder {
        TextView tvTitle;
        TextView tvSubTitle;
        FrameLayout container;
        ImageView ivMore;

        View rootView;

        @Override
        protected void bindView(View itemView) {
            super.bindView(itemView);
            rootView = itemView;
        }
    }
}
