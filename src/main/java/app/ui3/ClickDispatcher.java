/*
 * Handles two sorts of clicks. Kinds 0 and 1 retry a page: they show the progress indicator, hide
 * the terms layout, set the shared navFlag[0] to false and reload the WebView. Kind 2 dispatches
 * an android:onClick handler by name. On the first click it searches the view's context and its
 * wrapped base contexts for a public method taking a View. It then stores the Method and its owner
 * in the reloadFlag and webView fields and invokes it on this click and on later ones.
 */
package app.ui3;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final View targetView;
    public final Object tag;
    /**
     * Kinds 0 and 1: the WebView to reload. Kind 2: the context the handler was found on, set on
     * the first click.
     */
    public Object webView;
    /**
     * Kinds 0 and 1: the caller's one-element boolean array. Kind 2: the found Method, null until
     * the first lookup succeeds.
     */
    public Object reloadFlag;

    public ClickDispatcher(CircularProgressIndicator progress, LinearLayout terms, boolean[] navFlag, WebView webView, int kind) {
        this.kind = kind;
        this.targetView = progress;
        this.tag = terms;
        this.reloadFlag = navFlag;
        this.webView = webView;
    }

    /**
     * webView and reloadFlag stay null here, which makes the first click run the lookup.
     */
    public ClickDispatcher(View targetView, String methodName) {
        this.kind = 2;
        this.targetView = targetView;
        this.tag = methodName;
    }

    @Override
    public final void onClick(View v) {
        int i = this.kind;
        View targetView = this.targetView;
        Object reloadFlag = this.reloadFlag;
        switch (i) {
            // The caller holds the same array, so setting element 0 to false is visible to it
            // before the reload starts.
            case 0:
                CircularProgressIndicator progress = (CircularProgressIndicator) targetView;
                progress.setVisibility(View.VISIBLE);
                ((LinearLayout) this.tag).setVisibility(View.GONE);
                ((boolean[]) reloadFlag)[0] = false;
                ((WebView) this.webView).reload();
                return;
            case 1:
                CircularProgressIndicator progressIndicator = (CircularProgressIndicator) targetView;
                progressIndicator.setVisibility(View.VISIBLE);
                ((LinearLayout) this.tag).setVisibility(View.GONE);
                ((boolean[]) reloadFlag)[0] = false;
                ((WebView) this.webView).reload();
                return;
            default:
                // Resolve the android:onClick handler by name, walking up the context chain
                if (this.reloadFlag == null) {
                    Context baseContext = targetView.getContext();
                    while (true) {
                        Object methodName = this.tag;
                        if (baseContext != null) {
                            try {
                                // Restricted contexts are skipped; getMethod finds only public
                                // methods, inherited ones included, whose single parameter is
                                // exactly View.
                                if (!baseContext.isRestricted()) {
                                    Method method = baseContext.getClass().getMethod((String) methodName, View.class);
                                    if (method != null) {
                                        this.reloadFlag = method;
                                        this.webView = baseContext;
                                        break;
                                    }
                                }
                            } catch (NoSuchMethodException ignored) {
                            }
                            // A miss moves to the wrapped base context, so a handler on the
                            // Activity is found even behind a ContextThemeWrapper; a context that
                            // wraps nothing ends the search.
                            if (baseContext instanceof ContextWrapper) {
                                baseContext = ((ContextWrapper) baseContext).getBaseContext();
                            } else {
                                baseContext = null;
                            }
                        } else {
                            // The resource name is added to the message only
                            // when the view has an id.
                            int id = targetView.getId();
                            String idText = "";
                            if (id != View.NO_ID) {
                                idText = " with id '" + targetView.getContext().getResources().getResourceEntryName(id) + "'";
                            }
                            throw new IllegalStateException("Could not find method " + methodName + "(View) in a parent or ancestor Context for android:onClick attribute defined on view " + targetView.getClass() + idText);
                        }
                    }
                }
                // Both reflection failures become IllegalStateException with the cause kept; an
                // exception thrown by the handler itself arrives as InvocationTargetException.
                try {
                    ((Method) this.reloadFlag).invoke(this.webView, v);
                    return;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Could not execute method for android:onClick", e);
                }
        }
    }
}
