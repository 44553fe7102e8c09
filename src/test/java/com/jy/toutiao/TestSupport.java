package com.jy.toutiao;

import com.jy.toutiao.standin.StandInServer;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** The stand-in server for tests, and waiting for the app's asynchronous work on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in server once per JVM at the address the build gives in toutiao.api.root. */
    public static StandInServer server() {
        return StandInServer.shared();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
