/*
 * Gives the speed-dating dialog layout a binding type with no view handles and no variables, only
 * static entry points. Every inflate overload ends in inflateInternal with
 * R.layout.dialog_speed_dating, and bind wraps a view of that layout. The overloads without a
 * component fill in DataBindingUtil's default.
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
 * Typed view handles for R.layout.dialog_speed_dating.
 */
public abstract class DialogSpeedDatingBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; the subclass chooses the local field count.
   */
  protected DialogSpeedDatingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogSpeedDatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // If attachToRoot is true the new view is added to root; otherwise root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSpeedDatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSpeedDatingBinding>inflateInternal(inflater, R.layout.dialog_speed_dating, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSpeedDatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSpeedDatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller adds getRoot() to the view tree.
    return ViewDataBinding.<DialogSpeedDatingBinding>inflateInternal(inflater, R.layout.dialog_speed_dating, null, false, component);
  }

  public static DialogSpeedDatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSpeedDatingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result for this layout id to this type.
    return (DialogSpeedDatingBinding)bind(component, view, R.layout.dialog_speed_dating);
  }
}
