/*
 * Home tab: a pull-to-refresh frame holding an auto-scrolling pager of recommended news and a list
 * of newest news, both read from Bmob. loadData starts two independent queries. The recommend
 * query rebuilds the pager and ends the refresh indicator, while the newest query fills a shared
 * list and then either creates the list adapter or refreshes it. Pulling down stops the pager's
 * auto-scroll and restarts both queries. Pausing ends any refresh and stops auto-scroll.
 */
package cn.fenmenix.gdininfo.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;
import cn.fenmenix.gdininfo.R;
import cn.fenmenix.gdininfo.adapter.MyPagerAdapter;
import cn.fenmenix.gdininfo.adapter.NewsAdapter;
import cn.fenmenix.gdininfo.entity.News;
import cn.fenmenix.gdininfo.util.BitmapUtil;
import cn.fenmenix.gdininfo.util.CommonUtil;
import cn.fenmenix.gdininfo.util.DebugLog;
import cn.fenmenix.gdininfo.view.CustomPtrHeader;
import cn.fenmenix.gdininfo.view.ScrollViewPager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class HomeFragment extends BaseFragment implements PtrHandler, AdapterView.OnItemClickListener {



    @ViewInject(R.id.home_tv_school_info)
    private TextView home_tv_school;

    @ViewInject(R.id.home_tv_course)
    private TextView home_tv_course;

    @ViewInject(R.id.home_tv_grade)
    private TextView home_tv_grade;

    @ViewInject(R.id.home_tv_cet)
    private TextView home_tv_cet;

    @ViewInject(R.id.home_tv_job)
    private TextView home_tv_job;

    @ViewInject(R.id.home_tv_student)
    private TextView home_tv_student;

    @ViewInject(R.id.home_ptr_frame)
    private PtrFrameLayout home_ptr_frame;


    @ViewInject(R.id.home_lv_info)
    private ListView home_lv_info;


    @ViewInject(R.id.home_vp_msg)
    private ScrollViewPager home_vp_msg;

    /**
     * Both lists are created in initParams and reused across refreshes. newest_news is the same
     * list object the NewsAdapter was built with.
     */
    List<View> recommend_views;
    List<News> newest_news;

    /**
     * pagerAdapter is replaced on every recommend load, whereas newsAdapter is created once and
     * then refreshed in place.
     */
    MyPagerAdapter pagerAdapter;
    NewsAdapter newsAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initParams() {

        // The custom header is both the frame's header view and a UI handler, so it receives the
        // pull and refresh state changes it needs to draw itself.
        final CustomPtrHeader header = new CustomPtrHeader(getActivity());
        home_ptr_frame.setHeaderView(header);
        home_ptr_frame.addPtrUIHandler(header);
        home_ptr_frame.setPtrHandler(this);
        //设置水平滑动时 不允许刷新
        home_ptr_frame.disableWhenHorizontalMove(true);
        //设置ListView 不抢焦点
        home_lv_info.setFocusable(false);

        home_lv_info.setOnItemClickListener(this);

        recommend_views = new ArrayList<>();
        newest_news = new ArrayList<>();

    }

    @Override
    protected void loadData() {
        getRecommendInfo();
        getNewestInfo();
    }


    /**
     * A pull starts a refresh only when the content is scrolled to its top, as judged by the
     * library's default check.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Auto-scroll is stopped before reloading, and the recommend callback later sets the
        // pager's page count and delay again.
        home_vp_msg .stopAutoScroll();
        loadData();
    }

    /**
     * Fetches up to five News with isRecommend true and turns each into a header page with its
     * title and a loading icon, which stays until BitmapUtil shows the image. The page list is
     * cleared first, so a refresh replaces pages instead of appending them. The refresh indicator
     * is ended on both success and error, and only by this query, so it can close before the
     * newest list arrives.
     */
    private void getRecommendInfo(){
        BmobQuery<News> query = new BmobQuery<>();
        query.addWhereEqualTo("isRecommend", true);
        query.setLimit(5);
        query.findObjects(getActivity(), new FindListener<News>() {
            @Override
            public void onSuccess(List<News> newsList) {

                recommend_views.clear();
                for(News news : newsList){
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_view,null);
                    ImageView iv = (ImageView) view.findViewById(R.id.header_iv_img);
                    TextView tv = (TextView) view.findViewById(R.id.header_tv_title);
                    iv.setImageResource(R.mipmap.icon_loading);
                    BitmapUtil.showImage(iv, news.getImg_url());
                    tv.setText(news.getTitle());
                    recommend_views.add(view);
                }

                // A new adapter is set each time because the views list was rebuilt. The pager is
                // then given the page count and a five-second delay.
                pagerAdapter = new MyPagerAdapter(getActivity(), recommend_views);
                home_vp_msg.getViewPager().setAdapter(pagerAdapter);

                home_vp_msg.setPageSize(recommend_views.size());
                home_vp_msg.setPageDelay(5000);
                if(home_ptr_frame.isRefreshing()){
                    home_ptr_frame.refreshComplete();
                }
            }

            @Override
            public void onError(int code, String msg) {
                DebugLog.i("查询失败：" + msg);
                if(home_ptr_frame.isRefreshing()){
                    home_ptr_frame.refreshComplete();
                }
            }
        });

    }


    /**
     * Fetches the News with isNewest true, with no limit set in this query.
     */
    private void getNewestInfo(){
        BmobQuery<News> query = new BmobQuery<>();
        query.addWhereEqualTo("isNewest", true);
        query.findObjects(getActivity(), new FindListener<News>() {
            @Override
            public void onSuccess(List<News> newsList) {
                // Items are copied into the existing list rather than replacing it, so the adapter
                // built from that list keeps pointing at the current data.
                if(newest_news != null){
                    newest_news.clear();
                }
                for(News news:newsList){
                    newest_news.add(news);
                }
                // The first success creates and attaches the adapter, and later successes pass the
                // same list to dataRefresh.
                if(newsAdapter == null){
                    newsAdapter = new NewsAdapter(getActivity(),newest_news,R.layout.item_home_news);
                    home_lv_info.setAdapter(newsAdapter);
                }else{
                    newsAdapter.dataRefresh(newest_news);
                }
            }

            // A failure leaves the previous list on screen, logs the message and shows a toast. It
            // does not end a running refresh.
            @Override
            public void onError(int code, String msg) {
                DebugLog.i("查询失败：" + msg);
                CommonUtil.showToast(getActivity(),"获取数据失败");
            }
        });
    }



    @Override
    public void onPause() {
        super.onPause();
        // Without this, leaving the screen in the middle of a refresh would leave the indicator
        // running.
        if(home_ptr_frame.isRefreshing()){
            home_ptr_frame.refreshComplete();
        }
        home_vp_msg.stopAutoScroll();
    }

    /**
     * On every start the pager delay is set to three seconds, while a completed recommend load
     * sets five. The null check skips this when the pager has not been injected.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(home_vp_msg != null){
            home_vp_msg.setPageDelay(3000);
        }

    }

    /**
     * Shows the clicked position in a toast, for example "选中2" for the third row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommonUtil.showToast(getActivity(),"选中" + position);
    }
}
