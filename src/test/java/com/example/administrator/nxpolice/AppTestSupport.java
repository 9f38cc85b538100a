package com.example.administrator.nxpolice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import com.example.administrator.nxpolice.api.ApiManage;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared test set-up: the server stand-in as a user starts it, the permissions, the main looper. */
public final class AppTestSupport {

    /** Every line the server stand-in printed on its console. */
    public static final List<String> CONSOLE = new CopyOnWriteArrayList<>();
    private static Process server;

    private AppTestSupport() {
    }

    /** Starts stubs/server/ApiServer.java once for the JVM and points the app at it. */
    public static synchronized void startServer() throws Exception {
        if (server != null) {
            return;
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "stubs/server/ApiServer.java", String.valueOf(port))
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    CONSOLE.add(line);
                }
            } catch (Exception ignored) {
                // the server stopped
            }
        });
        reader.setDaemon(true);
        reader.start();
        long end = System.currentTimeMillis() + 30000;
        while (CONSOLE.stream().noneMatch(l -> l.startsWith("listening")) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        System.setProperty(ApiManage.SERVER_PROPERTY, "http://127.0.0.1:" + port + "/");
    }

    /** The value of the first console line "prefix...: value" printed after line number from. */
    public static String console(String prefix, int from) {
        String[] found = new String[1];
        idleUntil(() -> {
            for (String line : CONSOLE.subList(from, CONSOLE.size())) {
                if (found[0] == null && line.startsWith(prefix)) {
                    found[0] = line.substring(line.lastIndexOf(": ") + 2);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A tap as a user makes it: ButterKnife takes one click per main-looper turn. */
    public static void click(View view) {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while io threads talk to the server. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO);
    }

    /** MainActivity as the launcher starts it, with its permissions granted. */
    public static MainActivity launchMain() {
        grantPermissions();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
