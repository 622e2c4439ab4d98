/*
 * Frame holding a ViewPager that can advance itself on a timer. A Timer thread steps a shared page
 * index and posts it to a Handler, which moves the pager. Every page selection, manual or
 * automatic, writes that index back, so the cycle resumes from whatever page is showing.
 */
package cn.fenmenix.gdininfo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.fenmenix.gdininfo.R;

import java.util.Timer;
import java.util.TimerTask;

public class ScrollViewPager extends FrameLayout {
	ViewPager mViewPager;
	Timer mTimer;//滚动的定时器
	TimerTask mTask;
	boolean isScrolling = false;//是否正在轮播

	/**
	 * The auto-advance index wraps to 0 on reaching this value.
	 */
	int pageSize = 3;//页数

	public ScrollViewPager(Context context) {
		super(context);
		initView();
	}

	public ScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ScrollViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public void setPageSize(int size){
		this.pageSize = size;
	}

	private void initView(){
		View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_header,this);
		mViewPager = (ViewPager) v.findViewById(R.id.header_vp);
		mViewPager.setOnPageChangeListener(new MyPagerChangeListener());
	}

	int currentIndex = 0;//当前下标
	public void setPageDelay(int delayTime){
		// The guard keeps a second timer from starting while one runs; delayTime is both the first
		// delay and the period, in milliseconds.
		if(!isScrolling){
			mTimer = new Timer();
			mTask = new TimerTask() {
				@Override
				public void run() {
					currentIndex++;
					// With pageSize 3, index 2 steps to 3 and wraps to 0.
					if(currentIndex == pageSize) currentIndex = 0;
					Message msg = new Message();
					msg.what = 100;
					msg.obj = currentIndex;
					// The timer runs on its own thread, so the index goes through the handler
					// rather than touching the pager here.
					handler.sendMessage(msg);
				}
			};
			mTimer.schedule(mTask,delayTime,delayTime);
			isScrolling = true;
		}
	}

	/**
	 * 停止自动滑动
	 */
	public void stopAutoScroll(){
		isScrolling = false;
		// A cancelled Timer cannot be rescheduled, which is why setPageDelay builds a new one on
		// each start.
		if(mTimer != null) mTimer.cancel();
	}

	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 100:
					int index =(int)msg.obj;
					initPic(index);
					break;
			}
		}
	};

	private void initPic(int currentIndex){
		mViewPager.setCurrentItem(currentIndex);
	}

	private class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			currentIndex = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	public ViewPager getViewPager(){
		return mViewPager;
	}
}
