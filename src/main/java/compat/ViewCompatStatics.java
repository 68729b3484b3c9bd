package compat;

import java.util.WeakHashMap;

/**
 * LIB-INTERNAL: the view-compat holder whose map app.ui3.ChildHelper reads (and drops) where the
 * library's accessibility calls were inlined; reading it only loads the class.
 */
public final class ViewCompatStatics {
    public static final WeakHashMap viewPropertyAnimatorMap = new WeakHashMap();

    private ViewCompatStatics() {
    }
}
