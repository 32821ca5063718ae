/*
 * Loads a question set for the chosen categories, the stored right and attempt totals and the
 * overall question count, all in the background. It then hides the progress dialog and gives
 * everything to the callback on the main thread.
 */
package in.calbetia.million.quest.async;

import android.os.AsyncTask;

import in.calbetia.million.quest.Launcher;
import in.calbetia.million.quest.MyApplication;
import in.calbetia.million.quest.config.AppDatabase;
import in.calbetia.million.quest.models.ModelMcq;

import java.util.ArrayList;
import java.util.List;

public class AsyncFetchMcq extends AsyncTask<Void, Void, Void>{

    int count = 0;
    private Launcher activity;
    private ArrayList<String> selectedCategories;
    private List<ModelMcq> data;
    private CallbackMcq callback;
    AppDatabase db;
    private int totalRight;
    private int totalAttempt;

    public AsyncFetchMcq(Launcher activity, ArrayList<String> selectedCategories, CallbackMcq callback) {
        this.activity = activity;
        this.callback = callback;
        this.selectedCategories = selectedCategories;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgressDialog();
        activity.mProgressDialog.setMessage("Loading..");
    }

    @Override
    protected Void doInBackground(Void... voids) {
        db = ((MyApplication)activity.getApplication()).getAppDatabase();
        // The totals are read before the question set in the same background pass, so the callback
        // receives all four values together.
        totalRight = db.daoData().getTotalRight();
        totalAttempt = db.daoData().getTotalAttempt();
        // The selected categories and the fixed value 10 are passed to the DAO, whose query
        // decides which questions come back.
        data = db.daoData().getAll(selectedCategories, 10);
        count = db.daoData().getMcqCount();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        activity.hideProgressDialog();
        callback.onFinishFetchMcq(data, totalRight, totalAttempt, count);
        super.onPostExecute(aVoid);
    }
}
