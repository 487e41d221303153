/*
 * Exposes the dialog_punish layout's seven TextViews as public final fields and offers static
 * factories for a binding. The inflate overloads build the view tree, and bind() wraps an existing
 * tree. Overloads without a component use DataBindingUtil's default component and forward to
 * deprecated variants that accept it as Object. Those variants call
 * ViewDataBinding.inflateInternal or bind with this layout id. A subclass looks up the seven views
 * and hands them to the protected constructor in alphabetical field order.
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

/**
 * Typed view handles for R.layout.dialog_punish.
 */
public abstract class DialogPunishBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAppeal;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnseal;

  /**
   * Stores the seven views from the subclass; the parent keeps the component, the root and how
   * many observable fields to watch.
   */
  protected DialogPunishBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvAppeal, TextView tvContent, TextView tvLogout, TextView tvRemark, TextView tvTime, TextView tvTitle, TextView tvUnseal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAppeal = tvAppeal;
    this.tvContent = tvContent;
    this.tvLogout = tvLogout;
    this.tvRemark = tvRemark;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUnseal = tvUnseal;
  }

  /**
   * attachToRoot true adds the tree under root; false uses root only for layout parameters.
   */
  @NonNull
  public static DialogPunishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPunishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPunishBinding>inflateInternal(inflater, R.layout.dialog_punish, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent; the caller must attach the root view.
   */
  @NonNull
  public static DialogPunishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPunishBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogPunishBinding>inflateInternal(inflater, R.layout.dialog_punish, null, false, component);
  }

  /**
   * For a tree inflated from dialog_punish by other means.
   */
  public static DialogPunishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPunishBinding bind(@NonNull View view, @Nullable Object component) {
    // If the binding found belongs to another layout, this cast throws ClassCastException.
    return (DialogPunishBinding)bind(component, view, R.layout.dialog_punish);
  }
}
