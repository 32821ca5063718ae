/*
 * The queue is made on the first getmInstances call, under the class lock, from the application
 * context, so it holds no activity. Later calls ignore their context. addTorequest hands each
 * request to that queue, which sends it on its own threads.
 */
package in.calbetia.million.quest.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the whole app.
 */
public class mySingleton {

    private static mySingleton mInstance;
    private RequestQueue requestQueue;

    private mySingleton(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized mySingleton getmInstances(Context context) {
        if (mInstance == null) {
            mInstance = new mySingleton(context);
        }
        return mInstance;
    }

    public <T> void addTorequest(Request<T> request) {
        requestQueue.add(request);
    }
}
