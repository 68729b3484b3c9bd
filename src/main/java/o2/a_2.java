package o2;

/**
 * LIB-INTERNAL: the settings object of the library constructor merged into
 * app.ui3.ChildHelper(Context, a_2) (kind 4), which keeps its value k.
 */
public final class a_2 {
    public Object k;
}
