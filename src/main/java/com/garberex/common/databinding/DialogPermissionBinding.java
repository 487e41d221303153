/*
 * Exposes the four TextViews of the dialog_permission layout as public final fields and gives
 * static entry points to obtain a binding. The inflate overloads create the view tree, and bind()
 * wraps an existing one. Overloads without a component fetch DataBindingUtil's default component
 * and delegate to deprecated twins that accept it as Object. Those twins call
 * ViewDataBinding.inflateInternal or bind with R.layout.dialog_permission. A subclass looks the
 * views up and hands them in through the protected constructor.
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
 * Typed view handles for R.layout.dialog_permission.
 */
public abstract class DialogPermissionBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the four views passed by the subclass; the parent keeps the component, the root and the
   * number of observable fields to track.
   */
  protected DialogPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvAgree, TextView tvContent, TextView tvRefuse, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
    this.tvRefuse = tvRefuse;
    this.tvTitle = tvTitle;
  }

  /**
   * attachToRoot true adds the new tree under root; false uses root only for layout parameters.
   */
  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPermissionBinding>inflateInternal(inflater, R.layout.dialog_permission, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching, so the caller places the root view itself.
   */
  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogPermissionBinding>inflateInternal(inflater, R.layout.dialog_permission, null, false, component);
  }

  /**
   * For a tree already inflated from dialog_permission without going through inflate.
   */
  public static DialogPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    // A binding for another layout makes this cast throw ClassCastException.
    return (DialogPermissionBinding)bind(component, view, R.layout.dialog_permission);
  }
}
