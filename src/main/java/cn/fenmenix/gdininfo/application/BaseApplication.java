/*
 * Sets up process-wide services once at startup: a crash handler, the Bmob backend with the
 * configured app id, and one Volley request queue that other code reaches through the static
 * getter.
 */
package cn.fenmenix.gdininfo.application;

import android.app.Application;

import cn.bmob.v3.Bmob;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import static cn.fenmenix.gdininfo.constants.AppConfig.BMOB_ID;

public class BaseApplication extends Application{

    /**
     * This is null until onCreate has run, and it is built from the application context rather
     * than from an Activity.
     */
    private static RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化全局异常崩溃处理器
        initErrorHandler();
        // 第一：默认初始化
        Bmob.initialize(this, BMOB_ID);
        //初始化Volley
        requestQueue = Volley.newRequestQueue(getApplicationContext());
    }

    /**
     * 初始化异常崩溃处理器
     */
    private void initErrorHandler(){
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
    }

    public static RequestQueue getRequestQueue(){
        return requestQueue;
    }
}
