package y0;

import androidx.recyclerview.widget.RecyclerView;

/** LIB-INTERNAL: the RecyclerView whose children app.ui3.ChildHelper (kind 6) manages. */
public final class w_2 {
    public final RecyclerView a;

    public w_2(RecyclerView a) {
        this.a = a;
    }
}
