// Stand-in for ColorPickerDialog (me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog): a dialog
// built in code with preset swatches, R/G/B(/A) SeekBars, a preview and an OK button that hands
// the colour to the listener.
package me.jfenn.colorpickerdialog.dialogs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

/**
 * Only RGB(A) SeekBars and one preset row are built here, whereas the real library offers several
 * picker views, such as HSV, selectable through its builder. The with* setters just store fields
 * that onCreateView reads, so they count only when called before the view is created. setColor
 * keeps color, the preview and the bars in step, and the updating flag stops the bars' own change
 * callbacks from calling setColor again.
 */
public class ColorPickerDialog extends DialogFragment {
    private String title;
    private int color = Color.BLACK;
    private OnColorPickedListener<ColorPickerDialog> listener;
    private float cornerRadius;
    private boolean alphaEnabled = true;
    private int theme;
    private int[] presets = new int[0];

    private final SeekBar[] bars = new SeekBar[4];
    private View preview;
    private boolean updating;

    public ColorPickerDialog withTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialog withColor(int color) {
        this.color = color;
        return this;
    }

    public ColorPickerDialog withListener(OnColorPickedListener<ColorPickerDialog> listener) {
        this.listener = listener;
        return this;
    }

    public ColorPickerDialog withCornerRadius(float cornerRadiusDp) {
        this.cornerRadius = cornerRadiusDp;
        return this;
    }

    public ColorPickerDialog withAlphaEnabled(boolean alphaEnabled) {
        this.alphaEnabled = alphaEnabled;
        return this;
    }

    public ColorPickerDialog withTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public ColorPickerDialog withPresets(int... presets) {
        this.presets = presets;
        return this;
    }

    @Override
    public int getTheme() {
        return theme != 0 ? theme : super.getTheme();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        if (!alphaEnabled) {
            color |= 0xFF000000;
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        root.setPadding(pad, pad, pad, pad);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        GradientDrawable background = new GradientDrawable();
        background.setColor(a.getColor(0, Color.WHITE));
        a.recycle();
        background.setCornerRadius(dp(cornerRadius));
        root.setBackground(background);

        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextAppearance(android.R.style.TextAppearance_Medium);
            titleView.setPadding(0, 0, 0, pad);
            root.addView(titleView);
        }

        preview = new View(context);
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        if (presets.length > 0) {
            LinearLayout row = new LinearLayout(context);
            for (int preset : presets) {
                View swatch = new View(context);
                swatch.setBackgroundColor(preset);
                swatch.setOnClickListener(v -> setColor(alphaEnabled ? preset : preset | 0xFF000000));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(36), dp(36));
                lp.setMargins(dp(4), dp(8), dp(4), dp(8));
                row.addView(swatch, lp);
            }
            HorizontalScrollView scroll = new HorizontalScrollView(context);
            scroll.addView(row);
            root.addView(scroll);
        }

        String[] labels = {"R", "G", "B", "A"};
        for (int i = 0; i < (alphaEnabled ? 4 : 3); i++) {
            LinearLayout line = new LinearLayout(context);
            TextView label = new TextView(context);
            label.setText(labels[i]);
            line.addView(label, new LinearLayout.LayoutParams(dp(24), ViewGroup.LayoutParams.WRAP_CONTENT));
            SeekBar bar = new SeekBar(context);
            bar.setMax(255);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (!updating) {
                        setColor(Color.argb(bars[3] != null ? bars[3].getProgress() : 255,
                                bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress()));
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bars[i] = bar;
            line.addView(bar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            root.addView(line);
        }

        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (listener != null) {
                listener.onColorPicked(this, color);
            }
            dismiss();
        });
        root.addView(ok);

        setColor(color);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void setColor(int newColor) {
        color = newColor;
        preview.setBackgroundColor(newColor);
        updating = true;
        bars[0].setProgress(Color.red(newColor));
        bars[1].setProgress(Color.green(newColor));
        bars[2].setProgress(Color.blue(newColor));
        if (bars[3] != null) {
            bars[3].setProgress(Color.alpha(newColor));
        }
        updating = false;
    }
}
