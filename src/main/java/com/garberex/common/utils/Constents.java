/*
 * Holds mutable static state shared across the process: two user ids, a cover string that starts
 * empty, two display flags and a video layout manager.
 */
package com.garberex.common.utils;

import com.tencent.liteav.ui.videolayout.TRTCVideoLayoutManager;

public class Constents {
    public static String bigUserId;
    public static String smallUserId;
    public static String otherCover = "";


    public static boolean isShow;
    public static boolean isShowFloatWindow;



    public static TRTCVideoLayoutManager mVideoViewLayout;




}
