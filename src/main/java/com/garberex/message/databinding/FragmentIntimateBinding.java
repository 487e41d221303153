/*
 * Declares the binding for fragment_intimate. Its public handles are a RecyclerView, a
 * SmartRefreshLayout and a SwitchCompat, and it has an IntimateFragment variable that only the
 * subclass's setFragment writes and getFragment reads. All static factories hand
 * R.layout.fragment_intimate to ViewDataBinding. The component-less overloads forward
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.garberex.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.message.R;

/**
 * Typed view handles for R.layout.fragment_intimate.
 */
public abstract class FragmentIntimateBinding extends ViewDataBinding {
  /**
   * Final and set once from the constructor argument.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * The refresh container, also final after construction.
   */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  /**
   * The view the layout tags switchOnline; like the other handles, it is final once constructed.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchOnline;

  @Bindable
  protected com.garberex.message.ui.IntimateFragment mFragment;

  /**
   * The order is recyclerView, smartRefreshLayout, switchOnline, which is the reverse of their
   * subclass slots 3, 2 and 1.
   */
  protected FragmentIntimateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout,
      androidx.appcompat.widget.SwitchCompat switchOnline) {
    // The subclass passes 0 for _localFieldCount, so no observable field is tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.switchOnline = switchOnline;
  }

  public abstract void setFragment(@Nullable com.garberex.message.ui.IntimateFragment fragment);

  @Nullable
  public com.garberex.message.ui.IntimateFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentIntimateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIntimateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates under root, attaching only when attachToRoot is true, and returns
    // this binding type.
    return ViewDataBinding.<FragmentIntimateBinding>inflateInternal(inflater, R.layout.fragment_intimate, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIntimateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIntimateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root.
    return ViewDataBinding.<FragmentIntimateBinding>inflateInternal(inflater, R.layout.fragment_intimate, null, false, component);
  }

  public static FragmentIntimateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIntimateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_intimate.
    return (FragmentIntimateBinding)bind(component, view, R.layout.fragment_intimate);
  }
}
