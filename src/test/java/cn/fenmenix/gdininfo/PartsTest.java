/*
 * Robolectric tests of single building blocks: the three loading dialogs, the database helper,
 * Volley string requests against a local HTTP server, the crash handler, the fraction-sized views
 * and the auto-scrolling pager. Tests that wait on real background threads idle the main looper in
 * a bounded loop with short sleeps.
 */
package cn.fenmenix.gdininfo;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.MeasureSpec;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fenmenix.gdininfo.adapter.MyPagerAdapter;
import cn.fenmenix.gdininfo.application.CrashHandler;
import cn.fenmenix.gdininfo.constants.Constants;
import cn.fenmenix.gdininfo.db.DbOpenHelper;
import cn.fenmenix.gdininfo.http.VolleyHttpUtil;
import cn.fenmenix.gdininfo.listener.VolleyInterface;
import cn.fenmenix.gdininfo.view.DialogMaker;
import cn.fenmenix.gdininfo.view.FractionFrameLayout;
import cn.fenmenix.gdininfo.view.FractionImageView;
import cn.fenmenix.gdininfo.view.ScrollViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static cn.fenmenix.gdininfo.Ui.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /**
     * Shows the dialog and checks its message, then returns the progress drawable so the caller
     * can check which kind of animation the dialog got.
     */
    private static Drawable shown(Dialog dialog, String text) {
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals(text, ((TextView) dialog.findViewById(R.id.dialog_tv_str)).getText().toString());
        return ((ProgressBar) dialog.findViewById(R.id.dialog_pb)).getIndeterminateDrawable();
    }

    @Test
    public void dialogMakerBuildsThreeLoadingDialogs() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The first dialog gets a rotate drawable, the second a two-frame animation, and the third
        // a three-frame one with a fixed message.
        assertTrue(shown(DialogMaker.getLoadingDialog(activity, "登录中"), "登录中") instanceof RotateDrawable);
        AnimationDrawable dots = (AnimationDrawable) shown(DialogMaker.getLoadingDialog2(activity, "请稍候"), "请稍候");
        assertEquals(2, dots.getNumberOfFrames());
        AnimationDrawable loading = (AnimationDrawable) shown(DialogMaker.getLoadingDialog3(activity), "正在加载中");
        assertEquals(3, loading.getNumberOfFrames());
    }

    @Test
    public void dbOpenHelperCreatesAndDropsTablesAndDatabases() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The lambda is the helper's table-creation callback, and here it creates one news table.
        DbOpenHelper helper = new DbOpenHelper(activity, db -> db.execSQL("create table news (id integer)"));
        SQLiteDatabase db = helper.createDb();
        assertEquals(1, db.rawQuery("select name from sqlite_master where name = ?", new String[]{"news"}).getCount());
        assertTrue(helper.dropTable("news"));
        // dropTable returns true only if the table existed, so a second drop of the same name
        // returns false. dropDb likewise returns false for an empty name.
        assertFalse(helper.dropTable("news"));
        assertTrue(helper.dropDb(Constants.DB_NAME));
        assertFalse(helper.dropDb(""));
    }

    private static Object[] send(String url, Map<String, String> params) {
        // The one-slot array lets the listener lambdas hand back the response string or the
        // VolleyError. It stays null until one of them runs.
        final Object[] answer = new Object[1];
        VolleyInterface vif = new VolleyInterface() {
            @Override
            public Response.Listener<String> loadingListener() {
                return response -> answer[0] = response;
            }

            @Override
            public Response.ErrorListener errorListener() {
                return error -> answer[0] = error;
            }
        };
        // Null params choose GET, and any map chooses POST. Every request uses the same tag.
        if (params == null) {
            VolleyHttpUtil.volleyGetString(url, "test", vif);
        } else {
            VolleyHttpUtil.volleyPostString(url, "test", params, vif);
        }
        return answer;
    }

    private static Object await(Object[] answer) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about five seconds in all, idling the main
        // looper each time so that Volley's delivery there can run. Returns null if nothing
        // arrived.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            idle();
            Thread.sleep(10);
        }
        return answer[0];
    }

    @Test
    public void volleyGetAndPostReachTheListenersAndATagCancelsTheEarlierRequest() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/slow")) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // The reply echoes the method, path and body, so each assertion shows what Volley
            // sent. /slow waits 300 ms first, and /fail answers with status 500.
            byte[] body = (exchange.getRequestMethod() + " " + path + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.equals("/fail") ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertEquals("GET /a ", await(send(base + "/a", null)));
            // The POST body is the form-encoded pair followed by an ampersand, with the value's
            // UTF-8 bytes percent-encoded.
            assertEquals("POST /b name=%E5%B0%8F%E6%98%8E&", await(send(base + "/b", Collections.singletonMap("name", "小明"))));
            // A 500 status reaches the error listener as a VolleyError.
            assertTrue(await(send(base + "/fail", null)) instanceof VolleyError);

            Object[] earlier = send(base + "/slow", null);
            // Both requests share one tag, and the later one is expected to cancel the slow
            // earlier one.
            assertEquals("GET /c ", await(send(base + "/c", null)));
            Thread.sleep(500);
            idle();
            // After waiting past the 300 ms delay and idling, the earlier slot must still be
            // empty, so its listener never ran.
            assertNull(earlier[0]);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void crashHandlerIsInstalledLogsTheCrashAndHandsItOn() throws Exception {
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        // The app is expected to have installed CrashHandler before any test code runs.
        assertTrue(installed instanceof CrashHandler);
        final List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            // With the recording lambda as the current default, init saves it as the earlier
            // handler and installs itself again.
            CrashHandler.getInstance().init(Robolectric.setupActivity(Activity.class));
            final RuntimeException crash = new RuntimeException("crash");
            Thread thread = new Thread(() -> {
                throw crash;
            });
            thread.start();
            thread.join();
            // The crash reaches the lambda exactly once, after being logged with the same
            // throwable.
            assertEquals(Collections.singletonList(crash), handedOn);
            assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.throwable == crash));
        } finally {
            // Restoring the first default keeps later crashes out of this test's list.
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
    }

    private static void assertMeasured(View view, int width, int height) {
        // Both specs are exact: 400 wide and 300 high.
        view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        assertEquals(width, view.getMeasuredWidth());
        assertEquals(height, view.getMeasuredHeight());
    }

    @Test
    public void fractionViewsSizeOneSideFromTheOther() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AttributeSet byWidth = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fv_mode, "width").addAttribute(R.attr.fv_fraction, "0.5").build();
        AttributeSet byHeight = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fv_mode, "height").addAttribute(R.attr.fv_fraction, "1.5").build();
        FractionFrameLayout frame = new FractionFrameLayout(activity, byWidth);
        View child = new View(activity);
        frame.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Width mode with fraction 0.5 keeps the width at 400 and sets the height to 400 × 0.5 =
        // 200. The match-parent child gets that height too.
        assertMeasured(frame, 400, 200);
        assertEquals(200, child.getMeasuredHeight());
        // Height mode with fraction 1.5 keeps the height at 300 and sets the width to 300 × 1.5 =
        // 450.
        assertMeasured(new FractionFrameLayout(activity, byHeight), 450, 300);
        assertMeasured(new FractionImageView(activity, byWidth), 400, 200);
        assertMeasured(new FractionImageView(activity, byHeight), 450, 300);
    }

    @Test
    public void scrollViewPagerAdvancesAndWrapsAtThePageCount() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The one-argument constructor must also build the inner pager.
        assertNotNull(new ScrollViewPager(activity).getViewPager());
        ScrollViewPager pager = new ScrollViewPager(activity, Robolectric.buildAttributeSet().build());
        pager.getViewPager().setAdapter(new MyPagerAdapter(activity,
                Arrays.asList(new View(activity), new View(activity), new View(activity))));
        pager.setPageSize(3);
        // With three pages and a 100 ms delay, paging is expected to go to 1, then 2, then wrap to
        // 0.
        pager.setPageDelay(100);
        List<Integer> shown = new ArrayList<>();
        int last = 0;
        // Runs up to 1000 rounds of idling and 5 ms sleeps, recording each change of the current
        // page until three changes are seen.
        for (int i = 0; i < 1000 && shown.size() < 3; i++) {
            idle();
            int current = pager.getViewPager().getCurrentItem();
            if (current != last) {
                shown.add(current);
                last = current;
            }
            Thread.sleep(5);
        }
        pager.stopAutoScroll();
        assertEquals(Arrays.asList(1, 2, 0), shown);
    }
}
