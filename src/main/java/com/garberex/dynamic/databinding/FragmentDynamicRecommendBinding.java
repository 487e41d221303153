/*
 * Inflates or attaches R.layout.fragment_dynamic_recommend as a typed binding. Every inflate and
 * bind overload ends in a base-class call that carries this layout id. The overloads without a
 * component fetch DataBindingUtil's default component and hand it to the deprecated overloads,
 * which take the component explicitly.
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
 * Typed view handles for R.layout.fragment_dynamic_recommend.
 */
public abstract class FragmentDynamicRecommendBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields the binding tracks;
   * FragmentDynamicRecommendBindingImpl passes 0.
   */
  protected FragmentDynamicRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentDynamicRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or root only supplies its
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDynamicRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDynamicRecommendBinding>inflateInternal(inflater, R.layout.fragment_dynamic_recommend, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDynamicRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDynamicRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the view is inflated unattached, and its root layout parameters are not
    // resolved against any container.
    return ViewDataBinding.<FragmentDynamicRecommendBinding>inflateInternal(inflater, R.layout.fragment_dynamic_recommend, null, false, component);
  }

  public static FragmentDynamicRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDynamicRecommendBinding bind(@NonNull View view, @Nullable Object component) {
    // The base lookup returns a general ViewDataBinding, which is narrowed here to this layout's
    // type.
    return (FragmentDynamicRecommendBinding)bind(component, view, R.layout.fragment_dynamic_recommend);
  }
}
