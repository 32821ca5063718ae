/*
 * Base activity that gives each screen one progress dialog, which is created in onCreate and then
 * shown or dismissed by subclasses and background tasks through the public methods.
 */
package in.calbetia.million.quest;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate, so the show and hide methods must not run before it.
     */
    public ProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // [START create_progress_dialog]
        mProgressDialog = new ProgressDialog(this);
        // Taps outside the dialog are ignored, but the back key can still cancel it.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(true);
        // [END create_progress_dialog]
    }

    public void showProgressDialog() {
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        mProgressDialog.dismiss();
    }

    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }
}
