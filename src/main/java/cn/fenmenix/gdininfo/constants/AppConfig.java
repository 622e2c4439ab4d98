/*
 * Shared settings: a debug flag, the Bmob app id used at startup, and key strings for values saved
 * on the device.
 */
package cn.fenmenix.gdininfo.constants;

public class AppConfig {
    public static final boolean IS_DEBUG = true;

    public static final String BMOB_ID = "YOUR_BMOB_APP_ID";

    public static final String IS_FIRST_IN = "is_first_in";

    /**
     * 本地保存账号的key
     */
    public static final String ACCOUNT_KEY = "xyt_account";

    /**
     * 本地保存id的key
     */
    public static final String ACCOUNT_UID = "uid";
}
