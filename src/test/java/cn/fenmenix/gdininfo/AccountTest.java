/*
 * Robolectric tests for account flows: registration with an SMS code, login, and how the My tab
 * shows the stored user. Users are saved through Ui.save with SHA-1 passwords, the sent code is
 * read back from the log, and the stored uid is checked through Ui.uid.
 */
package cn.fenmenix.gdininfo;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;
import cn.fenmenix.gdininfo.entity.User;
import cn.fenmenix.gdininfo.listener.LoginEvent;
import cn.fenmenix.gdininfo.ui.LoginActivity;
import cn.fenmenix.gdininfo.ui.MainActivity;
import cn.fenmenix.gdininfo.ui.RegistActivity;
import cn.fenmenix.gdininfo.util.CommonUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static cn.fenmenix.gdininfo.Ui.click;
import static cn.fenmenix.gdininfo.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Current text of a TextView, as a String for assertions.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Saves the password as its SHA-1 because both login and the registration check compare
     * hashes. Extra fields are passed to Ui.save as name and value pairs.
     */
    private static User user(String phone, String password, Object... fields) throws Exception {
        User user = new User();
        user.setUsername(phone);
        user.setPassword(CommonUtil.getSHA1(password));
        return Ui.save(user, fields);
    }

    /** The code of the last SMS, which the stand-in writes to the log. */
    private static String lastCode() {
        // Takes the final six characters of the newest entry under the BmobSMS tag. An empty log
        // makes get(-1) throw.
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("BmobSMS");
        String message = sms.get(sms.size() - 1).msg;
        return message.substring(message.length() - 6);
    }

    @Test
    public void registrationWithTheTextedCodeSavesTheUser() throws Exception {
        RegistActivity regist = Robolectric.setupActivity(RegistActivity.class);
        type(regist, R.id.regist_et_mobile, "13800000001");
        click(regist.findViewById(R.id.regist_get_code));
        // Asking for a code disables the button and starts a countdown. The pattern accepts 60 or
        // 59 in case one tick has already run.
        assertFalse(regist.findViewById(R.id.regist_get_code).isEnabled());
        assertTrue(text(regist, R.id.regist_get_code).matches("(60|59)s后再获取"));

        type(regist, R.id.regist_et_code, lastCode());
        type(regist, R.id.regist_et_password, "abc123");
        click(regist.findViewById(R.id.regist_user_ok));
        assertEquals("注册成功！", toast());
        // Success finishes the activity. The query below then checks that the row exists with the
        // hashed password.
        assertTrue(regist.isFinishing());
        final List<User> found = new ArrayList<>();
        BmobQuery<User> query = new BmobQuery<>();
        query.addWhereEqualTo("username", "13800000001");
        query.addWhereEqualTo("password", CommonUtil.getSHA1("abc123"));
        // The size check right after this expects the listener to have run before findObjects
        // returns.
        query.findObjects(regist, new FindListener<User>() {
            @Override
            public void onSuccess(List<User> list) {
                found.addAll(list);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        assertEquals(1, found.size());
    }

    @Test
    public void registrationRulesAndCountdown() throws Exception {
        RegistActivity regist = Robolectric.setupActivity(RegistActivity.class);
        EditText code = regist.findViewById(R.id.regist_et_code);
        EditText password = regist.findViewById(R.id.regist_et_password);
        // Each bad field makes checkInput return false and set that field's error: an empty code,
        // a five-character password, then a password containing an underscore.
        assertFalse(regist.checkInput("13800000002", "", "abc123"));
        assertEquals("验证码不能为空", code.getError().toString());
        assertFalse(regist.checkInput("13800000002", "123456", "abc12"));
        assertEquals("密码不能少于6位", password.getError().toString());
        assertFalse(regist.checkInput("13800000002", "123456", "abc_123"));
        assertEquals("密码只能为数字或字母", password.getError().toString());

        type(regist, R.id.regist_et_mobile, "17800000002");
        click(regist.findViewById(R.id.regist_get_code));
        assertFalse(regist.findViewById(R.id.regist_get_code).isEnabled());
        // Moving the main looper on by 61 seconds lets the whole countdown end, after which the
        // button is enabled again with its first label.
        shadowOf(regist.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(regist.findViewById(R.id.regist_get_code).isEnabled());
        assertEquals("获取验证码", text(regist, R.id.regist_get_code));

        // Picks a code that surely differs from the one sent: 111111 if the real code is 000000,
        // otherwise 000000.
        type(regist, R.id.regist_et_code, "000000".equals(lastCode()) ? "111111" : "000000");
        type(regist, R.id.regist_et_password, "abc123");
        click(regist.findViewById(R.id.regist_user_ok));
        assertEquals("验证码错误！", toast());
        // A wrong code shows an error toast and keeps the activity open.
        assertFalse(regist.isFinishing());
    }

    @Test
    public void loginFromTheMyTabStoresTheUidAndShowsTheUser() throws Exception {
        User user = user("13800000003", "pass123");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // With no stored uid, tapping the user row on the My tab must start LoginActivity.
        click(main.findViewById(R.id.main_tab_my));
        click(main.findViewById(R.id.my_rl_user));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The captured intent starts the login screen just as the app would.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        type(login, R.id.login_et_phone, "13800000003");
        type(login, R.id.login_et_password, "pass123");
        click(login.findViewById(R.id.login_btn));
        assertEquals("登录成功！", toast());
        // A successful login stores the saved user's objectId as the uid.
        assertEquals(user.getObjectId(), Ui.uid());
        assertTrue(login.isFinishing());
        // This user has no nickname, so the tab is expected to show the phone number.
        assertEquals("13800000003", text(main, R.id.my_tv_nickname));
    }

    @Test
    public void loginRules() throws Exception {
        user("13800000004", "pass123");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        EditText phone = login.findViewById(R.id.login_et_phone);
        // Errors are reported one at a time: an empty phone, then a ten-digit phone, then an empty
        // password on its own field.
        assertFalse(login.checkInput("", "pass123"));
        assertEquals("手机号码不能为空", phone.getError().toString());
        assertFalse(login.checkInput("1380000000", "pass123"));
        assertEquals("手机号码格式错误", phone.getError().toString());
        assertFalse(login.checkInput("13800000004", ""));
        assertEquals("密码不能为空", ((EditText) login.findViewById(R.id.login_et_password)).getError().toString());

        type(login, R.id.login_et_phone, "13800000004");
        // A wrong password for an existing user shows a toast, stores no uid and keeps the screen
        // open.
        type(login, R.id.login_et_password, "wrong12");
        click(login.findViewById(R.id.login_btn));
        assertEquals("用户名或密码错误！", toast());
        assertNull(Ui.uid());
        assertFalse(login.isFinishing());

        // The register button opens RegistActivity, and the action-bar back button closes the
        // login screen.
        click(login.findViewById(R.id.regist_btn));
        assertEquals(RegistActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        click(login.findViewById(R.id.actionbar_back));
        assertTrue(login.isFinishing());
    }

    @Test
    public void myTabShowsTheStoredUserAndFollowsLogout() throws Exception {
        User user = user("13800000005", "pass123", "nickname", "小明");
        // Storing the uid before MainActivity starts makes the My tab load this user on creation.
        Ui.setUid(user.getObjectId());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.findViewById(R.id.main_tab_my));
        assertEquals("小明", text(main, R.id.my_tv_nickname));
        ImageView avatar = main.findViewById(R.id.my_iv_avatar);
        // No avatar was saved, so the image is expected to be the launcher icon.
        assertEquals(R.mipmap.ic_launcher, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        click(main.findViewById(R.id.my_rl_user));
        // While logged in, tapping the row shows only a toast.
        assertEquals("登录成功了", toast());

        // A logout event posted through EventBus should reset the label and make the row open
        // LoginActivity again.
        EventBus.getDefault().post(new LoginEvent(false));
        assertEquals("未登录", text(main, R.id.my_tv_nickname));
        click(main.findViewById(R.id.my_rl_user));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myTabWithAnUnknownUidShowsNotLoggedIn() throws Exception {
        // A uid that matches no row must still leave the tab showing not logged in.
        Ui.setUid("no-such-user");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.findViewById(R.id.main_tab_my));
        assertEquals("未登录", text(main, R.id.my_tv_nickname));
    }
}
