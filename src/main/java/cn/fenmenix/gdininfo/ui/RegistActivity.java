/*
 * Registers a user in two server round trips. First a Bmob SMS code is requested for the phone
 * number. Then the typed code is verified and, on success, a User is saved with the phone as
 * username and the SHA-1 hash of the password. Requesting a code disables its button and starts a
 * 60-second countdown that shows the remaining seconds and re-enables the button at the end;
 * onDestroy cancels the countdown.
 */
package cn.fenmenix.gdininfo.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.sms.BmobSMS;
import cn.bmob.sms.exception.BmobException;
import cn.bmob.sms.listener.RequestSMSCodeListener;
import cn.bmob.sms.listener.VerifySMSCodeListener;
import cn.bmob.v3.listener.SaveListener;
import cn.fenmenix.gdininfo.R;
import cn.fenmenix.gdininfo.constants.Constants;
import cn.fenmenix.gdininfo.entity.User;
import cn.fenmenix.gdininfo.util.CommonUtil;
import cn.fenmenix.gdininfo.util.DebugLog;

import java.util.regex.Pattern;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RegistActivity extends BaseActivity {
    @ViewInject(R.id.regist_et_mobile)
    private EditText regist_et_mobile;
    @ViewInject(R.id.regist_et_code)
    private EditText regist_et_code;
    @ViewInject(R.id.regist_et_password)
    private EditText regist_et_password;
    @ViewInject(R.id.regist_get_code)
    private TextView regist_get_code;
    @ViewInject(R.id.regist_user_ok)
    private TextView regist_user_ok;
    @ViewInject(R.id.actionbar_back)
    private ImageView top_back;
    @ViewInject(R.id.actionbar_title)
    private TextView top_title;

    /**
     * Holds the latest countdown so onDestroy can cancel it.
     */
    private TimeCount time;

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initParams() {
        top_title.setText("注册");
        top_back.setVisibility(View.VISIBLE);

    }

    @Event(value = {R.id.regist_get_code, R.id.regist_user_ok, R.id.actionbar_back}, type = View.OnClickListener.class)
    private void registClick(View view) {
        switch (view.getId()) {
            case R.id.regist_get_code:
                String number = regist_et_mobile.getText().toString();
                if (checkPhone(number)) {
                    // Disabled before the request so repeat taps can't start a second code request
                    // or timer; only the countdown's onFinish re-enables it.
                    regist_get_code.setEnabled(false);
                    getMsgCode(number);
                    // 60000 ms in total with 1000 ms ticks. The timer starts whether or not the
                    // SMS request later succeeds, so a failed send still locks the button for a
                    // minute.
                    time = new TimeCount(60000, 1000);
                    time.start();
                }
                break;
            case R.id.regist_user_ok:
                String password = regist_et_password.getText().toString();
                String phone = regist_et_mobile.getText().toString();
                String code = regist_et_code.getText().toString();
                // Nothing is saved until verifyCode hears back from the SMS service that the code
                // matches.
                if (checkInput(phone, code, password)) {
                    verifyCode(phone, code, password);
                }
                break;
            case R.id.actionbar_back:
                finish();
                break;
        }
    }

    /**
     * 保存用户信息
     * @param phone
     * @param password
     */
    private void saveUser(final String phone, String password) {
        User user  = new User();
        user.setUsername(phone);
        try {
            // Hashed the same way LoginActivity hashes its input, so login queries can match the
            // stored value.
            password = CommonUtil.getSHA1(password);
        } catch (Exception e) {
            DebugLog.e(e);
        }
        user.setPassword(password);
        user.save(this, new SaveListener() {
            @Override
            public void onSuccess() {
                CommonUtil.showToast(RegistActivity.this,"注册成功！");
                // The activity closes only on success; on failure the form stays filled for a
                // retry.
                RegistActivity.this.finish();
            }

            @Override
            public void onFailure(int i, String s) {
                CommonUtil.showToast(RegistActivity.this,"注册失败，稍后再试！");
            }
        });
    }

    /**
     * 验证手机
     *
     * @param phone
     * @return
     */
    private boolean checkPhone(String phone) {
        // Uses the same 11-character phone rules as checkInput, but runs alone so a code can be
        // requested before the other fields are filled.
        if (TextUtils.isEmpty(phone)) {
            regist_et_mobile.requestFocus();
            regist_et_mobile.setError("手机号码不能为空");
            return false;
        } else if (!Pattern.compile("^[1][3|4|5|7|8][0-9]\\d{8}$").matcher(phone)
                .matches()) {
            regist_et_mobile.requestFocus();
            regist_et_mobile.setError("手机号码格式错误");
            return false;
        }
        return true;
    }

    /*
     * 校验信息
     * */
    public boolean checkInput(String phone, String code, String password) {
        //判断手机号
        if (TextUtils.isEmpty(phone)) {
            // Checks run in order and stop at the first failure, which gets focus and the error
            // text, so only one error shows at a time.
            regist_et_mobile.requestFocus();
            regist_et_mobile.setError("手机号码不能为空");
        } else if (!Pattern.compile("^[1][3|4|5|7|8][0-9]\\d{8}$").matcher(phone)
                .matches()) {
            regist_et_mobile.requestFocus();
            regist_et_mobile.setError("手机号码格式错误");

        } else if (TextUtils.isEmpty(code)) {
            regist_et_code.requestFocus();
            regist_et_code.setError("验证码不能为空");
        } else if (TextUtils.isEmpty(password)) {
            //判断密码
            regist_et_password.requestFocus();
            regist_et_password.setError("密码不能为空");
        } else if (password.length() < 6) {
            // For example, abc12 stops here at five characters.
            regist_et_password.requestFocus();
            regist_et_password.setError("密码不能少于6位");
        } else if (!(password.matches("[0-9a-zA-Z]*"))) {
            // The whole string must be letters or digits, so abc12! fails here while abc123 passes
            // every check.
            regist_et_password.requestFocus();
            regist_et_password.setError("密码只能为数字或字母");
        } else {
            return true;
        }
        return false;
    }

    /*
        申请验证码
     */
    private void getMsgCode(String number) {

        BmobSMS.requestSMSCode(this, number, Constants.VERIFY_CODE, new RequestSMSCodeListener() {
            @Override
            public void done(Integer smsId, BmobException ex) {
                // A null exception means the code was sent; the returned id is only logged.
                if (ex == null) {
                    DebugLog.i("短信id：" + smsId);
                    CommonUtil.showToast(RegistActivity.this, "验证码发送成功！");
                } else {
                    CommonUtil.showToast(RegistActivity.this, "验证码发送失败！");
                }
            }
        });

    }

    /*
    验证短信是否正确，正确时保存用户
     */
    private void verifyCode(final String phone, String code, final String password) {
        BmobSMS.verifySmsCode(this, phone, code, new VerifySMSCodeListener() {
            @Override
            public void done(BmobException ex) {
                // A null exception means the code matched, and only then is the user saved.
                if (ex == null) {
                    DebugLog.i("验证通过");
                    saveUser(phone, password);
                } else {
                    DebugLog.i("验证失败：" + "code =" + ex.getErrorCode() + ",msg = " + ex.getLocalizedMessage());
                    CommonUtil.showToast(RegistActivity.this, "验证码错误！");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating the button after the activity is gone; time
        // is null if no code was ever requested.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * 时间计数器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            regist_get_code.setEnabled(true);
            regist_get_code.setText("获取验证码");

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Re-disabling on each tick keeps the button locked for the whole countdown.
            regist_get_code.setEnabled(false);
            // Integer division floors the remaining time, so 59400 ms shows as 59s后再获取.
            regist_get_code.setText(millisUntilFinished / 1000 + "s后再获取");
        }
    }


}
