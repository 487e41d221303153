/*
 * Creates the binding object for the dialog_dynamic_recommend_change_works layout, or attaches one
 * to a view already inflated from it; the abstract type exposes no child view fields. Each inflate
 * overload ends in inflateInternal with this layout id, and each bind overload casts the result of
 * ViewDataBinding's bind; the shorter forms supply DataBindingUtil's default component.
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
 * Typed view handles for R.layout.dialog_dynamic_recommend_change_works.
 */
public abstract class DialogDynamicRecommendChangeWorksBinding extends ViewDataBinding {
  /**
   * Forwards the component, root and local field count to ViewDataBinding unchanged.
   */
  protected DialogDynamicRecommendChangeWorksBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot false, root only lends layout params and the inflated view is not added to
   * it.
   */
  @NonNull
  public static DialogDynamicRecommendChangeWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as a plain Object and handed as is to inflateInternal.
   */
  @Deprecated
  @NonNull
  public static DialogDynamicRecommendChangeWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDynamicRecommendChangeWorksBinding>inflateInternal(inflater, R.layout.dialog_dynamic_recommend_change_works, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout params from a container.
   */
  @NonNull
  public static DialogDynamicRecommendChangeWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDynamicRecommendChangeWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogDynamicRecommendChangeWorksBinding>inflateInternal(inflater, R.layout.dialog_dynamic_recommend_change_works, null, false, component);
  }

  /**
   * Use on a view already inflated from this layout; the default component is supplied here.
   */
  public static DialogDynamicRecommendChangeWorksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDynamicRecommendChangeWorksBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogDynamicRecommendChangeWorksBinding)bind(component, view, R.layout.dialog_dynamic_recommend_change_works);
  }
}
