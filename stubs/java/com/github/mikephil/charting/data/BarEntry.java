/*
 * Stand-in for MPAndroidChart (the chart renderer is not served here): one bar's place and value.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y, null);
    }
}
