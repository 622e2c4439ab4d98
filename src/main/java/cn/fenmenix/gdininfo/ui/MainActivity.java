/*
 * Hosts the main screen as two stacked fragment containers. frame_main_content holds FragmentMain
 * or whatever replaceFragment swaps in, and frame_base_content sits above it and holds fragments
 * pushed onto the back stack. While the stack is non-empty the upper layer is white and clickable,
 * so touches don't reach the main content; when the stack empties it turns transparent and
 * unclickable again. Back presses go first to a listener on the activity or top fragment, then pop
 * the stack, and only then apply the exit style chosen by the launching intent.
 */
package cn.fenmenix.gdininfo.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.view.View;

import cn.fenmenix.gdininfo.R;
import cn.fenmenix.gdininfo.application.LocalApplication;
import cn.fenmenix.gdininfo.fragment.FragmentMain;
import cn.fenmenix.gdininfo.listener.OnBackPressedListener;
import cn.fenmenix.gdininfo.util.ActivityStack;
import cn.fenmenix.gdininfo.util.CommonUtil;
import cn.fenmenix.gdininfo.util.DebugLog;

/**
 * APP主页
 *
 */
public class MainActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {
    /**
     * Set in onCreate and cleared in onDestroy only when it still points at this instance.
     */
    private static MainActivity mainInstance = null;
    public final static String KEY_STYLE = "KEY_STYLE";
    public final static int STYLE_HOME = 0;
    public final static int STYLE_HOME_AS_UP = 1;

    /**
     * Zero makes the first back press always count as the first of a pair.
     */
    private long mLastBackPressedTimeMs = 0;
    private int mSubStyle = 0;
    private FragmentMain mMainFragment = null;

    protected View mFragmentContentView = null;

    /**
     * 获取该单例类
     */
    public static BaseActivity getInstance() {
        return mainInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainInstance = this;
        ActivityStack.getInstance().addActivity(this);

        mFragmentContentView = findViewById(R.id.frame_base_content);

        // A null bundle means a fresh start; after recreation the fragment manager restores the
        // main fragment itself, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            //首次启动
            if (mMainFragment == null) {
                mMainFragment = (FragmentMain) Fragment.instantiate(this,
                        FragmentMain.class.getName(), null);
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frame_main_content, mMainFragment).commitAllowingStateLoss();

        }

        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initParams() {
        // A missing extra defaults to STYLE_HOME, the double-press exit behaviour.
        mSubStyle = getIntent().getIntExtra(KEY_STYLE, STYLE_HOME);
    }

    @Override
    protected void onDestroy() {
        try {
            getSupportFragmentManager().removeOnBackStackChangedListener(this);
        } catch (Exception e) {
            DebugLog.e(e);
        }
        // A newer instance may already have replaced the static field, so it is cleared only if it
        // is still this one.
        if (mainInstance == this) {
            mainInstance = null;
        }
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {
            //如果当前Fragment已经对back事件做了处理，就直接返回
            if (handleBackEvent()) {
                return;
            }
            switch (mSubStyle) {
                case STYLE_HOME:
                    // Two presses within 1500 ms exit: a press at 10000 ms shows the toast, one at
                    // 11200 ms (gap 1200) exits, but one at 12000 ms (gap 2000) shows the toast
                    // again and restarts the window.
                    if (System.currentTimeMillis() - mLastBackPressedTimeMs > 1500) {
                        CommonUtil.showToast(this, "再按一次退出程序");
                        mLastBackPressedTimeMs = System.currentTimeMillis();
                    } else {
                        LocalApplication.getInstance().appExit();
                    }
                    break;
                case STYLE_HOME_AS_UP:
                    finish();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            DebugLog.e(e);
        }
    }

    public void pushFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        try {
            // Makes the upper layer opaque and touch-absorbing before the fragment shows, so the
            // main content below is hidden and cannot be tapped.
            mFragmentContentView.setClickable(true);
            mFragmentContentView.setBackgroundResource(android.R.color.white);
            FragmentManager fm = getSupportFragmentManager();
            // addToBackStack lets a back press or popFragment remove it, and
            // commitAllowingStateLoss avoids the exception a plain commit throws after state is
            // saved.
            fm.beginTransaction().replace(R.id.frame_base_content, fragment).addToBackStack(null).commitAllowingStateLoss();
        } catch (Exception e) {
            DebugLog.e(e);
        }
    }

    public void replaceFragment(Fragment fragment) {
        try {
            // No back-stack entry is added, so back does not undo this swap.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_main_content, fragment).commitAllowingStateLoss();
        } catch (Throwable e) {
            DebugLog.e(e);
        }
    }

    public boolean popFragment() {
        try {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            }
        } catch (Exception e) {
            DebugLog.e(e);
        }
        return false;
    }

    /**
     * 把Fragment缓存清除
     */
    public boolean cleanFragment() {
        try {
            // popBackStack is asynchronous, so the count is read once and that many pops are
            // queued rather than looping until the count reaches zero.
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    getSupportFragmentManager().popBackStack();
                }
                return true;
            }
        } catch (Exception e) {
            DebugLog.e(e);
        }
        return false;
    }

    private boolean handleBackEvent() {
        if (this instanceof OnBackPressedListener && ((OnBackPressedListener) this).onHandleBackPressed()) {
            return true;
        }
        Fragment curFragment = getCurrentTopFragment();
        if (curFragment instanceof OnBackPressedListener && ((OnBackPressedListener) curFragment).onHandleBackPressed()) {
            return true;
        }
        // With nothing left to pop this returns false, and onBackPressed then applies the exit
        // style.
        return popFragment();
    }

    /**
     * FragmentManager.OnBackStackChangedListener接口方法
     */
    @Override
    public void onBackStackChanged() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            int backCount = fm.getBackStackEntryCount();
            Fragment curFragment = getCurrentTopFragment();
            if (backCount > 0) {
                mFragmentContentView.setClickable(true);// 屏蔽下层界面点击事件
            } else {
                mFragmentContentView.setBackgroundResource(android.R.color.transparent);
                mFragmentContentView.setClickable(false);
            }
            // 弹出新的Fragment时或者切换回之前的Fragment时，调用其onBackStackChanged事件
            if (curFragment instanceof OnBackStackChangedListener) {
                ((OnBackStackChangedListener) curFragment).onBackStackChanged();
            }
        } catch (Exception e) {
            DebugLog.e(e);
        }
    }

    public Fragment getCurrentTopFragment() {
        // Pushed fragments take priority; with an empty back stack the main container's fragment
        // is the top.
        return getSupportFragmentManager().getBackStackEntryCount() > 0 ? getSupportFragmentManager().findFragmentById(R.id.frame_base_content) : getSupportFragmentManager().findFragmentById(R.id.frame_main_content);
    }

    public Fragment getMainFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.frame_main_content);
    }

}
