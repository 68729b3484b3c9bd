/*
 * Opens RecyclerView and ViewHolder internals to code outside RecyclerView's package. Most methods
 * forward straight to package-private fields and methods, which compiles only because this class
 * is declared in androidx.recyclerview.widget. The two parent calls go through reflection on
 * ViewGroup, because its protected methods cannot be called from here. A synchronized weak map
 * stores each holder's accessibility importance from before it was hidden, so an entry disappears
 * once its holder is garbage collected.
 */
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * LIB-INTERNAL: the RecyclerView and ViewHolder members that RecyclerView's child helper uses,
 * for the copy of that helper merged into app.ui3.ChildHelper (kind 6). The package-level ones are
 * reached from RecyclerView's package; attaching and detaching a child are ViewGroup's protected
 * calls, made through reflection; the accessibility state a child had before it was hidden is
 * private to the holder in RecyclerView 1.2.1, so it is kept here.
 */
public final class ChildHelperAccess {
    /**
     * Weak keys let a discarded holder be collected without an explicit removal here. WeakHashMap
     * is not thread-safe, which is why both accessors are synchronized.
     */
    private static final Map<RecyclerView.ViewHolder, Integer> IMPORTANCE_BEFORE_HIDDEN = new WeakHashMap<>();

    private ChildHelperAccess() {
    }

    /** The view's holder, from its layout params; null for a null view. */
    public static RecyclerView.ViewHolder getChildViewHolderInt(View view) {
        return RecyclerView.getChildViewHolderInt(view);
    }

    /** The accessibility importance waiting to be applied after layout; -1 when none. */
    public static int getPendingAccessibilityState(RecyclerView.ViewHolder holder) {
        return holder.mPendingAccessibilityState;
    }

    public static void setPendingAccessibilityState(RecyclerView.ViewHolder holder, int state) {
        holder.mPendingAccessibilityState = state;
    }

    /** The holders whose pending accessibility importance the RecyclerView applies after layout. */
    public static List<RecyclerView.ViewHolder> pendingAccessibilityImportanceChange(RecyclerView recyclerView) {
        return recyclerView.mPendingAccessibilityImportanceChange;
    }

    public static synchronized int getImportantForAccessibilityBeforeHidden(RecyclerView.ViewHolder holder) {
        Integer importance = IMPORTANCE_BEFORE_HIDDEN.get(holder);
        // A holder that was never stored, or whose entry was already collected, reads as 0, the
        // value of View.IMPORTANT_FOR_ACCESSIBILITY_AUTO.
        return importance != null ? importance : 0;
    }

    public static synchronized void setImportantForAccessibilityBeforeHidden(RecyclerView.ViewHolder holder, int importance) {
        IMPORTANCE_BEFORE_HIDDEN.put(holder, importance);
    }

    public static boolean isTmpDetached(RecyclerView.ViewHolder holder) {
        return holder.isTmpDetached();
    }

    public static boolean shouldIgnore(RecyclerView.ViewHolder holder) {
        return holder.shouldIgnore();
    }

    public static void addFlags(RecyclerView.ViewHolder holder, int flags) {
        holder.addFlags(flags);
    }

    public static void clearFlags(RecyclerView.ViewHolder holder, int flags) {
        // Clears only the given bits and leaves all others untouched; for example, flags 0b0110
        // applied to mFlags 0b1111 leave 0b1001.
        holder.mFlags &= ~flags;
    }

    /** The RecyclerView, adapter, layout manager and context, for exception messages. */
    public static String exceptionLabel(RecyclerView recyclerView) {
        return recyclerView.exceptionLabel();
    }

    /** Tells the RecyclerView, its adapter and its attach listeners that the child was added. */
    public static void dispatchChildAttached(RecyclerView recyclerView, View child) {
        recyclerView.dispatchChildAttached(child);
    }

    public static void detachViewFromParent(RecyclerView recyclerView, int index) {
        // detachViewFromParent(int) is protected on ViewGroup, so it is reached through invoke
        // using its exact parameter types.
        invoke(recyclerView, "detachViewFromParent", new Class[] {int.class}, index);
    }

    public static void attachViewToParent(RecyclerView recyclerView, View child, int index,
            ViewGroup.LayoutParams layoutParams) {
        // attachViewToParent is reached through invoke as well, with the three parameter types
        // matching ViewGroup's declaration exactly.
        invoke(recyclerView, "attachViewToParent",
                new Class[] {View.class, int.class, ViewGroup.LayoutParams.class}, child, index, layoutParams);
    }

    private static void invoke(RecyclerView recyclerView, String name, Class[] types, Object... args) {
        try {
            // getDeclaredMethod searches only ViewGroup itself, which is where both methods are
            // declared. The type array must match exactly, or NoSuchMethodException follows and is
            // wrapped below.
            Method method = ViewGroup.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(recyclerView, args);
        } catch (InvocationTargetException e) {
            // Exceptions thrown by the invoked method are unwrapped here. A RuntimeException is
            // rethrown unchanged, just as a direct call would throw it, while Errors and checked
            // causes are wrapped in IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            // Lookup and access failures, such as NoSuchMethodException or IllegalAccessException,
            // become an unchecked IllegalStateException, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
