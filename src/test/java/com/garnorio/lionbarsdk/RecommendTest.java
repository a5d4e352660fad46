/*
 * Starts the SDK's recommended-game list and game detail activities under Robolectric, with the
 * Hub rule's server answering their requests, and checks their views after each load. The find
 * helpers look views up by resource name through Tools. Every screen test waits in waitForLoad
 * before it reads any views. The failure tests start with Hub.proxyTo(null) so the first load ends
 * on the error view, then point the proxy at mHub.server before pressing retry.
 */
package com.garnorio.lionbarsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.lionbarsdk.app.RecommendDetailActivity;
import com.garnorio.lionbarsdk.app.RecommendListActivity;
import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.view.AppItemView;
import com.garnorio.lionbarsdk.view.MarketCarryLoadingView;
import com.garnorio.lionbarsdk.vo.AppInfoVo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The recommended games and the game detail screens, as Android starts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LegacyDownloadRequestShadow.class)
public class RecommendTest {
    @Rule
    public Hub mHub = new Hub();

    /**
     * Resolves the id from its resource name at run time, so tests can name views as strings. The
     * generic return type lets callers assign the result to any View type without a checked cast.
     */
    static <T extends View> T find(View root, String name) {
        return root.findViewById(Tools.getIdByName(root.getContext(), name));
    }

    static <T extends View> T find(Activity activity, String name) {
        return find(activity.getWindow().getDecorView(), name);
    }

    static String text(View root, String name) {
        return ((TextView) find(root, name)).getText().toString();
    }

    /** Waits until the loading view leaves its loading state; true when the failure view shows. */
    static boolean waitForLoad(Activity activity) {
        // Child 0 of the loading view is the loading indicator and child 1 is the error view, the
        // same order loadingFailureCountsOnlyWhileLoading relies on.
        ViewGroup loading = find(activity, "lion_sdk_MarketCarryLoadingView");
        Hub.waitFor(() -> loading.getChildAt(0).getVisibility() != View.VISIBLE);
        // Idling the main looper after the wait runs the work the load posted there, so views are
        // filled before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return loading.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    /**
     * These are the extras a tap on the first row must carry. The first test compares them by
     * Bundle.toString, so keys and values must match exactly.
     */
    private static Intent detailOfGame1() {
        return new Intent(RuntimeEnvironment.getApplication(), RecommendDetailActivity.class)
                .putExtra("detail_url", "http://gamehub.example/api/games/1/")
                .putExtra("detail_icon_url", "http://gamehub.example/images/1/icon.png")
                .putExtra("detail_title", "星际矿工");
    }

    @Test
    public void listShowsTheTopicGamesAndATapOpensTheDetail() {
        Activity activity = Robolectric.buildActivity(RecommendListActivity.class).setup().get();
        assertEquals(false, waitForLoad(activity));
        ListView list = find(activity, "lion_sdk_list_view");
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("星际矿工", text(row, "lion_app_title"));
        // Rows read category | size | downloads. The unit steps behind 24.0MB, 716.7KB and 128.5万
        // are traced in sizesAndDownloadCountsAtTheirUnitEdges.
        assertEquals("休闲 | 24.0MB | 128.5万", text(row, "lion_app_description"));
        assertEquals("模拟经营 | 716.7KB | 8600", text(list.getChildAt(1), "lion_app_description"));

        // Robolectric records the started intent instead of launching the activity, and
        // getNextStartedActivity takes it from that record.
        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecommendDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(detailOfGame1().getExtras().toString(), detail.getExtras().toString());
    }

    @Test
    public void listFailureShowsRetryAndRetryLoadsAgain() throws Exception {
        // With no proxy the first load fails, so waitForLoad returns true once the error view
        // shows.
        Hub.proxyTo(null);
        Activity activity = Robolectric.buildActivity(RecommendListActivity.class).setup().get();
        assertTrue(waitForLoad(activity));
        Hub.proxyTo(mHub.server);
        find(activity, "lion_error_retrybtn").performClick();
        assertEquals(false, waitForLoad(activity));
        assertEquals(2, ((ListView) find(activity, "lion_sdk_list_view")).getAdapter().getCount());
    }

    @Test
    public void detailShowsTheGameFoldsLongTextsAndDownloads() {
        // the answer comes after the screen's first layout, as on a device
        List<Runnable> network = new ArrayList<>();
        // AsyncTask background work goes into this list instead of running, so the screen is first
        // laid out with only the intent's extras. The title check below passes before any answer
        // has arrived.
        ShadowPausedAsyncTask.overrideExecutor(network::add);
        Activity activity = Robolectric.buildActivity(RecommendDetailActivity.class, detailOfGame1()).setup().get();
        assertEquals("星际矿工", text(activity.getWindow().getDecorView(), "app_name"));
        network.forEach(Runnable::run);
        assertEquals(false, waitForLoad(activity));
        View screen = activity.getWindow().getDecorView();
        assertEquals("版本：1.4.2", text(screen, "detail_versions"));
        assertEquals("分类：休闲", text(screen, "detail_category"));
        assertEquals("大小：24.0MB", text(screen, "detail_apk_size"));
        assertEquals("下载：128.5万次", text(screen, "detail_download"));
        assertEquals("发布：2024-06-10", text(screen, "detail_time"));
        assertEquals(3, ((ViewGroup) ((ViewGroup) find(screen, "screen")).getChildAt(0)).getChildCount());

        ViewGroup referral = find(screen, "referral_box");
        TextView content = find(referral, "content");
        ImageView arrow = find(referral, "arrow");
        // The referral text is long enough to fold, so its arrow shows and the text starts at 4
        // lines.
        assertEquals(View.VISIBLE, arrow.getVisibility());
        assertEquals(4, content.getMaxLines());
        // Each click toggles between 4 and 6 lines and swaps the arrow. The icons are compared by
        // the resource id each drawable was created from.
        referral.performClick();
        assertEquals(6, content.getMaxLines());
        assertEquals(Tools.getDrawableIdByName(activity, "lion_detail_expand_icon"), shadowOf(arrow.getDrawable()).getCreatedFromResId());
        referral.performClick();
        assertEquals(4, content.getMaxLines());
        assertEquals(Tools.getDrawableIdByName(activity, "lion_detail_zhankai_icon"), shadowOf(arrow.getDrawable()).getCreatedFromResId());

        // a short text stays as it is, without arrow
        ViewGroup summary = find(screen, "small_remind_box");
        assertEquals(View.GONE, find(summary, "arrow").getVisibility());
        summary.performClick();
        assertEquals(2, ((TextView) find(summary, "content")).getMaxLines());

        find(screen, "lion_detail_download_btn").performClick();
        // Hub.assertLastDownload is given the apk URL, the hex string and the message expected for
        // the download the button started.
        Hub.assertLastDownload(activity, "http://gamehub.example/download/star-miner.apk", "e8618328af65db57e0931464c6044ed0", "星际矿工已开始下载");
    }

    @Test
    public void detailFailureShowsRetryAndRetryLoadsAgain() throws Exception {
        Hub.proxyTo(null);
        Activity activity = Robolectric.buildActivity(RecommendDetailActivity.class, detailOfGame1()).setup().get();
        assertTrue(waitForLoad(activity));
        Hub.proxyTo(mHub.server);
        find(activity, "lion_error_retrybtn").performClick();
        assertEquals(false, waitForLoad(activity));
        assertEquals("版本：1.4.2", text(activity.getWindow().getDecorView(), "detail_versions"));
    }

    @Test
    public void sizesAndDownloadCountsAtTheirUnitEdges() {
        // Inflating lion_app_list_item yields an AppItemView directly, so setData can be driven
        // without a list or an activity.
        AppItemView item = (AppItemView) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(Tools.getLayoutIdByName(RuntimeEnvironment.getApplication(), "lion_app_list_item"), null);
        // Each case is {download_size, download_count, expected text}. Sizes step by 1024 and
        // counts by 10,000 then 100,000,000, and the decimal is cut, not rounded. For example,
        // 1048575 B is 1023.999 KB and shows as 1023.9KB, and 99999999 is 9999.9999万 and shows as
        // 9999.9万. Values below 1024 bytes or 10000 downloads show no decimal.
        Object[][] cases = {
            { 1023L, 9999L, "1023B | 9999" },
            { 1024L, 10000L, "1.0KB | 1.0万" },
            { 1048575L, 99999999L, "1023.9KB | 9999.9万" },
            { 1048576L, 100000000L, "1.0MB | 1.0亿" },
            { 1073741823L, 0L, "1023.9MB | 0" },
            { 1073741824L, 0L, "1.0GB | 0" },
        };
        for (Object[] each : cases) {
            AppInfoVo game = new AppInfoVo();
            game.category_name = "休闲";
            game.download_size = (Long) each[0];
            game.download_count = (Long) each[1];
            item.setData(game);
            assertEquals("休闲 | " + each[2], text(item, "lion_app_description"));
        }
    }

    @Test
    public void loadingFailureCountsOnlyWhileLoading() {
        ViewGroup screen = (ViewGroup) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(Tools.getLayoutIdByName(RuntimeEnvironment.getApplication(), "lion_recommend_list"), null);
        MarketCarryLoadingView loading = find(screen, "lion_sdk_MarketCarryLoadingView");
        View loadView = loading.getChildAt(0), errorView = loading.getChildAt(1);
        assertEquals(View.VISIBLE, loadView.getVisibility());
        // A failure reported after loadSucceed is ignored, so both views stay invisible.
        loading.loadSucceed();
        loading.loadFailure();
        assertEquals(View.INVISIBLE, loadView.getVisibility());
        assertEquals(View.INVISIBLE, errorView.getVisibility());
        // Only after loadStart does loadFailure hide the loading view and show the error view.
        loading.loadStart();
        loading.loadFailure();
        assertEquals(View.INVISIBLE, loadView.getVisibility());
        assertEquals(View.VISIBLE, errorView.getVisibility());
    }
}
