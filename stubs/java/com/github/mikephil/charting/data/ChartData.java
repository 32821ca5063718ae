/*
 * Stand-in for MPAndroidChart (the chart renderer is not served here): the data set a chart draws.
 */
package com.github.mikephil.charting.data;

public class ChartData<D extends DataSet<?>> {

    private final D dataSet;

    public ChartData(D dataSet) {
        this.dataSet = dataSet;
    }

    public D getDataSet() {
        return dataSet;
    }

    // Values are not written on the chart here: the setting is taken and dropped.
    public void setDrawValues(boolean drawValues) {
    }
}
