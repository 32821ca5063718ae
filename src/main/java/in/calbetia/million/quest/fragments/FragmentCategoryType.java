/*
 * Offers the categories found in the app database as chips and opens a pie chart for a chosen one.
 * initViews, run from onCreateView, reads the category names and ids on an io thread. On the main
 * thread it fills two index-aligned arrays and builds a chip cloud from the names. Selecting a
 * chip appends its id to categoryIdValues and replaces the content of frameMain with
 * FragmentCatgeoryPieChart, which receives that list under BUNDLE_ARGS_CATEGORYIDS. onDestroyView
 * disposes the pending read.
 */
package in.calbetia.million.quest.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.adroitandroid.chipcloud.FlowLayout;
import com.google.android.flexbox.FlexboxLayout;

import in.calbetia.million.quest.Launcher;
import in.calbetia.million.quest.MyApplication;
import in.calbetia.million.quest.R;
import in.calbetia.million.quest.config.AppDatabase;
import in.calbetia.million.quest.config.PrefManager;
import in.calbetia.million.quest.models.ModelGraph;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FragmentCategoryType extends Fragment {

    Launcher activity;
    /**
     * Bundle key under which the pie chart fragment receives the selected category ids.
     */
    public static final String BUNDLE_ARGS_CATEGORYIDS = "selected_category_ids";
    /**
     * Ids of the selected chips in selection order, recreated empty each time initViews runs.
     */
    public ArrayList<String> categoryIdValues;
    /**
     * Filled in onSuccess; index i of each array describes the same category, so a chip index
     * gives the matching id.
     */
    String[] categoryName,categoryIDs;

    private FlexboxLayout flexboxCategoryType;
    /**
     * Handle for the read started in initViews, replaced each time a new view is created.
     */
    Disposable disposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_category_type,container,false);
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        activity = (Launcher) getActivity();
        categoryIdValues = new ArrayList<>();
        Typeface.createFromAsset(getActivity().getAssets(),"font/Catamaran-Regular.ttf");
        // The cast requires the application to be MyApplication; the database handle is captured
        // for use on the io thread.
        final AppDatabase db = ((MyApplication)getActivity().getApplication()).getAppDatabase();
        // The query runs in subscribe on the io thread; a throw goes to onError, and otherwise the
        // list is delivered on the main thread.
        disposable = Single.create(new SingleOnSubscribe<List<ModelGraph>>() {
            @Override
            public void subscribe(SingleEmitter<List<ModelGraph>> emitter) {
                try {
                    List<ModelGraph> modelGraphs = db.daoData().getCategoryIDs();
                    emitter.onSuccess(modelGraphs);
                }catch (Throwable e){
                    emitter.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<List<ModelGraph>>() {

                    @Override
                    public void onSuccess(List<ModelGraph> modelGraphs) {
                        // Both arrays are sized to the list and filled in its order, which keeps
                        // names and ids aligned.
                        categoryName = new String[modelGraphs.size()];
                        categoryIDs = new String[modelGraphs.size()];
                        for (int i=0;i<modelGraphs.size();i++){
                            categoryName[i]=modelGraphs.get(i).getCategory();
                            categoryIDs[i]=modelGraphs.get(i).getCategoryId();
                        }
                        // The chip cloud is looked up through the activity rather than the
                        // inflated view, so it is found only once this fragment's layout is
                        // attached to the activity's views.
                        ChipCloud.Configure chipCloudConfigure = new ChipCloud.Configure()
                                .chipCloud(getActivity().findViewById(R.id.chip_cloud))
                                .selectTransitionMS(500)
                                .deselectTransitionMS(250)
                                .labels(categoryName)
                                .mode(ChipCloud.Mode.MULTI);
                        chipCloudConfigure.allCaps(false)
                                .gravity(FlowLayout.Gravity.CENTER)
                                .textSize(getResources()
                                .getDimensionPixelSize(R.dimen.default_textsize))
                                .verticalSpacing(getResources()
                                .getDimensionPixelSize(R.dimen.vertical_spacing))
                                .minHorizontalSpacing(getResources()
                                .getDimensionPixelSize(R.dimen.min_horizontal_spacing));

                        // Selected-chip colors depend on night mode, while deselected-chip colors
                        // are the same in both branches.
                        if(PrefManager.isNightMode(activity)){
                            chipCloudConfigure.selectedColor(Color.parseColor("#676666"))
                                    .selectedFontColor(Color.parseColor("#ffffff"))
                                    .deselectedColor(Color.parseColor("#e1e1e1"))
                                    .deselectedFontColor(Color.parseColor("#333333"))
                                    .build();
                        }else {
                            chipCloudConfigure.selectedColor(Color.parseColor("#0048BA"))
                                    .selectedFontColor(Color.parseColor("#ffffff"))
                                    .deselectedColor(Color.parseColor("#e1e1e1"))
                                    .deselectedFontColor(Color.parseColor("#333333"))
                                    .build();
                        }
                        chipCloudConfigure.chipListener(new ChipListener() {
                            @Override
                            public void chipSelected(int index) {
                                // Each selection adds its id and at once swaps in the pie chart,
                                // passing the whole list so far; deselecting leaves the list
                                // unchanged.
                                categoryIdValues.add(categoryIDs[index]);

                                Fragment myfragment=new FragmentCatgeoryPieChart();
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList(BUNDLE_ARGS_CATEGORYIDS,categoryIdValues);
                                myfragment.setArguments(bundle);
                                // replace removes whatever fragment is in frameMain and puts the
                                // pie chart there, and commit schedules that change rather than
                                // running it immediately.
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameMain,myfragment).commit();

                            }

                            @Override
                            public void chipDeselected(int index) {

                            }
                        })
                                .build();
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A read still running is dropped with the view, so onSuccess never runs without a
        // context. A new view starts a new read.
        disposable.dispose();
    }
}
