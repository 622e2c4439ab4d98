/*
 * Activity base that sets the layout, injects views and then calls initParams, in that order. It
 * owns the private preference file where the uid is kept, which BaseFragment reads through
 * getAppConfig.
 */
package cn.fenmenix.gdininfo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.fenmenix.gdininfo.constants.AppConfig;
import cn.fenmenix.gdininfo.constants.Constants;
import cn.fenmenix.gdininfo.view.DialogMaker;

import org.xutils.x;

/**
 * Base of every activity: sets the layout, injects the annotated views and events, then initParams.
 */
public abstract class BaseActivity extends FragmentActivity {
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject, or the annotated views cannot be found.
        setContentView(getLayoutId());
        x.view().inject(this);
        initParams();
    }

    public abstract int getLayoutId();

    public abstract void initParams();

    public void startActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    public void showLoadingDialog(String showStr) {
        loadingDialog = DialogMaker.getLoadingDialog(this, showStr);
        loadingDialog.show();
    }

    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 本地配置（首次启动标记、登录用户的id）
     */
    public SharedPreferences getAppConfig() {
        // In private mode only this app can read the file, and repeated calls with the same name
        // share one preferences object.
        return getSharedPreferences(Constants.APP_CONFIG, MODE_PRIVATE);
    }

    /**
     * 本地保存登录用户的id
     */
    public void setUid(String uid) {
        // apply updates memory at once and writes to disk in the background, so a getUid right
        // after this already sees the new value. A null uid removes the key.
        getAppConfig().edit().putString(AppConfig.ACCOUNT_UID, uid).apply();
    }
}
