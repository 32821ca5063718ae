/*
 * Stand-in for ChipCloud (the library is not served here): a FlowLayout of chips, one per label.
 * Configure.build() makes the chips anew with the settings given so far; a tap toggles a chip
 * and tells the listener. Chips change colour at once: the transition times are not animated.
 */
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class ChipCloud extends FlowLayout {

    // MULTI, the mode the app uses, lets any number of chips be selected at once.
    public enum Mode {
        MULTI
    }

    private Configure settings;

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Selects the chip as a tap would, so the listener hears of it.
    public void setSelectedChip(int index) {
        View chip = getChildAt(index);
        if (!chip.isSelected()) {
            toggle((TextView) chip, index);
        }
    }

    private void toggle(TextView chip, int index) {
        chip.setSelected(!chip.isSelected());
        paint(chip);
        if (settings.chipListener != null) {
            if (chip.isSelected()) {
                settings.chipListener.chipSelected(index);
            } else {
                settings.chipListener.chipDeselected(index);
            }
        }
    }

    private void paint(TextView chip) {
        chip.setBackgroundColor(chip.isSelected() ? settings.selectedColor : settings.deselectedColor);
        chip.setTextColor(chip.isSelected() ? settings.selectedFontColor : settings.deselectedFontColor);
    }

    private void build(Configure configure) {
        settings = configure;
        gravity = configure.gravity;
        verticalSpacing = configure.verticalSpacing;
        minHorizontalSpacing = configure.minHorizontalSpacing;
        removeAllViews();
        for (int i = 0; i < configure.labels.length; i++) {
            final TextView chip = new TextView(getContext());
            final int index = i;
            chip.setText(configure.labels[i]);
            chip.setAllCaps(configure.allCaps);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, configure.textSize);
            chip.setTypeface(configure.typeface);
            chip.setPadding(24, 12, 24, 12);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(chip, index);
                }
            });
            paint(chip);
            addView(chip);
        }
    }

    public static class Configure {
        private ChipCloud chipCloud;
        private String[] labels;
        private boolean allCaps;
        private FlowLayout.Gravity gravity;
        private int textSize, verticalSpacing, minHorizontalSpacing;
        private int selectedColor, selectedFontColor, deselectedColor, deselectedFontColor;
        private Typeface typeface;
        private ChipListener chipListener;

        public Configure chipCloud(ChipCloud chipCloud) {
            this.chipCloud = chipCloud;
            return this;
        }

        public Configure labels(String[] labels) {
            this.labels = labels;
            return this;
        }

        /**
         * The mode is ignored in this stub, so each tap toggles only its own chip. In the library,
         * SINGLE mode also deselects the other chips.
         */
        public Configure mode(Mode mode) {
            return this;
        }

        public Configure selectTransitionMS(int millis) {
            return this;
        }

        public Configure deselectTransitionMS(int millis) {
            return this;
        }

        public Configure allCaps(boolean allCaps) {
            this.allCaps = allCaps;
            return this;
        }

        public Configure gravity(FlowLayout.Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Configure textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Configure verticalSpacing(int verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            return this;
        }

        public Configure minHorizontalSpacing(int minHorizontalSpacing) {
            this.minHorizontalSpacing = minHorizontalSpacing;
            return this;
        }

        public Configure typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Configure selectedColor(int color) {
            selectedColor = color;
            return this;
        }

        public Configure selectedFontColor(int color) {
            selectedFontColor = color;
            return this;
        }

        public Configure deselectedColor(int color) {
            deselectedColor = color;
            return this;
        }

        public Configure deselectedFontColor(int color) {
            deselectedFontColor = color;
            return this;
        }

        public Configure chipListener(ChipListener chipListener) {
            this.chipListener = chipListener;
            return this;
        }

        public void build() {
            chipCloud.build(this);
        }
    }
}
