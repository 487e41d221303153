/*
 * Gives typed access to the activity_call layout. Its fields expose the video view, the dialing,
 * hang-up, camera and minimize controls, the price and tip texts and the included toolbar binding.
 * The call activity is the layout's bindable variable. Setting it in the concrete subclass is what
 * builds the click listener, so the controls get a listener only after setActivity is called with
 * a non-null activity.
 */
package com.garberex.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.message.R;

/**
 * Typed holder for R.layout.activity_call: each final field is a view of that layout, and activity is its only bindable variable.
 */
public abstract class ActivityCallBinding extends ViewDataBinding {

    /**
     * Held for executeBindings, which builds the click listener from it; getActivity reads it.
     */
    @Nullable
    @Bindable
    protected com.garberex.message.ui.call.CallActivity mActivity;

    @NonNull
    public final android.widget.ImageView ivCover;

    @NonNull
    public final android.widget.ImageView ivDefault;

    @NonNull
    public final android.widget.ImageView ivDialing;

    @NonNull
    public final android.widget.ImageView ivMinimizeCall;

    @NonNull
    public final android.widget.LinearLayout llCloseCameraDialing;

    @NonNull
    public final android.widget.LinearLayout llDialing;

    @NonNull
    public final android.widget.LinearLayout llHangup;

    @NonNull
    public final com.tencent.rtmp.ui.TXCloudVideoView tXCloudVideoView;

    @NonNull
    public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

    @NonNull
    public final android.widget.TextView tvPrice;

    @NonNull
    public final android.widget.TextView tvTip;

    @NonNull
    public final android.widget.TextView tvTip2;

    /**
     * Parameters follow the field order, but the concrete subclass fills them from binding slots
     * in a different order (ivCover comes from slot 8, ivMinimizeCall from slot 2), so a change
     * here must be matched there.
     */
    protected ActivityCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView ivCover,
        android.widget.ImageView ivDefault,
        android.widget.ImageView ivDialing,
        android.widget.ImageView ivMinimizeCall,
        android.widget.LinearLayout llCloseCameraDialing,
        android.widget.LinearLayout llDialing,
        android.widget.LinearLayout llHangup,
        com.tencent.rtmp.ui.TXCloudVideoView tXCloudVideoView,
        com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout,
        android.widget.TextView tvPrice,
        android.widget.TextView tvTip,
        android.widget.TextView tvTip2) {
        // The local field count is passed on unchanged; the subclass gives 1, for the included
        // toolbar.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.ivDefault = ivDefault;
        this.ivDialing = ivDialing;
        this.ivMinimizeCall = ivMinimizeCall;
        this.llCloseCameraDialing = llCloseCameraDialing;
        this.llDialing = llDialing;
        this.llHangup = llHangup;
        this.tXCloudVideoView = tXCloudVideoView;
        this.toolbarLayout = toolbarLayout;
        this.tvPrice = tvPrice;
        this.tvTip = tvTip;
        this.tvTip2 = tvTip2;
    }

    /**
     * Implemented in the subclass, where it also marks the binding dirty and schedules a rebind.
     */
    public abstract void setActivity(@Nullable com.garberex.message.ui.call.CallActivity activity);

    @Nullable
    public com.garberex.message.ui.call.CallActivity getActivity() {
        // Null until setActivity is called.
        return mActivity;
    }

    @NonNull
    public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates by layout id; root supplies layout params, and the view is added to it only
        // when attachToRoot is true.
        return ViewDataBinding.<ActivityCallBinding>inflateInternal(inflater, R.layout.activity_call, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<ActivityCallBinding>inflateInternal(inflater, R.layout.activity_call, null, false, component);
    }
    public static ActivityCallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCallBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from activity_call and casts the result to this type.
        return (ActivityCallBinding)bind(component, view, R.layout.activity_call);
    }
}
