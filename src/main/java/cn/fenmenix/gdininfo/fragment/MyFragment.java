/*
 * My tab: shows the signed-in user's nickname and avatar, loaded from Bmob by the uid the base
 * class keeps, and opens the login screen when tapped while not signed in. It registers with
 * EventBus in onCreate and unregisters in onDestroy, so login and logout events reach it for the
 * whole fragment lifetime, not only while it is visible. A login event disables clicks on the root
 * view and reloads the user, and the query callbacks enable clicks again and set isLogin.
 */
package cn.fenmenix.gdininfo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.GetListener;
import cn.fenmenix.gdininfo.R;
import cn.fenmenix.gdininfo.entity.User;
import cn.fenmenix.gdininfo.listener.LoginEvent;
import cn.fenmenix.gdininfo.ui.LoginActivity;
import cn.fenmenix.gdininfo.util.BitmapUtil;
import cn.fenmenix.gdininfo.util.CommonUtil;
import cn.fenmenix.gdininfo.util.DebugLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyFragment extends BaseFragment {

    @ViewInject(R.id.my_iv_avatar)
    private ImageView my_iv_avatar;
    @ViewInject(R.id.my_tv_nickname)
    private TextView my_tv_nickname;
    @ViewInject(R.id.my_tv_class)
    private TextView my_tv_class;
    @ViewInject(R.id.my_tv_publish)
    private TextView my_tv_publish;
    @ViewInject(R.id.my_tv_focus)
    private TextView my_tv_focus;
    @ViewInject(R.id.my_tv_vertify)
    private TextView my_tv_vertify;


    /**
     * Set only by the query callbacks and by the logout event. It decides whether a tap on the
     * user row opens LoginActivity or shows a toast.
     */
    boolean isLogin = false;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initParams() {

    }

    @Override
    protected void loadData() {
        // With no stored uid no query runs, and the layout's default views stay.
        if(!TextUtils.isEmpty(getUid())){
            findUser(getUid());
        }

    }

    /**
     * Looks up one User by object id. On success with a user, it shows the nickname (or the
     * username when the nickname is empty) and the avatar URL (or the launcher icon when that is
     * empty). A null user or a failure resets the view to not signed in. Both callbacks re-enable
     * clicks on the root view.
     */
    public void findUser(String uid){
        BmobQuery<User> query = new BmobQuery<>();
        query.getObject(getActivity(), uid,new GetListener<User>() {
            @Override
            public void onSuccess(User user) {
                rootView.setClickable(true);
                if(user != null){
                    if(TextUtils.isEmpty(user.getNickname())){
                        my_tv_nickname.setText(user.getUsername());
                    }else{
                        my_tv_nickname.setText(user.getNickname());
                    }
                    if(TextUtils.isEmpty(user.getUserAvatar())){
                        my_iv_avatar.setImageResource(R.mipmap.ic_launcher);
                    }else{
                        BitmapUtil.showImage(my_iv_avatar,user.getUserAvatar());
                    }
                    isLogin = true;
                }else{
                    my_iv_avatar.setImageResource(R.mipmap.ic_launcher);
                    my_tv_nickname.setText("未登录");
                    DebugLog.d("出错了");
                    isLogin = false;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                rootView.setClickable(true);
                my_iv_avatar.setImageResource(R.mipmap.ic_launcher);
                my_tv_nickname.setText("未登录");
                isLogin = false;
            }
        });
    }

    @Subscribe
    public void onEventMainThread(LoginEvent event){
        if(event.isLogin()){
            // Blocks taps on the page until findUser's callback finishes the lookup.
            rootView.setClickable(false);
            findUser(getUid());
        }else{
            isLogin = false;
            my_iv_avatar.setImageResource(R.mipmap.ic_launcher);
            my_tv_nickname.setText("未登录");
        }
    }

    /**
     * Only the user row has a case here. The other bound views reach this method and are ignored.
     */
    @Event(type = View.OnClickListener.class,value = {R.id.my_rl_user, R.id.my_tv_publish, R.id.my_tv_vertify, R.id.my_tv_focus, 2131492994})
    private void myClick(View v){
        switch (v.getId()){
            case R.id.my_rl_user:
            {
                if(!isLogin){

                    startActivity(LoginActivity.class);

                }else{
                    CommonUtil.showToast(getActivity(),"登录成功了");
                }

            }break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
