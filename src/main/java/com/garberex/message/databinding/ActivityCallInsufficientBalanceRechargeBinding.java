/*
 * Abstract data-binding base for the activity_call_insufficient_balance_recharge layout, offering
 * static factories that either inflate the layout or attach to a view that is already inflated.
 * The inflate and bind overloads without a component pass DataBindingUtil's default component to
 * their deprecated counterparts. Those counterparts hand this layout id to ViewDataBinding, which
 * returns the concrete binding. The class declares no view fields and no bindable variable, so a
 * caller only gets the root through the base class.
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
 * Typed holder for R.layout.activity_call_insufficient_balance_recharge: each final field is a view of that layout.
 */
public abstract class ActivityCallInsufficientBalanceRechargeBinding extends ViewDataBinding {

    /**
     * The local field count is the number of observable slots the base class tracks for change
     * events; subclasses supply it.
     */
    protected ActivityCallInsufficientBalanceRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityCallInsufficientBalanceRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the new view is not added
        // to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCallInsufficientBalanceRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCallInsufficientBalanceRechargeBinding>inflateInternal(inflater, R.layout.activity_call_insufficient_balance_recharge, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCallInsufficientBalanceRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCallInsufficientBalanceRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the inflated root gets no layout params from a container.
        return ViewDataBinding.<ActivityCallInsufficientBalanceRechargeBinding>inflateInternal(inflater, R.layout.activity_call_insufficient_balance_recharge, null, false, component);
    }
    public static ActivityCallInsufficientBalanceRechargeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCallInsufficientBalanceRechargeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from this layout; the layout id tells the
        // library which binding class to create.
        return (ActivityCallInsufficientBalanceRechargeBinding)bind(component, view, R.layout.activity_call_insufficient_balance_recharge);
    }
}
