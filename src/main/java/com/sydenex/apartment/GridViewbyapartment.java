/*
 * GridView that, after setExpanded(true), measures to the full height of all its rows instead of
 * scrolling inside itself.
 */
package com.sydenex.apartment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of the home screen's menu. Once expanded it measures to the full height of its rows, so
 * it shows every item inside the scrolling home layout.
 */
public class GridViewbyapartment extends GridView {
    public boolean expanded;

    public GridViewbyapartment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // MeasureSpec keeps its size in the low 30 bits, so MAX_VALUE >> 2 is the largest size
            // that fits; AT_MOST with it lets the grid take the height of every row.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
