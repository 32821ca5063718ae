/*
 * Wraps one private SharedPreferences file. Instance methods keep a saved set of category names
 * through an editor created once in the constructor. Static methods open the file from a Context
 * on each call to read or write three date strings and a night mode flag. Every write uses commit,
 * which writes synchronously before returning.
 */
package in.calbetia.million.quest.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PrefManager {
    /**
     * Same value as Constants.SHARED_PREF_NAME, so both point at the same preferences file.
     */
    private static final String SHARED_PREFS_NAME = "million_quest";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    private static final String KEY_SAVED_CATEGORY = "key_category_save";

    //Stores last fetched date of data
    private static final String SP_KEY_LAST_FETCHED = "last_fetched";

    //Stores last notification date
    private static final String SP_KEY_LAST_NOTIFIED = "last_notified";

    //Stores last fetched category date
    private static final String SP_KEY_LAST_CAT_FETCHED = "last_fetched_category_date";
    //Session for night mode
    private static final String SP_KEY_NIGHT_MODE = "night_mode";

    public PrefManager(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        // One editor is reused by every saveCategory call on this instance.
        editor = sharedPreferences.edit();
    }

    /**
     * Copies the list into a set, so duplicates collapse and order is lost, for example
     * ["GK","GK","Math"] is stored as {"GK","Math"}. A null list makes addAll throw.
     */
    public void saveCategory(List<String> category) {
        Set<String> toBeSetted = new HashSet<>();
        toBeSetted.addAll(category);
        editor.putStringSet(KEY_SAVED_CATEGORY, toBeSetted);
        editor.commit();
    }

    /**
     * Returns null when no category set has been saved yet. The raw Set type leaves callers to
     * cast elements to String.
     */
    public Set getCategory() {
        return sharedPreferences.getStringSet(KEY_SAVED_CATEGORY, null);
    }


    private static SharedPreferences.Editor getSharedPreferencesEditor(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME,
                Context.MODE_PRIVATE);
        return prefs.edit();
    }

    /**
     * DEF is returned when no date has been stored. Dates are plain strings whose format is chosen
     * by the caller.
     */
    public static String getLastFetchedDate(Context context, String DEF) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME
                , Context.MODE_PRIVATE);
        return prefs.getString(SP_KEY_LAST_FETCHED, DEF);
    }


    public static String getLastNotificationDate(Context context, String DEF) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME
                , Context.MODE_PRIVATE);
        return prefs.getString(SP_KEY_LAST_NOTIFIED, DEF);
    }

    public static void setLastNotificationDate(Context context, String date) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor(context);
        editor.putString(SP_KEY_LAST_NOTIFIED, date);
        editor.commit();
    }

    public static void setLastFetchedDate(Context context, String date) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor(context);
        editor.putString(SP_KEY_LAST_FETCHED, date);
        editor.commit();
    }

    public static String getLastFetchedCategoryDate(Context context, String DEF) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME
                , Context.MODE_PRIVATE);
        return prefs.getString(SP_KEY_LAST_CAT_FETCHED, DEF);
    }

    /**
     * Overwrites any previous category fetch date.
     */
    public static void setLastFetchedCategoryDate(Context context, String date) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor(context);
        editor.putString(SP_KEY_LAST_CAT_FETCHED, date);
        editor.commit();
    }

    //method for night mode
    public static boolean isNightMode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to false, so night mode is off until toggled once.
        return prefs.getBoolean(SP_KEY_NIGHT_MODE, false);
    }

    // Toggles the stored night mode flag
    public static void setNightmode(Context context) {
        SharedPreferences.Editor sp = getSharedPreferencesEditor(context);
        // Reads the current flag and writes its inverse, so false becomes true and the next call
        // turns it back to false.
        sp.putBoolean(SP_KEY_NIGHT_MODE, !isNightMode(context));
        sp.commit();
    }

}
