/*
 * Small helpers: a short toast, and a lowercase hex SHA-1 of a string's UTF-8 bytes, which the
 * account tests use for passwords.
 */
package cn.fenmenix.gdininfo.util;

import android.content.Context;
import android.widget.Toast;

import java.security.MessageDigest;

public class CommonUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * @return 文本的SHA-1值（十六进制）
     */
    public static String getSHA1(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // %02x always gives two digits and treats the byte as unsigned, so 0x0a gives 0a and
            // -1 gives ff. The 20 digest bytes make 40 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
