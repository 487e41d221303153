/*
 * Gives typed access to the activity_active_value layout through data binding: the static inflate
 * and bind factories create an instance, and the concrete subclass supplies the binding logic.
 */
package com.garberex.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.message.R;

/**
 * Typed view handles for R.layout.activity_active_value.
 */
public abstract class ActivityActiveValueBinding extends ViewDataBinding {
  /**
   * The local field count is passed straight through; ViewDataBinding uses it to size its tracking
   * of observed fields.
   */
  protected ActivityActiveValueBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityActiveValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component held by DataBindingUtil, which stays null unless the
    // app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityActiveValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityActiveValueBinding>inflateInternal(inflater, R.layout.activity_active_value, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityActiveValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityActiveValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root gets no layout params from a
    // parent and the caller must add it to a view hierarchy.
    return ViewDataBinding.<ActivityActiveValueBinding>inflateInternal(inflater, R.layout.activity_active_value, null, false, component);
  }

  public static ActivityActiveValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityActiveValueBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityActiveValueBinding)bind(component, view, R.layout.activity_active_value);
  }
}
