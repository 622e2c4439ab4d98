/*
 * Process-wide crash logger. init installs the singleton as the default uncaught-exception handler
 * and keeps the handler that was there before. Each uncaught exception is logged and then passed
 * on to that earlier handler.
 */
package cn.fenmenix.gdininfo.application;

import android.content.Context;

import cn.fenmenix.gdininfo.util.DebugLog;

/**
 * 全局异常崩溃处理器：记录崩溃，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // The check stops a second init from saving this handler as its own predecessor, which
        // would make uncaughtException call itself endlessly.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        DebugLog.e(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
