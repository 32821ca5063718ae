/*
 * Stand-in for MPAndroidChart (the chart renderer is not served here): an axis's settings. The
 * stand-in draws no axes, so its settings are taken and dropped.
 */
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {

    public void setDrawGridLines(boolean drawGridLines) {
    }

    public void setDrawLabels(boolean drawLabels) {
    }
}
