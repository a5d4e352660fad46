/*
 * Robolectric tests of the floating bar that init adds to a game Activity. Each test starts
 * ExampleGameActivity and waits for the bar to join the content frame. It then drives the home
 * button, menu items, drag gestures, downloads, server events and push setup. The Hub rule runs a
 * local server for each test, so network calls and posted events stay inside the test.
 */
package com.garnorio.lionbarsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.garnorio.lionbarsdk.app.RecommendListActivity;
import com.garnorio.lionbarsdk.utils.Constants;
import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.view.BarLayout;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The bar on a game screen, as a game's Activity gets it from init. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyDownloadRequestShadow.class)
public class BarTest {
    /**
     * A rule field, so before and after run around every test with a fresh server.
     */
    @Rule
    public Hub mHub = new Hub();
    private ActivityController<ExampleGameActivity> mController;
    private Activity mActivity;
    private BarLayout mBar;
    private ImageButton mHome;
    private ViewGroup mMenuBox;

    @Before
    public void startGameWithBar() {
        // startedApiKey is static and outlives a test, so it is cleared first. Otherwise an
        // earlier test's value could pass the push checks.
        PushManager.startedApiKey = null;
        // setup runs create, start and resume, and the example game's onCreate calls init.
        mController = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        mActivity = mController.get();
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        // The bar is not in place when setup returns. The test polls with the looper running until
        // the frame holds both the game view and the bar.
        Hub.waitFor(() -> content.getChildCount() == 2);
        mBar = (BarLayout) content.getChildAt(1);
        mHome = mBar.findViewById(id("lion_bar_sdk_home_btn"));
        mMenuBox = mBar.findViewById(id("lion_bar_sdk_menu_box"));
    }

    private int id(String name) {
        // Ids are found by name, as the SDK does; an unknown name gives 0.
        return Tools.getIdByName(mActivity, name);
    }

    /** Runs the menu box's 150 ms animation frame by frame, then lays the window out. */
    private void animate() {
        View decor = mActivity.getWindow().getDecorView();
        // A canvas as big as the window, so drawing the decor reaches every view on each frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 15 frames of 16 ms cover 240 ms, more than the animation needs.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
        // Runs what is left on the looper, such as the layout pass after the last frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View menuItem(String tag) {
        return mMenuBox.findViewWithTag(tag);
    }

    @Test
    public void barIsAddedOnTopOfTheGameScreen() {
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) mBar.getLayoutParams()).gravity);
        assertTrue(mBar.isAttachedToWindow());
        assertEquals(0, mMenuBox.getWidth());
    }

    @Test
    public void homeButtonOpensAndClosesTheMenu() {
        mHome.performClick();
        animate();
        // The open width is 248 dip, converted with the same rounding as the SDK.
        assertEquals(Tools.dip2px(mActivity, 248), mMenuBox.getWidth());
        // The home icon switches to the unfold image while open and back to the normal one after
        // closing.
        assertEquals(Tools.getDrawableIdByName(mActivity, "lion_bar_sdk_menu_unfold"),
                shadowOf(mHome.getDrawable()).getCreatedFromResId());
        mHome.performClick();
        animate();
        assertEquals(0, mMenuBox.getWidth());
        assertEquals(Tools.getDrawableIdByName(mActivity, "lion_bar_sdk_menu_btn_normal"),
                shadowOf(mHome.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void protTagOpensTheMenuInHeight() {
        // a vertical bar: the home button tagged "prot" over a menu box 0 high
        mHome.setTag("prot");
        // The box is set 0 high and laid out before the click, so the animation starts from height
        // 0.
        mMenuBox.getLayoutParams().height = 0;
        mMenuBox.requestLayout();
        animate();
        mHome.performClick();
        animate();
        assertEquals(Tools.dip2px(mActivity, 260), mMenuBox.getHeight());
        assertEquals(Tools.getDrawableIdByName(mActivity, "lion_bar_sdk_menu_unfold_prot"),
                shadowOf(mHome.getDrawable()).getCreatedFromResId());
        mHome.performClick();
        animate();
        assertEquals(0, mMenuBox.getHeight());
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Dispatched at the decor, so the event passes through the bar's own touch handling as a
        // finger's would. x and y are window coordinates.
        mActivity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void dragMovesTheBarAndATapStillReachesTheHomeButton() {
        int[] at = new int[2];
        mHome.getLocationInWindow(at);
        float x = at[0] + mHome.getWidth() / 2f, y = at[1] + mHome.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // This first move passes the touch slop, so the bar takes the gesture here but does not
        // move yet.
        touch(MotionEvent.ACTION_MOVE, x + 60, y + 100);
        touch(MotionEvent.ACTION_MOVE, x + 120, y + 200);
        touch(MotionEvent.ACTION_UP, x + 120, y + 200);
        // Only the second move translates the bar, by its distance from the down point: 120 and
        // 200.
        assertEquals(120f, mBar.getTranslationX(), 0f);
        assertEquals(200f, mBar.getTranslationY(), 0f);
        animate();
        // The button got a cancel instead of a click, so the menu stayed shut.
        assertEquals(0, mMenuBox.getWidth());

        // The button moved with the bar, so a tap at the new spot stays under the slop, reaches
        // the button and opens the menu.
        touch(MotionEvent.ACTION_DOWN, x + 120, y + 200);
        touch(MotionEvent.ACTION_UP, x + 120, y + 200);
        animate();
        assertEquals(Tools.dip2px(mActivity, 248), mMenuBox.getWidth());
    }

    @Test
    public void shareStartsTheChooserWithTheConfigText() {
        menuItem("share").performClick();
        // The share item starts a chooser wrapping a plain-text send intent filled from the
        // config.
        Intent chooser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("一起来玩", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("我在玩这款游戏，快来一起玩吧！", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bbsOpensTheForumInTheBrowser() {
        menuItem("bbs").performClick();
        Intent view = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The bbs item opens Constants.BBS_URL with a view intent.
        assertEquals(Uri.parse(Constants.BBS_URL), view.getData());
    }

    @Test
    public void platformDownloadOpensTheInstallerWhenComplete() {
        menuItem("ccpaly_apk").performClick();
        // Checks the enqueued url, the apk file named by its hash and the toast, and returns the
        // download id.
        long id = Hub.assertLastDownload(mActivity, "https://gc.gamehub.example/mob/download", "c90c84aefe31a2fe451ae4cb44599fd2", "星游中心平台已开始下载");
        DownloadManager downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloadManager).getRequest(id);
        // Marking the request successful makes DownloadManager queries report STATUS_SUCCESSFUL,
        // the status the receiver checks.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The receiver acts only on a completion broadcast carrying this id.
        mActivity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the application's shadow, because the receiver starts the installer from the
        // application context.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the local uri of the downloaded file, which equals the request's
        // destination.
        assertEquals(shadowOf(request).getDestination(), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void unlockGameStartsTheRecommendedList() {
        menuItem("unlock_game").performClick();
        assertEquals(RecommendListActivity.class.getName(),
                shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Waits for the server to receive the event of that type and returns it. */
    private JSONObject event(String type) throws Exception {
        // Matched as literal text, so the server's stored body must contain the pair exactly in
        // this compact form.
        String field = "\"eventtype\":\"" + type + "\"";
        Hub.waitFor(() -> mHub.server.events.toString().contains(field));
        for (String body : mHub.server.events.toArray(new String[0])) {
            if (body.contains(field)) {
                return new JSONObject(body);
            }
        }
        return null;
    }

    @Test
    public void attachAndDetachPostTheOpenAndCloseEvents() throws Exception {
        JSONObject open = event("open");
        // The open event is posted when the bar is attached, and these are the fields it must
        // carry.
        assertEquals("0", open.getString("imei"));
        assertEquals("game", open.getString("entrytype"));
        assertEquals("com.garnorio.lionbarsdk", open.getString("package_name"));
        assertEquals("LionBarSDK", open.getJSONArray("tags").getString(0));
        // Destroying the activity detaches the bar, which posts the close event.
        mController.pause().stop().destroy();
        assertEquals("0", event("close").getString("imei"));
    }

    @Test
    public void pushStartsWithTheConfigKeyAndTheCustomNotification() {
        // The key comes from the config file.
        assertEquals("your-baidu-push-api-key", PushManager.startedApiKey);
        // A custom notification builder must be registered under id 1.
        CustomPushNotificationBuilder builder = PushManager.notificationBuilders.get(1);
        assertEquals(Tools.getLayoutIdByName(mActivity, "notification_custom_builder"), builder.layoutId);
        assertEquals(id("notification_title"), builder.titleId);
        assertEquals(id("notification_text"), builder.textId);
        int icon = Tools.getDrawableIdByName(mActivity, "lion_bar_sdk_icon");
        // A non-zero icon id proves the drawable exists. Otherwise all three comparisons below
        // could pass with 0.
        assertTrue(icon != 0);
        assertEquals(icon, builder.iconId);
        assertEquals(icon, builder.statusbarIcon);
        assertEquals(icon, builder.layoutDrawable);
    }

    @Test
    public void withoutConfigShareAndPushAreSkipped() {
        // A context whose assets are the system's, so the SDK cannot find its config file there.
        Context noConfig = new ContextWrapper(mActivity) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        PushManager.startedApiKey = null;
        // The cloned inflater builds the bar with that context, so the bar's views read their
        // config through it.
        View bar = LayoutInflater.from(mActivity).cloneInContext(noConfig)
                .inflate(Tools.getLayoutIdByName(mActivity, "lion_bar_sdk_bar_layout"), null);
        bar.findViewWithTag("share").performClick();
        // Without config, share starts nothing and push is never started.
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        assertNull(PushManager.startedApiKey);
    }
}
