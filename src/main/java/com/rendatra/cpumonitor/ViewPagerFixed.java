/*
 * Adds nothing to ViewPager: both constructors only pass their arguments on, so it behaves exactly
 * as the plain pager.
 */
package com.rendatra.cpumonitor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the storage screen.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
