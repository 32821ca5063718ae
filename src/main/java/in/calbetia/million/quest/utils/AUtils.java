package in.calbetia.million.quest.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AUtils {

    private static String storeLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    // Opens this app's page in the app store
    public static void rate(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(context))));
    }

    // Offers the app's link to the apps that can share text
    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Try this quiz: " + storeLink(context));
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
