/*
 * Gives typed entry points for the fragment_empty layout, which exposes no view fields. Every
 * inflate overload ends in inflateInternal with that layout id, and every bind overload casts what
 * the library returns. The shorter forms only add the default component from DataBindingUtil.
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
 * Typed view handles for R.layout.fragment_empty.
 */
public abstract class FragmentEmptyBinding extends ViewDataBinding {
  protected FragmentEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params for the inflated root. With
    // attachToRoot true and a non-null root, the views are also added to it.
    return ViewDataBinding.<FragmentEmptyBinding>inflateInternal(inflater, R.layout.fragment_empty, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent leaves the inflated root without parent-derived layout params.
    return ViewDataBinding.<FragmentEmptyBinding>inflateInternal(inflater, R.layout.fragment_empty, null, false, component);
  }

  public static FragmentEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_empty inflation.
    return (FragmentEmptyBinding)bind(component, view, R.layout.fragment_empty);
  }
}
