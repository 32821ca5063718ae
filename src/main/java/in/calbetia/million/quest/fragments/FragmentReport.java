/*
 * Pressing submit posts the typed message and the question id as form fields through the app's
 * shared Volley queue, deletes that question on a background thread, and pops the back stack so
 * the quiz shows again. onCreateView reads the id into quesId and wires the button. The click
 * handler, getParams and the background task all read that field. The host must be a Launcher and
 * the fragment must have an arguments bundle, since both are used without checks.
 */
package in.calbetia.million.quest.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import in.calbetia.million.quest.Launcher;
import in.calbetia.million.quest.MyApplication;
import in.calbetia.million.quest.R;
import in.calbetia.million.quest.config.AppDatabase;
import in.calbetia.million.quest.utils.mySingleton;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports what is wrong with one question, whose id arrives under "Ques_id". The question is
 * removed locally so it is not asked again, and the screen returns to the quiz.
 */
public class FragmentReport extends Fragment {
    private String url = "http://quiz-app.example/app/report_question.php";
    private EditText editTextReport;
    private Launcher activity;
    private int quesId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report, container, false);
        activity = (Launcher) getActivity();
        // Bundle.getInt returns 0 when "Ques_id" is absent, so a missing key posts and removes id
        // 0 instead of failing.
        quesId = getArguments().getInt("Ques_id");
        editTextReport = rootView.findViewById(R.id.editTextReport);
        Button buttonReportSubmit = rootView.findViewById(R.id.buttonReportSubmit);
        buttonReportSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen has already returned to the quiz when the server answers, so the
                // answer is not shown.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url, null, null) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("ques_id", Integer.toString(quesId));
                        params.put("msg", editTextReport.getText().toString());
                        return params;
                    }
                };
                mySingleton.getmInstances(activity).addTorequest(stringRequest);
                final AppDatabase db = ((MyApplication) activity.getApplication()).getAppDatabase();
                // Room does not allow queries on the main thread, so the delete runs on
                // AsyncTask's pool. It can finish before or after the report is sent.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        db.daoData().deleteReportQuestion(quesId);
                    }
                });
                activity.getSupportFragmentManager().popBackStack();
            }
        });
        return rootView;
    }
}
