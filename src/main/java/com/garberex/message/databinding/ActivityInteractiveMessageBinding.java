/*
 * Abstract typed handle for activity_interactive_message. It holds a TabLayout, a ViewPager2 and
 * the included toolbar's binding, and declares no bindable variable, so nothing beyond the views
 * is exposed. Each inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_interactive_message. Forms without a component pass DataBindingUtil's default
 * component.
 */
package com.garberex.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.message.R;

/**
 * Typed view handles for R.layout.activity_interactive_message.
 */
public abstract class ActivityInteractiveMessageBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  /**
   * A nested binding; the toolbar's own views are reached through it.
   */
  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager2;

  /**
   * Every field is final and set once here, from views the subclass has already found.
   */
  protected ActivityInteractiveMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.tabs.TabLayout tabLayout,
      com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout,
      androidx.viewpager2.widget.ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.toolbarLayout = toolbarLayout;
    this.viewPager2 = viewPager2;
  }

  /**
   * attachToRoot true adds the new tree to root; false only borrows root's layout params.
   */
  @NonNull
  public static ActivityInteractiveMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInteractiveMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInteractiveMessageBinding>inflateInternal(inflater, R.layout.activity_interactive_message, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root's layout_ params stay unapplied until the view is added.
   */
  @NonNull
  public static ActivityInteractiveMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInteractiveMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityInteractiveMessageBinding>inflateInternal(inflater, R.layout.activity_interactive_message, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static ActivityInteractiveMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInteractiveMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityInteractiveMessageBinding)bind(component, view, R.layout.activity_interactive_message);
  }
}
