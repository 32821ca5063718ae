package in.calbetia.million.quest.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    /**
     * Shows the message with one OK button that runs the listener.
     */
    public static void showConfirmationDialog(Context context, int messageRes, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setPositiveButton("OK", listener)
                .show();
    }
}
