/*
 * Base of the Robolectric tests that need HTTP content. Before each test, StubServer serves a
 * fresh temporary folder, and tests put files at a request's path, e.g. img/a.png for a request to
 * /img/a.png. await polls a condition while running the main Looper's queued work.
 */
package com.talnodex.omsclient;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

public abstract class ServedTest {
    @Rule
    public TemporaryFolder served = new TemporaryFolder();

    @Before
    public void serve() throws Exception {
        StubServer.serve(served.getRoot());
    }

    protected void put(String path, byte[] data) throws IOException {
        File file = new File(served.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
    }

    protected static byte[] png() throws IOException {
        // Real PNG bytes, taken from the app's default splash drawable.
        return Files.readAllBytes(Paths.get("src/main/res/drawable/default_splash.png"));
    }

    protected static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        // Every 20 ms the main Looper is idled so that work posted to it runs, then the condition
        // is checked; the result is false if millis pass without success.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return true;
        }
        return false;
    }

    protected static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Waits 10 000 ms by default.
        return await(condition, 10000);
    }
}
