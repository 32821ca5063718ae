/*
 * Feedback screen that posts the typed email and message as form fields to a fixed endpoint,
 * through the request queue held by mySingleton. A JSON reply carrying a response key clears both
 * fields and shows a success toast. A network or HTTP error shows a failure toast instead. Tapping
 * the title shows the host Launcher's interstitial and swaps in FragmentMain, and a banner ad
 * loads when the view is created.
 */
package in.calbetia.million.quest.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import in.calbetia.million.quest.Launcher;
import in.calbetia.million.quest.R;
import in.calbetia.million.quest.utils.mySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Is FeedBack Fragment.
 **/

public class FragmentFeedback extends Fragment {
    private Button buttonFeedbackSubmit;
    private EditText editTextEmail, editTextFeedback;
    /**
     * Target of the POST built in the submit listener.
     */
    private String url = "http://quiz-app.example/app/report_feedback.php";
    View rootView;
    AdView mAdView;
    TextView textViewfeedBacktitle;
    /**
     * Assigned in onCreateView after initViews. That is soon enough, because only the title's
     * click listener reads it and clicks come later. The host activity must be a Launcher or the
     * cast fails.
     */
    Launcher activity;

    // Load Banner Advertisement

    private void loadBanner() {
        // Reads rootView, so it must run after the layout is inflated.
        mAdView = rootView.findViewById(R.id.adViewBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        initViews(rootView);
        loadBanner();
        activity = (Launcher) getActivity();
        return rootView;
    }

    //initialize all views here

    public void initViews(View v) {
        editTextEmail = v.findViewById(R.id.editTextEmail);
        editTextFeedback = v.findViewById(R.id.editTextFeedback);
        buttonFeedbackSubmit = v.findViewById(R.id.buttonFeedbackSubmit);
        textViewfeedBacktitle = v.findViewById(R.id.textViewfeedBacktitle);
        textViewfeedBacktitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showInterstitial();
                activity.changeFragmentScreen(new FragmentMain(), "main");
            }
        });
        buttonFeedbackSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inputs are not checked, so empty fields are posted as empty strings.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // The value is discarded. The call only makes a reply without
                                    // a response key throw JSONException, which skips the toast
                                    // and leaves the fields filled.
                                    jsonObject.getString("response");
                                    Toast.makeText(FragmentFeedback.this.getActivity(), "Msg Send Successfully", Toast.LENGTH_SHORT).show();
                                    editTextFeedback.setText("");
                                    editTextEmail.setText("");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(FragmentFeedback.this.getActivity(), "Data Send failed", Toast.LENGTH_SHORT).show();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        // user_id is the same constant on every submission.
                        params.put("user_id", "1");
                        params.put("user_email", editTextEmail.getText().toString());
                        params.put("msg", editTextFeedback.getText().toString());
                        return params;
                    }
                };
                // Queues the request; one of the two listeners above runs when it completes.
                mySingleton.getmInstances(FragmentFeedback.this.getActivity()).addTorequest(stringRequest);
            }
        });
    }
}
