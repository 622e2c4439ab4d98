/*
 * Header view for a pull-to-refresh frame that inflates its own layout and swaps its icon and
 * status text as the frame reports refresh stages. The stages run prepare, begin, complete: begin
 * starts a frame animation, complete stops it and also writes the time of the refresh.
 */
package cn.fenmenix.gdininfo.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenmenix.gdininfo.R;
import cn.fenmenix.gdininfo.util.TimeUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.Date;

public class CustomPtrHeader extends FrameLayout implements PtrUIHandler {
	ImageView ptr_iv;
	TextView ptr_tv_text;
	TextView ptr_tv_time;
	public CustomPtrHeader(Context context) {
		this(context, null);
	}

	public CustomPtrHeader(Context context, AttributeSet attrs) {
		// Every constructor chains to the three-argument one, which calls init, so the child views
		// exist before any callback uses them.
		this(context, attrs, -1);
	}

	public CustomPtrHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_ptr_header, this);
		ptr_iv = (ImageView) findViewById(R.id.ptr_iv);
		ptr_tv_text = (TextView) findViewById(R.id.ptr_tv_text);
		ptr_tv_time = (TextView) findViewById(R.id.ptr_tv_time);
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		ptr_iv.setImageResource(R.mipmap.loading_img01);
		ptr_tv_text.setText("下拉刷新");
	}

	AnimationDrawable animationDrawable;
	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		ptr_iv.setImageResource(R.drawable.loading_anim);
		// The cast only holds while loading_anim resolves to an animation-list drawable; the
		// reference is kept so complete can stop it.
		animationDrawable = (AnimationDrawable) ptr_iv.getDrawable();
		animationDrawable.start();
		ptr_tv_text.setText("正在刷新");
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		ptr_iv.setImageResource(R.mipmap.loading_img04);
		ptr_tv_text.setText("刷新成功");
		// Still null if complete arrives without a prior begin.
		if(animationDrawable!=null){
			animationDrawable.stop();
		}
		// Shown from here on, since nothing in this class hides it again.
		ptr_tv_time.setVisibility(VISIBLE);
		ptr_tv_time.setText("上次刷新："+ TimeUtil.toLocalTime(new Date()));
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
	}

}
