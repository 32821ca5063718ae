/*
 * Stand-in for MPAndroidChart (the chart renderer is not served here): a part of a chart that can
 * be switched off, such as its description.
 */
package com.github.mikephil.charting.components;

public class ComponentBase {

    protected boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
