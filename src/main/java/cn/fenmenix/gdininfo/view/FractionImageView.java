/*
 * Image view sized the same way as FractionFrameLayout: one side comes from the measure spec and
 * the other is that side times the attribute fraction.
 */
package cn.fenmenix.gdininfo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.fenmenix.gdininfo.R;

public class FractionImageView extends ImageView {

    private boolean mMeasureByHeight = false;
    private float mFraction = 1.0f;

    /**
     * Only the attribute constructor exists, so this view is created with attributes, as when
     * inflated from a layout.
     */
    public FractionImageView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	
    	TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FractionView);
    	int mode = a.getInt(R.styleable.FractionView_fv_mode, 0);
    	mFraction = a.getFloat(R.styleable.FractionView_fv_fraction, mFraction);
    	if (mode != 0) {
    		mMeasureByHeight = true;
    	}
    	a.recycle();
    }
    
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        
        // Sets the size directly without calling the superclass measure; the spec modes are
        // ignored and only the sizes are read.
        if (mMeasureByHeight) {
        	setMeasuredDimension((int) (height * mFraction), height);
        }
        else {
        	setMeasuredDimension(width, (int) (width * mFraction));
        }
    }

}
