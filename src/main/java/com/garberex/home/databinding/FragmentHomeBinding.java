/*
 * Declares typed handles for the home fragment layout and a bindable HomeFragment variable,
 * leaving setFragment to the concrete subclass. The static inflate and bind methods use the layout
 * id to produce the matching binding, either by inflating a new view tree or by wrapping one that
 * already exists. Each overload without a component argument passes DataBindingUtil's default
 * component to the deprecated form that takes one.
 */
package com.garberex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.home.R;

/**
 * Typed view handles for R.layout.fragment_home.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final com.youth.banner.Banner banner;

  @NonNull
  public final android.widget.Button btn;

  @NonNull
  public final android.widget.ImageView ivFilter;

  @NonNull
  public final android.widget.ImageView ivSearch;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.garberex.common.widget.tablayout.SlidingTabLayout tabLayout;

  @NonNull
  public final android.widget.TextView tvActivite;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager2;

  @NonNull
  public final android.view.View viewTop;

  /**
   * Holds the current fragment for the subclass. It is read back through getFragment, and
   * executeBindings uses it as the click target.
   */
  @Bindable
  protected com.garberex.home.ui.HomeFragment mFragment;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The ten
   * views are stored exactly as the subclass passes them.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.youth.banner.Banner banner,
      android.widget.Button btn,
      android.widget.ImageView ivFilter,
      android.widget.ImageView ivSearch,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.garberex.common.widget.tablayout.SlidingTabLayout tabLayout,
      android.widget.TextView tvActivite,
      androidx.viewpager.widget.ViewPager viewPager,
      androidx.viewpager2.widget.ViewPager2 viewPager2,
      android.view.View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.btn = btn;
    this.ivFilter = ivFilter;
    this.ivSearch = ivSearch;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.tvActivite = tvActivite;
    this.viewPager = viewPager;
    this.viewPager2 = viewPager2;
    this.viewTop = viewTop;
  }

  /**
   * The subclass stores the value, flags it dirty and schedules a rebind; null is allowed and
   * leaves the clickable views with a null listener.
   */
  public abstract void setFragment(@Nullable com.garberex.home.ui.HomeFragment fragment);

  /**
   * Returns whatever setFragment last stored, or null before the first call.
   */
  @Nullable
  public com.garberex.home.ui.HomeFragment getFragment() {
    return mFragment;
  }

  /**
   * With attachToRoot true, the new tree is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fragment_home through the base class with the given component.
   */
  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the inflated tree is not attached anywhere.
   */
  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_home instead of inflating a new one.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id and view, and the result is cast to
    // this type.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
