/*
 * Stand-in for MPAndroidChart (the chart renderer is not served here): a pie chart that draws each
 * entry as a plain slice in its colour, around a hole.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {

    private float holeRadius = 50f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The pie does not turn, and has no labels or see-through ring here: these settings are taken
    // and dropped.
    public void setRotationEnabled(boolean enabled) {
    }

    public void setDrawSliceText(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    // The hole's radius, in per cent of the pie's.
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = 0;
        for (int i = 0; i < set.getEntries().size(); i++) {
            total += set.getEntries().get(i).getY();
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = -90;
        for (int i = 0; total > 0 && i < set.getEntries().size(); i++) {
            float sweep = 360 * set.getEntries().get(i).getY() / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * holeRadius / 100, paint);
    }
}
