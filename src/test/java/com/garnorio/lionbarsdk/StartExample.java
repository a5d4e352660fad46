/*
 * Starts one screen as a device would and saves what it draws. With no start.activity property it
 * starts the example game and waits until the content view holds two children and the server has
 * received an event. Otherwise it builds the named SDK screen from system properties, runs the
 * held-back network work after the first layout, and calls waitForLoad. Either way the main looper
 * is idled, the decor view is drawn into a bitmap and written as a PNG named after the screen, and
 * the server from Hub.start is stopped.
 */
package com.garnorio.lionbarsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import hub.GameHubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start (not a test; its name keeps it out of the test run): Robolectric, the host here,
 * creates BaiduPushApplication from the manifest and starts the example game with the bar, or
 * with -Dstart.activity one of the SDK's screens with -Dextra.NAME=VALUE extras, against the
 * games hub stand-in, waits for its load and writes a PNG of the window under target/start/.
 * See README.md for the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = LegacyDownloadRequestShadow.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        GameHubServer server = Hub.start();
        String name = System.getProperty("start.activity");
        Activity activity;
        if (name == null) {
            activity = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            Hub.waitFor(() -> content.getChildCount() == 2 && server.events.size() > 0);
            name = "ExampleGameActivity";
        } else {
            // The class name is taken relative to com.garnorio.lionbarsdk, so
            // -Dstart.activity=app.RecommendListActivity names a screen. asSubclass throws
            // ClassCastException for a class that is not an Activity.
            Class<? extends Activity> screen = Class.forName("com.garnorio.lionbarsdk." + name).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
            for (String key : System.getProperties().stringPropertyNames()) {
                if (key.startsWith("extra.")) {
                    // substring(6) drops the six-character prefix "extra.", so
                    // -Dextra.detail_title=X becomes the string extra detail_title.
                    intent.putExtra(key.substring(6), System.getProperty(key));
                }
            }
            // the answer comes after the screen's first layout, as on a device
            List<Runnable> network = new ArrayList<>();
            ShadowPausedAsyncTask.overrideExecutor(network::add);
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            network.forEach(Runnable::run);
            // Its result is ignored, so a screen that ends on its error view is still written.
            RecommendTest.waitForLoad(activity);
        }
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // replaceAll keeps only what follows the last dot, so app.RecommendListActivity is saved
        // as RecommendListActivity.png.
        File png = new File("target/start/" + name.replaceAll(".*\\.", "") + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
        server.stop();
    }
}
