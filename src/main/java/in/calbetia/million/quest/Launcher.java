/*
 * Hosts the app's screens as fragments in one container, R.id.main, and routes the back key
 * between them. Every screen change goes through changeFragmentScreen, which records the new
 * screen in currentFragment. A back stack listener updates that field after pops, and
 * onBackPressed reads it to choose the next screen, a pop or the exit dialog. Each back press also
 * calls showInterstitial, which sets up the interstitial ad when first needed and shows it only
 * once a load has finished.
 */
package in.calbetia.million.quest;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import com.asha.nightowllib.NightOwl;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import in.calbetia.million.quest.fragments.FragmentCategory;
import in.calbetia.million.quest.fragments.FragmentFeedback;
import in.calbetia.million.quest.fragments.FragmentMain;
import in.calbetia.million.quest.fragments.FragmentQuestion;
import in.calbetia.million.quest.fragments.FragmentReport;
import in.calbetia.million.quest.fragments.FragmentStatistics;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

public class Launcher extends BaseActivity {

    /**
     * The screen in R.id.main as last recorded by changeFragmentScreen or by the back stack
     * listener; onBackPressed branches on its type.
     */
    public Fragment currentFragment;
    AdView mAdView;
    /**
     * Null until the first showInterstitial call, which creates it once and reuses it afterwards.
     */
    InterstitialAd mInterstitialAd;

    private void loadBanner() {
        mAdView = findViewById(R.id.adViewBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * The first call initializes the ads SDK and creates the ad, but shows nothing because no load
     * has finished yet. Each call shows the ad only if an earlier load has completed, then
     * requests a new load. For example, the first back press only starts a load, and a later press
     * shows that ad once it has arrived.
     */
    public void showInterstitial() {
        if (mInterstitialAd == null) {
            MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        }

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // The listener is set again on each call and replaces the previous one; closing the ad
        // starts the next load so a later call has one ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is added, so this runs before
        // super.onCreate and setContentView.
        removeTitle();
        // The night theme library is called before super.onCreate and again after setContentView,
        // once the layout is inflated.
        NightOwl.owlBeforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        NightOwl.owlAfterCreate(this);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // A pop brings back an earlier screen, so currentFragment follows R.id.main.
                currentFragment = getSupportFragmentManager().findFragmentById(R.id.main);
            }
        });

        // The first screen is also pushed on the back stack, like every later change.
        changeFragmentScreen(new FragmentMain(), "fragmentMain");
    }

    private void removeTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }


    /**
     * Every change is pushed on the back stack, including returns to the main menu.
     * currentFragment is set here and on each back stack change, and onBackPressed uses it to
     * decide where to go.
     */
    public void changeFragmentScreen(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Set here instead of waiting for the listener, because commit only schedules the
        // transaction and a back press may arrive before it runs.
        currentFragment = fragment;
        transaction.replace(R.id.main, currentFragment, tag);
        transaction.addToBackStack(null);
        // Commit the transaction
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Category, statistics and feedback return to a new main screen, a report pops to the
        // screen below it, and a question returns to a new category screen. Anything else,
        // normally the main screen, opens the exit dialog. super.onBackPressed is never called, so
        // the back key never pops or finishes the activity by itself. The single bar evaluates all
        // three checks and gives the same result as a logical or.
        if (currentFragment instanceof FragmentCategory |
                currentFragment instanceof FragmentStatistics |
                currentFragment instanceof FragmentFeedback
        ) {
            showInterstitial();
            changeFragmentScreen(new FragmentMain(), "fragmentMain");
        } else if (currentFragment instanceof FragmentReport) {
            showInterstitial();
            // The listener then sets currentFragment to the screen restored in R.id.main.
            getSupportFragmentManager().popBackStack();
        } else if (currentFragment instanceof FragmentQuestion) {
            showInterstitial();
            changeFragmentScreen(new FragmentCategory(), "fragmentCategory");
        } else {
            showInterstitial();
            // when back pressed from the main menu screen
            final PrettyDialog dialog = new PrettyDialog(this);
            dialog
                    .setMessage("Are you sure want to exit?")
                    .setIcon(R.mipmap.ic_launcher)
                    .addButton(
                            "YES",					// button text
                            R.color.pdlg_color_white,		// button text color
                            R.color.pdlg_color_green,		// button background color
                            new PrettyDialogCallback() {		// button OnClick listener
                                @Override
                                public void onClick() {
                                    // Only YES closes the activity; NO just dismisses the dialog.
                                    Launcher.this.finish();
                                }
                            }
                    )
                    .addButton(
                            "NO",				// button text
                            R.color.pdlg_color_white,		// button text color
                            R.color.pdlg_color_red,		// button background color
                            new PrettyDialogCallback() {		// button OnClick listener
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                }
                            }
                    )
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the night theme library run its resume step each time this activity returns to the
        // front.
        NightOwl.owlResume(this);
    }
}
