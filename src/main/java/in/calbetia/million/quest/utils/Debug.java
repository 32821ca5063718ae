/*
 * Writes any value to the debug log; String.valueOf prints null as "null".
 */
package in.calbetia.million.quest.utils;

import android.util.Log;

public class Debug {

    public static void log(String tag, Object value) {
        Log.d(tag, String.valueOf(value));
    }
}
