/*
 * Robolectric tests for the home screen: the banner of recommended news, the list of newest news,
 * pull-to-refresh, and the toast shown when loading fails.
 */
package cn.fenmenix.gdininfo;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.Bmob;
import cn.fenmenix.gdininfo.entity.News;
import cn.fenmenix.gdininfo.ui.MainActivity;
import cn.fenmenix.gdininfo.view.ScrollViewPager;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import static cn.fenmenix.gdininfo.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsRecommendedAndNewestNewsAndRefreshesWithoutDuplicates() throws Exception {
        // Six recommended rows are saved, one more than the five pages the banner is expected to
        // show.
        for (int i = 0; i < 6; i++) {
            Ui.save(new News(), "title", "推荐" + i, "isRecommend", true, "isNewest", false);
        }
        News newest = Ui.save(new News(), "title", "最新", "isRecommend", false, "isNewest", true);
        // This row leaves isRecommend unset and still counts among the newest.
        Ui.save(new News(), "title", "最新二", "isNewest", true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ScrollViewPager banner = main.findViewById(R.id.home_vp_msg);
        ListView list = main.findViewById(R.id.home_lv_info);
        assertEquals(5, banner.getViewPager().getAdapter().getCount());
        assertEquals("推荐0", text(banner, R.id.header_tv_title));
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("最新", text(row, R.id.news_title));
        // The time column shows only the yyyy-MM-dd part of updatedAt, its first ten characters.
        assertEquals(newest.getUpdatedAt().substring(0, 10), text(row, R.id.news_time));

        PtrFrameLayout ptr = main.findViewById(R.id.home_ptr_frame);
        ptr.autoRefresh();
        // The header's scroll re-posts itself at once; the clock moves only between its steps.
        Set<String> phases = new LinkedHashSet<>();
        // 300 steps of 10 ms give the refresh three simulated seconds. The LinkedHashSet keeps
        // each distinct header text once, in the order it first appeared.
        for (int i = 0; i < 300; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            shadowOf(Looper.getMainLooper()).runOneTask();
            phases.add(text(ptr, R.id.ptr_tv_text));
        }
        assertEquals(Arrays.asList("正在刷新", "刷新成功"), new ArrayList<>(phases));
        assertFalse(ptr.isRefreshing());
        assertEquals(View.VISIBLE, ptr.findViewById(R.id.ptr_tv_time).getVisibility());
        // Unchanged counts after the refresh show that reloading replaces the data instead of
        // adding to it.
        assertEquals(5, banner.getViewPager().getAdapter().getCount());
        assertEquals(2, list.getAdapter().getCount());

        // Clicking position 1 shows a toast naming that position.
        list.performItemClick(row, 1, 1);
        assertEquals("选中1", toast());
    }

    @Test
    public void failedNewestQueryToasts() throws Exception {
        // Clearing Bmob's static appId by reflection makes the backend queries fail, so starting
        // MainActivity should show the failure toast.
        Field appId = Bmob.class.getDeclaredField("appId");
        appId.setAccessible(true);
        appId.set(null, null);
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("获取数据失败", toast());
    }
}
