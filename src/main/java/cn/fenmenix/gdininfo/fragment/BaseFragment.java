/*
 * Fragment base with helpers tied to the host activity. The uid is read from the host's
 * preferences, the latest loading dialog is kept so it can be dismissed, and pushes and pops go
 * through the host. The helpers cast getActivity, so the host must be a BaseActivity, and a
 * MainActivity for pushes and pops, or a ClassCastException is thrown.
 */
package cn.fenmenix.gdininfo.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenmenix.gdininfo.constants.AppConfig;
import cn.fenmenix.gdininfo.ui.BaseActivity;
import cn.fenmenix.gdininfo.ui.MainActivity;
import cn.fenmenix.gdininfo.view.DialogMaker;

import org.xutils.x;

/**
 * Base of every fragment: inflates the layout into rootView, injects it, then initParams and loadData.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    private Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Injecting after inflation binds the annotated fields before initParams and loadData use
        // them.
        x.view().inject(this, rootView);
        initParams();
        loadData();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initParams();

    protected abstract void loadData();

    public String getUid() {
        // Null when nothing is stored under the uid key.
        return ((BaseActivity) getActivity()).getAppConfig().getString(AppConfig.ACCOUNT_UID, null);
    }

    public void setUid(String uid) {
        ((BaseActivity) getActivity()).setUid(uid);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void showLoadingDialog() {
        loadingDialog = DialogMaker.getLoadingDialog3(getActivity());
        loadingDialog.show();
    }

    public void dismissDialog() {
        // Does nothing if no dialog has been shown yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void pushFragmentToManager(Fragment fragment) {
        ((MainActivity) getActivity()).pushFragment(fragment);
    }

    public void popFragmentFromManager() {
        ((MainActivity) getActivity()).popFragment();
    }
}
