/*
 * RelativeLayout whose decision to take touch events from its children can be handed to a
 * TouchEventListener held in interceptor.
 */
package com.pritavo.calculation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptRelativeLayout extends RelativeLayout {

	TouchEventListener interceptor = null;
	
	
	public InterceptRelativeLayout(Context context) {
		super(context);
		
	}

	public InterceptRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public InterceptRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When interceptor is set, its onTouchEvent result is the answer, and true keeps the
		// gesture from the children; otherwise RelativeLayout's default applies.
		if(interceptor != null)
			return interceptor.onTouchEvent(ev);
		else
			return super.onInterceptTouchEvent(ev);
	}
	
	

}
