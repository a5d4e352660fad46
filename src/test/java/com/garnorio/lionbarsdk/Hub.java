/*
 * JUnit rule and static helpers for the tests. Before each test it starts a GameHubServer and
 * routes the JVM's plain HTTP traffic to it through proxy properties, and after the test it stops
 * it. It also marks external storage as mounted and legacy for the download tests. It polls the
 * main looper for background work and checks the last enqueued download.
 */
package com.garnorio.lionbarsdk;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import hub.GameHubServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Test host set-up: the games hub stand-in behind the JVM's proxy setting (as a rule, for each
 * test), a device whose external storage takes legacy downloads, and waiting for the SDK's
 * AsyncTasks.
 */
public class Hub extends ExternalResource {
    public GameHubServer server;

    @Override
    protected void before() throws IOException {
        server = start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public static GameHubServer start() throws IOException {
        GameHubServer server = new GameHubServer(GameHubServer.CATALOGUE, 0);
        // HttpURLConnection reads these properties for http urls, so requests to the fixed hosts
        // reach the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        proxyTo(server);
        // Download requests target public external folders, which need mounted, legacy storage
        // here.
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return server;
    }

    /** Points the code's fixed hosts at the server, or with null at a port where nothing listens. */
    public static void proxyTo(GameHubServer server) throws IOException {
        int port;
        if (server != null) {
            port = server.getPort();
        } else {
            // Binding port 0 gets a free port, and closing the socket leaves nothing listening
            // there, so every proxied request is refused.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
        }
        // Only the port changes; the host was set by start.
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Runs the main looper until done holds; the AsyncTasks work on real threads. */
    public static void waitFor(BooleanSupplier done) {
        // Gives up after 15 seconds with an AssertionError.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Results of background tasks are posted to the main looper, which only runs when
            // idled here.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep lets the real worker threads progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Checks the last download enqueued (its url, its file, the toast) and returns its id. */
    public static long assertLastDownload(Context context, String url, String md5, String toast) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Relies on the shadow numbering requests from 0 in enqueue order, so the last one is
        // count minus 1.
        long id = shadowOf(downloadManager).getRequestCount() - 1;
        DownloadManager.Request request = shadowOf(downloadManager).getRequest(id);
        assertEquals(Uri.parse(url), shadowOf(request).getUri());
        // The destination must end in the SDK's apkTem folder and a file named by the given hash.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/lionMarket/lionSdk/apkTem/" + md5 + ".apk"));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        return id;
    }
}
