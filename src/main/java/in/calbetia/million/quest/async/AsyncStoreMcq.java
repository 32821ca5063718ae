package in.calbetia.million.quest.async;

import android.os.AsyncTask;

import in.calbetia.million.quest.Launcher;
import in.calbetia.million.quest.MyApplication;
import in.calbetia.million.quest.api.RestClientApi;
import in.calbetia.million.quest.config.AppDatabase;
import in.calbetia.million.quest.config.PrefManager;
import in.calbetia.million.quest.models.ModelData;
import in.calbetia.million.quest.models.ModelMcq;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

/**
 * Refreshes the question table from the server at most once per calendar day, then reports to the
 * callback whether to read from the database.
 */
public class AsyncStoreMcq extends AsyncTask<Void, Void, Void> {

    private Launcher activity;
    private boolean shouldFetchFromDb = false;
    AppDatabase db;
    private CallbackMcq callback;
    private boolean showProgress;

    public AsyncStoreMcq(Launcher activity, boolean showProgress, CallbackMcq callback) {
        this.activity = activity;
        this.callback = callback;
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            activity.showProgressDialog();
        }
        activity.mProgressDialog.setMessage("Loading..");
    }

    /**
     * An unset preference reads as "", so a device that has never fetched always goes to the
     * server.
     */
    public boolean checkLastFetched() {
        return getTodayDate().equals(PrefManager.getLastFetchedDate(activity, ""));
    }

    /**
     * The device's default time zone decides when the day changes.
     */
    public String getTodayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // If already fetched data the date
        // then fetch from db
        if (checkLastFetched()) {
            shouldFetchFromDb = true;
            return null;
        }
        // Else fetch from server as well
        db = ((MyApplication)activity.getApplication()).getAppDatabase();

        try {
            Response<ModelData> questionResponse = new RestClientApi().getApiService(activity)
                    .getQuestions().execute();
            // An error status brings no body: nothing is stored and the date is not recorded.
            if (questionResponse.body() != null) {
                List<ModelMcq> data = questionResponse.body().getData();

                // Rows are inserted one at a time, and each call goes to the DAO separately.
                for (ModelMcq mcq: data) {
                    db.daoData().insert(mcq);
                }
                // Recorded only once the questions are stored, so a failed fetch is tried again.
                PrefManager.setLastFetchedDate(activity, getTodayDate());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This is sampled after the insert, so the caller reloads from the database whenever
        // questions are stored.
        shouldFetchFromDb = db.daoData().getMcqCount()>0;
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (showProgress) {
            activity.hideProgressDialog();
        }
        callback.onFinishStoreMcq(shouldFetchFromDb);
        super.onPostExecute(aVoid);
    }
}
