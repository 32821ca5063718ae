/*
 * Lets the user pick one or more question categories as chips and then start a quiz with them.
 * onViewCreated wires the views and calls hitApi, whose AsyncStoreCategory reports back through
 * onFinishStorecategory. Only a true result leads to fetchFromDb, whose AsyncFetchCategory returns
 * the stored categories to onFinishFetchCategory. That callback splits them into aligned name and
 * id arrays for initFlexBox. initFlexBox builds the chip cloud, marks the categories saved in
 * PrefManager, and wires Done to save the picks and open FragmentQuestion; a banner ad loads as
 * the view is created.
 */
package in.calbetia.million.quest.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.adroitandroid.chipcloud.FlowLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import in.calbetia.million.quest.Launcher;
import in.calbetia.million.quest.R;
import in.calbetia.million.quest.async.AsyncFetchCategory;
import in.calbetia.million.quest.async.AsyncStoreCategory;
import in.calbetia.million.quest.async.CallBackCategory;
import in.calbetia.million.quest.config.PrefManager;
import in.calbetia.million.quest.models.ModelCategoryData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FragmentCategory extends Fragment implements CallBackCategory {

    /**
     * Bundle key under which Done hands the chosen category ids to FragmentQuestion.
     */
    public final static String BUNDLE_ARGS_CATEGORY = "selected_category_items";
    private Launcher activity;
    private FlexboxLayout flexbox;
    private TextView textViewDone,textViewBackCategory;
    View v;
    /**
     * Ids of the currently selected chips, recreated empty on each initFlexBox call and kept in
     * step by the chip listener.
     */
    private List<String> selectedIds;
    private List<ModelCategoryData> catgeories;
    PrefManager prefManager;
    /**
     * Category ids that PrefManager saved on an earlier Done; this may be null, which initFlexBox
     * checks before using it.
     */
    Set<String> selectedCategory;
    AdView mAdView;

    /**
     * Reads the field v, so it must run only after onCreateView has inflated the layout into it.
     */
    private void loadBanner(){
        mAdView = v.findViewById(R.id.adViewBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_category,container,false);
        loadBanner();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before hitApi, because the callbacks hitApi leads to use activity,
        // prefManager and textViewDone, which are set there.
        initViews(v);
        hitApi(true);
    }

    public void initViews(View v){
        activity = (Launcher) getActivity();
        textViewDone = v.findViewById(R.id.textViewDone);
        textViewBackCategory=v.findViewById(R.id.textViewBackCategory);

        textViewBackCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back shows an interstitial through the host activity and then returns to
                // FragmentMain.
                activity.showInterstitial();
                activity.changeFragmentScreen(new FragmentMain(),"fragmentMain");
            }
        });
        prefManager = new PrefManager(activity);
        selectedCategory = prefManager.getCategory();
    }

    /**
     * The two arrays must be index-aligned: chip i shows categoryList[i] and stands for
     * categoryIds[i], and both the listener and the preselection rely on that.
     */
    public void initFlexBox(final String [] categoryList, final String [] categoryIds){
        ChipCloud chipCloud=v.findViewById(R.id.chip_cloud);
        selectedIds = new ArrayList<>();

        ChipCloud.Configure chipCloudConfigure = new ChipCloud.Configure()
                .chipCloud(chipCloud)
                .selectTransitionMS(500)
                .deselectTransitionMS(250)
                .labels(categoryList)
                .mode(ChipCloud.Mode.MULTI);
        chipCloudConfigure.allCaps(false)
                .gravity(FlowLayout.Gravity.CENTER)
                .textSize(getResources()
                .getDimensionPixelSize(R.dimen.default_textsize))
                .verticalSpacing(getResources()
                .getDimensionPixelSize(R.dimen.vertical_spacing))
                .minHorizontalSpacing(getResources()
                .getDimensionPixelSize(R.dimen.min_horizontal_spacing))
                .typeface(Typeface.createFromAsset(getContext().getAssets(),"font/Catamaran-Regular.ttf"))
                .chipListener(new ChipListener() {
            @Override
            public void chipSelected(int index) {
                // Selecting a chip adds its id, and deselecting removes one matching entry, so the
                // list follows the chips' current state.
                selectedIds.add(categoryIds[index]);

            }
            @Override
            public void chipDeselected(int index) {
                selectedIds.remove(categoryIds[index]);

            }
        })
                .build();

        // Selected-chip colors depend on night mode, while deselected-chip colors are the same in
        // both branches.
        if(PrefManager.isNightMode(activity)){
            chipCloudConfigure.selectedColor(Color.parseColor("#676666"))
                    .selectedFontColor(Color.parseColor("#ffffff"))
                    .deselectedColor(Color.parseColor("#e1e1e1"))
                    .deselectedFontColor(Color.parseColor("#333333"))
                    .build();
        }else{
            chipCloudConfigure.selectedColor(Color.parseColor("#0048BA"))
                    .selectedFontColor(Color.parseColor("#ffffff"))
                    .deselectedColor(Color.parseColor("#e1e1e1"))
                    .deselectedFontColor(Color.parseColor("#333333"))
                    .build();
        }



        // Saved ids are matched against the fetched ids, so a saved id that is no longer among the
        // categories selects nothing; for example, a saved set {"3"} with ids ["1","3"] selects
        // chip 1.
        if(selectedCategory!=null){
            for(int i=0; i < categoryIds.length; i++){
                if(selectedCategory.contains(categoryIds[i])){
                    chipCloud.setSelectedChip(i);
                }
            }
        }


        textViewDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With at least one id, the picks are saved first so the next visit preselects
                // them, and then FragmentQuestion receives them in its arguments; with none, an
                // alert asks for at least one, and nothing is saved or opened.
                if(selectedIds.size()>0){
                    prefManager.saveCategory(selectedIds);
                    FragmentQuestion fragment = new FragmentQuestion();
                    Bundle bundle = new Bundle();
                    // The cast holds because selectedIds is always created as an ArrayList in
                    // initFlexBox.
                    bundle.putStringArrayList(BUNDLE_ARGS_CATEGORY, (ArrayList<String>) selectedIds);
                    fragment.setArguments(bundle);
                    activity.changeFragmentScreen(fragment,"fragmentQuestion");

                }else{
                    try {
                        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                        alertDialog.setTitle("Alert Info!");
                        alertDialog.setMessage("Atleast choose one Category");
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }catch (Exception e){
                    }

                }
            }
        });
    }

    private void hitApi(boolean showProgressDialog){
        new AsyncStoreCategory(activity, showProgressDialog,FragmentCategory.this).execute();
    }

    private void fetchFromDb(){
        new AsyncFetchCategory(activity,FragmentCategory.this).execute();
    }
    @Override
    public void onFinishFetchCategory(List<ModelCategoryData> data, int size) {
        // Names and ids are copied in the same order, so index i of each array refers to the same
        // category, as initFlexBox requires.
        String [] catgeory = new String[data.size()];
        String [] id = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            catgeory[i] = data.get(i).getCategory();
            id[i] = data.get(i).getId();
        }
        initFlexBox(catgeory,id);
        this.catgeories = data;
    }

    @Override
    public void onFinishStorecategory(boolean stored) {
        // Only a successful store leads to the fetch; when stored is false, the chips are never
        // built.
        if (stored) {

            fetchFromDb();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the activity's progress dialog if it is still showing, so it does not stay on
        // screen after this fragment is destroyed.
        if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
            activity.mProgressDialog.cancel();
        }
    }
}
