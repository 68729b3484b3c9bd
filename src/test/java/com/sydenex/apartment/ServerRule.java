/*
 * A JUnit rule that gives each test its own StubServer on a free port and publishes that address
 * in the api.base system property. It also sets ApiClient.key and registers Picasso's provider
 * before the test, and stops the server and clears the property after it. The static await and
 * settle helpers both drive the main looper through pause, in 20 ms steps. That lets callbacks
 * posted by the request threads run on the test thread.
 */
package com.sydenex.apartment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.sydenex.apartment.ApiClient;
import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import server.StubServer;

/**
 * Starts the server stand-in for a test and points the app at it (the setting api.base); runs the main looper while
 * the app's requests are answered. It also sets up what the app's start and the device give every screen: the key
 * (WelcomeActivity sets it from ApiClient.configuredKey()) and Picasso's provider (the device creates it from the manifest).
 */
public class ServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() {
        // Port 0 lets the server pick any free port; port() then reports the real one for the URL.
        server = StubServer.start(0);
        System.setProperty("api.base", "http://127.0.0.1:" + server.port());
        ApiClient.key = ApiClient.configuredKey();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("api.base");
    }

    /** Runs the main looper, letting the request threads work, until the condition holds; fails after 30 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 30 s");
            }
            pause();
        }
    }

    /** Runs the main looper for half a second of real time, e.g. to see that nothing arrives. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            pause();
        }
    }

    private static void pause() {
        try {
            // The real sleep gives the request threads time to work, because the looper itself
            // runs on the test thread.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure rather than being swallowed, which would leave
            // await spinning until its deadline.
            throw new AssertionError(e);
        }
        // Advancing the looper's clock by the same 20 ms also runs delayed messages that fall due
        // in that step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
