/*
 * Shared constants: the SQLite file name opened by DbOpenHelper, two request tag strings, a verify
 * key, a config key and a message code.
 */
package cn.fenmenix.gdininfo.constants;

public class Constants {
    //数据库名称
    public static final String DB_NAME = "test.db";

    public static final String VOLLEY_GET = "volleyGet";
    public static final String VOLLEY_POST = "volleyPost";



    public static final String VERIFY_CODE = "verify";

    public static final String APP_CONFIG = "app_config";

    public static final int MSG_CODE_GET = 100;
}
