/*
 * Stand-in for MPAndroidChart (the chart renderer is not served here): the bars of a bar chart.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    private boolean drawIcons = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setDrawIcons(boolean drawIcons) {
        this.drawIcons = drawIcons;
    }
}
