/*
 * A vertical layout of two checkable rows whose checked states follow isDisabled and overrides.
 * Code elsewhere sets those fields and then calls updateViewStates to show them.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import java.util.HashMap;

/**
 * LIB-INTERNAL stand-in for the video player's track selection view (the player library is not on
 * the class path), as app.ui.ClickDispatcher kind 0 handles its clicks: disableView is the "disable"
 * option, defaultView the "default" option, overrides the chosen track overrides, isDisabled whether
 * the tracks are disabled, and updateViewStates() checks the options that match that state.
 */
public class TrackSelectionView extends LinearLayout {
    public final CheckedTextView disableView;
    public final CheckedTextView defaultView;
    public final HashMap overrides = new HashMap();
    public boolean isDisabled;

    public TrackSelectionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        disableView = new CheckedTextView(context);
        defaultView = new CheckedTextView(context);
        addView(disableView);
        addView(defaultView);
    }

    /**
     * At most one row ends up checked. Disabled checks only the first row, enabled with no
     * overrides checks only the second, and enabled with any override checks neither.
     */
    public void updateViewStates() {
        disableView.setChecked(isDisabled);
        defaultView.setChecked(!isDisabled && overrides.isEmpty());
    }
}
