/*
 * Home menu. Each option, a text and icon pair, opens another fragment through the host Launcher,
 * shares or rates the app, or flips night mode, but only while CheckNetwork reports a connection;
 * otherwise an alert appears. A draggable badge shows a random number when the stored
 * last-notification date is not today. A quick tap on it then shows a new-data dialog, hides the
 * badge and stores today's date. onViewCreated must set activity before initViews, because
 * checkLastNotified reads it. Drag offsets and tap timing pass between touch events through
 * fields.
 */
package in.calbetia.million.quest.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.asha.nightowllib.NightOwl;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import in.calbetia.million.quest.Launcher;
import in.calbetia.million.quest.R;
import in.calbetia.million.quest.config.PrefManager;
import in.calbetia.million.quest.utils.AUtils;
import in.calbetia.million.quest.utils.CheckNetwork;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * This is Main Fragment of The code. It point to other Fragments.
 **/
public class FragmentMain extends Fragment implements View.OnClickListener, View.OnTouchListener  {
    private TextView textViewStartquest, textViewFeedback, textViewStatistics, textViewNightmode,
    textViewShare, textViewRateus, textViewFloating;
    private ImageView imageViewStarquest, imageViewFeedback, imageViewStatistics, imageViewNightmode,
            imageViewShare, imageViewRateus;
    private Typeface typefaceBold, typefaceRegular;
    /**
     * Offsets between the finger and the badge's margins. They are set on ACTION_DOWN and used by
     * each ACTION_MOVE.
     */
    int _xDelta, _yDelta;
    private Launcher activity;
    /**
     * Time of the last ACTION_DOWN in milliseconds, compared on ACTION_UP against
     * MAX_CLICK_DURATION.
     */
    private long startClickTime;
    AdView mAdView;
    private FloatingActionButton floatingActionButton;
    /**
     * A touch shorter than this many milliseconds counts as a tap on the badge.
     */
    private static final int MAX_CLICK_DURATION = 200;
    View rootView;
    RelativeLayout relativeLayoutRoot,relativeLayoutFloating;
    // Load Banner Advertisement

    private void loadBanner() {
        // Needs rootView, so it runs after inflation in onCreateView.
        mAdView = rootView.findViewById(R.id.adViewBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        loadBanner();
        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // activity must be set before initViews, which calls checkLastNotified and passes activity
        // to PrefManager.
        activity = (Launcher) getActivity();
        initViews(rootView);
    }

    /**
     * Returns true when no badge is due. On the first run nothing is stored, so it records today
     * and returns true. It also returns true when the stored date equals today. Any other stored
     * date, such as the previous day's, returns false.
     */
    public boolean checkLastNotified() {
        String todaysDate = getTodayDate();
        String lastNotified = PrefManager.getLastNotificationDate(activity, "");
        if (lastNotified.equals("")) {
            PrefManager.setLastNotificationDate(activity, getTodayDate());
            return true;
        }
        // Dates are compared as exact strings, so stored values must use the format from
        // getTodayDate.
        if (todaysDate.equals(lastNotified)) {
            return true;
        } else {
            return false;
        }
    }

    public String getTodayDate() {
        // Formats in the device's default time zone, so the day turns over at local midnight.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
    //initiialize all views here

    private void initViews(View v) {
        // Screen size in pixels, used below to place the badge near the bottom right.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        //actual screen width and height is stored in variable
        floatingActionButton=v.findViewById(R.id.floatingButtonNotification);
        floatingActionButton.setImageResource(R.drawable.notification);
        relativeLayoutRoot = v.findViewById(R.id.relativeRoot);
        relativeLayoutFloating = v.findViewById(R.id.relativeFloating);
        textViewFloating = v.findViewById(R.id.textViewFloatingButton);
        // Fixed size of 450 by 350 pixels for the floating area.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(450,350); // size
        // Integer division places the top-left corner near 78% of the width and 83% of the height.
        // On a 1080 by 1920 screen, 1080*22/100 is 237 and 1920*17/100 is 326, so left is 843 and
        // top is 1594.
        lp.setMargins(width - ((width * 22) / 100), height - ((height * 17) / 100), 0, 0);
        relativeLayoutFloating.setLayoutParams(lp);
        // This fragment receives the touches, so onTouch handles both dragging and tapping the
        // badge.
        relativeLayoutFloating.setOnTouchListener(this);
        if (!checkLastNotified()) {
            Random random = new Random();
            // A random value from 0 to 499, picked anew each time the view is built.
            textViewFloating.setText(Integer.toString(random.nextInt(500)));
            textViewFloating.setVisibility(View.VISIBLE);
        }else
        {
            textViewFloating.setVisibility(View.GONE);
        }
        textViewStartquest = v.findViewById(R.id.textViewStarQuest);
        imageViewStarquest = v.findViewById(R.id.imageViewStarQuest);
        textViewStatistics = v.findViewById(R.id.textViewStatistics);
        imageViewStatistics = v.findViewById(R.id.imageViewStatistics);
        textViewFeedback = v.findViewById(R.id.textViewFeedback);
        imageViewFeedback = v.findViewById(R.id.imageViewFeedback);
        textViewNightmode = v.findViewById(R.id.textViewNightMode);
        imageViewNightmode = v.findViewById(R.id.imageViewNightMode);
        imageViewShare = v.findViewById(R.id.imageViewShare);
        imageViewRateus = v.findViewById(R.id.imageViewRateUs);
        textViewShare = v.findViewById(R.id.textViewShare);
        textViewRateus = v.findViewById(R.id.textViewRateUs);
        typefaceBold = Typeface.createFromAsset(getActivity().getAssets(), "font/Catamaran-Bold.ttf");
        typefaceRegular = Typeface.createFromAsset(getActivity().getAssets(), "font/Catamaran-Regular.ttf");
        // Only the regular face is applied here, to each of the six labels.
        for (TextView textView : new TextView[]{textViewStartquest, textViewStatistics, textViewNightmode, textViewShare, textViewFeedback, textViewRateus}) {
            textView.setTypeface(typefaceRegular);
        }
        textViewStartquest.setOnClickListener(this);
        imageViewStarquest.setOnClickListener(this);
        textViewStatistics.setOnClickListener(this);
        imageViewStatistics.setOnClickListener(this);
        textViewFeedback.setOnClickListener(this);
        imageViewFeedback.setOnClickListener(this);
        imageViewNightmode.setOnClickListener(this);
        textViewNightmode.setOnClickListener(this);
        textViewShare.setOnClickListener(this);
        textViewRateus.setOnClickListener(this);
        imageViewRateus.setOnClickListener(this);
        imageViewShare.setOnClickListener(this);
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onClick(View v) {
        // Every option needs a connection, including night mode, rate and share.
        if (CheckNetwork.isNetworkAvailable(activity)) {
            switch (v.getId()) {
                case R.id.textViewStarQuest:
                case R.id.imageViewStarQuest:
                    activity.changeFragmentScreen(new FragmentCategory(), "fragmentCategory");
                    break;
                case R.id.textViewStatistics:
                case R.id.imageViewStatistics:
                    activity.changeFragmentScreen(new FragmentStatistics(), "fragmentStatistics");
                    break;
                case R.id.textViewFeedback:
                case R.id.imageViewFeedback:
                    activity.changeFragmentScreen(new FragmentFeedback(), "fragmentFeedback");
                    break;
                case R.id.textViewNightMode:
                case R.id.imageViewNightMode:
                    PrefManager.setNightmode(getContext());
                    // isNightMode is read after setNightmode, and its result picks the AppCompat
                    // night mode. NightOwl restyles the activity in both cases.
                    if (PrefManager.isNightMode(getContext())) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        NightOwl.owlNewDress(getActivity());
                    } else {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        NightOwl.owlNewDress(getActivity());
                    }
                    break;
                case R.id.textViewRateUs:
                case R.id.imageViewRateUs:
                    AUtils.rate(getContext());
                    break;
                case R.id.textViewShare:
                case R.id.imageViewShare:
                    // Share the app link on another platform
                    AUtils.share(getContext());
                    break;
            }
        } else {
            // Alert dailog box to show if internet is not available
            try {
                // Built with activity as context. Any exception while building or showing the
                // dialog is caught and ignored, so the tap then shows nothing.
                final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                alertDialog.setTitle("Alert Info!");
                alertDialog.setIcon(R.mipmap.ic_launcher);
                alertDialog.setMessage("Internet not available, Cross check your internet connectivity and try again");
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();
        // Masking drops the pointer index bits, so multi-touch actions match the cases below.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startClickTime = Calendar.getInstance().getTimeInMillis();
                // The offsets keep the badge where it is under the finger once a drag starts.
                RelativeLayout.LayoutParams downParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                _xDelta = x - 110 - downParams.leftMargin;
                _yDelta = y - downParams.topMargin;
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            case MotionEvent.ACTION_UP:
                long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                // The single & evaluates checkLastNotified even for long presses, and that call
                // may store today's date when none is stored. A quick drag under 200 ms also
                // counts as a tap. Once today's date is stored, later taps show nothing until the
                // date changes.
                if (clickDuration < MAX_CLICK_DURATION & !checkLastNotified()) {
                    new AlertDialog.Builder(getContext())
                            .setTitle("Newly Data Found!!")
                            .setMessage("New Category or new questions respected to their categories has been added.check them out")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).show();
                    textViewFloating.setVisibility(View.GONE);
                    PrefManager.setLastNotificationDate(activity,getTodayDate());
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams ) view.getLayoutParams();
                // The 110 cancels out, so the badge moves by exactly the finger's travel. With
                // leftMargin 843 and a press at x 900, _xDelta is 900-110-843 = -53. Moving to x
                // 950 then gives 950-110+53 = 893, which is 50 pixels further right.
                layoutParams.leftMargin = x - 110 - _xDelta;
                layoutParams.topMargin = y - _yDelta;
                view.setLayoutParams(layoutParams);
                break;
        }
        relativeLayoutRoot.invalidate();
        // Returning true claims the gesture, so MOVE and UP events for this view keep arriving
        // after DOWN.
        return true;
    }
}
