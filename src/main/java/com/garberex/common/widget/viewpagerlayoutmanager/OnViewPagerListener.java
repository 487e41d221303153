/*
 * Declares three callbacks, no behavior: initialization done, page released, page selected.
 */
package com.garberex.common.widget.viewpagerlayoutmanager;

public interface OnViewPagerListener {


    void onInitComplete();



    void onPageRelease(boolean isNext, int position);


    void onPageSelected(int position, boolean isBottom);


}
