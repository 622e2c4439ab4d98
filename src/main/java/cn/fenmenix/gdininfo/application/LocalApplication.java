/*
 * Application object that publishes its instance for static access in onCreate and initialises
 * xUtils for the x.view and x.image calls elsewhere. appExit finishes every tracked activity
 * first, then kills the process.
 */
package cn.fenmenix.gdininfo.application;

import android.os.Process;

import cn.fenmenix.gdininfo.util.ActivityStack;

import org.xutils.x;

/**
 * The application named by the manifest.
 */
public class LocalApplication extends BaseApplication {
    private static LocalApplication instance;

    public static LocalApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        x.Ext.init(this);
    }

    /**
     * 退出程序：关闭所有Activity并结束进程
     */
    public void appExit() {
        ActivityStack.getInstance().finishAllActivity();
        Process.killProcess(Process.myPid());
    }
}
