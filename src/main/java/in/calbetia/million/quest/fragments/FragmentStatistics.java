/*
 * Clicks on the four labels all go to onClick, which builds a new chart fragment and replaces
 * whatever frameMain holds. activity is assigned in onViewCreated, just before the first chart,
 * and clicks can only arrive once the view exists, so showChart finds it set. The replacements are
 * committed without being added to the back stack, so Back leaves the statistics screen instead of
 * stepping through earlier charts.
 */
package in.calbetia.million.quest.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.calbetia.million.quest.Launcher;
import in.calbetia.million.quest.R;

/**
 * Statistics screen. Four choices put a chart into R.id.frameMain, and the right/wrong pie chart
 * shows first. They go through the activity's fragment manager, which FragmentCategoryType also
 * uses for frameMain.
 */
public class FragmentStatistics extends Fragment implements View.OnClickListener {

    private Launcher activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_statistics, container, false);
        rootView.findViewById(R.id.textViewPieChart).setOnClickListener(this);
        rootView.findViewById(R.id.textViewBarChart).setOnClickListener(this);
        rootView.findViewById(R.id.textViewAnswer).setOnClickListener(this);
        rootView.findViewById(R.id.textViewCategoryType).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (Launcher) getActivity();
        showChart(new FragmentPieChart());
    }

    @Override
    public void onClick(View v) {
        // Each tap gets a new chart instance rather than reusing the last one; ids not listed here
        // fall through and change nothing.
        switch (v.getId()) {
            case R.id.textViewPieChart:
                showChart(new FragmentPieChart());
                break;
            case R.id.textViewBarChart:
                showChart(new FragmentBarChart());
                break;
            case R.id.textViewAnswer:
                showChart(new FragmentAnswer());
                break;
            case R.id.textViewCategoryType:
                showChart(new FragmentCategoryType());
                break;
        }
    }

    private void showChart(Fragment fragment) {
        // commit() schedules the transaction rather than running it at once, so the chart appears
        // only after the main looper runs it.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameMain, fragment).commit();
    }
}
