/*
 * Find tab. Its layout supplies seven text entries injected by xUtils, and a single xUtils click
 * handler is bound to all seven. The activity entry closes the base class's loading dialog and the
 * competition entry shows it. The club entry and the other four are received and ignored.
 */
package cn.fenmenix.gdininfo.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fenmenix.gdininfo.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FindFragment extends BaseFragment {

    @ViewInject(R.id.find_tv_club)
    private TextView find_tv_club;
    @ViewInject(R.id.find_tv_activity)
    private TextView find_tv_activity;
    @ViewInject(R.id.find_tv_lecture)
    private TextView find_tv_lecture;
    @ViewInject(R.id.find_tv_competition)
    private TextView find_tv_competition;
    @ViewInject(R.id.find_tv_part_time)
    private TextView find_tv_part_time;
    @ViewInject(R.id.find_tv_lost)
    private TextView find_tv_lost;
    @ViewInject(R.id.find_tv_delivery)
    private TextView find_tv_delivery;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void initParams() {
        ProgressBar progressBar = new ProgressBar(getActivity());
        progressBar.setMax(100);

    }

    class MyTask extends AsyncTask<Void,Void,String>{

        @Override
        protected String doInBackground(Void... params) {
            return null;
        }
    }


    @Override
    protected void loadData() {

    }
    @Event(type = View.OnClickListener.class,value = {R.id.find_tv_activity,R.id.find_tv_club,R.id.find_tv_competition,R.id.find_tv_delivery,R.id.find_tv_lecture,R.id.find_tv_lost,R.id.find_tv_part_time})
    private void findClick(View v){
        // Ids without a case, such as lost or delivery, pass through the switch with no effect.
        switch (v.getId()){
            case R.id.find_tv_activity:
            {
                dismissDialog();
            }
            break;

            case R.id.find_tv_competition:
            {
                showLoadingDialog();
            }
            break;
            case R.id.find_tv_club:{

            }
            break;


        }
    }



}
