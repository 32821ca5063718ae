/*
 * Stand-in for MPAndroidChart (the chart renderer is not served here): a part of a chart that can
 * be switched off, such as its description. The stand-in draws no such part, so the switch is
 * taken and dropped.
 */
package com.github.mikephil.charting.components;

public class ComponentBase {

    public void setEnabled(boolean enabled) {
    }
}
