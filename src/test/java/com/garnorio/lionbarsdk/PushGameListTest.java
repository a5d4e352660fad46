/*
 * Robolectric tests of PushGameListActivity started with an appId extra listing game ids. The
 * games load from the Hub server into a list whose rows can each be downloaded or expanded. A
 * failed load shows a retry button that loads again.
 */
package com.garnorio.lionbarsdk;

import static com.garnorio.lionbarsdk.RecommendTest.find;
import static com.garnorio.lionbarsdk.RecommendTest.text;
import static com.garnorio.lionbarsdk.RecommendTest.waitForLoad;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garnorio.lionbarsdk.app.PushGameListActivity;
import com.garnorio.lionbarsdk.utils.Tools;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pushed games screen, as a push notification starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp", shadows = LegacyDownloadRequestShadow.class)
public class PushGameListTest {
    /**
     * Fresh server per test; the failure test re-points the proxy itself.
     */
    @Rule
    public Hub mHub = new Hub();

    private static Activity startWithGames(String appId) {
        // The ids go in one comma-separated appId extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushGameListActivity.class).putExtra("appId", appId);
        return Robolectric.buildActivity(PushGameListActivity.class, intent).setup().get();
    }

    @Test
    public void pushedGamesShowAndEachDownloads() {
        Activity activity = startWithGames("1,2");
        // waitForLoad returns false once a load has succeeded, and true when the failure state
        // shows.
        assertEquals(false, waitForLoad(activity));
        ListView list = find(activity, "lion_sdk_list_view");
        // One row per id sent.
        assertEquals(2, list.getAdapter().getCount());
        // Both rows exist as children only because the h1000dp qualifier makes the screen tall
        // enough to lay them out.
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("星际矿工", text(first, "tv_ad"));
        assertEquals("方块农场", text(second, "tv_ad"));
        assertEquals("版本：2.0.1", text(second, "detail_versions"));
        assertEquals("新增秋季作物。", text(second, "update_content"));

        // Each row's download button enqueues its own game's apk.
        find(second, "lion_detail_download_btn").performClick();
        Hub.assertLastDownload(activity, "http://gamehub.example/download/block-farm.apk", "91c52641a942fd57e37c3f31c54ba7ef", "方块农场已开始下载");
        // The screen's own button downloads the platform app.
        find(activity, "lion_sdk_push_download_cc").performClick();
        Hub.assertLastDownload(activity, "https://gamehub.example/mob/download", "5255203b678b2401fe33270c9b6a8b82", "游戏中心平台已开始下载");
        // a list recycles an item's view for another game
        assertEquals("版本：1.4.2", text(list.getAdapter().getView(0, second, list), "detail_versions"));
    }

    @Test
    public void eachArrowShowsAndHidesItsOwnGamesBox() {
        Activity activity = startWithGames("1,2");
        waitForLoad(activity);
        ListView list = find(activity, "lion_sdk_list_view");
        for (int i = 0; i < 2; i++) {
            // other is the row not clicked, at index 1 - i.
            View game = list.getChildAt(i), other = list.getChildAt(1 - i);
            ImageView arrow = find(game, "sdk_push_game_arrow");
            arrow.performClick();
            // Opening one row's box leaves the other's hidden.
            assertEquals(View.VISIBLE, find(game, "sdk_push_game_box").getVisibility());
            assertEquals(View.GONE, find(other, "sdk_push_game_box").getVisibility());
            // The arrow shows the up image while open and the down image once closed.
            assertEquals(Tools.getDrawableIdByName(activity, "lion_sdk_btn_up"), shadowOf(arrow.getDrawable()).getCreatedFromResId());
            arrow.performClick();
            assertEquals(View.GONE, find(game, "sdk_push_game_box").getVisibility());
            assertEquals(Tools.getDrawableIdByName(activity, "lion_sdk_btn_down"), shadowOf(arrow.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void failureShowsRetryAndRetryLoadsAgain() throws Exception {
        // Points the proxy at a port where nothing listens, so the first load fails.
        Hub.proxyTo(null);
        Activity activity = startWithGames("1,2");
        assertTrue(waitForLoad(activity));
        // Back to the server before retrying, so the second load succeeds.
        Hub.proxyTo(mHub.server);
        // Retry reloads the list in place, ending with both games.
        find(activity, "lion_error_retrybtn").performClick();
        assertEquals(false, waitForLoad(activity));
        assertEquals(2, ((ListView) find(activity, "lion_sdk_list_view")).getAdapter().getCount());
    }
}
