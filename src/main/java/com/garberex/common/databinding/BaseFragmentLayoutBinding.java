/*
 * Exposes the one named view of base_fragment_layout and gives the ways to get a binding for it.
 * The inflate overloads that take no component pass the default binding component, and every
 * inflate overload ends in inflateInternal with this layout's id. bind does the same for a view
 * tree that is already inflated. BaseFragmentLayoutBindingImpl fills baseContainer through the
 * protected constructor.
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.R;

/**
 * Typed view handles for R.layout.base_fragment_layout, the wrapper BaseFragment puts each
 * fragment's own layout into (baseContainer).
 */
public abstract class BaseFragmentLayoutBinding extends ViewDataBinding {
  /**
   * Declared non-null and set once in the constructor, so callers can add child views to it
   * without a check.
   */
  @NonNull
  public final FrameLayout baseContainer;

  protected BaseFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout baseContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseContainer = baseContainer;
  }

  @NonNull
  public static BaseFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when given, supplies layout parameters; the new tree is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<BaseFragmentLayoutBinding>inflateInternal(inflater, R.layout.base_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BaseFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no parent layout parameters and stays detached.
    return ViewDataBinding.<BaseFragmentLayoutBinding>inflateInternal(inflater, R.layout.base_fragment_layout, null, false, component);
  }

  /**
   * view must be the root of base_fragment_layout, because the result is cast to this
   * type.
   */
  public static BaseFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BaseFragmentLayoutBinding)bind(component, view, R.layout.base_fragment_layout);
  }
}
