/*
 * Stand-in for MPAndroidChart (the chart renderer is not served here): the easing names the app
 * passes. Charts here are drawn at once, without animation.
 */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        Linear
    }
}
