/*
 * Wraps the question list adapter and adds rows around it for a survey: one header for the welcome
 * screen and two footers, the thank-you screen and a line of text. Until setSurvey supplies a
 * survey, there are no extra rows at all. The header and the thank-you row share one holder type
 * with a swipe menu. Taps on the row or on its delete button go to a FooterListener with a flag
 * that is true for the welcome screen and false for the thank-you screen. setScreenListener adapts
 * a ScreenListener to that callback.
 */
package com.ll.survey.ui.qlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.headerfooter.AbstractHeaderFooterWrapperAdapter;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.ui.base.widget.SwipeMenuLayout;

/**
 * Header and footer share BaseViewHolder as their type, so one bind signature serves both the
 * screen rows and the text footer.
 */
@SuppressWarnings("rawtypes")
public class QuestionListFooterAdapter extends AbstractHeaderFooterWrapperAdapter<QuestionListFooterAdapter.BaseViewHolder, QuestionListFooterAdapter.BaseViewHolder> {
    /**
     * Null until setSurvey is called; both counts are zero while it is null, so the bind methods,
     * which read survey.extra without a check, never run on a null survey.
     */
    private Survey survey;
    /**
     * setFooterText does not notify, so new text shows only when the text footer is next bound.
     */
    private String footerText;
    private boolean dividerVisible;
    /**
     * May be null; every click handler checks it before calling.
     */
    private FooterListener clickListener;

    /**
     * The wrapped adapter's items sit between the header and the two footers.
     */
    public QuestionListFooterAdapter(RecyclerView.Adapter wrapped) {
        setAdapter(wrapped);
    }

    // number of header items: the welcome screen
    @Override public int getHeaderItemCount() {
        return survey == null ? 0 : 1;
    }


    // creates footer holders; view type -1 is the text footer
    @NonNull @Override
    public BaseViewHolder onCreateFooterItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 is the type getFooterItemViewType gives the second footer; any other type gets the
        // same screen layout the header uses.
        if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_question_list_footer, parent, false);
            return new TextFooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_question_header, parent, false);
            return new SurveyHeaderFooterViewHolder(view);
        }
    }

    // binds the welcome screen header
    @Override public void onBindHeaderItemViewHolder(BaseViewHolder holder, final int position) {
        // A hidden welcome screen keeps its row but shrinks it to 1 pixel high, so the header
        // count stays 1 whether it is shown or not.
        if (!survey.extra.startScreen.show) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.rootView.getLayoutParams();
            layoutParams.height = 1;
            holder.rootView.setLayoutParams(layoutParams);
            return;
        } else {
            // Restores WRAP_CONTENT because a recycled holder may still carry the 1-pixel height
            // from an earlier hidden bind.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.rootView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.rootView.setLayoutParams(layoutParams);
        }

        // The cast holds because onCreateHeaderItemViewHolder only builds
        // SurveyHeaderFooterViewHolder.
        final SurveyHeaderFooterViewHolder vh = (SurveyHeaderFooterViewHolder) holder;
        vh.btnSort.setImageResource(R.drawable.ic_welcome_scrren);
        vh.tvTitle.setText(survey.extra.startScreen.title);
        vh.tvType.setText(holder.contentView.getResources().getString(R.string.welcome_screen));
        // true tells the listener the tap came from the welcome screen.
        holder.contentView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onContentClicked(true);
            }
        });
        vh.divider.setVisibility(dividerVisible ? View.VISIBLE : View.INVISIBLE );
        // Toggles the swipe menu; while it is open the button shows a close icon, and
        // closeSwipeMenu puts the more icon back.
        vh.ibMore.setOnClickListener(v -> {
            if (vh.swipeMenuLayout.isExpanded()) {
                closeSwipeMenu(vh);
            } else {
                vh.ibMore.setImageResource(R.drawable.ic_close_24dp);
                vh.swipeMenuLayout.expand();
            }
        });
        // Collapses the menu before reporting, so the row is not left open after the delete.
        vh.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                closeSwipeMenu(vh);
                if (clickListener != null) {
                    clickListener.onDeleteClicked(true);
                }
            }
        });
    }

    /**
     * Counterpart of the expand branch: collapses the menu and restores the more icon.
     */
    private void closeSwipeMenu(SurveyHeaderFooterViewHolder vh) {
        vh.swipeMenuLayout.collapse();
        vh.ibMore.setImageResource(R.drawable.ic_more_horiz_black_24dp);
    }

    // number of footer items: the thank-you screen and the text footer
    @Override public int getFooterItemCount() {
        // Both footers come and go together with the header; for example, a wrapped adapter with 5
        // items gives 1 + 5 + 2 = 8 rows once a survey is set.
        return survey == null ? 0 : 2;
    }

    // header view type
    @Override public int getHeaderItemViewType(int position) {
        return 1;
    }

    // footer view type; the second footer is the text footer
    @Override public int getFooterItemViewType(int position) {
        // Footer 0 is the thank-you screen (type 1) and footer 1 is the text footer (type -1),
        // matching onCreateFooterItemViewHolder.
        return position == 1 ? -1 : 1;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    // creates header holders
    @SuppressWarnings("unchecked") @NonNull @Override
    public SurveyHeaderFooterViewHolder onCreateHeaderItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_question_header, parent, false);
        return new SurveyHeaderFooterViewHolder(view);
    }

    public void setSurvey(Survey survey) {
        this.survey = survey;
        // A full refresh is needed because the header and footer counts change when the survey
        // switches between null and non-null.
        notifyDataSetChanged();
    }

    // binds the thank-you screen and the text footer
    @Override public void onBindFooterItemViewHolder(BaseViewHolder holder, int position) {
        // Dispatches by holder class rather than by position; the text footer needs only
        // footerText, while the screen footer reads survey.extra.endScreen.
        if (holder instanceof TextFooterViewHolder) {
            ((TextFooterViewHolder) holder).footerTextView.setText(footerText);
        } else if (holder instanceof SurveyHeaderFooterViewHolder) {
            // Same 1-pixel collapse as the header, driven here by endScreen.show.
            if (!survey.extra.endScreen.show) {
                ViewGroup.LayoutParams layoutParams = holder.rootView.getLayoutParams();
                layoutParams.height = 1;
                holder.rootView.setLayoutParams(layoutParams);
                return;
            } else {
                ViewGroup.LayoutParams layoutParams = holder.rootView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.rootView.setLayoutParams(layoutParams);
            }

            final SurveyHeaderFooterViewHolder vh = (SurveyHeaderFooterViewHolder) holder;
            vh.btnSort.setImageResource(R.drawable.ic_thanyou_screen);
            vh.tvTitle.setText(survey.extra.endScreen.title);
            vh.tvType.setText(holder.contentView.getResources().getString(R.string.custom_thankyou_screen));
            vh.divider.setVisibility(dividerVisible ? View.VISIBLE : View.INVISIBLE);
            // false marks the thank-you screen for the listener.
            holder.contentView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onContentClicked(false);
                }
            });
            vh.ibMore.setOnClickListener(v -> {
                if (vh.swipeMenuLayout.isExpanded()) {
                    closeSwipeMenu(vh);
                } else {
                    vh.ibMore.setImageResource(R.drawable.ic_close_24dp);
                    vh.swipeMenuLayout.expand();
                }
            });
            vh.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    closeSwipeMenu(vh);
                    if (clickListener != null) {
                        clickListener.onDeleteClicked(false);
                    }
                }
            });
        }
    }

    public void setClickListener(FooterListener listener) {
        this.clickListener = listener;
    }

    /**
     * Replaces any listener set earlier; delete taps are forwarded as onRemoveScreen and content
     * taps as onEditScreen, each with the same header flag.
     */
    public void setScreenListener(ScreenListener listener) {
        setClickListener(new FooterListener() {
            @Override public void onDeleteClicked(boolean header) { listener.onRemoveScreen(header); }
            @Override public void onContentClicked(boolean header) { listener.onEditScreen(header); }
        });
    }

    /**
     * rootView, the whole item, is what the bind code resizes; contentView, found by the id
     * content, is what receives the row tap listener.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        View contentView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.contentView = rootView.findViewById(R.id.content);
        }
    }

    static class TextFooterViewHolder extends BaseViewHolder {
        TextView footerTextView;

        public TextFooterViewHolder(View itemView) {
            super(itemView);
            footerTextView = (TextView) itemView.findViewById(R.id.tvFooter);
        }
    }

    static class SurveyHeaderFooterViewHolder extends BaseViewHolder {
        ImageButton btnSort;
        TextView tvType;
        TextView tvTitle;
        SwipeMenuLayout swipeMenuLayout;
        ImageButton ibMore;
        ImageButton btnDelete;
        View divider;

        /**
         * The views are filled by the generated binding that ButterKnife.bind runs here.
         */
        public SurveyHeaderFooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * header is true for the welcome screen and false for the thank-you screen.
     */
    public interface FooterListener {
        void onDeleteClicked(boolean header);

        void onContentClicked(boolean header);
    }

    public interface ScreenListener {
        void onRemoveScreen(boolean header);

        void onEditScreen(boolean header);
    }
}
