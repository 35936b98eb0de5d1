/*
 * Binds one photo into a grid cell: it sizes the ImageView to the column width at the photo's
 * aspect ratio, sets margins by column, attaches the click listener and loads the small image with
 * Picasso over a placeholder in the photo's colour.
 */
package com.ll.survey.ui.unsplash;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.ll.survey.cmpts.model.entity.photo.Photo;
import com.squareup.picasso.Picasso;

public abstract class PhotoModelBase extends EpoxyModelWithHolder<PhotoModelBase.PhotoHolder> {

    @EpoxyAttribute
    Photo photo;
    @EpoxyAttribute
    int itemWidth;
    @EpoxyAttribute
    int position;
    @EpoxyAttribute
    View.OnClickListener clickListener;

    @Override
    public void bind(@NonNull PhotoHolder holder) {
        super.bind(holder);

        // The cast needs the ImageView to be the item root inside a StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.image.getLayoutParams();

        // Keep the photo's aspect ratio at the column width
        int h = (int) (itemWidth / ((float) photo.width / photo.height));
        // For itemWidth 540 and a 4000x3000 photo the ratio is 1.333 and h is 405; a width of -1
        // is MATCH_PARENT, filling the cell.
        lp.width = -1;
        lp.height = h;

        // With two spans an even index is the left column, which gets a 6 px outer left margin;
        // all other margins are 3 px, leaving 6 px between columns.
        if (lp.getSpanIndex() % 2 == 0) {
            lp.leftMargin = 6;
            lp.rightMargin = 3;
            lp.topMargin = 3;
            lp.bottomMargin = 3;
        } else {
            lp.leftMargin = 3;
            lp.rightMargin = 3;
            lp.topMargin = 3;
            lp.bottomMargin = 3;
        }

        holder.image.setLayoutParams(lp);
        holder.image.setOnClickListener(clickListener);

        // Nothing is loaded when the small URL is null or empty; photo.color must be a string
        // Color.parseColor accepts, such as #RRGGBB.
        if (!TextUtils.isEmpty(photo.urls.small)) {
            Picasso.get()
                    .load(photo.urls.small)
                    .placeholder(new ColorDrawable(Color.parseColor(photo.color)))
                    .into(holder.image);
        }
    }

    static class PhotoHolder extends EpoxyHolder {
        ImageView image;

        @Override
        protected void bindView(View itemView) {
            image = (ImageView) itemView;
        }
    }
}
