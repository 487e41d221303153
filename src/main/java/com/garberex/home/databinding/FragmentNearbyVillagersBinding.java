/*
 * Declares typed handles for the nearby-villagers fragment layout, a RecyclerView inside a refresh
 * layout, with no bindable variables. The static inflate overloads inflate that layout, and bind
 * wraps a view tree already inflated from it. Each overload without a component argument passes
 * DataBindingUtil's default component to the deprecated form.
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
 * Typed view handles for R.layout.fragment_nearby_villagers.
 */
public abstract class FragmentNearbyVillagersBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  /**
   * Stores the two views exactly as the subclass passes them; _localFieldCount goes straight to
   * the base class.
   */
  protected FragmentNearbyVillagersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  /**
   * With attachToRoot true the tree joins root; with false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentNearbyVillagersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fragment_nearby_villagers through the base class with the given component.
   */
  @Deprecated
  @NonNull
  public static FragmentNearbyVillagersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNearbyVillagersBinding>inflateInternal(inflater, R.layout.fragment_nearby_villagers, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNearbyVillagersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the result is detached.
   */
  @Deprecated
  @NonNull
  public static FragmentNearbyVillagersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentNearbyVillagersBinding>inflateInternal(inflater, R.layout.fragment_nearby_villagers, null, false, component);
  }

  /**
   * Wraps an existing view from fragment_nearby_villagers instead of inflating; the base result is
   * cast to this type.
   */
  public static FragmentNearbyVillagersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNearbyVillagersBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNearbyVillagersBinding)bind(component, view, R.layout.fragment_nearby_villagers);
  }
}
