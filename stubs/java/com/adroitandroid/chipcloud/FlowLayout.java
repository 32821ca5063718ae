/*
 * Stand-in for ChipCloud's FlowLayout (the library is not served here): lays its children out in
 * rows, wrapping to a new row when one is full, each row centred under Gravity.CENTER.
 */
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    /**
     * Only CENTER is declared here, unlike the library's FlowLayout, which also has LEFT, RIGHT
     * and STAGGERED. Any other value, including null, starts rows at the left padding.
     */
    public enum Gravity {
        CENTER
    }

    Gravity gravity;
    int minHorizontalSpacing;
    int verticalSpacing;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = placeRows(width, false);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeRows(r - l, true);
    }

    // Measures (or lays out) the children in rows across width; returns the height they take.
    private int placeRows(int width, boolean layout) {
        int inner = width - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int first = 0;
        while (first < getChildCount()) {
            int rowWidth = 0, rowHeight = 0, end = first;
            for (; end < getChildCount(); end++) {
                View child = getChildAt(end);
                if (!layout) {
                    child.measure(MeasureSpec.makeMeasureSpec(inner, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
                }
                int childWidth = child.getMeasuredWidth() + (end > first ? minHorizontalSpacing : 0);
                if (end > first && rowWidth + childWidth > inner) {
                    break;
                }
                rowWidth += childWidth;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            if (layout) {
                int left = getPaddingLeft() + (gravity == Gravity.CENTER ? (inner - rowWidth) / 2 : 0);
                for (int i = first; i < end; i++) {
                    View child = getChildAt(i);
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                    left += child.getMeasuredWidth() + minHorizontalSpacing;
                }
            }
            top += rowHeight + verticalSpacing;
            first = end;
        }
        return top + getPaddingBottom();
    }
}
