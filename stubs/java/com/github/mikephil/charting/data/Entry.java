/*
 * Stand-in for MPAndroidChart (the chart renderer is not served here): one value of a chart. The
 * charts draw entries in their order, so only the value is kept.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float y;

    public Entry(float x, float y, Object data) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
