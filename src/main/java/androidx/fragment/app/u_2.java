package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * Fragment under the short name the app's fragments extend, with the short names of the Fragment members they
 * call.
 */
public class u_2 extends Fragment {
    public final FragmentActivity m() {
        return getActivity();
    }

    public final FragmentActivity O() {
        return requireActivity();
    }

    public final Context P() {
        return requireContext();
    }

    public final String s(int resId) {
        return getString(resId);
    }

    public final Resources r() {
        return getResources();
    }

    public final void T(Intent intent) {
        startActivity(intent);
    }

    public final void S(Bundle args) {
        setArguments(args);
    }

    public final boolean v() {
        return isAdded();
    }
}
