/*
 * Tracks which of two calendar views is showing and sets their visibility to match.
 */
package com.google.android.material.datepicker;

import android.view.View;

/**
 * LIB-INTERNAL stand-in for the date picker's calendar as app.ui.ClickDispatcher kind 1 toggles it:
 * selector is the one shown, 1 the day grid and 2 the year list, and setSelector(selector) shows
 * that one and hides the other.
 */
public final class CalendarFrames {
    public int selector = 1;
    public View dayFrame;
    public View yearFrame;

    /**
     * A selector other than 1 or 2 hides both frames. A null frame is skipped, so the selector can
     * be set before the views are attached.
     */
    public void setSelector(int selector) {
        this.selector = selector;
        if (dayFrame != null) {
            dayFrame.setVisibility(selector == 1 ? View.VISIBLE : View.GONE);
        }
        if (yearFrame != null) {
            yearFrame.setVisibility(selector == 2 ? View.VISIBLE : View.GONE);
        }
    }
}
