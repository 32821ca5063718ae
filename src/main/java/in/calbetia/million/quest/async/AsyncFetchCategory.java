/*
 * Reads all stored categories and the category count from the Room database off the main thread
 * while the activity's progress dialog is showing. It then passes both to the callback on the main
 * thread.
 */
package in.calbetia.million.quest.async;

import android.os.AsyncTask;

import in.calbetia.million.quest.Launcher;
import in.calbetia.million.quest.MyApplication;
import in.calbetia.million.quest.config.AppDatabase;
import in.calbetia.million.quest.models.ModelCategoryData;

import java.util.List;

public class AsyncFetchCategory extends AsyncTask<Void, Void, Void> {

    private Launcher activity;
    private List<ModelCategoryData> categories;
    private CallBackCategory callback;
    private int count = 0;
    private AppDatabase db;

    public AsyncFetchCategory(Launcher activity, CallBackCategory callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgressDialog();
        activity.mProgressDialog.setMessage("Loading..");
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The Room queries run here on the worker thread. The results are kept in fields and read
        // in onPostExecute, which AsyncTask runs after this returns.
        db = ((MyApplication)activity.getApplication()).getAppDatabase();
        categories = db.daoCategory().getAll();
        count = db.daoCategory().getCategoryCount();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        activity.hideProgressDialog();
        callback.onFinishFetchCategory(categories, count);
        super.onPostExecute(aVoid);
    }
}
