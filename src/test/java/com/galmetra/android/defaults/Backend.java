package com.galmetra.android.defaults;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.stub.BackendStub;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The backend stand-in for the tests, and waiting for the app's answers on the main looper. */
public final class Backend {
    private static BackendStub stub;

    /** From @BeforeClass: the stand-in on this machine, the app's base address pointed at it. */
    public static void start() throws Exception {
        if (stub == null) {
            stub = new BackendStub(BackendStub.loadData());
        }
        System.setProperty("app.base.url", stub.getBaseUrl());
    }

    /** Points the app at a second stand-in whose data has the given endpoint's replaced (null: removed). */
    public static void useDataWith(String endpoint, JsonElement items) throws Exception {
        JsonObject data = BackendStub.loadData();
        data.remove(endpoint);
        if (items != null) {
            data.add(endpoint, items);
        }
        ServiceManager.setBaseUrl(new BackendStub(data).getBaseUrl());
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    /** Lets the main looper run for a while, its clock moving on. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            idle();
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(10);
    }
}
