/*
 * Exposes five TextViews of the item_api_log layout as final public fields, set once in the
 * constructor from views the concrete subclass looks up. The static inflate and bind overloads all
 * resolve to inflateInternal or the library bind with R.layout.item_api_log and return this type.
 * When no component is given, they use the default one.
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
 * Typed view handles for R.layout.item_api_log.
 */
public abstract class ItemApiLogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvMethod;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUrl;

  /**
   * The subclass passes the views in this parameter order, not in the order their ids are mapped,
   * so the two must stay matched.
   */
  protected ItemApiLogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCode, TextView tvDuration, TextView tvMethod, TextView tvTime, TextView tvUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCode = tvCode;
    this.tvDuration = tvDuration;
    this.tvMethod = tvMethod;
    this.tvTime = tvTime;
    this.tvUrl = tvUrl;
  }

  @NonNull
  public static ItemApiLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemApiLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated views are added to root. Otherwise
    // root only shapes the layout params.
    return ViewDataBinding.<ItemApiLogBinding>inflateInternal(inflater, R.layout.item_api_log, root, attachToRoot, component);
  }

  @NonNull
  public static ItemApiLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemApiLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemApiLogBinding>inflateInternal(inflater, R.layout.item_api_log, null, false, component);
  }

  public static ItemApiLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemApiLogBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library result, so view must be the root of an item_api_log inflation.
    return (ItemApiLogBinding)bind(component, view, R.layout.item_api_log);
  }
}
