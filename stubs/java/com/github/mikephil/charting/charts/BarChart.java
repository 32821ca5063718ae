/*
 * Stand-in for MPAndroidChart (the chart renderer is not served here): a bar chart that draws each
 * entry as a plain bar in its colour, scaled to the highest one.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

public class BarChart extends Chart<BarData> {

    private final AxisBase axisLeft = new AxisBase(), axisRight = new AxisBase(), xAxis = new AxisBase();

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public AxisBase getAxisRight() {
        return axisRight;
    }

    public AxisBase getXAxis() {
        return xAxis;
    }

    // Shadows, zoom, grids, value labels and their limit are not drawn here: these settings are
    // taken and dropped.
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        BarDataSet set = data.getDataSet();
        int count = set.getEntries().size();
        float max = 0;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, set.getEntries().get(i).getY());
        }
        float slot = getWidth() / (float) Math.max(count, 1);
        float barWidth = slot * data.getBarWidth();
        for (int i = 0; max > 0 && i < count; i++) {
            float left = slot * i + (slot - barWidth) / 2;
            float top = getHeight() * (1 - set.getEntries().get(i).getY() / max);
            paint.setColor(set.getColor(i));
            canvas.drawRect(left, top, left + barWidth, getHeight(), paint);
        }
    }
}
