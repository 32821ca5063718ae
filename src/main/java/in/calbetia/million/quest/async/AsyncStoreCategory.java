package in.calbetia.million.quest.async;

import android.os.AsyncTask;

import in.calbetia.million.quest.Launcher;
import in.calbetia.million.quest.MyApplication;
import in.calbetia.million.quest.api.RestClientApi;
import in.calbetia.million.quest.config.AppDatabase;
import in.calbetia.million.quest.config.PrefManager;
import in.calbetia.million.quest.models.ModelCategory;
import in.calbetia.million.quest.models.ModelCategoryData;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

/**
 * Refreshes the category table from the server at most once per calendar day. It then tells the
 * callback whether to read categories from the database.
 */
public class AsyncStoreCategory extends AsyncTask<Void, Void, Void> {

    private Launcher activity;
    private AppDatabase db;
    private boolean shouldFetchFromDb = false;
    private boolean showProgress;
    private CallBackCategory callback;

    public AsyncStoreCategory(Launcher activity, boolean showProgress, CallBackCategory callback) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            activity.showProgressDialog();
        }
        // This sets the message even when the dialog is not shown.
        activity.mProgressDialog.setMessage("Loading..");
    }

    /**
     * A missing preference reads as "", which never equals a formatted date, so the first run
     * always fetches.
     */
    public boolean checkLastFetched() {
        return getTodayDate().equals(PrefManager.getLastFetchedCategoryDate(activity, ""));
    }

    /**
     * The date is in the device's default time zone in "yyyy-MM-dd" form. A new day starts a new
     * fetch.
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
            Response<ModelCategory> categories = new RestClientApi().getApiService(activity)
                    .getCategories().execute();
            // An error status brings no body: nothing is stored and the date is not saved.
            if (categories.body() != null) {
                List<ModelCategoryData> cat = categories.body().getData();

                for (ModelCategoryData category: cat) {
                    db.daoCategory().insert(category);
                }
                // Saved only once the categories are stored, so a failed fetch is tried again.
                PrefManager.setLastFetchedCategoryDate(activity, getTodayDate());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This is read after inserting, so the caller loads the stored rows whenever there are any.
        shouldFetchFromDb = db.daoCategory().getCategoryCount()>0;
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (showProgress) {
            activity.dismissProgressDialog();
        }
        // Runs on the UI thread after the dialog is closed.
        callback.onFinishStorecategory(shouldFetchFromDb);
        super.onPostExecute(aVoid);
    }
}
