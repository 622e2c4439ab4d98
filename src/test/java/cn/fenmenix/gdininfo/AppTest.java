/*
 * Robolectric tests for the app shell: the first-start guide, the three bottom tabs and the action
 * bar, the loading dialog from the Find tab, the settings page, and leaving the app with the back
 * button. Each test starts an activity afresh and checks what is shown, toasted or stored.
 */
package cn.fenmenix.gdininfo;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.fenmenix.gdininfo.fragment.FragmentMain;
import cn.fenmenix.gdininfo.fragment.SettingFragment;
import cn.fenmenix.gdininfo.ui.GuideActivity;
import cn.fenmenix.gdininfo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import static cn.fenmenix.gdininfo.Ui.click;
import static cn.fenmenix.gdininfo.Ui.idle;
import static cn.fenmenix.gdininfo.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void launcherGuideOpensMainOnceThenLaterStartsSkipIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent checks that GuideActivity is the entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        GuideActivity guide = (GuideActivity) Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
        ViewPager pager = guide.findViewById(R.id.guide_vp);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps straight to the last of the three pages before pressing enter.
        pager.setCurrentItem(2, false);
        guide.findViewById(R.id.guide_btn_enter).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // A second launch is expected to finish at once and open MainActivity, so the guide
        // appears only on the first start.
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsSetTitleAndColoursAndKeepTheirFragments() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TextView title = main.findViewById(R.id.actionbar_title);
        TextView home = main.findViewById(R.id.main_tab_home);
        TextView find = main.findViewById(R.id.main_tab_find);
        TextView my = main.findViewById(R.id.main_tab_my);
        View setting = main.findViewById(R.id.actionbar_setting);
        // The selected tab's text is blue and the others are gray. The settings button shows only
        // on the My tab.
        int blue = ContextCompat.getColor(main, R.color.blue);
        int gray = ContextCompat.getColor(main, R.color.gray);
        assertEquals("首页", title.getText().toString());
        assertEquals(blue, home.getCurrentTextColor());

        click(find);
        assertEquals("发现", title.getText().toString());
        assertEquals(gray, home.getCurrentTextColor());
        assertEquals(blue, find.getCurrentTextColor());
        assertEquals(View.GONE, setting.getVisibility());

        click(my);
        assertEquals("我的", title.getText().toString());
        assertEquals(gray, find.getCurrentTextColor());
        assertEquals(blue, my.getCurrentTextColor());
        assertEquals(View.VISIBLE, setting.getVisibility());

        click(find);
        click(home);
        assertEquals("首页", title.getText().toString());
        assertEquals(View.GONE, setting.getVisibility());
        // Three child fragments after switching back and forth means each tab's fragment is
        // created once and then kept.
        assertEquals(3, ((FragmentMain) main.getMainFragment()).getChildFragmentManager().getFragments().size());
    }

    @Test
    public void findCompetitionOpensTheLoadingDialogAndActivityClosesIt() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.findViewById(R.id.main_tab_find));
        // The club entry opens no dialog, as the null latest dialog shows.
        click(main.findViewById(R.id.find_tv_club));
        assertNull(ShadowDialog.getLatestDialog());

        click(main.findViewById(R.id.find_tv_competition));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // This is the fixed message of DialogMaker.getLoadingDialog3, the dialog that BaseFragment
        // shows.
        assertEquals("正在加载中", ((TextView) dialog.findViewById(R.id.dialog_tv_str)).getText().toString());

        click(main.findViewById(R.id.find_tv_activity));
        // Choosing another entry dismisses that same dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsUpdateAndQuitLogin() throws Exception {
        // A stored uid, even one with no matching user, makes the quit-login entry visible.
        Ui.setUid("someone");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.findViewById(R.id.main_tab_my));
        click(main.findViewById(R.id.actionbar_setting));
        // Settings is pushed on top of the tabs, so its views are reached through the top
        // fragment.
        View settings = main.getCurrentTopFragment().getView();

        click(settings.findViewById(R.id.setting_tv_update));
        assertEquals("已是最新版本！", toast());
        View quit = settings.findViewById(R.id.setting_tv_quit_login);
        assertEquals(View.VISIBLE, quit.getVisibility());
        click(quit);
        assertEquals("退出成功", toast());
        assertNull(Ui.uid());
        // Quitting clears the uid and pops settings off the back stack.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void backPopsPushedFragmentThenAsksThenExits() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.findViewById(R.id.main_tab_my));
        click(main.findViewById(R.id.actionbar_setting));
        assertTrue(main.getCurrentTopFragment() instanceof SettingFragment);
        // With no stored uid, the quit-login entry is hidden.
        assertEquals(View.GONE, main.getCurrentTopFragment().getView().findViewById(R.id.setting_tv_quit_login).getVisibility());

        main.onBackPressed();
        // Idling lets pending main-looper work, such as the fragment pop, finish before the count
        // is read.
        idle();
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        // A press that pops a fragment shows no exit prompt.
        assertNull(toast());

        main.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        // A press after the prompt finishes the activity and kills the process.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
