/*
 * Holds the vip-privilege screen's views for code: two RecyclerViews, two text views and the
 * included toolbar's binding, each final and set once by the constructor a subclass calls after
 * mapping the layout. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_vip_privilege. They use
 * DataBindingUtil's default component when none is given, and the subclass implements setActivity.
 */
package com.garberex.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.mine.R;

/**
 * Binding for activity_vip_privilege. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivityVipPrivilegeBinding extends ViewDataBinding {
  /**
   * View fields are non-null and come straight from the subclass's mapped view array; nothing here
   * gives the RecyclerViews an adapter.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvPrivilege;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSetMeal;

  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final android.widget.TextView tvOpen;

  @NonNull
  public final android.widget.TextView tvVipLevel;

  /**
   * Null until setActivity runs; the subclass builds tvOpen's click listener from it.
   */
  @Bindable
  protected android.app.Activity mActivity;

  /**
   * Parameters run alphabetically by field name, and the subclass passes its mapped views in
   * exactly this order.
   */
  protected ActivityVipPrivilegeBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvPrivilege, androidx.recyclerview.widget.RecyclerView rvSetMeal, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout, android.widget.TextView tvOpen, android.widget.TextView tvVipLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPrivilege = rvPrivilege;
    this.rvSetMeal = rvSetMeal;
    this.toolbarLayout = toolbarLayout;
    this.tvOpen = tvOpen;
    this.tvVipLevel = tvVipLevel;
  }

  public abstract void setActivity(@Nullable android.app.Activity activity);

  @Nullable
  public android.app.Activity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the new view is not added to root.
    return ViewDataBinding.<ActivityVipPrivilegeBinding>inflateInternal(inflater, R.layout.activity_vip_privilege, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the inflated view without a parent; the caller adds getRoot()
    // itself.
    return ViewDataBinding.<ActivityVipPrivilegeBinding>inflateInternal(inflater, R.layout.activity_vip_privilege, null, false, component);
  }

  public static ActivityVipPrivilegeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityVipPrivilegeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_vip_privilege.
    return (ActivityVipPrivilegeBinding)bind(component, view, R.layout.activity_vip_privilege);
  }
}
