/*
 * Bundles several unrelated helpers in one class, chosen at construction by kind, which all reuse
 * the untyped fields target, store and payload. onResponse treats kind 0 as user login, kind 1 as
 * user registration and every other kind as hospital registration. Kind 6 tracks a RecyclerView's
 * hidden children with a position bucket plus a list of views, kind 5 measures and lays out
 * constraint widgets, kind 7 finds and calls a public method by reflection, and kind 8 maps keys
 * to weak resource references. Each method casts the fields to what its own kind stored, so
 * calling a method meant for another kind fails with a ClassCastException or NullPointerException.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ChildHelperAccess;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.request.ResourceCallback;
import com.sydenex.apartment.HospitalLogin;
import com.sydenex.apartment.UserHome;
import com.sydenex.apartment.UserLogin;
import com.sydenex.apartment.UserRegister;
import com.sydenex.apartment.hospitalRegister;

import app.runnables.FocusRunnable;

import java.lang.ref.ReferenceQueue;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper whose role is chosen by {@link #kind}: server response handling for the login and
 * registration screens, hidden-child bookkeeping for a RecyclerView, reflective method calls,
 * widget measuring and tracking of weakly referenced resources.
 */
public final class ChildHelper implements Response.Listener {
    /**
     * Selects which role the instance plays; fixed at construction, and only onResponse and
     * toString branch on it.
     */
    public final int kind;
    /**
     * Holds the role's owner or extra data: the activity for the response kinds, the container for
     * kind 5, the hidden-view list for kind 6, the parameter types for kind 7, the engine for kind
     * 11.
     */
    public Object payload;

    /**
     * Kind 4 keeps the context, its package name and the value of the given library settings.
     */
    public ChildHelper(Context context, settings.LibrarySettings config) {
        this.kind = 4;
        this.payload = context;
        this.target = context.getPackageName();
        this.store = config.value;
    }

    /**
     * For kinds 0 and 1, target carries the mobile number and store the username; the hospital
     * branch of onResponse reads target as the mail and store as the name instead.
     */
    public ChildHelper(AppCompatActivity activity, String mobile, String username, int kind) {
        this.kind = kind;
        this.payload = activity;
        this.target = mobile;
        this.store = username;
    }

    /**
     * Kind 7 configures findAccessibleMethod: store is the required return type (null accepts
     * any), target the method name and payload the parameter types.
     */
    public ChildHelper(Class returnType, String methodName, Class[] parameterTypes) {
        this.kind = 7;
        this.store = returnType;
        this.target = methodName;
        this.payload = parameterTypes;
    }

    /**
     * Kind 8 keeps a key-to-reference map in target and the reference queue those references are
     * registered with in store, then hands this helper to a FocusRunnable on a new single-thread
     * executor built from ActiveResourcesThreadFactory.
     */
    public ChildHelper() {
        this.kind = 8;
        Executor executor = Executors.newSingleThreadExecutor(new imageengine.ActiveResourcesThreadFactory());
        this.target = new HashMap<>();
        this.store = new ReferenceQueue<>();
        executor.execute(new FocusRunnable(this, 26));
    }

    /**
     * Leaves target, store and payload null, so only methods that touch none of them are usable.
     */
    public ChildHelper(int kind) {
        this.kind = kind;
    }

    public ChildHelper(Encoder encoder, Object data, Options options) {
        this.kind = 9;
        this.target = encoder;
        this.store = data;
        this.payload = options;
    }

    public ChildHelper(imageengine.Engine engine, ResourceCallback callback, imageengine.EngineJob job) {
        this.kind = 11;
        this.payload = engine;
        this.store = callback;
        this.target = job;
    }

    /**
     * target collects widgets for collectHiddenChildren, store is one Measure reused by every
     * measureChild call, and payload is the container that layoutChild lays out.
     */
    public ChildHelper(constraint.ConstraintWidgetContainer container) {
        this.kind = 5;
        this.target = new ArrayList();
        this.store = new constraint.Measure();
        this.payload = container;
    }

    /**
     * store is a bucket of eight initial slots, queried and updated per raw child position, and
     * payload is the list of hidden views, so the two must be kept in step.
     */
    public ChildHelper(recycler.ChildHelperCallback callback) {
        this.kind = 6;
        this.target = callback;
        this.store = new com.google.android.gms.internal.ads.ChildHelperBucket(8);
        this.payload = new ArrayList();
    }

    @Override
    public void onResponse(Object response) {
        // Volley delivers the body as an Object; a non-String reply would throw a
        // ClassCastException here.
        String body = (String) response;
        switch (this.kind) {
            case 0: {
                final String username = (String) this.store;
                final String mobile = (String) this.target;
                UserLogin login = (UserLogin) this.payload;

                // The queue is stopped before parsing, so no further replies are delivered
                // whatever the outcome.
                login.requestQueue.stop();
                Log.d("serverResponse", body);
                // Login state goes into the default preferences of the context held in
                // userSession.target, while mobile and username go into the preferences held in
                // userSession.extra and are also copied into AppPrefs.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context) login.userSession.target);

                login.progressBar.setVisibility(View.GONE);

                try {
                    JSONObject json = new JSONObject(body);
                    // optString yields an empty string when success is absent, so a missing flag
                    // counts as failure rather than throwing.
                    if (json.optString("success").equals("1")) {
                        prefs.edit().putBoolean("isUserLoggedIn", true).apply();
                        SharedPreferences.Editor editor = ((SharedPreferences) login.userSession.extra).edit();
                        editor.putString("mobile", mobile).commit();
                        editor.apply();

                        SharedPreferences.Editor usernameEditor = ((SharedPreferences) login.userSession.extra).edit();
                        usernameEditor.putString("username", username).commit();
                        usernameEditor.apply();

                        SharedPreferences appPrefs = login.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor appPrefsEditor = appPrefs.edit();
                        appPrefsEditor.putString("UserMobile", mobile);
                        appPrefsEditor.putString("username", username);
                        appPrefsEditor.apply();

                        String storedMobile = appPrefs.getString("UserMobile", "");
                        String storedUsername = appPrefs.getString("username", "");

                        if (storedMobile == null || storedMobile.isEmpty()) {
                            if (storedUsername != null) {
                                storedUsername.isEmpty();
                            }
                        }

                        Toast.makeText(login, login.loginSuccess, Toast.LENGTH_SHORT).show();
                        login.startActivity(new Intent(login.getBaseContext(), UserHome.class));
                        login.finish();
                    } else {
                        // A failure reply without message makes getString throw, which lands in
                        // the catch below and shows loginFailed instead.
                        String message = json.getString("message");
                        Toast.makeText(login, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    login.progressBar.setVisibility(View.GONE);
                    Toast.makeText(login, login.loginFailed, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1: {
                // The register flow keeps the same field layout as login: store is the username
                // and target the mobile number.
                final String username = (String) this.store;
                final String mobile = (String) this.target;
                UserRegister register = (UserRegister) this.payload;

                register.requestQueue.stop();
                Log.d("serverResponse", body);
                register.progressIndicator.setVisibility(View.GONE);

                try {
                    JSONObject json = new JSONObject(body);
                    // On success the entered mobile and username are saved to AppPrefs and also
                    // passed as extras to the login screen, then this screen is finished.
                    if (json.optString("success").equals("1")) {
                        SharedPreferences.Editor editor = register.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit();
                        editor.putString("UserMobile", mobile);
                        editor.putString("username", username);
                        editor.apply();

                        // registerSuccess holds the string that UserLogin shows as loginSuccess.
                        Toast.makeText(register, register.registerSuccess, Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(register.getBaseContext(), UserLogin.class);
                        intent.putExtra("edmobile", mobile);
                        intent.putExtra("username", username);
                        register.registerMobileNumberInput.setText(mobile);
                        register.registerUserNameInput.setText(username);

                        register.startActivity(intent);
                        register.finish();
                    } else {
                        // If message is missing, the JSONException is caught below, so the user
                        // sees no toast, only the hidden progress indicator.
                        String message = json.getString("message");
                        Toast.makeText(register, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    register.progressIndicator.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                // Here target holds the organisation mail and store its name, the reverse of the
                // meaning the user flows give these fields' roles.
                final String orgMail = (String) this.target;
                final String orgName = (String) this.store;
                hospitalRegister register = (hospitalRegister) this.payload;

                Log.d("servRes", body.toString());
                // Unlike the user flows, the indicator is hidden before the queue is stopped;
                // neither order depends on the reply content.
                register.loadingIndicator.setVisibility(View.GONE);
                register.requestQueue.stop();

                try {
                    JSONObject json = new JSONObject(body);
                    if (json.optString("success").equals("1")) {
                        // Hospital data goes to MyAppPrefs, separate from the AppPrefs file the
                        // user flows write.
                        SharedPreferences.Editor editor = register.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).edit();
                        editor.putString("HospitalMail", orgMail);
                        editor.putString("hospitalName", orgName);
                        editor.apply();

                        Toast.makeText(register, register.registerSuccess, Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(register.getBaseContext(), HospitalLogin.class);
                        intent.putExtra("edhospital_mail", orgMail);
                        intent.putExtra("edhospital_name", orgName);
                        register.emailInput.setText(orgMail);
                        register.nameInput.setText(orgName);

                        register.startActivity(intent);
                        register.finish();
                    } else {
                        // A failure reply without message ends in the catch below with no toast
                        // shown.
                        String message = json.getString("message");
                        Toast.makeText(register, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    register.loadingIndicator.setVisibility(View.GONE);
                }
                break;
            }
        }
    }


    /**
     * Holds the role's main object: the mobile or mail for responses, the callback for kind 6, the
     * method name for kind 7, the map for kind 8.
     */
    public Object target;
    /**
     * Holds the role's helper state: the username or name, the bucket for kind 6, the Measure for
     * kind 5, the return type for kind 7, the reference queue for kind 8.
     */
    public Object store;

    /**
     * Synchronized with cleanupReference so the map is never read and written at once.
     */
    public synchronized void track(Key key, imageengine.EngineResource value) {
        HashMap map = (HashMap) this.target;
        imageengine.ResourceWeakReference ref = new imageengine.ResourceWeakReference(key, value, (ReferenceQueue) this.store);
        imageengine.ResourceWeakReference previous = (imageengine.ResourceWeakReference) map.put(key, ref);

        // A second track for the same key replaces the old reference; its resource is dropped and
        // the reference cleared so the old entry cannot be handed back later.
        if (previous != null) {
            previous.resource = null;
            previous.clear();
        }
    }

    public void cleanupReference(imageengine.ResourceWeakReference ref) {
        Resource resource;
        // Only the map removal and the field reads are done under the lock; building the
        // EngineResource and notifying the engine happen outside it.
        synchronized (this) {
            ((HashMap) this.target).remove(ref.key);
            // References marked not cacheable, or whose resource was already dropped by track, are
            // removed from the map and nothing more.
            if (!ref.isCacheable) {
                return;
            }
            resource = ref.resource;
            if (resource == null) {
                return;
            }
        }
        // The rebuilt resource gets payload as its listener and is then reported to the same
        // object as an engine, so payload must serve as both.
        imageengine.EngineResource engineResource = new imageengine.EngineResource(resource, true, false, ref.key, (imageengine.ResourceListener) this.payload);
        ((imageengine.Engine) this.payload).onResourceReleased(ref.key, engineResource);
    }

    /**
     * Takes a raw position that counts hidden children too, unlike getChildAt which takes a
     * visible index.
     */
    public View getUnfilteredChildAt(int i) {
        recycler.ChildHelperCallback callback = (recycler.ChildHelperCallback) this.target;
        return callback.recyclerView.getChildAt(i);
    }

    public View getChildAt(int i) {
        int offset = getOffsetChildIndex(i);
        return ((recycler.ChildHelperCallback) this.target).recyclerView.getChildAt(offset);
    }


    /**
     * Maps a visible index to the raw child position by stepping forward until the raw position
     * minus the hidden slots before it equals i, then skipping hidden slots. Example: five
     * children with raw 1 hidden and i = 2: offset 2 has one hidden before, giving visible 1 and
     * diff 1, so offset becomes 3; there visible is 2, diff is 0, slot 3 is not hidden, so 3 is
     * returned.
     */
    public int getOffsetChildIndex(int i) {
        // Negative indices and indices past the last visible child both yield -1.
        if (i < 0) {
            return -1;
        }
        RecyclerView recyclerView = ((recycler.ChildHelperCallback) this.target).recyclerView;
        int childCount = recyclerView.getChildCount();
        int offset = i;
        while (offset < childCount) {
            int hiddenBefore = ((com.google.android.gms.internal.ads.ChildHelperBucket) this.store).countOnesBefore(offset);
            int visibleIndex = offset - hiddenBefore;
            int diff = i - visibleIndex;
            if (diff == 0) {
                while (((com.google.android.gms.internal.ads.ChildHelperBucket) this.store).get(offset)) {
                    offset++;
                }
                return offset;
            }
            // diff is never negative because hidden slots before offset cannot exceed offset, so
            // the loop only moves forward.
            offset += diff;
        }
        return -1;
    }

    public int getFilteredChildCount() {
        recycler.ChildHelperCallback callback = (recycler.ChildHelperCallback) this.target;
        // Uses the hidden-view list rather than the bucket, so both must agree for the count to be
        // right.
        return callback.recyclerView.getChildCount() - ((ArrayList) this.payload).size();
    }

    public int getChildCount() {
        recycler.ChildHelperCallback callback = (recycler.ChildHelperCallback) this.target;
        return callback.recyclerView.getChildCount();
    }

    /**
     * Only records the view and its accessibility state; the bucket slot is set separately by
     * addView or attachViewToParent.
     */
    public void hide(View view) {
        ((ArrayList) this.payload).add(view);
        recycler.ChildHelperCallback callback = (recycler.ChildHelperCallback) this.target;
        RecyclerView.ViewHolder holder = ChildHelperAccess.getChildViewHolderInt(view);
        if (holder != null) {
            int pendingState = ChildHelperAccess.getPendingAccessibilityState(holder);
            RecyclerView recyclerView = callback.recyclerView;
            View itemView = holder.itemView;
            // The importance saved for unhide is the pending state if a change is still queued,
            // otherwise the view's current value.
            if (pendingState != -1) {
                ChildHelperAccess.setImportantForAccessibilityBeforeHidden(holder, pendingState);
            } else {
                ChildHelperAccess.setImportantForAccessibilityBeforeHidden(holder, itemView.getImportantForAccessibility());
            }
            // While the RecyclerView is computing layout the change is queued as a pending state
            // instead of being applied at once.
            if (recyclerView.isComputingLayout()) {
                ChildHelperAccess.setPendingAccessibilityState(holder, View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                ChildHelperAccess.pendingAccessibilityImportanceChange(recyclerView).add(holder);
            } else {
                itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
        }
    }

    public void unhide(View view) {
        // Views not in the hidden list are left untouched.
        if (((ArrayList) this.payload).remove(view)) {
            recycler.ChildHelperCallback callback = (recycler.ChildHelperCallback) this.target;
            RecyclerView.ViewHolder holder = ChildHelperAccess.getChildViewHolderInt(view);
            if (holder != null) {
                int savedState = ChildHelperAccess.getImportantForAccessibilityBeforeHidden(holder);
                RecyclerView recyclerView = callback.recyclerView;
                if (recyclerView.isComputingLayout()) {
                    ChildHelperAccess.setPendingAccessibilityState(holder, savedState);
                    ChildHelperAccess.pendingAccessibilityImportanceChange(recyclerView).add(holder);
                } else {
                    holder.itemView.setImportantForAccessibility(savedState);
                }
                // After restoring, the saved value is reset to AUTO so a later hide records a
                // fresh state.
                ChildHelperAccess.setImportantForAccessibilityBeforeHidden(holder, View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            }
        }
    }

    public boolean isHidden(View view) {
        return ((ArrayList) this.payload).contains(view);
    }


    @Override
    public String toString() {
        switch (this.kind) {
            case 6: {
                // Shows the bucket state and the hidden-list size together, making a mismatch
                // between them visible.
                return ((com.google.android.gms.internal.ads.ChildHelperBucket) this.store).toString() + ", hidden list:" + ((ArrayList) this.payload).size();
            }
            default:
                return super.toString();
        }
    }


    /**
     * Fills the shared Measure from the widget, lets the measurer set the measured values, copies
     * them back to the widget and returns whether the measurer asked for a solver pass.
     */
    public boolean measureChild(int i, constraint.Measurer measurer, constraint.ConstraintWidget widget) {
        constraint.Measure measure = (constraint.Measure) this.store;
        measure.horizontalBehavior = widget.listDimensionBehaviors[0];
        measure.verticalBehavior = widget.listDimensionBehaviors[1];
        measure.horizontalDimension = widget.getWidth();
        measure.verticalDimension = widget.getHeight();
        measure.measuredNeedsSolverPass = false;
        measure.measureStrategy = i;
        boolean horizontalMatch = measure.horizontalBehavior == 3;
        boolean verticalMatch = measure.verticalBehavior == 3;
        boolean horizontalUseRatio = horizontalMatch && widget.dimensionRatio > 0.0f;
        boolean verticalUseRatio = verticalMatch && widget.dimensionRatio > 0.0f;
        int[] matchConstraints = widget.resolvedMatchConstraintDefault;
        // A behaviour-3 axis with a positive ratio and resolved default 4 is measured as behaviour
        // 1 instead; with ratio 0 the behaviour is kept.
        if (horizontalUseRatio && matchConstraints[0] == 4) {
            measure.horizontalBehavior = 1;
        }
        if (verticalUseRatio && matchConstraints[1] == 4) {
            measure.verticalBehavior = 1;
        }
        measurer.measure(widget, measure);
        widget.setWidth(measure.measuredWidth);
        widget.setHeight(measure.measuredHeight);
        widget.hasBaseline = measure.measuredHasBaseline;
        widget.setBaselineDistance(measure.measuredBaseline);
        // The strategy is reset so the reused Measure does not carry this call's strategy into the
        // next one.
        measure.measureStrategy = 0;
        return measure.measuredNeedsSolverPass;
    }

    /**
     * The container's minimums are zeroed while the new size is set and restored afterwards, with
     * negative minimums stored as 0; for example a minWidth of -5 comes back as 0.
     */
    public void layoutChild(constraint.ConstraintWidgetContainer container, int optimizationLevel, int width, int height) {
        int minWidth = container.minWidth;
        int minHeight = container.minHeight;
        container.minWidth = 0;
        container.minHeight = 0;
        container.setWidth(width);
        container.setHeight(height);
        if (minWidth < 0) {
            container.minWidth = 0;
        } else {
            container.minWidth = minWidth;
        }
        if (minHeight < 0) {
            container.minHeight = 0;
        } else {
            container.minHeight = minHeight;
        }
        // The layout runs on the container held in payload, not on the one passed in, so the two
        // are expected to be the same object.
        constraint.ConstraintWidgetContainer root = (constraint.ConstraintWidgetContainer) this.payload;
        root.pass = optimizationLevel;
        root.layout();
    }

    /**
     * Rebuilds the list in target from scratch with every child that has behaviour 3 on either
     * axis, and flags the dependency graph to be rebuilt.
     */
    public void collectHiddenChildren(constraint.ConstraintWidgetContainer container) {
        ((ArrayList) this.target).clear();
        int size = container.children.size();
        for (int i = 0; i < size; i++) {
            constraint.ConstraintWidget widget = (constraint.ConstraintWidget) container.children.get(i);
            int[] behaviours = widget.listDimensionBehaviors;
            if (behaviours[0] == 3 || behaviours[1] == 3) {
                ((ArrayList) this.target).add(widget);
            }
        }
        container.dependencyGraph.needBuildGraph = true;
    }

    public void addView(View view, int i, boolean hidden) {
        final recycler.ChildHelperCallback callback = (recycler.ChildHelperCallback) this.target;
        // A negative index appends after every raw child; otherwise the visible index is mapped to
        // a raw position first.
        if (i < 0) {
            i = callback.recyclerView.getChildCount();
        } else {
            i = getOffsetChildIndex(i);
        }
        ((com.google.android.gms.internal.ads.ChildHelperBucket) this.store).insert(i, hidden);
        if (hidden) {
            hide(view);
        }
        RecyclerView recyclerView = callback.recyclerView;
        recyclerView.addView(view, i);
        ChildHelperAccess.dispatchChildAttached(recyclerView, view);
    }


    public void detachViewFromParent(int i) {
        // The visible index is mapped to the raw position, and that slot is removed from the
        // bucket before the view is detached.
        final int offset = getOffsetChildIndex(i);
        ((com.google.android.gms.internal.ads.ChildHelperBucket) this.store).remove(offset);
        RecyclerView recyclerView = ((recycler.ChildHelperCallback) this.target).recyclerView;
        View childAt = recyclerView.getChildAt(offset);
        if (childAt != null) {
            RecyclerView.ViewHolder holder = ChildHelperAccess.getChildViewHolderInt(childAt);
            if (holder != null) {
                // Detaching a child whose holder is already temporarily detached and not ignored
                // is rejected.
                if (ChildHelperAccess.isTmpDetached(holder) && !ChildHelperAccess.shouldIgnore(holder)) {
                    throw new IllegalArgumentException("called detach on an already detached child " + holder + ChildHelperAccess.exceptionLabel(recyclerView));
                }
                // Flag 256 is the one attachViewToParent requires and clears, so a detach must
                // come before a reattach.
                ChildHelperAccess.addFlags(holder, 256);
            }
        }
        ChildHelperAccess.detachViewFromParent(recyclerView, offset);
    }


    public void attachViewToParent(View view, int i, ViewGroup.LayoutParams layoutParams, boolean hidden) {
        final recycler.ChildHelperCallback callback = (recycler.ChildHelperCallback) this.target;
        if (i < 0) {
            i = callback.recyclerView.getChildCount();
        } else {
            i = getOffsetChildIndex(i);
        }
        ((com.google.android.gms.internal.ads.ChildHelperBucket) this.store).insert(i, hidden);
        if (hidden) {
            hide(view);
        }
        RecyclerView.ViewHolder holder = ChildHelperAccess.getChildViewHolderInt(view);
        RecyclerView recyclerView = callback.recyclerView;
        if (holder != null) {
            // Attaching requires the holder to be temporarily detached or ignored; otherwise an
            // IllegalArgumentException is thrown after the bucket and hidden list have already
            // been updated.
            if (!ChildHelperAccess.isTmpDetached(holder) && !ChildHelperAccess.shouldIgnore(holder)) {
                throw new IllegalArgumentException("Called attach on a child which is not detached: " + holder + ChildHelperAccess.exceptionLabel(recyclerView));
            }
            ChildHelperAccess.clearFlags(holder, 256);
        }
        ChildHelperAccess.attachViewToParent(recyclerView, view, i, layoutParams);
    }

    public Method findAccessibleMethod(Class clazz) {
        Method method = null;
        // Without a method name there is nothing to look up.
        if (((String) this.target) == null) {
            return null;
        }
        try {
            Class[] parameterTypes = (Class[]) this.payload;
            // getMethod finds public methods only, inherited ones included; a missing method
            // leaves the result null.
            Method candidate = clazz.getMethod((String) this.target, parameterTypes);
            if ((candidate.getModifiers() & Modifier.PUBLIC) != 0) {
                method = candidate;
            }
        } catch (NoSuchMethodException e) {
            // no such method: the result stays null
        }

        // A non-null required type rejects methods whose return type it cannot hold; for example
        // with String required, a method returning int is dropped.
        Class cls = (Class) this.store;
        if (method != null && cls != null && !cls.isAssignableFrom(method.getReturnType())) {
            method = null;
        }
        return method;
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The unchecked cast lets a checked throwable escape without a throws clause; the
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) t;
    }

    /**
     * Any failure propagates unchanged: a missing method raises AssertionError, and an
     * InvocationTargetException from the call is rethrown still wrapped, not unwrapped.
     */
    public Object invokeMethod(Object target, Object... parameters) {
        try {
            Method method = findAccessibleMethod(target.getClass());
            if (method == null) {
                throw new AssertionError(
                    "Method " + (String) this.target + " not supported for object " + target
                );
            }
            try {
                return method.invoke(target, parameters);
            } catch (IllegalAccessException e) {
                AssertionError ae = new AssertionError("Unexpectedly could not call: " + method);
                ae.initCause(e);
                throw ae;
            }
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * A missing or inaccessible method is skipped without error; exceptions thrown by the invoked
     * method are unwrapped instead.
     */
    public void invokeMethodQuietly(Object target, Object... parameters) {
        try {
            Method method = findAccessibleMethod(target.getClass());
            if (method != null) {
                try {
                    method.invoke(target, parameters);
                } catch (IllegalAccessException e) {
                    // inaccessible methods are skipped silently
                }
            }
        } catch (InvocationTargetException e) {
            final Throwable t = e.getTargetException();
            // Runtime exceptions from the call are rethrown as they are, and checked exceptions or
            // Errors are wrapped in an AssertionError with the original as cause.
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            AssertionError ae = new AssertionError("Unexpected exception");
            ae.initCause(t);
            throw ae;
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }
}
