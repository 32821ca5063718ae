/*
 * Shows the user's total right and wrong answers as a two-slice pie chart. When the view is
 * created, addDataSet finds the views, then a Single reads both totals from the app database off
 * the main thread and packs them into a map under keys 0 (right) and 1 (wrong). The observer
 * copies the totals into the count fields, writes them into the text views and builds the chart
 * from them. The subscription is kept in disposable so that onDestroyView can drop it.
 */
package in.calbetia.million.quest.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import in.calbetia.million.quest.Launcher;
import in.calbetia.million.quest.MyApplication;
import in.calbetia.million.quest.R;
import in.calbetia.million.quest.config.AppDatabase;
import in.calbetia.million.quest.utils.Debug;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FragmentPieChart extends Fragment {

    View rootView;
    public PieChart pieChart;
    /**
     * Chart entries, rebuilt on each successful read; index 0 holds the right count and index 1
     * the wrong count.
     */
    ArrayList<PieEntry> ydata = new ArrayList<>();
    private TextView textViewRightQuestionPieChart, textViewWrongQuestionPieChart, wrong, textViewAllCategories, textViewWrongCaption;
    Launcher activity;
    /**
     * Handle to the current read; addDataSet sets it and onDestroyView disposes it, so
     * onDestroyView needs addDataSet to have run first.
     */
    Disposable disposable;
    /**
     * Last counts delivered by the read; both stay 0 until onSuccess runs.
     */
    private int totalRightQuestion = 0, totalWrongQuestion = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.piechart, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes rootView, the view inflated in onCreateView, so the lookups below find the
        // children of the piechart layout.
        addDataSet(rootView);
    }


    /**
     * Needs an attached activity that is a Launcher, whose application is a MyApplication, because
     * both casts below depend on it.
     */
    public void addDataSet(View view) {
        activity = (Launcher) getActivity();
        textViewRightQuestionPieChart = view.findViewById(R.id.textViewRightPieChart);
        textViewWrongQuestionPieChart = view.findViewById(R.id.textViewWrongQuestionPiechart);
        wrong = view.findViewById(R.id.wrong);

        pieChart = view.findViewById(R.id.pieChart);
        final AppDatabase db = ((MyApplication) getActivity().getApplication()).getAppDatabase();

        // Nothing runs until subscribeWith below; the two DAO calls then run on the io thread, and
        // any exception from them goes to onError instead of being thrown.
        final Single<Map<Integer, Integer>> single = Single.create(new SingleOnSubscribe<Map<Integer, Integer>>() {
            @Override
            public void subscribe(SingleEmitter emitter) {
                try {

                    int totalRight = db.daoData().getTotalRight();
                    int totalWrong = db.daoData().getTotalWrong();
                    Map<Integer, Integer> map = new HashMap<>();
                    map.put(0, totalRight);
                    map.put(1, totalWrong);

                    emitter.onSuccess(map);

                } catch (Throwable error) {

                    emitter.onError(error);
                }
            }

        });

        // Counts are read on the io scheduler and shown on the main thread
        disposable = single.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableSingleObserver<Map<Integer, Integer>>() {

            @Override
            public void onSuccess(Map<Integer, Integer> map) {

                // Every pass of the loop reads the same two keys, so the result is just map.get(0)
                // and map.get(1); with totals 7 and 3 the fields become 7 and 3.
                Set<Integer> keys = map.keySet();
                for (Integer key : keys) {
                    totalRightQuestion = map.get(0);
                    totalWrongQuestion = map.get(1);
                }
                Debug.log("Right ", totalRightQuestion);
                Debug.log("Wrong ", totalWrongQuestion);
                // Appending an empty string turns the int into text, so 7 is shown as "7".
                textViewRightQuestionPieChart.setText(totalRightQuestion + "");
                textViewWrongQuestionPieChart.setText(totalWrongQuestion + "");
                wrong.setText("Wrong: ");
                // The first entry takes the first colour and the second entry the second, so right
                // shows light green and wrong light pink. A new view keeps this field, so it is
                // emptied first.
                ydata.clear();
                ydata.add(new PieEntry(totalRightQuestion, 0));
                ydata.add(new PieEntry(totalWrongQuestion, 1));
                PieDataSet pieDataSet = new PieDataSet(ydata, "");

                ArrayList<Integer> colorArrayList = new ArrayList<>();
                colorArrayList.add(ContextCompat.getColor(getContext(), R.color.colorLightGreen));
                colorArrayList.add(ContextCompat.getColor(getContext(), R.color.colorLightPink));

                pieDataSet.setColors(colorArrayList);
                pieChart.getLegend().setPosition(Legend.LegendPosition.LEFT_OF_CHART);
                PieData pieData = new PieData(pieDataSet);
                pieChart.setData(pieData);
                pieChart.setRotationEnabled(false);
                pieChart.getDescription().setEnabled(false);
                pieChart.setDrawSliceText(true);
                // The hole radius is a percent of the chart radius, so 25 leaves a small centre
                // hole; the zero alpha below hides the transparent ring around it.
                pieChart.setHoleRadius(25);
                pieChart.getLegend().setEnabled(false);
                pieChart.setTransparentCircleAlpha(0);
                pieChart.setDrawEntryLabels(true);
                // Slices grow in over 3000 ms. Values are switched off on the data, so the slices
                // carry no numbers and the counts appear only in the text views.
                pieChart.animateY(3000);
                pieChart.getData().setDrawValues(false);
                pieChart.invalidate();

            }

            // A failed read leaves the views as laid out and keeps the counts at their previous
            // values.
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
