/*
 * Declares a handle for the fragment_dynamic_focus layout that has no view fields and no
 * variables. Inflate overloads end in ViewDataBinding.inflateInternal, filling in
 * DataBindingUtil's default component when the caller gives none. Bind overloads end in
 * ViewDataBinding.bind for a tree already inflated from this layout.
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
 * Typed view handles for R.layout.fragment_dynamic_focus.
 */
public abstract class FragmentDynamicFocusBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; the subclass supplies a local field count of 0.
   */
  protected FragmentDynamicFocusBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentDynamicFocusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, the root stays detached and the parent only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDynamicFocusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDynamicFocusBinding>inflateInternal(inflater, R.layout.fragment_dynamic_focus, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDynamicFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDynamicFocusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent leaves the root without parent layout params.
    return ViewDataBinding.<FragmentDynamicFocusBinding>inflateInternal(inflater, R.layout.fragment_dynamic_focus, null, false, component);
  }

  public static FragmentDynamicFocusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDynamicFocusBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing tree from fragment_dynamic_focus instead of inflating one.
    return (FragmentDynamicFocusBinding)bind(component, view, R.layout.fragment_dynamic_focus);
  }
}
