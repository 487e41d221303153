/*
 * Typed access to layout_sms_code, a layout with no view fields. Each inflate overload ends in
 * inflateInternal with R.layout.layout_sms_code, and each bind overload casts what the library
 * returns. The short forms add DataBindingUtil's default component.
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.R;

/**
 * Typed view handles for R.layout.layout_sms_code.
 */
public abstract class LayoutSmsCodeBinding extends ViewDataBinding {
  protected LayoutSmsCodeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutSmsCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSmsCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If root is non-null it provides layout params, and the inflated views are added to it only
    // when attachToRoot is true.
    return ViewDataBinding.<LayoutSmsCodeBinding>inflateInternal(inflater, R.layout.layout_sms_code, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSmsCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null, so layout params declared on the root in XML are not applied.
    return ViewDataBinding.<LayoutSmsCodeBinding>inflateInternal(inflater, R.layout.layout_sms_code, null, false, component);
  }

  public static LayoutSmsCodeBinding bind(@NonNull View view) {
    // Uses whatever component DataBindingUtil holds as its default, which can be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSmsCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be a layout_sms_code root for the cast to succeed.
    return (LayoutSmsCodeBinding)bind(component, view, R.layout.layout_sms_code);
  }
}
