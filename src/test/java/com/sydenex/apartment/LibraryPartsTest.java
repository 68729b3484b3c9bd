/*
 * Tests small library classes one at a time, each building its own objects from the shared themed
 * context. MotionSpec is built from ObjectAnimators and from an animator resource, and its timings
 * are compared with Material's own reader. MotionUtils interpolation is checked with worked
 * numbers. The text field helpers StartIconLayout and MinHeightTextWatcher are driven through a
 * real TextInputLayout. CallbackDispatcher codes, the Kotlin runtime helpers, VideoSurfaceView
 * buffer release, MeasurementWrapper, TouchlessWebView and Glide option cloning are checked by
 * direct calls.
 */
package com.sydenex.apartment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.TintTypedArray;

import com.bumptech.glide.CloneableTransitionOptions;
import com.bumptech.glide.request.transition.NoTransition;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.functions.JavaClassReference;
import app.functions.LambdaBase;
import app.functions.ObjectRef;
import app.functions.ReflectionReference;
import app.functions.TypeCasts;
import app.measurement.MeasurementWrapper;
import app.motion.spec.MotionSpec;
import app.motion.spec.MotionTiming;
import app.motion.spec.MotionUtils;
import app.dispatch.CallbackDispatcher;
import app.textinput.MinHeightTextWatcher;
import app.textinput.StartIconLayout;
import app.ui.TouchlessWebView;
import app.video.render.VideoSurfaceView;
import decoder.VideoOutputBuffer;
import handlers.ResultData;
import handlers.ResultHandler;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.ClassReference;
import kotlin.reflect.KCallable;
import kotlin.reflect.KParameter;
import kotlin.reflect.KType;
import kotlin.reflect.KVisibility;

/** The library code that stands in project files: motion specs, the text field parts, the Kotlin runtime, the rest. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * Wrapping the application in AppTheme lets the Material text field views and the
     * resource-based motion spec resolve their theme attributes.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * The target is null because MotionSpec reads only the property name, delay, duration,
     * interpolator, repeat settings and values, never the target.
     */
    private static ObjectAnimator animator(String property, long delay, long duration, TimeInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(null, property, 0f, 1f);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * The varargs are copied into a mutable ArrayList because createFromAnimators takes a list.
     */
    private static MotionSpec spec(Animator... animators) {
        return MotionSpec.createFromAnimators(new ArrayList<>(Arrays.asList(animators)));
    }

    /**
     * The cast is needed because the timings map hands back plain Objects.
     */
    private static MotionTiming timing(MotionSpec spec, String property) {
        return (MotionTiming) spec.timings.get(property);
    }

    @Test
    public void motionSpecTakesEachPropertysTimingAndValues() {
        LinearInterpolator linear = new LinearInterpolator();
        ObjectAnimator fade = animator("alpha", 30, 150, linear);
        fade.setRepeatCount(2);
        fade.setRepeatMode(ValueAnimator.REVERSE);
        // The second animator has no interpolator set, so it keeps the animator's own default.
        MotionSpec spec = spec(fade, ObjectAnimator.ofFloat(null, "scale", 0f, 2f));
        MotionTiming alpha = timing(spec, "alpha");
        assertEquals(List.of(30L, 150L), List.of(alpha.delay, alpha.duration));
        assertSame(linear, alpha.interpolator);
        assertEquals(List.of(2, ValueAnimator.REVERSE), List.of(alpha.repeatCount, alpha.repeatMode));
        // The animator's value holders are stored under the property name and compared element by
        // element here.
        assertArrayEquals(fade.getValues(), (Object[]) spec.propertyValues.get("alpha"));
        // An animator's own default, AccelerateDecelerate, becomes fast-out-slow-in.
        assertSame(MotionUtils.FAST_OUT_SLOW_IN_INTERPOLATOR, timing(spec, "scale").interpolator);
    }

    @Test
    public void motionSpecMapsOldInterpolatorsKeepsTheLastOfAPropertyAndTakesObjectAnimatorsOnly() {
        // Two animators target "scale", and the later one (400 ms) replaces the earlier, so the
        // map ends with two entries.
        MotionSpec spec = spec(animator("alpha", 0, 100, new AccelerateInterpolator()),
                animator("scale", 0, 100, new DecelerateInterpolator()), animator("scale", 0, 400, null));
        assertSame(MotionUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR, timing(spec, "alpha").interpolator);
        assertEquals(400, timing(spec, "scale").duration);
        assertEquals(2, spec.timings.size());
        // DecelerateInterpolator maps to LINEAR_OUT_SLOW_IN, just as AccelerateInterpolator mapped
        // to FAST_OUT_LINEAR_IN above.
        assertSame(MotionUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR,
                timing(spec(animator("scale", 0, 100, new DecelerateInterpolator())), "scale").interpolator);
        // A plain ValueAnimator has no property name and is rejected, while an empty list gives an
        // empty spec.
        assertThrows(IllegalArgumentException.class, () -> spec(ValueAnimator.ofFloat(0f, 1f)));
        assertTrue(spec().timings.isEmpty());
    }

    @Test
    public void motionSpecsAreEqualByTheirTimingsOnly() {
        // The two specs differ only in values (0 to 1 against 0.5 to 0.7) yet are equal with equal
        // hashes. A different duration or interpolator breaks equality.
        MotionSpec one = spec(animator("alpha", 10, 100, null));
        ObjectAnimator otherValues = animator("alpha", 10, 100, null);
        otherValues.setFloatValues(0.5f, 0.7f);
        MotionSpec two = spec(otherValues);
        assertEquals(one, two);
        assertEquals(one.hashCode(), two.hashCode());
        assertNotEquals(one, spec(animator("alpha", 10, 200, null)));
        assertNotEquals(one, spec(animator("alpha", 10, 100, new AccelerateInterpolator())));
    }

    @Test
    public void motionSpecFromAResourceReadsTheSetAsMaterialDoes() {
        // Both readers parse the same Material animator set. Interpolators are compared by class
        // because each reader makes its own instances.
        int id = com.google.android.material.R.animator.mtrl_fab_show_motion_spec;
        MotionSpec ours = MotionSpec.createFromResource(context, id);
        com.google.android.material.animation.MotionSpec material =
                com.google.android.material.animation.MotionSpec.createFromResource(context, id);
        for (String property : List.of("opacity", "scale", "iconScale")) {
            MotionTiming timing = timing(ours, property);
            com.google.android.material.animation.MotionTiming expected = material.getTiming(property);
            assertEquals(List.of(expected.getDelay(), expected.getDuration()), List.of(timing.delay, timing.duration));
            assertSame(expected.getInterpolator().getClass(), timing.interpolator.getClass());
        }
        // A string resource is not an animator set, so createFromResource returns null instead of
        // throwing.
        assertNull(MotionSpec.createFromResource(context, R.string.app_name));
    }

    @Test
    public void motionUtilsInterpolate() {
        // lerp gives 10 + (20 - 10) * 0.25 = 12.5. In lerpClamped the last argument is placed
        // within the range of the third and fourth, so 5 in 0..10 gives 50, while -3 and 12 clamp
        // to 0 and 100.
        assertEquals(12.5f, MotionUtils.lerp(10f, 20f, 0.25f), 0f);
        assertEquals(50f, MotionUtils.lerpClamped(0f, 100f, 0f, 10f, 5f), 0f);
        assertEquals(0f, MotionUtils.lerpClamped(0f, 100f, 0f, 10f, -3f), 0f);
        assertEquals(100f, MotionUtils.lerpClamped(0f, 100f, 0f, 10f, 12f), 0f);
        // A zero-width range from 4 to 4 yields the start value 0 rather than dividing by zero.
        assertEquals(0f, MotionUtils.lerpClamped(0f, 100f, 4f, 4f, 4f), 0f);
        // lerpInt takes the fraction first. 0.25 of 0..10 is 2.5 and comes back as 3, so it rounds
        // rather than truncates.
        assertEquals(15, MotionUtils.lerpInt(0.5f, 10, 20));
        assertEquals(3, MotionUtils.lerpInt(0.25f, 0, 10));
    }

    /**
     * Adds the icon and its description only when icon is set, and the prefix only when non-null.
     * The attributes are read against the TextInputLayout styleable, as the real layout reads
     * them.
     */
    private StartIconLayout startIconLayout(boolean icon, String prefix) {
        org.robolectric.android.AttributeSetBuilder attributes = Robolectric.buildAttributeSet();
        if (icon) {
            attributes.addAttribute(com.google.android.material.R.attr.startIconDrawable, "@drawable/blood_icon_back")
                    .addAttribute(com.google.android.material.R.attr.startIconContentDescription, "Search");
        }
        if (prefix != null) {
            attributes.addAttribute(com.google.android.material.R.attr.prefixText, prefix);
        }
        TextInputLayout textInputLayout = new TextInputLayout(context);
        // StartIconLayout works with the layout's edit text, so the layout needs one before
        // construction.
        textInputLayout.addView(new TextInputEditText(context));
        return new StartIconLayout(textInputLayout, TintTypedArray.obtainStyledAttributes(context, attributes.build(),
                com.google.android.material.R.styleable.TextInputLayout));
    }

    @Test
    public void startIconLayoutShowsTheIconThenThePrefix() {
        StartIconLayout strip = startIconLayout(true, "Rs ");
        assertEquals(View.VISIBLE, strip.getVisibility());
        // The icon is always the first child and the prefix the second, so the icon sits before
        // the prefix.
        assertSame(strip.startIconView, strip.getChildAt(0));
        assertSame(strip.prefixTextView, strip.getChildAt(1));
        assertEquals(View.VISIBLE, strip.startIconView.getVisibility());
        assertEquals("Search", strip.startIconView.getContentDescription());
        assertTrue(strip.startIconView.isCheckable());
        // The icon is widened to Material's minimum touch target size.
        assertEquals(context.getResources().getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_min_touch_target_size),
                strip.startIconView.getMinimumWidth());
        assertEquals(View.VISIBLE, strip.prefixTextView.getVisibility());
        assertEquals("Rs ", strip.prefixTextView.getText().toString());

        // Without the icon the prefix still shows the strip; a hidden placeholder hides the prefix, and so the strip.
        strip.setStartIconDrawable(null);
        // Clearing the drawable hides the icon and also clears its content description.
        assertEquals(View.GONE, strip.startIconView.getVisibility());
        assertNull(strip.startIconView.getContentDescription());
        assertEquals(View.VISIBLE, strip.getVisibility());
        strip.placeholderHidden = true;
        // Setting placeholderHidden directly changes nothing until updateVisibility is called
        // again.
        strip.updateVisibility();
        assertEquals(View.GONE, strip.prefixTextView.getVisibility());
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void startIconLayoutWithNeitherStaysHidden() {
        StartIconLayout strip = startIconLayout(false, "");
        // An empty prefix is stored as null, so with no icon as well nothing makes the strip
        // visible.
        assertEquals(View.GONE, strip.getVisibility());
        assertNull(strip.prefixText);
        assertEquals(View.GONE, strip.startIconView.getVisibility());
        assertEquals(View.GONE, strip.prefixTextView.getVisibility());
        // The prefix takes the edit text's start padding when no icon stands before it.
        strip.updatePrefixPadding();
        assertEquals(strip.textInputLayout.getEditText().getPaddingStart(), strip.prefixTextView.getPaddingStart());
    }

    /** What the user types replaces the text in place, as a keyboard does. */
    private static void type(TextView edit, String text) {
        ((android.text.Editable) edit.getText()).replace(0, edit.length(), text);
    }

    @Test
    public void minHeightTextWatcherCountsAndRestoresTheHeightWhenLinesGo() {
        TextInputLayout layout = new TextInputLayout(context);
        TextInputEditText edit = new TextInputEditText(context);
        layout.addView(edit);
        // The counter counts every character, newlines included: "a\nb\nc" is 5 of 20.
        layout.setCounterEnabled(true);
        layout.setCounterMaxLength(20);
        // The field is measured 400 px wide and laid out so its text has a layout from which lines
        // can be counted.
        edit.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        edit.layout(0, 0, 400, edit.getMeasuredHeight());
        // Read before the watcher is attached; this is the height the watcher restores later.
        int original = edit.getMinimumHeight();
        MinHeightTextWatcher watcher = new MinHeightTextWatcher(layout, edit);
        edit.addTextChangedListener(watcher);
        type(edit, "a\nb\nc");
        assertEquals(3, watcher.lastLineCount);
        assertEquals("5/20", ((TextView) layout.findViewById(com.google.android.material.R.id.textinput_counter))
                .getText().toString());
        // The minimum height is raised by hand so the test can see whether the watcher leaves it
        // or puts it back.
        edit.setMinimumHeight(original + 300);

        // More lines only move the baseline; fewer restore the height.
        type(edit, "a\nb\nc\nd");
        // Going from 3 to 4 lines leaves the raised height, while dropping to 1 line restores the
        // original value.
        assertEquals(original + 300, edit.getMinimumHeight());
        type(edit, "a");
        assertEquals(original, edit.getMinimumHeight());
        assertEquals(1, watcher.lastLineCount);
    }

    @Test
    public void callbackDispatcherCodesPickTheTransitionEvent() {
        List<String> events = new ArrayList<>();
        ResultHandler handler = new ResultHandler() {
            public void onStarted(ResultData data) {
                events.add("started");
            }

            public void onFinished(ResultData data) {
                events.add("finished");
            }

            public void onCancelled(ResultData data) {
                events.add("cancelled");
            }

            public void onPaused() {
                events.add("paused");
            }

            public void onResumed() {
                events.add("resumed");
            }
        };
        // Codes 0 through 5 are dispatched with null data. Both 0 and 5 end in onResumed, and no
        // code outside 0 to 5 is tried.
        for (int code = 0; code <= 5; code++) {
            new CallbackDispatcher(code).dispatch(handler, null);
        }
        assertEquals(List.of("resumed", "started", "finished", "cancelled", "paused", "resumed"), events);
    }

    /** A lambda of two parameters as the Kotlin compiler makes one. */
    static class Pair extends LambdaBase implements Function2 {
        Pair(int arity) {
            super(arity);
        }

        public Object invoke(Object first, Object second) {
            return first;
        }
    }

    @Test
    public void objectRefShowsItsValue() {
        ObjectRef ref = new ObjectRef();
        // toString shows the held value, printing "null" while it is unset.
        assertEquals("null", ref.toString());
        ref.value = 42;
        assertEquals("42", ref.toString());
    }

    @Test
    public void typeCastsPassOnlyFunctionsOfTwoParameters() {
        // Null passes, as do a plain Function2 and a LambdaBase of arity 2.
        TypeCasts.requireFunction2(null);
        TypeCasts.requireFunction2((Function2<Object, Object, Object>) (a, b) -> a);
        TypeCasts.requireFunction2(new Pair(2));
        ClassCastException text = assertThrows(ClassCastException.class, () -> TypeCasts.requireFunction2("text"));
        // The message names the value's class and the Kotlin Function2 interface.
        assertEquals("java.lang.String cannot be cast to kotlin.jvm.functions.Function2", text.getMessage());
        assertThrows(ClassCastException.class, () -> TypeCasts.requireFunction2((Function1<Object, Object>) a -> a));
        // A lambda's own arity counts before the interfaces it implements.
        assertThrows(ClassCastException.class, () -> TypeCasts.requireFunction2(new Pair(1)));

        // With a null value the message starts with "null". The trace is trimmed so its first
        // frame lies outside TypeCasts.
        ClassCastException none = assertThrows(ClassCastException.class, () -> TypeCasts.throwClassCastException(null, "T"));
        assertEquals("null cannot be cast to T", none.getMessage());
        assertNotEquals(TypeCasts.class.getName(), none.getStackTrace()[0].getClassName());
    }

    @Test
    public void javaClassReferenceStandsForItsClass() {
        JavaClassReference reference = new JavaClassReference(String.class);
        assertSame(String.class, reference.getJClass());
        assertEquals(new JavaClassReference(String.class), reference);
        // Equality and hash come from the wrapped class alone.
        assertEquals(String.class.hashCode(), reference.hashCode());
        assertNotEquals(new JavaClassReference(Integer.class), reference);
        assertEquals("class java.lang.String (Kotlin reflection is not available)", reference.toString());
        // Member lookup needs full Kotlin reflection and throws its error instead.
        assertThrows(KotlinReflectionNotSupportedError.class, reference::getMembers);
        NullPointerException missing = assertThrows(NullPointerException.class, () -> new JavaClassReference(null));
        // A null class fails at once, with a message naming the parameter jClass.
        assertTrue(missing.getMessage().endsWith("parameter jClass"));
    }

    @Test
    public void lambdaBaseHasItsArityAndRendersItsType() {
        Pair pair = new Pair(2);
        assertEquals(2, pair.getArity());
        // The text form names the Function2 type, not just the class name.
        assertTrue(pair.toString().contains("Function2"));
    }

    /** A callable reference as the Kotlin compiler makes one; only the container is asked of it. */
    static class Reference extends ReflectionReference {
        Reference(Class owner, boolean isTopLevel) {
            super(null, owner, "length", "length()I", isTopLevel);
        }

        public String getName() {
            return name;
        }

        public List<KParameter> getParameters() {
            return Collections.emptyList();
        }

        public KType getReturnType() {
            return null;
        }

        public List getTypeParameters() {
            return Collections.emptyList();
        }

        public Object call(Object... args) {
            return null;
        }

        public Object callBy(Map args) {
            return null;
        }

        public KVisibility getVisibility() {
            return null;
        }

        public boolean isFinal() {
            return true;
        }

        public boolean isOpen() {
            return false;
        }

        public boolean isAbstract() {
            return false;
        }

        public boolean isSuspend() {
            return false;
        }

        public List getAnnotations() {
            return Collections.emptyList();
        }
    }

    @Test
    public void reflectionReferenceComputesItsContainer() {
        // With no owner there is no container. A top-level owner becomes a JavaClassReference, and
        // any other owner becomes a Kotlin ClassReference.
        assertNull(new Reference(null, true).computeReflected());
        assertEquals(new JavaClassReference(String.class), new Reference(String.class, true).computeReflected());
        assertEquals(new ClassReference(String.class), new Reference(String.class, false).computeReflected());
        KCallable reflected = new Reference(String.class, false);
        // getName returns the name given to the constructor, through the inherited name field.
        assertEquals("length", reflected.getName());
    }

    @Test
    public void videoSurfaceViewReleasesTheBufferItReplaces() {
        List<VideoOutputBuffer> released = new ArrayList<>();
        VideoSurfaceView view = new VideoSurfaceView(context);
        assertSame(view, view.getVideoDecoderOutputBufferRenderer());
        // Each buffer is made with a release callback that records it, so the list shows which
        // buffers were given back.
        VideoOutputBuffer first = new VideoOutputBuffer(released::add);
        VideoOutputBuffer second = new VideoOutputBuffer(released::add);
        view.setOutputBuffer(first);
        assertTrue(released.isEmpty());
        view.setOutputBuffer(second);
        // Setting a second buffer releases the one it replaces and leaves the new one pending in
        // the renderer; the first set released nothing.
        assertEquals(List.of(first), released);
        assertSame(second, view.renderer.pendingOutputBufferReference.get());
    }

    @Test
    public void measurementWrapperAsksTheMeasurementService() {
        List<Object> results = new ArrayList<>();
        // Collects every resumeWith result, so an empty list at the end shows the frame was never
        // resumed.
        Continuation<Object> frame = new Continuation<Object>() {
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            public void resumeWith(Object result) {
                results.add(result);
            }
        };
        MeasurementWrapper wrapper = new MeasurementWrapper(context);
        // The service answers at once (the executor runs on this thread): measurement is off here.
        assertEquals(0, wrapper.getMeasurementApiStatus(frame));
        // The three calls that take a request end in a NullPointerException, as written.
        assertThrows(NullPointerException.class, () -> wrapper.deleteRegistrations(null, frame));
        assertThrows(NullPointerException.class, () -> wrapper.registerWebSource(null, frame));
        assertThrows(NullPointerException.class, () -> wrapper.registerWebTrigger(null, frame));
        // The status came back as a direct return value, and the failing calls threw before
        // resuming.
        assertTrue(results.isEmpty());
    }

    @Test
    public void touchlessWebViewReportsTouchesAndClicksAsUnhandled() {
        TouchlessWebView web = new TouchlessWebView(context, null);
        List<View> clicks = new ArrayList<>();
        web.setOnClickListener(clicks::add);
        long now = SystemClock.uptimeMillis();
        // Touches and clicks are reported as unhandled, yet performClick still calls the listener
        // once with the view.
        assertFalse(web.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0)));
        assertFalse(web.performClick());
        assertEquals(List.of(web), clicks);
    }

    @Test
    public void glideOptionsCloneIsAShallowCopy() {
        CloneableTransitionOptions options = new CloneableTransitionOptions();
        options.transitionFactory = NoTransition.getFactory();
        // The clone is a new object that shares the same transition factory reference.
        CloneableTransitionOptions copy = options.clone();
        assertNotSame(options, copy);
        assertSame(options.transitionFactory, copy.transitionFactory);
    }
}
