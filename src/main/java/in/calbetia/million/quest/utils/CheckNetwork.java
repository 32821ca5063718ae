/*
 * Two static connectivity helpers. One asks the ConnectivityManager whether an active network is
 * connected. The other shows the offline toast from any thread.
 */
package in.calbetia.million.quest.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class CheckNetwork {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network comes back as null, which JobsTest sets to act offline.
        return info != null && info.isConnected();
    }

    /**
     * The fetch tasks call this from their background threads, so the message is posted to the
     * main thread.
     */
    public static void networkNotAvailableAction(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The toast appears only when the main looper runs the posted task.
                Toast.makeText(context, "Internet not available", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
