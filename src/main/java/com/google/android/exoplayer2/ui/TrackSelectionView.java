package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import java.util.HashMap;

/**
 * LIB-INTERNAL stand-in for the video player's track selection view (the player library is not on
 * the class path), as app.ui.ClickDispatcher kind 0 handles its clicks: k is the "disable" option,
 * l the "default" option, n the chosen track overrides, r whether the tracks are disabled, and a()
 * checks the options that match that state.
 */
public class TrackSelectionView extends LinearLayout {
    public final CheckedTextView k;
    public final CheckedTextView l;
    public final HashMap n = new HashMap();
    public boolean r;

    public TrackSelectionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        k = new CheckedTextView(context);
        l = new CheckedTextView(context);
        addView(k);
        addView(l);
    }

    public void a() {
        k.setChecked(r);
        l.setChecked(!r && n.isEmpty());
    }
}
