/*
 * Shows how many questions have been attempted and how many left unattempted, as two numbers and a
 * two-slice pie chart. onCreateView inflates the layout and passes it to addDataSet. addDataSet
 * finds the chart and labels, then reads both counts from the app database on an io thread. The
 * counts come back on the main thread as a map, with key 0 for attempted and key 1 for
 * unattempted. The success callback copies them into fields, writes the labels and builds the
 * chart, and the subscription is kept in disposable so onDestroyView can drop it.
 */
package in.calbetia.million.quest.fragments;

import android.os.Bundle;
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

public class FragmentAnswer extends Fragment {

    /**
     * Counts from the latest successful read; both stay 0 until onSuccess runs.
     */
    int totalAttempt = 0,totalUnattempt = 0;
    public PieChart pieChart;
    private TextView textViewAttemptQuestion,textViewunAttemptQuestion;
    /**
     * Handle for the database read started by addDataSet, assigned again on each onCreateView.
     */
    Disposable disposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer,container,false);
        addDataSet(view);
        return view;
    }

    public void addDataSet(View view){
         pieChart = view.findViewById(R.id.pieChart);
         textViewAttemptQuestion = view.findViewById(R.id.textViewAttemptQuestion);
         textViewunAttemptQuestion=view.findViewById(R.id.textViewUnattemptQuestion);
        // The cast requires the host activity's application to be MyApplication; the database
        // handle is captured here for use on the io thread.
        final AppDatabase db = ((MyApplication)getActivity().getApplication()).getAppDatabase();
        // Both queries run inside one subscribe, so the two counts arrive together, or a throw
        // from either query goes to onError instead.
        disposable = Single.create(new SingleOnSubscribe<Map<Integer,Integer> >() {
            @Override
            public void subscribe(SingleEmitter<Map<Integer,Integer>> emitter) {
                try {
                    int totalAttempt = db.daoData().getTotalAttempt();
                    int unAttempt = db.daoData().getUnAttempt();
                    // Key 0 holds attempted and key 1 unattempted; onSuccess reads the counts back
                    // by these keys.
                    Map<Integer,Integer> attemptMap = new HashMap<>();
                    attemptMap.put(0,totalAttempt);
                    attemptMap.put(1,unAttempt);
                    emitter.onSuccess(attemptMap);
                }catch (Throwable e){
                    emitter.onError(e);
                }
                }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<Map<Integer,Integer> >() {

                    @Override
                    public void onSuccess(Map<Integer,Integer> countMap) {
                        // The loop body ignores the key and reads keys 0 and 1 directly on each
                        // pass, so the fields end the same as after one read; for example, 7
                        // attempted and 3 unattempted give 7 and 3.
                        for(int i:countMap.keySet()){
                            totalAttempt = countMap.get(0);
                            totalUnattempt = countMap.get(1);
                        }
                        Debug.log("Attempt",totalAttempt);
                        Debug.log("Unattmept",totalUnattempt);

                        ArrayList<PieEntry> entries = new ArrayList<>();
                        textViewAttemptQuestion.setText(""+totalAttempt);
                        textViewunAttemptQuestion.setText(""+totalUnattempt);
                        // Entry order fixes slice order and color: the first entry, attempted,
                        // takes the first color added below (green) and the second, unattempted,
                        // takes pink; 0 and 1 tag each slice with its map key.
                        entries.add(new PieEntry(totalAttempt,0));
                        entries.add(new PieEntry(totalUnattempt,1));
                        PieDataSet dataSet = new PieDataSet(entries,"");

                        ArrayList<Integer> colors = new ArrayList<>();
                        colors.add(ContextCompat.getColor(getContext(),R.color.colorLightGreen));
                        colors.add(ContextCompat.getColor(getContext(),R.color.colorLightPink));
                        dataSet.setColors(colors);
                        // The legend is turned off, so the two text views are what name the counts
                        // next to the chart.
                        Legend l = pieChart.getLegend();
                        l.setPosition(Legend.LegendPosition.LEFT_OF_CHART);
                        l.setEnabled(false);
                        PieData data = new PieData(dataSet);
                        pieChart.setData(data);
                        pieChart.setRotationEnabled(false);
                        pieChart.getDescription().setEnabled(false);
                        pieChart.setDrawSliceText(false);

                        // The hole covers 25 percent of the chart radius, and a zero alpha makes
                        // the ring around it invisible.
                        pieChart.setHoleRadius(25);
                        pieChart.setTransparentCircleAlpha(0);
                        pieChart.setDrawEntryLabels(true);
                        // The slices animate along the y axis over 3000 ms.
                        pieChart.animateY(3000);
                        // This must come after setData, because getData returns the data just set;
                        // it hides the numbers drawn on the slices.
                        pieChart.getData().setDrawValues(false);
                        // invalidate redraws the chart with the new data and settings.
                        pieChart.invalidate();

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
