/*
 * Abstract data-binding base for activity_call_quick_mating, holding typed references to six parts
 * of that layout, one of them the binding of an included toolbar layout. It also holds the
 * bindable CallQuickMatingActivity variable. Subclasses fill the final fields once through the
 * constructor. setActivity is left abstract so the concrete class can set its dirty flags and
 * schedule a rebind. The inflate and bind overloads without a component pass the default component
 * down to the deprecated forms, which give ViewDataBinding this layout id.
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
 * Typed holder for R.layout.activity_call_quick_mating: each final field is a view of that layout, and activity is its only bindable variable.
 */
public abstract class ActivityCallQuickMatingBinding extends ViewDataBinding {

    /**
     * Null until setActivity runs; read back by getActivity and by the concrete class when it
     * builds the click listener for clQuickMating.
     */
    @Nullable
    @Bindable
    protected com.garberex.message.ui.call.CallQuickMatingActivity mActivity;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clQuickMating;

    @NonNull
    public final com.garberex.message.widget.myBubbleView.BubbleView layBullbeview;

    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svga;

    /**
     * A nested binding rather than a View: the toolbar comes from an included layout, so its own
     * views sit behind this object.
     */
    @NonNull
    public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

    @NonNull
    public final android.widget.TextView tvQuickMating;

    @NonNull
    public final android.widget.TextView tvTip;

    /**
     * Arguments arrive in the order the concrete class casts them out of its mapped view array;
     * each is assigned exactly once.
     */
    protected ActivityCallQuickMatingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.constraintlayout.widget.ConstraintLayout clQuickMating,
        com.garberex.message.widget.myBubbleView.BubbleView layBullbeview,
        com.opensource.svgaplayer.SVGAImageView svga,
        com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout,
        android.widget.TextView tvQuickMating,
        android.widget.TextView tvTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clQuickMating = clQuickMating;
        this.layBullbeview = layBullbeview;
        this.svga = svga;
        this.toolbarLayout = toolbarLayout;
        this.tvQuickMating = tvQuickMating;
        this.tvTip = tvTip;
    }

    /**
     * The concrete class must also mark itself dirty here, since the click handler on
     * clQuickMating is rebuilt from this value.
     */
    public abstract void setActivity(@Nullable com.garberex.message.ui.call.CallQuickMatingActivity activity);

    @Nullable
    public com.garberex.message.ui.call.CallQuickMatingActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityCallQuickMatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCallQuickMatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root, and the return value is still this
        // binding, not root.
        return ViewDataBinding.<ActivityCallQuickMatingBinding>inflateInternal(inflater, R.layout.activity_call_quick_mating, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCallQuickMatingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCallQuickMatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityCallQuickMatingBinding>inflateInternal(inflater, R.layout.activity_call_quick_mating, null, false, component);
    }
    public static ActivityCallQuickMatingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCallQuickMatingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from activity_call_quick_mating.
        return (ActivityCallQuickMatingBinding)bind(component, view, R.layout.activity_call_quick_mating);
    }
}
