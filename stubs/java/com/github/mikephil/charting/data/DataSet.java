/*
 * Stand-in for MPAndroidChart (the chart renderer is not served here): a list of entries with
 * their colours, the i-th entry taking the i-th colour (colours repeat when there are fewer). No
 * legend is drawn, so the label is not kept.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet<E extends Entry> {

    private final List<E> entries;
    private List<Integer> colors = new ArrayList<>();

    public DataSet(List<E> entries, String label) {
        this.entries = entries;
    }

    public List<E> getEntries() {
        return entries;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }
}
