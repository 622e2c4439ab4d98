/*
 * Stand-in for the Bmob cloud SDK (not served here): the cloud tables live in this process.
 */
package cn.bmob.v3;

import android.content.Context;

public class Bmob {
    static String appId;

    /** Remembers the application id; the in-process tables need no connection. */
    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}
