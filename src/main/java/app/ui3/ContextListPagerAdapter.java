package app.ui3;

import android.content.Context;
import android.database.DataSetObservable;

import java.util.List;

import pager.BasePagerAdapter;

/**
 * Pager adapter that keeps the given context and stores the list reference as passed.
 */
public final class ContextListPagerAdapter extends BasePagerAdapter {
    public final Context context;
    public final List items;

    public ContextListPagerAdapter(Context context2, List list) {
        new DataSetObservable();
        this.context = context2;
        this.items = list;
    }
}
