/*
 * Shows the numbers of rightly and wrongly answered questions as two labels and a two-bar chart.
 * onCreateView calls setData, which finds the views and then reads both totals from the app
 * database on an io thread. The totals come back on the main thread in a map, with key 0 for right
 * and key 1 for wrong. onSuccess stores them in fields, writes the labels, refills xdata, then
 * styles and draws the chart. onDestroyView disposes the pending read held in disposable.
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

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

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

public class FragmentBarChart extends Fragment {

    /**
     * Latest totals from the database; both are 0 until the first successful read.
     */
    int totalRightQues = 0,totalWrongQues = 0;
    public BarChart barchart;
    private TextView textViewRightQuestion,textViewWrongQuestion;
    /**
     * This field outlives a single load, so every onSuccess empties it before adding its two
     * entries.
     */
    ArrayList<BarEntry> xdata = new ArrayList<>();
    /**
     * Handle for the read started in setData, replaced each time a new view is created.
     */
    Disposable disposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bar_chart,container,false);
        setData(v);
        return v;
    }

    private void setData(View v) {
         barchart = v.findViewById(R.id.barChart);
         textViewRightQuestion = v.findViewById(R.id.textViewRightQuestionBarChart);
         textViewWrongQuestion = v.findViewById(R.id.textViewWrongQuestionBarchart);
        // The cast requires the application to be MyApplication; the database handle is captured
        // for use on the io thread.
        final AppDatabase db = ((MyApplication)getActivity().getApplication()).getAppDatabase();
        // Both totals are read in one subscribe on the io thread, and an exception from either
        // query is sent to onError instead of a result.
        disposable = Single.create(new SingleOnSubscribe<Map<Integer,Integer>>() {
            @Override
            public void subscribe(SingleEmitter<Map<Integer,Integer>> emitter) {
                try {
                    int rightQuestiion = db.daoData().getTotalRight();
                    int wrongQuestiion = db.daoData().getTotalWrong();
                   Map<Integer,Integer> barChartMap = new HashMap<>();
                   barChartMap.put(0,rightQuestiion);
                   barChartMap.put(1,wrongQuestiion);
                    emitter.onSuccess(barChartMap);
                }catch (Throwable e){
                    emitter.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<Map<Integer,Integer>>() {

                    @Override
                    public void onSuccess(Map<Integer,Integer> barchartRightWrongQuestion) {
                        // Each pass reads keys 0 and 1 directly, whatever the current key, so the
                        // totals match a single read; for example, 12 right and 5 wrong give 12
                        // and 5.
                        for (int i:barchartRightWrongQuestion.keySet()) {
                            totalRightQues = barchartRightWrongQuestion.get(0);
                            totalWrongQues = barchartRightWrongQuestion.get(1);
                        }
                        Debug.log("Right ", totalRightQues);
                        Debug.log("Wrong ",totalWrongQues );

                        textViewRightQuestion.setText(""+totalRightQues );
                        textViewWrongQuestion.setText(""+totalWrongQues );

                        xdata.clear();
                        // x positions 0 and 1 put the right bar left of the wrong bar, and each
                        // bar's height is its total; the colors below follow this order, green
                        // then pink.
                        xdata.add(new BarEntry(0,totalRightQues));
                        xdata.add(new BarEntry(1,totalWrongQues));
                        BarDataSet barDataSet = new BarDataSet(xdata, "");
                        barDataSet.setDrawIcons(false);
                        ArrayList<Integer> colors = new ArrayList<>();
                        colors.add(ContextCompat.getColor(getContext(),R.color.colorLightGreen));
                        colors.add(ContextCompat.getColor(getContext(),R.color.colorLightPink));
                        barDataSet.setColors(colors);
                        // The bars grow along the y axis over 1000 ms at a constant rate.
                        barchart.animateY(1000, Easing.EasingOption.Linear);
                        BarData barData = new BarData(barDataSet);
                        barData.setDrawValues(false);
                        barchart.getAxisLeft().setDrawGridLines(false);
                        barchart.getXAxis().setDrawGridLines(false);
                        // The bar width is in x-axis units, so with bars at 0 and 1, a width of
                        // 0.5 leaves half of each unit empty between them.
                        barData.setBarWidth(0.5f);
                        barchart.setDrawBarShadow(false);
                        barchart.setPinchZoom(false);
                        barchart.setDrawGridBackground(false);
                        // Labels on the right axis and the x axis are hidden, so the left axis
                        // scale is the only axis text shown.
                        barchart.getAxisRight().setDrawLabels(false);
                        barchart.getXAxis().setDrawLabels(false);
                        barchart.getLegend().setEnabled(false);
                        barchart.setDrawValueAboveBar(false);
                        barchart.setMaxVisibleValueCount(50);
                        // The data is set after the styling, and the invalidate below redraws the
                        // chart with both.
                        barchart.setData(barData);
                        barchart.getDescription().setEnabled(false);
                        barchart.invalidate();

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
