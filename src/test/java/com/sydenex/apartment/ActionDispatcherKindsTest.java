/*
 * Exercises ActionDispatcher, one class whose constructor argument and integer kind choose which
 * library callback it acts as. Each kind is checked against real Android, AndroidX, Volley and ads
 * classes under Robolectric. Each test builds the object a kind wraps, calls the matching method
 * on a dispatcher and asserts the effect on the wrapped object. Results are gathered into plain
 * lists so that both their order and their count can be asserted.
 */
package com.sydenex.apartment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.JsonWriter;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManagerMenuProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.internal.ads.Xj;
import com.google.android.gms.internal.ads.a4_2;
import com.google.android.gms.internal.ads.jw;
import com.google.android.gms.internal.ads.n5;
import com.google.android.gms.internal.ads.na;
import com.google.android.gms.internal.ads.rz;
import com.google.android.material.navigation.NavigationView;

import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import adload.AdRequestInfo;
import adtasks.OverlayController;
import app.dispatch.ActionDispatcher;
import app.dispatch.ActionPresenter;
import app.dispatch.ToolbarMenuListener;
import deps.Dependency;
import deps.DependencyPair;
import deps.SharedDependency;
import listeners.EmptyTarget;
import listeners.Listener;
import navbar.NavBarView;
import navigation.InsetsFrameLayout;
import navigation.NavMenuPresenter;
import viewmodel.Extras;
import viewmodel.InitializerEntry;
import wiring.AdServiceBinding;
import wiring.ServiceModule;
import wiring.WiredService;

/** The kinds of ActionDispatcher that stand in for library code, each as its comments say. */
@RunWith(RobolectricTestRunner.class)
public class ActionDispatcherKindsTest {
    /**
     * Themed with the app theme so that the Material and AppCompat views built below find the
     * theme attributes they read.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void listenerKindsHoldTheirTargets() {
        // The int constructor picks the target's type by kind: 8 gives the shared EmptyTarget, 5 a
        // ConcurrentHashMap, and 12 a LinkedHashSet of listeners.
        assertSame(EmptyTarget.INSTANCE, new ActionDispatcher(8).target);
        assertTrue(new ActionDispatcher(5).target instanceof ConcurrentHashMap);
        ActionDispatcher listeners = new ActionDispatcher(12);
        Listener listener = new Listener() { };
        ((LinkedHashSet<Listener>) listeners.target).add(listener);
        // removeListener takes the listener out of that set, leaving it empty.
        listeners.removeListener(listener);
        assertTrue(((LinkedHashSet<?>) listeners.target).isEmpty());
    }

    @Test
    public void deliveryKindMarksTheRequestThenPostsTheResponse() {
        List<Object> delivered = new ArrayList<>();
        // The error listener is null, so only the success path is under test.
        StringRequest request = new StringRequest("http://127.0.0.1/x", delivered::add, null);
        // The dispatcher wraps a main-thread handler, so delivery is posted rather than run
        // inline.
        new ActionDispatcher(new Handler(Looper.getMainLooper()))
                .deliverResponse(request, Response.success("answer", null), () -> delivered.add("done"));
        // The request is marked as delivered at once, before anything has run.
        assertTrue(request.hasHadResponseDelivered());
        assertTrue(delivered.isEmpty());
        // Running the looper gives the response to the listener first and then runs the extra
        // runnable, producing [answer, done].
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("answer", "done"), delivered);
    }

    static class Model extends ViewModel {
    }

    @Test
    public void viewModelKindTakesTheLastInitializerOfTheClass() {
        Model first = new Model();
        Model last = new Model();
        // There are two initializers for the same class; the later one in the array wins, so
        // create returns last.
        ActionDispatcher factory = new ActionDispatcher(new InitializerEntry[] {
                new InitializerEntry(Model.class, extras -> first), new InitializerEntry(Model.class, extras -> last)});
        assertSame(last, factory.create(Model.class, new Extras()));
        // Lookup is by exact class: ViewModel has no entry even though Model extends it, and the
        // message names the missing class.
        IllegalArgumentException none = assertThrows(IllegalArgumentException.class,
                () -> factory.create(ViewModel.class, new Extras()));
        assertEquals("No initializer set for given class androidx.lifecycle.ViewModel", none.getMessage());
    }

    /** A fragment whose options menu handles every item. */
    public static class Handles extends Fragment {
        @Override
        public void onCreate(Bundle state) {
            super.onCreate(state);
            // Opting in to the options menu lets the fragment manager route item clicks to this
            // fragment.
            setHasOptionsMenu(true);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            return true;
        }
    }

    @Test
    public void menuKindsHandTheItemToTheirListeners() {
        // A standalone menu and item, shared by every kind below.
        MenuBuilder menu = new MenuBuilder(context);
        MenuItem item = menu.add("Share");
        // Kind 1: a toolbar's menu providers in turn, up to the first that handles the item.
        FragmentActivity empty = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentActivity handling = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        handling.getSupportFragmentManager().beginTransaction().add(new Handles(), "menu").commitNow();
        ActionMenuView actionMenu = new ActionMenuView(context);
        // With no click listener on the action menu, the item is not handled.
        assertFalse(new ActionDispatcher(actionMenu, 1).onMenuItemSelected(menu, item));
        ToolbarMenuListener toolbar = new ToolbarMenuListener();
        actionMenu.setOnMenuItemClickListener(toolbar);
        toolbar.toolbar.menuHostHelper.menuProviders.add(new FragmentManagerMenuProvider(empty.getSupportFragmentManager()));
        // A provider whose fragment manager holds no menu fragment does not handle the item.
        assertFalse(new ActionDispatcher(actionMenu, 1).onMenuItemSelected(menu, item));
        toolbar.toolbar.menuHostHelper.menuProviders.add(new FragmentManagerMenuProvider(handling.getSupportFragmentManager()));
        // The first provider declines and the second, backed by Handles, accepts, so the answer
        // becomes true.
        assertTrue(new ActionDispatcher(actionMenu, 1).onMenuItemSelected(menu, item));

        // Kind 20: a navigation bar's listener is told, and the answer is always false.
        NavBarView bar = new NavBarView();
        List<MenuItem> selected = new ArrayList<>();
        bar.itemListener = selected::add;
        assertFalse(new ActionDispatcher(bar, 20).onMenuItemSelected(menu, item));
        // The listener still receives the item despite the false answer.
        assertEquals(List.of(item), selected);

        // Any other kind: a navigation view's listener answers.
        NavigationView navigation = new NavigationView(context);
        // With no listener set the answer is false; once selected::add is set, List.add's true is
        // returned.
        assertFalse(new ActionDispatcher(navigation, 0).onMenuItemSelected(menu, item));
        navigation.setNavigationItemSelectedListener(selected::add);
        assertTrue(new ActionDispatcher(navigation, 0).onMenuItemSelected(menu, item));

        // Only kind 1 passes a menu mode change on, to the action menu's own callback.
        List<MenuBuilder> modes = new ArrayList<>();
        actionMenu.setMenuCallbacks(null, new MenuBuilder.Callback() {
            public boolean onMenuItemSelected(MenuBuilder m, MenuItem i) {
                return false;
            }

            public void onMenuModeChange(MenuBuilder m) {
                modes.add(m);
            }
        });
        new ActionDispatcher(actionMenu, 1).onMenuModeChange(menu);
        new ActionDispatcher(actionMenu, 2).onMenuModeChange(menu);
        // The list holds one entry, the menu itself, which shows that kind 2 sent nothing.
        assertEquals(List.of(menu), modes);
    }

    @Test
    public void presenterKindOpensSubmenusAndClosesTheWholeMenu() {
        MenuBuilder root = new MenuBuilder(context);
        // The submenu is made with item id 7, which the presenter records when the submenu opens.
        SubMenuBuilder more = (SubMenuBuilder) root.addSubMenu(0, 7, 0, "More");
        List<String> calls = new ArrayList<>();
        ActionPresenter presenter = new ActionPresenter();
        presenter.menu = root;
        presenter.callback = new MenuPresenter.Callback() {
            public void onCloseMenu(MenuBuilder menu, boolean all) {
                calls.add("close " + (menu == more) + " " + all);
            }

            public boolean onOpenSubMenu(MenuBuilder menu) {
                calls.add("open");
                return true;
            }
        };
        ActionDispatcher dispatcher = new ActionDispatcher(presenter, 0);
        // The root menu is not a submenu, so it is not opened and the callback is not called.
        assertFalse(dispatcher.onOpenSubMenu(root));
        // Opening a submenu records its item id and asks the callback, whose true is returned.
        assertTrue(dispatcher.onOpenSubMenu(more));
        assertEquals(7, presenter.openSubMenuId);
        // The callback receives the submenu itself, with the all flag as given, so it records
        // "close true true".
        dispatcher.onCloseMenu(more, true);
        assertEquals(List.of("open", "close true true"), calls);
        presenter.callback = null;
        // With no callback nothing can open the submenu, so the answer is false.
        assertFalse(dispatcher.onOpenSubMenu(more));
    }

    @Test
    public void insetsKindPadsTheDrawerMenu() {
        InsetsFrameLayout frame = new InsetsFrameLayout(context);
        NavMenuPresenter presenter = new NavMenuPresenter();
        presenter.headerContainer = new LinearLayout(context);
        presenter.menuView = new View(context);
        frame.presenter = presenter;
        // System insets of 48 at the top and 20 at the bottom.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(0, 48, 0, 20)).build();
        WindowInsetsCompat left = new ActionDispatcher(frame, 0).onApplyWindowInsets(frame, insets);
        // With an empty header container, the menu view takes both insets as padding.
        assertEquals(List.of(48, 20), List.of(presenter.menuView.getPaddingTop(), presenter.menuView.getPaddingBottom()));
        // The frame keeps the top inset in insetsRect, stops drawing itself and returns the insets
        // consumed.
        assertEquals(48, frame.insetsRect.top);
        assertTrue(frame.willNotDraw());
        assertEquals(Insets.NONE, left.getSystemWindowInsets());

        // A header takes the top inset itself, and a changed bottom inset is followed.
        presenter.headerContainer.addView(new View(context));
        // With a header child, the top padding drops to 0 while the bottom follows the new value
        // of 10.
        new ActionDispatcher(frame, 0).onApplyWindowInsets(frame,
                new WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(0, 60, 0, 10)).build());
        assertEquals(List.of(0, 10), List.of(presenter.menuView.getPaddingTop(), presenter.menuView.getPaddingBottom()));
    }

    @Test
    public void installResultsAreLoggedAndGiveTheReceiverItsCode() {
        ProfileInstallReceiver receiver = new ProfileInstallReceiver();
        // A pending result lets the receiver hold a result code; the last argument marks the
        // broadcast as ordered, where result codes apply.
        receiver.setPendingResult(ReflectionHelpers.callStaticMethod(ShadowBroadcastPendingResult.class, "create",
                ClassParameter.from(int.class, 0), ClassParameter.from(String.class, null),
                ClassParameter.from(Bundle.class, null), ClassParameter.from(boolean.class, true)));
        ActionDispatcher dispatcher = new ActionDispatcher(receiver, 0);
        // Each install result becomes the receiver's result code: 1, then 7.
        dispatcher.onInstallResult(1, null);
        assertEquals(1, receiver.getResultCode());
        dispatcher.onInstallResult(7, new java.io.IOException("disk"));
        assertEquals(7, receiver.getResultCode());
        dispatcher.onInstallResult(9, null);
        dispatcher.onDiagnosticCompressed();
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem entry : ShadowLog.getLogsForTag("ProfileInstaller")) {
            // Each log line is recorded as its type and message, plus the throwable's message when
            // one is attached.
            logged.add(entry.type + " " + entry.msg + (entry.throwable != null ? " " + entry.throwable.getMessage() : ""));
        }
        // Code 1 logs RESULT_INSTALL_SUCCESS at debug level. Code 7 with its exception logs
        // RESULT_IO_EXCEPTION at error level, with the cause's message. Code 9 logs an empty debug
        // line, and the diagnostic call logs its own name.
        assertEquals(List.of(Log.DEBUG + " RESULT_INSTALL_SUCCESS", Log.ERROR + " RESULT_IO_EXCEPTION disk",
                Log.DEBUG + " ", Log.DEBUG + " DIAGNOSTIC_PROFILE_IS_COMPRESSED"), logged);
    }

    @Test
    public void adKindsPassTheirEventsAndResultsOn() {
        List<Object> events = new ArrayList<>();
        a4_2 event = new a4_2();
        new ActionDispatcher((com.google.android.gms.internal.ads.oe) events::add, 0).k(event);
        // The list ends up holding exactly the event that was passed in.
        assertEquals(List.of(event), events);

        // With the ads flags off a request is handled at once, here where no ad service runs.
        ActionDispatcher.loadAdRequest(context, new AdRequestInfo(null), events::add);
        // The callback is the same list, so the refusal message lands at index 1, after the event
        // from above.
        assertEquals("Ads are not available.", events.get(1));

        Xj query = new Xj();
        new ActionDispatcher(query, 0).u(new IllegalStateException("no signal"));
        new ActionDispatcher(query, 0).n(null);
        // The two calls leave two results in order: first one carrying the exception's message and
        // mode 8, then one with mode 27.
        assertEquals(List.of("no signal", 8), List.of(((rz) query.results.get(0)).message, ((rz) query.results.get(0)).mode));
        assertEquals(27, ((n5) query.results.get(1)).mode);
    }

    @Test
    public void overlayKindTracksTheOverlayAndSendsItsEvents() {
        List<String> sent = new ArrayList<>();
        OverlayController overlay = new OverlayController() {
            @Override
            public void dispatchEvent(Map<String, String> params, String eventName) {
                // Records each dispatched event as its name followed by its params map.
                sent.add(eventName + params);
            }
        };
        ActionDispatcher dispatcher = new ActionDispatcher(overlay, 0);
        // The first event sets the overlay id; a following event with an empty id leaves the id as
        // it was.
        dispatcher.onOverlayEvent(new jw(8152, "overlay-1"));
        assertEquals("overlay-1", overlay.overlayId);
        dispatcher.onOverlayEvent(new jw(8153, ""));
        assertEquals("overlay-1", overlay.overlayId);
        dispatcher.onOverlayEvent(new jw(8155, null));
        dispatcher.onOverlayEvent(new jw(8161, null));
        dispatcher.onOverlayEvent(new jw(9000, null));
        // Five codes were sent and four events came out, in the order asserted; the failure event
        // carries its code as the error param.
        assertEquals(List.of("onLMDOverlayOpened{}", "onLMDOverlayClicked{}", "onLMDOverlayClose{}",
                "onLMDOverlayFailedToOpen{error=8161}"), sent);
        // With the overlay marked as shown, 8157 clears both the shown flag and the id and sends
        // no event, as the unchanged count of 4 shows.
        overlay.overlayShown = true;
        dispatcher.onOverlayEvent(new jw(8157, null));
        assertEquals(List.of(false, true), List.of(overlay.overlayShown, overlay.overlayId == null));
        assertEquals(4, sent.size());
    }

    @Test
    public void providerKindsWireTheirDependencies() {
        na service = new na();
        SharedDependency shared = new SharedDependency();
        // Kind 26 over a DependencyPair returns a binding that holds the very same service and
        // shared objects.
        AdServiceBinding binding = (AdServiceBinding) new ActionDispatcher(new DependencyPair(service, shared), 26).provide();
        assertSame(service, binding.service);
        assertSame(shared, binding.shared);

        ServiceModule module = new ServiceModule();
        module.firstDependency = new Dependency() { };
        module.fourthDependency = new Dependency() { };
        module.sharedDependency = shared;
        // Only some module fields are set, and the wired service takes each part from its matching
        // field.
        WiredService wired = (WiredService) new ActionDispatcher(module, 0).provide();
        assertSame(module.firstDependency, wired.first);
        assertSame(module.fourthDependency, wired.fourth);
        assertSame(shared, wired.shared);
    }

    /**
     * Writes the body's params inside an enclosing object so the output is a complete JSON
     * document that can be compared as a string.
     */
    private static String params(byte[] body) throws Exception {
        StringWriter out = new StringWriter();
        JsonWriter json = new JsonWriter(out);
        json.beginObject();
        new ActionDispatcher(body, 0).writeParams(json);
        json.endObject();
        json.close();
        return out.toString();
    }

    @Test
    public void paramsKindWritesTheBodyOrItsDigest() throws Exception {
        // The three bytes 1, 2, 3 are written as the base64 text "AQID" with the trailing newline
        // that Base64 flag 0 adds, and bodylength counts the raw bytes, 3.
        assertEquals("{\"params\":{\"body\":\"AQID\\n\",\"bodylength\":3}}", params(new byte[] {1, 2, 3}));
        // A 10000-byte body is written as the MD5 of its base64 text instead of the body itself,
        // while bodylength stays 10000.
        byte[] large = new byte[10000];
        String base64 = android.util.Base64.encodeToString(large, 0);
        // The %032x format restores the leading zeros that BigInteger drops, giving the full 32
        // hex digits.
        String md5 = String.format("%032x",
                new BigInteger(1, MessageDigest.getInstance("MD5").digest(base64.getBytes(StandardCharsets.UTF_8))));
        assertEquals("{\"params\":{\"bodydigest\":\"" + md5 + "\",\"bodylength\":10000}}", params(large));
    }
}
