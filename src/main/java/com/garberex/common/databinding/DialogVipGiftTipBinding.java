/*
 * Gives typed access to the two labels of dialog_vip_gift_tip: a cancel label and an open label.
 * The inflate overloads create a new tree through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap an existing tree through ViewDataBinding.bind. Both always use
 * R.layout.dialog_vip_gift_tip.
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.R;

public abstract class DialogVipGiftTipBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOpenVip;

  /**
   * Both parameters are TextViews, so swapping them at the call site compiles but swaps the cancel
   * and open actions.
   */
  protected DialogVipGiftTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel, TextView tvOpenVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvOpenVip = tvOpenVip;
  }

  @NonNull
  public static DialogVipGiftTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was installed through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogVipGiftTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout params. It becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<DialogVipGiftTipBinding>inflateInternal(inflater, R.layout.dialog_vip_gift_tip, root, attachToRoot, component);
  }

  @NonNull
  public static DialogVipGiftTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogVipGiftTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are dropped by LayoutInflater.
    return ViewDataBinding.<DialogVipGiftTipBinding>inflateInternal(inflater, R.layout.dialog_vip_gift_tip, null, false, component);
  }

  public static DialogVipGiftTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVipGiftTipBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by dialog_vip_gift_tip, so the cast holds only for views from that
    // layout.
    return (DialogVipGiftTipBinding)bind(component, view, R.layout.dialog_vip_gift_tip);
  }
}
