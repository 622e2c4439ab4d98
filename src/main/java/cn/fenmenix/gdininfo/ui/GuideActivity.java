/*
 * Shows a three-page swipe guide on first launch and otherwise jumps straight to MainActivity. The
 * first-launch flag lives in the app's SharedPreferences. It is cleared only when the enter button
 * on the last page is tapped, so leaving the guide any other way shows it again on the next
 * launch.
 */
package cn.fenmenix.gdininfo.ui;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import cn.fenmenix.gdininfo.R;
import cn.fenmenix.gdininfo.adapter.MyPagerAdapter;
import cn.fenmenix.gdininfo.constants.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class GuideActivity extends BaseActivity{
    @ViewInject(R.id.guide_vp)
    private ViewPager view_pager;
    List<View> guide_views;
    MyPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initParams() {
        final SharedPreferences config = getAppConfig();
        // The flag defaults to true, so a fresh install with no stored value shows the guide.
        if (!config.getBoolean(AppConfig.IS_FIRST_IN, true)) {
            startActivity(this, MainActivity.class);
            finish();
            // finish() does not stop this method, so returning here keeps it from building the
            // pages.
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        guide_views = new ArrayList<>();
        guide_views.add(inflater.inflate(R.layout.guide1, null));
        guide_views.add(inflater.inflate(R.layout.guide2, null));
        guide_views.add(inflater.inflate(R.layout.guide3, null));
        guide_views.get(2).findViewById(R.id.guide_btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                config.edit().putBoolean(AppConfig.IS_FIRST_IN, false).apply();
                startActivity(GuideActivity.this,MainActivity.class);
                finish();
            }
        });
        pagerAdapter = new MyPagerAdapter(this, guide_views);
        view_pager.setAdapter(pagerAdapter);
    }
}
