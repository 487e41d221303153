/*
 * Declares typed handles for the hot-push fragment layout: a loading container, a RecyclerView and
 * a refresh layout. It has no bindable variables. The static inflate overloads either inflate that
 * layout or, through bind, wrap a view tree that already came from it. Each form without a
 * component argument passes DataBindingUtil's default component.
 */
package com.garberex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.home.R;

/**
 * Typed view handles for R.layout.fragment_hot_push.
 */
public abstract class FragmentHotPushBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout layLoading;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  /**
   * Stores the three views given by the subclass and passes _localFieldCount to the base class
   * unchanged.
   */
  protected FragmentHotPushBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout layLoading,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layLoading = layLoading;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  /**
   * attachToRoot decides whether the new tree is added to root or only takes layout parameters
   * from it.
   */
  @NonNull
  public static FragmentHotPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fragment_hot_push through the base class with the given component.
   */
  @Deprecated
  @NonNull
  public static FragmentHotPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHotPushBinding>inflateInternal(inflater, R.layout.fragment_hot_push, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHotPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @Deprecated
  @NonNull
  public static FragmentHotPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentHotPushBinding>inflateInternal(inflater, R.layout.fragment_hot_push, null, false, component);
  }

  /**
   * Use this on a view already inflated from fragment_hot_push; the result is cast to this binding
   * type.
   */
  public static FragmentHotPushBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHotPushBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHotPushBinding)bind(component, view, R.layout.fragment_hot_push);
  }
}
