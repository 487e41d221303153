/*
 * Declares a handle for the dialog_dynamic_video_content_bottom layout with no view fields and no
 * variables, so only the root and the ViewDataBinding API are exposed. Inflate overloads that lack
 * a component use DataBindingUtil's default one and end in ViewDataBinding.inflateInternal. Bind
 * overloads wrap a tree already inflated from this layout through ViewDataBinding.bind.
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
 * Typed view handles for R.layout.dialog_dynamic_video_content_bottom.
 */
public abstract class DialogDynamicVideoContentBottomBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; the subclass passes a local field count of 0.
   */
  protected DialogDynamicVideoContentBottomBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogDynamicVideoContentBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the parent only provides layout params and the root stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDynamicVideoContentBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDynamicVideoContentBottomBinding>inflateInternal(inflater, R.layout.dialog_dynamic_video_content_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDynamicVideoContentBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDynamicVideoContentBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the root comes back without parent layout params.
    return ViewDataBinding.<DialogDynamicVideoContentBottomBinding>inflateInternal(inflater, R.layout.dialog_dynamic_video_content_bottom, null, false, component);
  }

  public static DialogDynamicVideoContentBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDynamicVideoContentBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view tree from this layout rather than inflating a new one.
    return (DialogDynamicVideoContentBottomBinding)bind(component, view, R.layout.dialog_dynamic_video_content_bottom);
  }
}
