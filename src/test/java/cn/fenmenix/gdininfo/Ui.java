package cn.fenmenix.gdininfo;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.listener.SaveListener;
import cn.fenmenix.gdininfo.constants.AppConfig;
import cn.fenmenix.gdininfo.constants.Constants;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** What the tests do as a user: taps, reading toasts, and rows put into the backend. */
class Ui {

    /** xUtils drops a click that comes within 300 ms of wall-clock time after the last one. */
    static void click(View view) throws InterruptedException {
        Thread.sleep(310);
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String uid() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.APP_CONFIG, Context.MODE_PRIVATE)
                .getString(AppConfig.ACCOUNT_UID, null);
    }

    static void setUid(String uid) {
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.APP_CONFIG, Context.MODE_PRIVATE)
                .edit().putString(AppConfig.ACCOUNT_UID, uid).commit();
    }

    /** Sets a row's fields by name and saves it to the backend. */
    static <T extends BmobObject> T save(T row, Object... fieldsAndValues) throws ReflectiveOperationException {
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            Field field = row.getClass().getDeclaredField((String) fieldsAndValues[i]);
            field.setAccessible(true);
            field.set(row, fieldsAndValues[i + 1]);
        }
        row.save(RuntimeEnvironment.getApplication(), new SaveListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        return row;
    }
}
