/*
 * Checks four behaviours of app.ui3.ChildHelper, each picked by the constructor used: measuring
 * and laying out constraint widgets, tracking hidden children of a RecyclerView, calling a named
 * method by reflection, and tracking image resources by key through weak references. Each test
 * builds its inputs from the constraint, recycler and imageengine packages and calls the helper.
 * It then asserts on what the helper writes back, such as widget sizes, its target list or map,
 * accessibility flags and the engine's cache.
 */
package com.sydenex.apartment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.signature.ObjectKey;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui3.ChildHelper;

/** The kinds of ChildHelper that stand in for library code, each as its comments say. */
@RunWith(RobolectricTestRunner.class)
public class ChildHelperKindsTest {
    /**
     * The Robolectric application, used to create the RecyclerView and its row views.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a widget with the given horizontal and vertical dimension behaviours and ratio,
     * always sized 10 by 20, so the measure passed on can be checked against fixed numbers.
     */
    private static constraint.ConstraintWidget widget(int horizontal, int vertical, float ratio) {
        constraint.ConstraintWidget widget = new constraint.ConstraintWidget();
        widget.listDimensionBehaviors = new int[] {horizontal, vertical};
        widget.dimensionRatio = ratio;
        widget.width = 10;
        widget.height = 20;
        return widget;
    }

    @Test
    public void constraintKindMeasuresLaysOutAndCollectsWidgets() {
        constraint.ConstraintWidgetContainer root = new constraint.ConstraintWidgetContainer();
        // Built on root, the helper records pass and graph state on root even when it lays out
        // another container.
        ChildHelper measurer = new ChildHelper(root);
        constraint.ConstraintWidget byRatio = widget(3, 1, 1.5f);
        byRatio.resolvedMatchConstraintDefault[0] = 4;
        constraint.Measure[] asked = new constraint.Measure[1];
        // The widget starts with behaviours 3 and 1 and a ratio, yet the callback is asked with 1
        // and 1, its own 10 by 20 size and the strategy 2 passed in; the callback's measured
        // values are then copied onto the widget.
        boolean again = measurer.measureChild(2, (widget, measure) -> {
            asked[0] = measure;
            assertEquals(List.of(1, 1, 10, 20, 2), List.of(measure.horizontalBehavior, measure.verticalBehavior, measure.horizontalDimension, measure.verticalDimension, measure.measureStrategy));
            measure.measuredWidth = 30;
            measure.measuredHeight = 40;
            measure.measuredBaseline = 12;
            measure.measuredHasBaseline = true;
            measure.measuredNeedsSolverPass = true;
        }, byRatio);
        // The call reports true after the callback asked for a solver pass.
        assertTrue(again);
        assertEquals(List.of(30, 40, 12), List.of(byRatio.width, byRatio.height, byRatio.baselineDistance));
        assertTrue(byRatio.hasBaseline);
        // The captured Measure reads strategy 0 afterwards, so the helper resets it once the
        // callback has run.
        assertEquals(0, asked[0].measureStrategy);

        // The container is sized without its minimum, which is then put back (never below 0).
        constraint.ConstraintWidgetContainer container = new constraint.ConstraintWidgetContainer();
        container.minWidth = 500;
        container.minHeight = -5;
        // Traced: width and height take 300 and 200, minWidth 500 comes back as 500, and minHeight
        // -5 comes back as 0; root, not container, records pass 7 and clears needBuildGraph.
        measurer.layoutChild(container, 7, 300, 200);
        assertEquals(List.of(300, 200, 500, 0), List.of(container.width, container.height, container.minWidth, container.minHeight));
        assertEquals(7, root.pass);
        assertFalse(root.dependencyGraph.needBuildGraph);

        constraint.ConstraintWidget fixed = widget(1, 1, 0f);
        constraint.ConstraintWidget stretched = widget(1, 3, 0f);
        container.children.add(fixed);
        container.children.add(stretched);
        // Of the two children, only the one with vertical behaviour 3 lands in target, and the
        // container's graph is flagged to be rebuilt.
        measurer.collectHiddenChildren(container);
        assertEquals(List.of(stretched), measurer.target);
        assertTrue(container.dependencyGraph.needBuildGraph);
    }

    /** A RecyclerView laid out with three rows. */
    private RecyclerView recycler() {
        // Rows of 100 by 10 in an exact 100 by 100 view: all three fit in 30 pixels, so layout
        // attaches three children.
        RecyclerView recycler = new RecyclerView(context);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(context);
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 10));
                return new RecyclerView.ViewHolder(row) { };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 3;
            }
        });
        recycler.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 100, 100);
        return recycler;
    }

    @Test
    public void recyclerKindKeepsHiddenChildrenOutOfItsCount() {
        RecyclerView recycler = recycler();
        View first = recycler.getChildAt(0);
        // The callback from the recycler package ties the helper to this RecyclerView's own
        // children, so its counts can be checked against the view's.
        ChildHelper children = new ChildHelper(new recycler.ChildHelperCallback(recycler));
        // A child is detached and attached again hidden, as an animation keeps a removed row.
        ViewGroup.LayoutParams params = first.getLayoutParams();
        children.detachViewFromParent(0);
        children.attachViewToParent(first, 0, params, true);
        assertTrue(children.isHidden(first));
        // Traced: 3 children in all and 2 once the hidden one is filtered out; filtered index 0
        // skips the hidden child and gives the view at raw index 1, while getUnfilteredChildAt(0)
        // still returns it.
        assertEquals(List.of(3, 2), List.of(children.getChildCount(), children.getFilteredChildCount()));
        assertSame(recycler.getChildAt(1), children.getChildAt(0));
        assertSame(first, children.getUnfilteredChildAt(0));
        // Hiding also hides the child and its descendants from accessibility; unhide sets AUTO
        // back.
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, first.getImportantForAccessibility());
        assertEquals("1, hidden list:1", children.toString());

        children.unhide(first);
        assertFalse(children.isHidden(first));
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO, first.getImportantForAccessibility());

        // Only a detached child can be attached.
        assertThrows(IllegalArgumentException.class, () -> children.attachViewToParent(first, 0, params, false));

        // An added child is announced to the RecyclerView's attach listeners, as RecyclerView's own helper does.
        List<View> attached = new java.util.ArrayList<>();
        recycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            public void onChildViewAttachedToWindow(View view) {
                attached.add(view);
            }

            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        View added = new View(context);
        // Index -1 appends, so the new view becomes the RecyclerView's last child and the attach
        // listener hears of it.
        children.addView(added, -1, false);
        assertSame(added, recycler.getChildAt(recycler.getChildCount() - 1));
        assertEquals(List.of(added), attached);
    }

    @Test
    public void methodKindCallsAPublicMethodOfTheRightReturnType() throws Exception {
        // The first argument is the return type the method must have: concat returns a String, so
        // lookup succeeds, while asking for Integer finds nothing, and so does a null name.
        ChildHelper concat = new ChildHelper(String.class, "concat", new Class[] {String.class});
        assertNotNull(concat.findAccessibleMethod(String.class));
        assertEquals("ab", concat.invokeMethod("a", "b"));
        assertNull(new ChildHelper(Integer.class, "concat", new Class[] {String.class}).findAccessibleMethod(String.class));
        assertNull(new ChildHelper(String.class, null, new Class[0]).findAccessibleMethod(String.class));
        // With a null first argument and a method that does not exist, invokeMethod fails with an
        // AssertionError naming the method and the target, while invokeMethodQuietly returns
        // without throwing.
        AssertionError unsupported = assertThrows(AssertionError.class,
                () -> new ChildHelper(null, "missing", new Class[0]).invokeMethod("a"));
        assertEquals("Method missing not supported for object a", unsupported.getMessage());
        new ChildHelper(null, "missing", new Class[0]).invokeMethodQuietly("a");

        // What the method throws: invokeMethod passes it on as it is; quietly, runtime exceptions pass and others
        // become an AssertionError.
        ChildHelper charAt = new ChildHelper(null, "charAt", new Class[] {int.class});
        // charAt(5) on a one-character string throws StringIndexOutOfBoundsException inside the
        // call.
        assertThrows(InvocationTargetException.class, () -> charAt.invokeMethod("a", 5));
        assertThrows(StringIndexOutOfBoundsException.class, () -> charAt.invokeMethodQuietly("a", 5));
        // read() on a closed StringReader throws IOException, a checked exception, so the quiet
        // call wraps it as the AssertionError's cause.
        StringReader closed = new StringReader("x");
        closed.close();
        AssertionError checked = assertThrows(AssertionError.class,
                () -> new ChildHelper(null, "read", new Class[0]).invokeMethodQuietly(closed));
        assertTrue(checked.getCause() instanceof IOException);
    }

    @Test
    public void activeResourcesKindTracksImagesAndCachesTheReleasedOnes() {
        // The helper keeps its key map in target and hands released resources to the engine set as
        // payload.
        ChildHelper active = new ChildHelper();
        imageengine.Engine engine = new imageengine.Engine();
        active.payload = engine;
        ObjectKey key = new ObjectKey("cover.jpg");
        Resource image = new SimpleResource<>("image");
        imageengine.EngineResource first = new imageengine.EngineResource(image, true, true, key, engine);
        active.track(key, first);
        imageengine.ResourceWeakReference firstRef = (imageengine.ResourceWeakReference) ((java.util.HashMap) active.target).get(key);
        // Tracking the same key again replaces the map entry.
        active.track(key, new imageengine.EngineResource(image, true, true, key, engine));
        // The reference it replaces is cleared and keeps no resource.
        assertNull(firstRef.get());
        assertNull(firstRef.resource);

        imageengine.ResourceWeakReference ref = (imageengine.ResourceWeakReference) ((java.util.HashMap) active.target).get(key);
        // Cleanup removes the key from the map; because the resource was built with true as its
        // second constructor argument, the image then goes into engine.cache under the same key.
        active.cleanupReference(ref);
        assertTrue(((java.util.HashMap) active.target).isEmpty());
        assertSame(image, engine.cache.get(key).resource);

        ObjectKey other = new ObjectKey("avatar.jpg");
        // Built with false as that argument, the second resource leaves no cache entry after
        // cleanup.
        active.track(other, new imageengine.EngineResource(image, false, true, other, engine));
        active.cleanupReference((imageengine.ResourceWeakReference) ((java.util.HashMap) active.target).get(other));
        assertFalse(engine.cache.containsKey(other));
    }
}
