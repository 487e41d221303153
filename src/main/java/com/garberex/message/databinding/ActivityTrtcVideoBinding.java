/*
 * Declares the abstract binding for the video-call layout. It holds a final reference to each view
 * of R.layout.activity_trtc_video, a bindable TRTCVideoCallActivity, and static factories. The
 * inflate overloads inflate that layout through ViewDataBinding.inflateInternal, while bind wraps
 * a view that has already been inflated. Overloads without a component argument use
 * DataBindingUtil's default component. A concrete subclass supplies every view through the
 * protected constructor and implements setActivity.
 */
package com.garberex.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tormeria.beauty.views.TormeRiaBeautyControl;
import com.garberex.common.widget.giftPlayer.GiftVideoView;
import com.garberex.message.R;
import com.garberex.message.ui.call.TRTCVideoCallActivity;
import com.tencent.liteav.ui.videolayout.TRTCVideoLayoutManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class ActivityTrtcVideoBinding extends ViewDataBinding {

    /**
     * Protected so that a subclass's setActivity can store into it. It is read back through
     * getActivity and stays null until set.
     */
    @Nullable
    @Bindable
    protected TRTCVideoCallActivity mActivity;

    @NonNull
    public final ConstraintLayout clCall;

    @NonNull
    public final ConstraintLayout clMatching;

    @NonNull
    public final ConstraintLayout clVideo;

    @NonNull
    public final GiftVideoView giftVideoView;

    @NonNull
    public final ImageView ivCallLocation;

    @NonNull
    public final RoundedImageView ivCover;

    @NonNull
    public final ImageView ivDefault;

    @NonNull
    public final ImageView ivHangup;

    @NonNull
    public final ImageView ivMatching;

    @NonNull
    public final RoundedImageView ivMyHead;

    @NonNull
    public final RoundedImageView ivOtherHead;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final LinearLayout llCallMeta;

    @NonNull
    public final LinearLayout llFree;

    @NonNull
    public final LinearLayout llMenu;

    @NonNull
    public final LinearLayout llPrice;

    @NonNull
    public final LinearLayout llTime;

    @NonNull
    public final LinearLayout llUserInfo;

    /**
     * Widgets of types from outside the platform, such as this beauty control and the TRTC/TX
     * video views below, are held exactly like the plain views, as final references fixed at
     * construction.
     */
    @NonNull
    public final TormeRiaBeautyControl tormeRiaBeautyControl;

    /**
     * outgoingPreviewView and tXCloudVideoView share the TXCloudVideoView type. Swapping them in
     * the constructor call would still compile but bind the wrong views.
     */
    @NonNull
    public final TXCloudVideoView outgoingPreviewView;

    @NonNull
    public final RoundedImageView r1;

    @NonNull
    public final RoundedImageView r2;

    @NonNull
    public final RoundedImageView r3;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TRTCVideoLayoutManager tRTCVideoLayoutManager;

    @NonNull
    public final TXCloudVideoView tXCloudVideoView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvBalance;

    @NonNull
    public final TextView tvBeauty;

    @NonNull
    public final TextView tvBeautyMatching;

    @NonNull
    public final TextView tvCallAge;

    @NonNull
    public final TextView tvCallCity;

    @NonNull
    public final TextView tvCallSeparator;

    @NonNull
    public final TextView tvCamera;

    @NonNull
    public final TextView tvCard;

    @NonNull
    public final TextView tvCloseCamera;

    @NonNull
    public final TextView tvFree;

    @NonNull
    public final TextView tvGift;

    @NonNull
    public final TextView tvHangup;

    @NonNull
    public final TextView tvMic;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvRecharge;

    @NonNull
    public final TextView tvRecharge1;

    @NonNull
    public final TextView tvRemainingDuration;

    @NonNull
    public final TextView tvSpeaker;

    @NonNull
    public final TextView tvSweetCardTip;

    @NonNull
    public final TextView tvSwitchCamera;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWaiting;

    @NonNull
    public final TextView tvWaitingTip;

    @NonNull
    public final View viewCallInfoGap;

    @NonNull
    public final View viewCenter;

    /**
     * Every view is passed by position, and many arguments share a type (TextView,
     * RoundedImageView, LinearLayout). A caller must follow this exact order, because the compiler
     * cannot catch a mix-up among same-typed views. _localFieldCount is handed to ViewDataBinding
     * unchanged.
     */
    protected ActivityTrtcVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clCall, ConstraintLayout clMatching, ConstraintLayout clVideo,
        GiftVideoView giftVideoView, ImageView ivCallLocation, RoundedImageView ivCover,
        ImageView ivDefault, ImageView ivHangup, ImageView ivMatching, RoundedImageView ivMyHead,
        RoundedImageView ivOtherHead, ImageView ivRight, LinearLayout llCallMeta, LinearLayout llFree,
        LinearLayout llMenu, LinearLayout llPrice, LinearLayout llTime, LinearLayout llUserInfo,
        TormeRiaBeautyControl tormeRiaBeautyControl, TXCloudVideoView outgoingPreviewView,
        RoundedImageView r1, RoundedImageView r2, RoundedImageView r3, View statusBar,
        TRTCVideoLayoutManager tRTCVideoLayoutManager, TXCloudVideoView tXCloudVideoView,
        Toolbar toolbar, TextView tvBalance, TextView tvBeauty, TextView tvBeautyMatching,
        TextView tvCallAge, TextView tvCallCity, TextView tvCallSeparator, TextView tvCamera,
        TextView tvCard, TextView tvCloseCamera, TextView tvFree, TextView tvGift,
        TextView tvHangup, TextView tvMic, TextView tvName, TextView tvPrice, TextView tvRecharge,
        TextView tvRecharge1, TextView tvRemainingDuration, TextView tvSpeaker,
        TextView tvSweetCardTip, TextView tvSwitchCamera, TextView tvTime, TextView tvTitle,
        TextView tvWaiting, TextView tvWaitingTip, View viewCallInfoGap, View viewCenter) {
        // The superclass must be initialized before any field is assigned. After this constructor,
        // each final view field holds whatever reference was passed, including null.
        super(_bindingComponent, _root, _localFieldCount);
        this.clCall = clCall;
        this.clMatching = clMatching;
        this.clVideo = clVideo;
        this.giftVideoView = giftVideoView;
        this.ivCallLocation = ivCallLocation;
        this.ivCover = ivCover;
        this.ivDefault = ivDefault;
        this.ivHangup = ivHangup;
        this.ivMatching = ivMatching;
        this.ivMyHead = ivMyHead;
        this.ivOtherHead = ivOtherHead;
        this.ivRight = ivRight;
        this.llCallMeta = llCallMeta;
        this.llFree = llFree;
        this.llMenu = llMenu;
        this.llPrice = llPrice;
        this.llTime = llTime;
        this.llUserInfo = llUserInfo;
        this.tormeRiaBeautyControl = tormeRiaBeautyControl;
        this.outgoingPreviewView = outgoingPreviewView;
        this.r1 = r1;
        this.r2 = r2;
        this.r3 = r3;
        this.statusBar = statusBar;
        this.tRTCVideoLayoutManager = tRTCVideoLayoutManager;
        this.tXCloudVideoView = tXCloudVideoView;
        this.toolbar = toolbar;
        this.tvBalance = tvBalance;
        this.tvBeauty = tvBeauty;
        this.tvBeautyMatching = tvBeautyMatching;
        this.tvCallAge = tvCallAge;
        this.tvCallCity = tvCallCity;
        this.tvCallSeparator = tvCallSeparator;
        this.tvCamera = tvCamera;
        this.tvCard = tvCard;
        this.tvCloseCamera = tvCloseCamera;
        this.tvFree = tvFree;
        this.tvGift = tvGift;
        this.tvHangup = tvHangup;
        this.tvMic = tvMic;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
        this.tvRecharge = tvRecharge;
        this.tvRecharge1 = tvRecharge1;
        this.tvRemainingDuration = tvRemainingDuration;
        this.tvSpeaker = tvSpeaker;
        this.tvSweetCardTip = tvSweetCardTip;
        this.tvSwitchCamera = tvSwitchCamera;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvWaiting = tvWaiting;
        this.tvWaitingTip = tvWaitingTip;
        this.viewCallInfoGap = viewCallInfoGap;
        this.viewCenter = viewCenter;
    }

    /**
     * Implementations decide how the activity is stored and rebound. getActivity only reads
     * mActivity, so an implementation that never assigns it leaves getActivity returning null.
     */
    public abstract void setActivity(@Nullable TRTCVideoCallActivity activity);

    @Nullable
    public TRTCVideoCallActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityTrtcVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTrtcVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityTrtcVideoBinding>inflateInternal(inflater, R.layout.activity_trtc_video, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTrtcVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTrtcVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false, so the result is never attached to a parent.
        return ViewDataBinding.<ActivityTrtcVideoBinding>inflateInternal(inflater, R.layout.activity_trtc_video, null, false, component);
    }

    /**
     * view must be the root of an inflated activity_trtc_video layout, because the lookup is keyed
     * by that layout id.
     */
    public static ActivityTrtcVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityTrtcVideoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that the binding returned for this view and layout id is an
        // ActivityTrtcVideoBinding.
        return (ActivityTrtcVideoBinding)bind(component, view, R.layout.activity_trtc_video);
    }
}
