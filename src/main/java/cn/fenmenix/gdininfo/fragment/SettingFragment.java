/*
 * Settings page pushed from the main screen. It shows a back arrow and a title, and offers logout
 * only when a uid is stored. Logout posts LoginEvent(false) so MyFragment resets its header,
 * clears the stored uid, and pops this page; back also pops it.
 */
package cn.fenmenix.gdininfo.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenmenix.gdininfo.R;
import cn.fenmenix.gdininfo.listener.LoginEvent;
import cn.fenmenix.gdininfo.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SettingFragment extends BaseFragment {

    @ViewInject(R.id.actionbar_back)
    private ImageView top_back;

    @ViewInject(R.id.actionbar_title)
    private TextView top_title;

    @ViewInject(R.id.setting_tv_quit_login)
    private TextView setting_tv_quit_login;

    private static SettingFragment instance;

    /**
     * Builds a new instance on every call and overwrites the static field, so callers get a fresh
     * page each time rather than a shared one.
     */
    public static SettingFragment getInstance(){
        instance = new SettingFragment();
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initParams() {
        top_title.setText("设置");
        top_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {
        if(!TextUtils.isEmpty(getUid())){
            setting_tv_quit_login.setVisibility(View.VISIBLE);
        }else{
            setting_tv_quit_login.setVisibility(View.GONE);
        }
    }


    @Event(type = View.OnClickListener.class,value = {R.id.actionbar_back,R.id.setting_tv_about_me,R.id.setting_tv_suggest,R.id.setting_tv_quit_login,R.id.setting_tv_update})
    private void settingClick(View v){
        switch (v.getId()){
            case R.id.actionbar_back:
                popFragmentFromManager();
                break;
            case R.id.setting_tv_quit_login:
            {
                // The event is posted before the uid is cleared. MyFragment's logout branch never
                // reads the uid, so this order does not change its result.
                EventBus.getDefault().post(new LoginEvent(false));
                setUid(null);
                CommonUtil.showToast(getActivity(),"退出成功");
                popFragmentFromManager();
            }
                break;
            // The update entry only shows a fixed toast. About-me and suggest have no case and do
            // nothing.
            case R.id.setting_tv_update:
            {
                CommonUtil.showToast(getActivity(),"已是最新版本！");
            }
        }
    }




}
