/*
 * Creates bindings for the activity_tcvideo_record layout. Every inflate overload ends in
 * ViewDataBinding.inflateInternal and every bind overload ends in ViewDataBinding.bind, each with
 * this layout id. Overloads without a component pass DataBindingUtil's default component.
 */
package com.garberex.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.dynamic.R;

/**
 * Typed view handles for R.layout.activity_tcvideo_record.
 */
public abstract class ActivityTcvideoRecordBinding extends ViewDataBinding {
  /**
   * Subclasses report here how many fields they observe; the concrete binding reports zero.
   */
  protected ActivityTcvideoRecordBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityTcvideoRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A true attachToRoot adds the view to root; false only takes layout parameters from root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTcvideoRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTcvideoRecordBinding>inflateInternal(inflater, R.layout.activity_tcvideo_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTcvideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, and the call goes through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTcvideoRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned view is detached.
    return ViewDataBinding.<ActivityTcvideoRecordBinding>inflateInternal(inflater, R.layout.activity_tcvideo_record, null, false, component);
  }

  public static ActivityTcvideoRecordBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTcvideoRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime's binding for this layout id is cast to this type.
    return (ActivityTcvideoRecordBinding)bind(component, view, R.layout.activity_tcvideo_record);
  }
}
