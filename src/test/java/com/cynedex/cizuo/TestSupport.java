package com.cynedex.cizuo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.ApiServer;

/**
 * Starts the replacement server once on the proxy port the build sets, and runs the main looper with
 * real time passing until the app has done what a test waits for.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startServer() throws IOException {
        try {
            ApiServer.start(Integer.getInteger("http.proxyPort"));
        } catch (BindException alreadyRunning) {
            // an earlier test class of this JVM started it
        }
    }

    /** A data folder for a test's own server: the server's data.txt with the given text replaced. */
    public static File dataWith(String text, String replacement) throws IOException {
        File data = Files.createTempDirectory("data").toFile();
        String all = new String(Files.readAllBytes(Paths.get("stubs/server/data.txt")), StandardCharsets.UTF_8);
        Files.write(new File(data, "data.txt").toPath(), all.replace(text, replacement).getBytes(StandardCharsets.UTF_8));
        return data;
    }

    /** Runs the main looper, 50 ms of clock and real time a step, until the condition holds (20 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * waitFor, but running the main looper a task at a time with the clock moving, and 2 s of clock
     * more once the condition holds: the pull header's scroll animation reposts itself at once until
     * its time is up.
     */
    public static void stepUntil(Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        for (int after = 0; after < 400; after += condition.call() ? 1 : 0) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(1);
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            for (int i = 0; i < 10 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
        }
    }

    /** Lets pending work, network answers included, finish for the given real time. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
