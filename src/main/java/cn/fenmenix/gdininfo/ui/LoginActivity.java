/*
 * Logs a user in by phone number and password against the Bmob User table. A click handler
 * validates the two fields, then queries for a user whose username equals the phone and whose
 * password equals the SHA-1 hash of the typed text, which is how registration stores it. On a
 * match it records the user's object id, posts a LoginEvent(true) on EventBus and closes. The
 * register button opens RegistActivity.
 */
package cn.fenmenix.gdininfo.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;
import cn.fenmenix.gdininfo.R;
import cn.fenmenix.gdininfo.entity.User;
import cn.fenmenix.gdininfo.listener.LoginEvent;
import cn.fenmenix.gdininfo.util.CommonUtil;
import cn.fenmenix.gdininfo.util.DebugLog;

import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LoginActivity extends BaseActivity {
    @ViewInject(R.id.login_et_phone)
    private EditText login_et_phone;
    @ViewInject(R.id.login_et_password)
    private EditText login_et_password;
    @ViewInject(R.id.actionbar_back)
    private ImageView top_back;
    @ViewInject(R.id.actionbar_title)
    private TextView top_title;


    @Override

    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initParams() {
        top_title.setText("登录");
        top_back.setVisibility(View.VISIBLE);

    }

    /**
     * xUtils binds this handler to the three listed view ids, so a new clickable view must also be
     * added to the id list.
     */
    @Event(value = {R.id.login_btn, R.id.regist_btn, R.id.actionbar_back})
    private void loginClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                String phone = login_et_phone.getText().toString();
                String password = login_et_password.getText().toString();
                // login runs only after every check passes, and a failing check has already shown
                // its error on the field.
                if (checkInput(phone, password)) {
                    login(phone, password);
                }
                break;
            case R.id.regist_btn:
                startActivity(this, RegistActivity.class);
                break;
            case R.id.actionbar_back:
                finish();
                break;
        }

    }


    /**
     * 检查正确性
     *
     * @param phone
     * @param password
     * @return
     */
    public boolean checkInput(String phone, String password) {
        //判断手机号
        if (TextUtils.isEmpty(phone)) {
            login_et_phone.requestFocus();
            login_et_phone.setError("手机号码不能为空");
        } else if (!Pattern.compile("^[1][3|4|5|7|8][0-9]\\d{8}$").matcher(phone)
                .matches()) {
            // Reached when the text is not 11 characters starting with 1 in the pattern's shape;
            // 13812345678 passes, while 1381234567, one digit short, lands here.
            login_et_phone.requestFocus();
            login_et_phone.setError("手机号码格式错误");

        } else {
            //判断密码
            if (!TextUtils.isEmpty(password)) {
                // True is returned only here, after both phone checks and the password check pass.
                return true;
            } else {
                login_et_password.requestFocus();
                login_et_password.setError("密码不能为空");
            }
        }
        return false;
    }

    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     */
    private void login(String username, String password) {
        showLoadingDialog("登录中");
        BmobQuery<User> query = new BmobQuery<>();
        query.addWhereEqualTo("username", username);
        try {
            // The query compares hashes, so the stored password must be hashed the same way, as
            // RegistActivity.saveUser does.
            password = CommonUtil.getSHA1(password);
        } catch (Exception e) {
            DebugLog.e(e);
        }
        query.addWhereEqualTo("password", password);
        query.findObjects(this, new FindListener<User>() {
            @Override
            public void onSuccess(List<User> object) {
                // An empty result means no user has this username and hash pair.
                if(object != null && !object.isEmpty()){
                    CommonUtil.showToast(LoginActivity.this, "登录成功！");
                    // The first match's object id becomes the logged-in user id.
                    setUid(object.get(0).getObjectId());
                    EventBus.getDefault().post(new LoginEvent(true));
                    finish();
                }else{
                    CommonUtil.showToast(LoginActivity.this, "用户名或密码错误！");
                }
                // The dialog is dismissed in both branches, even after finish has been requested.
                dismissDialog();
            }

            @Override
            public void onError(int code, String msg) {
                CommonUtil.showToast(LoginActivity.this, "出错了！");
                dismissDialog();
            }
        });

    }


}
