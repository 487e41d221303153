/*
 * Declares the public entry points for a layout with four TextView handles. Each inflate overload
 * ends in ViewDataBinding.inflateInternal with R.layout.dialog_alert_teenagers, and each bind
 * overload ends in the library bind call with the same layout id. The shorter overloads only fill
 * in DataBindingUtil.getDefaultComponent() as the binding component. The four view fields are
 * final and are set once in the constructor, so callers read them directly once inflate or bind
 * returns.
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
 * Typed view handles for R.layout.dialog_alert_teenagers.
 */
public abstract class DialogAlertTeenagersBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvContentDialog;

  @NonNull
  public final TextView tvTeenDialog;

  @NonNull
  public final TextView tvTitle1;

  /**
   * The subclass passes in the four views it already found in the inflated tree. Its casts must
   * follow this parameter order (close, content, teen, title), or the fields will point at the
   * wrong views.
   */
  protected DialogAlertTeenagersBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvClose, TextView tvContentDialog, TextView tvTeenDialog, TextView tvTitle1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvClose = tvClose;
    this.tvContentDialog = tvContentDialog;
    this.tvTeenDialog = tvTeenDialog;
    this.tvTitle1 = tvTitle1;
  }

  @NonNull
  public static DialogAlertTeenagersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component as the component argument, then defers to the deprecated overload
    // that does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAlertTeenagersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAlertTeenagersBinding>inflateInternal(inflater, R.layout.dialog_alert_teenagers, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAlertTeenagersBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the two-argument path, which inflates with no parent, so the result is not attached to
    // anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAlertTeenagersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the root comes back detached and its layout
    // params are not built against any container; the caller must attach it.
    return ViewDataBinding.<DialogAlertTeenagersBinding>inflateInternal(inflater, R.layout.dialog_alert_teenagers, null, false, component);
  }

  public static DialogAlertTeenagersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAlertTeenagersBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view; the cast holds
    // only if the view came from dialog_alert_teenagers.
    return (DialogAlertTeenagersBinding)bind(component, view, R.layout.dialog_alert_teenagers);
  }
}
