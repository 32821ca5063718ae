/*
 * Stand-in for MPAndroidChart (the chart renderer is not served here): the bars of a bar chart.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    // Bars have no icons here: the setting is taken and dropped.
    public void setDrawIcons(boolean drawIcons) {
    }
}
