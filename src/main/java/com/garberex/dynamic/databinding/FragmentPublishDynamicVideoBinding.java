/*
 * Inflates or attaches R.layout.fragment_publish_dynamic_video as a typed binding. The inflate
 * overloads differ only in whether a parent and attach flag are given and whether the caller
 * supplies a component. Those without a component use DataBindingUtil's default, and all of them
 * end in the base class with this layout id.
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
 * Typed view handles for R.layout.fragment_publish_dynamic_video.
 */
public abstract class FragmentPublishDynamicVideoBinding extends ViewDataBinding {
  protected FragmentPublishDynamicVideoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentPublishDynamicVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The three-argument form defaults only the component and keeps the caller's parent and attach
    // choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPublishDynamicVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPublishDynamicVideoBinding>inflateInternal(inflater, R.layout.fragment_publish_dynamic_video, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPublishDynamicVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPublishDynamicVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The one-argument path lands here with a null parent and attachToRoot false, so the caller
    // must add the view itself.
    return ViewDataBinding.<FragmentPublishDynamicVideoBinding>inflateInternal(inflater, R.layout.fragment_publish_dynamic_video, null, false, component);
  }

  public static FragmentPublishDynamicVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPublishDynamicVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base class's binding for this layout id to
    // FragmentPublishDynamicVideoBinding.
    return (FragmentPublishDynamicVideoBinding)bind(component, view, R.layout.fragment_publish_dynamic_video);
  }
}
