/*
 * Shows quiz results for the category ids passed in the fragment arguments as a two-slice pie
 * chart with matching text labels. onCreateView inflates the layout and calls addDataSet, which
 * binds the views, reads rows from the app database on an io thread and hands them to an observer
 * on the main thread. The observer fills the labels and the chart from the rows, then applies the
 * chart's look and starts its animation. The subscription is kept in disposable and ended in
 * onDestroyView, so addDataSet must run before the view is destroyed.
 */
package in.calbetia.million.quest.fragments;

import android.os.Bundle;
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
import in.calbetia.million.quest.models.ModelGraph;
import in.calbetia.million.quest.utils.Debug;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FragmentCatgeoryPieChart extends Fragment {
    View rootView;
    /**
     * Row cursor for the loop in onSuccess. It is reset to 0 there, and its starting value 0 is
     * also the element addDataSet logs before any row is read.
     */
    int index = 0;
    ArrayList<String> categoryIdValues;
    ArrayList<PieEntry> ydata = new ArrayList<>();
    private TextView textViewRightQuestionPieChart, textViewAttemptQuestionPieChart, attmept, textViewAllCategories;
    String categoryId, catgeoryName;
    private int totalAttemptQuestion, totalRightQuestion;
    public PieChart pieChart;
    /**
     * Set by addDataSet and disposed in onDestroyView; it stays null until onCreateView has run.
     */
    Disposable disposable;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.piechart, container, false);
        addDataSet(rootView);
        return rootView;
    }

    public void addDataSet(View v) {
        // Requires arguments holding a string list under this key. With a missing key or an empty
        // list the next line throws, since it reads element 0.
        categoryIdValues = getArguments().getStringArrayList("selected_category_ids");
        Debug.log("categoryPieChartValue", categoryIdValues.get(index));
        textViewRightQuestionPieChart = v.findViewById(R.id.textViewRightPieChart);
        textViewAttemptQuestionPieChart = v.findViewById(R.id.textViewWrongQuestionPiechart);
        attmept = v.findViewById(R.id.wrong);
        textViewAllCategories = v.findViewById(R.id.textViewAllCategories);
        pieChart = v.findViewById(R.id.pieChart);
        // The application object must be MyApplication for this cast. db is final so the anonymous
        // subscribe body can use it.
        final AppDatabase db = ((MyApplication) getActivity().getApplication()).getAppDatabase();
        // subscribeOn puts the query on the io scheduler and observeOn delivers the result on the
        // main thread, where the views may be touched. The order of the two calls in the chain
        // does not change this.
        disposable = Single.create(new SingleOnSubscribe<List<ModelGraph>>() {
            @Override
            public void subscribe(SingleEmitter<List<ModelGraph>> emitter) {
                try {
                    // Any Throwable from the query goes to onError instead of escaping the io
                    // thread.
                    List<ModelGraph> modelGraphList = db.daoData().selectCategoryIDs(categoryIdValues);
                    emitter.onSuccess(modelGraphList);
                } catch (Throwable e) {
                    emitter.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<List<ModelGraph>>() {
                    @Override
                    public void onSuccess(List<ModelGraph> list) {
                        // Each row overwrites the text views and replaces the chart data, so
                        // afterwards they show the last row. ydata is a field, emptied for each
                        // row, so the chart keeps that row's two slices.
                        index = 0;
                        while (index < list.size()) {
                            list.get(index).getCategory();
                            totalAttemptQuestion = list.get(index).getTotalAttempt();
                            totalRightQuestion = list.get(index).getTotalRight();
                            categoryId = list.get(index).categoryId;
                            catgeoryName = list.get(index).category;
                            attmept.setText("Attempt: ");
                            textViewAllCategories.setText(catgeoryName);
                            textViewAttemptQuestionPieChart.setText("" + totalAttemptQuestion);
                            textViewRightQuestionPieChart.setText("" + totalRightQuestion);


                            ydata.clear();
                            // The second slice is the attempt count itself, not attempts minus
                            // right answers. With 7 right and 10 attempted, the circle splits 7 to
                            // 10, so the right slice fills 7/17 of it.
                            ydata.add(new PieEntry(totalRightQuestion, 0));
                            ydata.add(new PieEntry(totalAttemptQuestion, 1));

                            PieDataSet piedataset;
                            PieData data;

                            piedataset = new PieDataSet(ydata, "");
                            ArrayList<Integer> colors = new ArrayList<>();
                            Integer colorCorrectAnswer = ContextCompat.getColor(getContext(), R.color.colorLightGreen);
                            Integer colorWrongAnswer = ContextCompat.getColor(getContext(), R.color.colorLightPink);
                            // Colors go to entries by position: the first to the right count, the
                            // second to the attempt count.
                            colors.add(colorCorrectAnswer);
                            colors.add(colorWrongAnswer);
                            piedataset.setColors(colors);
                            // The legend position is set for each row, but the legend is turned
                            // off after the loop.
                            pieChart.getLegend().setPosition(Legend.LegendPosition.LEFT_OF_CHART);
                            data = new PieData(piedataset);
                            pieChart.setData(data);
                            index++;
                        }
                        // Chart data is set only inside the loop, so with no row getData()
                        // below is null and the chart stays empty.
                        pieChart.getLegend().setEnabled(false);
                        pieChart.setRotationEnabled(false);
                        pieChart.getDescription().setEnabled(false);
                        pieChart.setDrawSliceText(false);
                        pieChart.setHoleRadius(25f);
                        pieChart.setTransparentCircleAlpha(0);
                        pieChart.setDrawEntryLabels(true);
                        // Animates the slices in along the Y axis over 3000 ms.
                        pieChart.animateY(3000);
                        if (pieChart.getData() != null) {
                            pieChart.getData().setDrawValues(false);
                        }
                        // Forces a redraw so the new data and settings appear.
                        pieChart.invalidate();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private boolean containsString(String s, ArrayList<String> b) {
        return b.contains(s);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A read still running is dropped with the view, so onSuccess never runs without a
        // context. A new view starts a new read.
        disposable.dispose();
    }
}
