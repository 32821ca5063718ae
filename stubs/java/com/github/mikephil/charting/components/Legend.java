/*
 * Stand-in for MPAndroidChart (the chart renderer is not served here): the legend's settings.
 * The stand-in draws no legend, so its settings are taken and dropped.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendPosition {
        LEFT_OF_CHART
    }

    public void setPosition(LegendPosition position) {
    }
}
