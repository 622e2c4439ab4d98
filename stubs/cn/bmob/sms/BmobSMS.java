/*
 * Stand-in for the Bmob SMS SDK (not served here): codes are delivered to the log instead of a phone.
 */
package cn.bmob.sms;

import android.content.Context;
import android.util.Log;

import cn.bmob.sms.exception.BmobException;
import cn.bmob.sms.listener.RequestSMSCodeListener;
import cn.bmob.sms.listener.VerifySMSCodeListener;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class BmobSMS {
    public static final String TAG = "BmobSMS";
    private static final Map<String, String> CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int smsId;

    /** Makes a fresh six-digit code for the phone and logs the message that carries it. */
    public static synchronized void requestSMSCode(Context context, String phone, String template,
                                                   RequestSMSCodeListener listener) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(phone, code);
        Log.i(TAG, "SMS to " + phone + " (" + template + "): " + code);
        listener.done(++smsId, null);
    }

    public static synchronized void verifySmsCode(Context context, String phone, String code,
                                                  VerifySMSCodeListener listener) {
        if (code != null && code.equals(CODES.get(phone))) {
            listener.done(null);
        } else {
            listener.done(new BmobException(207, "wrong verification code"));
        }
    }
}
