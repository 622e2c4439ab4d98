/*
 * Frame layout whose one side is a fixed fraction of the other, read from the fv_mode and
 * fv_fraction attributes; its children are then measured to that exact size.
 */
package cn.fenmenix.gdininfo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.fenmenix.gdininfo.R;

public class FractionFrameLayout extends FrameLayout {
	
	private boolean mMeasureByHeight = false;
	private float mFraction = 1.0f;
	
    /**
     * Built without attributes, it keeps the defaults: fraction 1.0 derived from the width, so it
     * comes out square.
     */
    public FractionFrameLayout(Context context) {
        super(context);
    }
    
    public FractionFrameLayout(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	
    	TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FractionView);
    	int mode = a.getInt(R.styleable.FractionView_fv_mode, 0);
    	mFraction = a.getFloat(R.styleable.FractionView_fv_fraction, mFraction);
    	// Any nonzero mode switches to deriving the width from the height.
    	if (mode != 0) {
    		mMeasureByHeight = true;
    	}
    	a.recycle();
    }
    
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // This frame's size comes from the fraction, and its children are measured against that
        // size. Width 400 at 0.5 gives 400x200.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        
        if (mMeasureByHeight) {
        	// Height 300 at 0.5 gives 150x300; the cast truncates, so 100 at 0.333 gives 33.
        	setMeasuredDimension((int) (height * mFraction), height);
        }
        else {
        	setMeasuredDimension(width, (int) (width * mFraction));
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }
}
