/*
 * Stand-in for com.flyco.tablayout.SlidingTabLayout, which no registry serves: the app only inflates it
 * (fr_rap_list) and calls nothing on it, so it is a plain horizontal scroll view.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class SlidingTabLayout extends HorizontalScrollView {

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
