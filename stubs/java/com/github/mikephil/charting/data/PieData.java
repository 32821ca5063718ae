/*
 * Stand-in for MPAndroidChart (the chart renderer is not served here): a pie chart's data.
 */
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
