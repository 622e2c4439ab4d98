/*
 * Stand-in for the Bmob SMS SDK (not served here): codes are delivered to the log instead of a phone.
 * Answers reach the listener later on the main thread, as an answer from the network does.
 */
package cn.bmob.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
        final int id = ++smsId;
        answer(() -> listener.done(id, null));
    }

    public static synchronized void verifySmsCode(Context context, String phone, String code,
                                                  VerifySMSCodeListener listener) {
        final boolean right = code != null && code.equals(CODES.get(phone));
        answer(() -> listener.done(right ? null : new BmobException(207, "wrong verification code")));
    }

    private static void answer(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
