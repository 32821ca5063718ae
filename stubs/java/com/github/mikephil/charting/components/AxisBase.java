/*
 * Stand-in for MPAndroidChart (the chart renderer is not served here): an axis's settings. The
 * stand-in draws no axes.
 */
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private boolean drawLabels = true;

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }
}
