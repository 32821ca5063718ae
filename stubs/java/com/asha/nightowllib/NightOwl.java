/*
 * Stand-in for the NightOwl library (not served here). It keeps the current mode, day 0 or
 * night 1, and redraws an activity in it by recreating the activity, so that the theme and
 * AppCompat's night mode are applied anew. The committed R.java of this package stays as it is.
 */
package com.asha.nightowllib;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class NightOwl {

    private static int mode;
    // the mode each live activity was drawn in
    private static final Map<Activity, Integer> drawnIn = new WeakHashMap<>();

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int defaultMode;

        public Builder defaultMode(int mode) {
            defaultMode = mode;
            return this;
        }

        public void create() {
            mode = defaultMode;
        }
    }

    public static void owlBeforeCreate(Activity activity) {
        drawnIn.put(activity, mode);
    }

    // Views are styled by the theme here, so there is nothing to add after setContentView.
    public static void owlAfterCreate(Activity activity) {
    }

    // An activity left in the other mode is drawn again.
    public static void owlResume(Activity activity) {
        Integer drawn = drawnIn.get(activity);
        if (drawn != null && drawn != mode) {
            activity.recreate();
        }
    }

    // Switches the mode and draws the activity again in it.
    public static void owlNewDress(Activity activity) {
        mode = 1 - mode;
        activity.recreate();
    }
}
