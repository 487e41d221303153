/*
 * Declares the typed view fields of the audio call screen and the call-screen object that layout
 * expressions read. A subclass maps the layout, then calls the protected constructor with every
 * mapped view in a fixed order. The constructor stores each view in a final field and looks up one
 * more text view by id. Callers get an instance through the static inflate and bind overloads,
 * each of which ends in ViewDataBinding with R.layout.activity_trtc_audio, and then pass the
 * activity to setActivity.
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
import com.garberex.common.widget.giftPlayer.GiftVideoView;
import com.garberex.message.R;
import com.garberex.message.ui.call.TRTCAudioCallActivity;

/**
 * Typed holder for R.layout.activity_trtc_audio. Each final field is a view from that layout, and
 * mActivity is the only bindable variable. Subclasses supply setActivity and the view lookup.
 */
public abstract class ActivityTrtcAudioBinding extends ViewDataBinding {

    @Nullable
    @Bindable
    protected TRTCAudioCallActivity mActivity;
    @NonNull
    public final ConstraintLayout clAudio;
    @NonNull
    public final ConstraintLayout clCall;
    @NonNull
    public final ConstraintLayout clMatching;
    @NonNull
    public final ConstraintLayout clMenu;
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
    public final RoundedImageView ivHead;
    @NonNull
    public final ImageView ivMatching;
    @NonNull
    public final RoundedImageView ivMyHead;
    @NonNull
    public final RoundedImageView ivOtherHead;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final ImageView ivUser;
    @NonNull
    public final LinearLayout llCallMeta;
    @NonNull
    public final LinearLayout llFree;
    @NonNull
    public final LinearLayout llPrice;
    @NonNull
    public final LinearLayout llTime;
    @NonNull
    public final LinearLayout llUserInfo;
    @NonNull
    public final RoundedImageView r1;
    @NonNull
    public final RoundedImageView r2;
    @NonNull
    public final RoundedImageView r3;
    @NonNull
    public final View statusBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvCallAge;
    @NonNull
    public final TextView tvCallCity;
    @NonNull
    public final TextView tvCallSeparator;
    @NonNull
    public final TextView tvCard;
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
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvWaitingTip;
    @NonNull
    public final View viewCallInfoGap;
    @NonNull
    public final View viewCenter;
    /**
     * The caller-name line of the layout. It has no slot in the subclass's bindings array, so it is
     * looked up by id here.
     */
    public final TextView tvCallName;
    /**
     * The arguments are positional and many share a type, for example the run of TextView
     * parameters from tvBalance to tvWaitingTip. A subclass that passes two of them swapped still
     * compiles, but each of those views lands in the other's field. _localFieldCount is passed
     * unchanged to ViewDataBinding.
     */
    protected ActivityTrtcAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clAudio,
        ConstraintLayout clCall,
        ConstraintLayout clMatching,
        ConstraintLayout clMenu,
        GiftVideoView giftVideoView,
        ImageView ivCallLocation,
        RoundedImageView ivCover,
        ImageView ivDefault,
        ImageView ivHangup,
        RoundedImageView ivHead,
        ImageView ivMatching,
        RoundedImageView ivMyHead,
        RoundedImageView ivOtherHead,
        ImageView ivRight,
        ImageView ivUser,
        LinearLayout llCallMeta,
        LinearLayout llFree,
        LinearLayout llPrice,
        LinearLayout llTime,
        LinearLayout llUserInfo,
        RoundedImageView r1,
        RoundedImageView r2,
        RoundedImageView r3,
        View statusBar,
        Toolbar toolbar,
        TextView tvBalance,
        TextView tvCallAge,
        TextView tvCallCity,
        TextView tvCallSeparator,
        TextView tvCard,
        TextView tvFree,
        TextView tvGift,
        TextView tvHangup,
        TextView tvMic,
        TextView tvName,
        TextView tvPrice,
        TextView tvRecharge,
        TextView tvRecharge1,
        TextView tvRemainingDuration,
        TextView tvSpeaker,
        TextView tvSweetCardTip,
        TextView tvTime,
        TextView tvTitle,
        TextView tvWaitingTip,
        View viewCallInfoGap,
        View viewCenter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clAudio = clAudio;
        this.clCall = clCall;
        this.clMatching = clMatching;
        this.clMenu = clMenu;
        this.giftVideoView = giftVideoView;
        this.ivCallLocation = ivCallLocation;
        this.ivCover = ivCover;
        this.ivDefault = ivDefault;
        this.ivHangup = ivHangup;
        this.ivHead = ivHead;
        this.ivMatching = ivMatching;
        this.ivMyHead = ivMyHead;
        this.ivOtherHead = ivOtherHead;
        this.ivRight = ivRight;
        this.ivUser = ivUser;
        this.llCallMeta = llCallMeta;
        this.llFree = llFree;
        this.llPrice = llPrice;
        this.llTime = llTime;
        this.llUserInfo = llUserInfo;
        this.r1 = r1;
        this.r2 = r2;
        this.r3 = r3;
        this.statusBar = statusBar;
        this.toolbar = toolbar;
        this.tvBalance = tvBalance;
        this.tvCallAge = tvCallAge;
        this.tvCallCity = tvCallCity;
        this.tvCallSeparator = tvCallSeparator;
        this.tvCard = tvCard;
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
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvWaitingTip = tvWaitingTip;
        this.viewCallInfoGap = viewCallInfoGap;
        this.viewCenter = viewCenter;
        // This runs after the super call, so _root is already the binding's root. findViewById
        // searches the root and its descendants and returns null when no view has this id; the
        // field is not marked @NonNull.
        this.tvCallName = _root.findViewById(R.id.tvCallName);
    }

    /**
     * getActivity reads mActivity, so an implementation that does not store the argument there
     * leaves getActivity returning the earlier value.
     */
    public abstract void setActivity(@Nullable TRTCAudioCallActivity activity);

    @Nullable
    public TRTCAudioCallActivity getActivity() {
        return mActivity;
    }

    /**
     * Uses the default component held by DataBindingUtil, which is null unless the app has set
     * one.
     */
    @NonNull
    public static ActivityTrtcAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTrtcAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<ActivityTrtcAudioBinding>inflateInternal(inflater, R.layout.activity_trtc_audio, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTrtcAudioBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the inflate above but with no parent: the view comes back unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTrtcAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false give back a detached view without parent layout parameters.
        return ViewDataBinding.<ActivityTrtcAudioBinding>inflateInternal(inflater, R.layout.activity_trtc_audio, null, false, component);
    }

    public static ActivityTrtcAudioBinding bind(@NonNull View view) {
        // Attaches to a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityTrtcAudioBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to the protected base bind for this layout id and casts the result, so the
        // view must be the root of an activity_trtc_audio layout.
        return (ActivityTrtcAudioBinding)bind(component, view, R.layout.activity_trtc_audio);
    }
}
