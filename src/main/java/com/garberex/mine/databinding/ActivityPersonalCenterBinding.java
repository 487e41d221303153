/*
 * Gives typed access to the personal center screen: the SmartRefreshLayout, the toolbar's own
 * binding, a refresh hint, a monthly reward label and twelve TextViews in total, most of them
 * today/yesterday pairs for reward, online time, online duration, call time and call duration.
 * Each static factory resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_personal_center, and the subclass instance it returns fills these fields in
 * its constructor. The bindable Activity variable is set through the abstract setter after
 * inflation and read back with getActivity.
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
 * Binding for activity_personal_center. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivityPersonalCenterBinding extends ViewDataBinding {
  /**
   * Held as the library type rather than a plain View, so its refresh API is reachable without a
   * cast.
   */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  /**
   * A binding, not a view: the toolbar's widgets are reached through its fields or getRoot().
   */
  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final android.widget.TextView tvMonthReward;

  @NonNull
  public final android.widget.TextView tvRefreshHint;

  /**
   * Each today field has a yesterday counterpart of the same name, so updates to one column
   * usually need the matching change in the other.
   */
  @NonNull
  public final android.widget.TextView tvTodayCallDuration;

  @NonNull
  public final android.widget.TextView tvTodayCallTime;

  @NonNull
  public final android.widget.TextView tvTodayOnlineDuration;

  @NonNull
  public final android.widget.TextView tvTodayOnlineTime;

  @NonNull
  public final android.widget.TextView tvTodayReward;

  @NonNull
  public final android.widget.TextView tvYesterdayCallDuration;

  @NonNull
  public final android.widget.TextView tvYesterdayCallTime;

  @NonNull
  public final android.widget.TextView tvYesterdayOnlineDuration;

  @NonNull
  public final android.widget.TextView tvYesterdayOnlineTime;

  @NonNull
  public final android.widget.TextView tvYesterdayReward;

  @Bindable
  protected android.app.Activity mActivity;

  /**
   * Only assigns fields; arguments arrive in this parameter order, not in the order of the mapped
   * slots, so a subclass must pick each one by its slot index.
   */
  protected ActivityPersonalCenterBinding(Object _bindingComponent, View _root, int _localFieldCount, com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout, android.widget.TextView tvMonthReward, android.widget.TextView tvRefreshHint, android.widget.TextView tvTodayCallDuration, android.widget.TextView tvTodayCallTime, android.widget.TextView tvTodayOnlineDuration, android.widget.TextView tvTodayOnlineTime, android.widget.TextView tvTodayReward, android.widget.TextView tvYesterdayCallDuration, android.widget.TextView tvYesterdayCallTime, android.widget.TextView tvYesterdayOnlineDuration, android.widget.TextView tvYesterdayOnlineTime, android.widget.TextView tvYesterdayReward) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smartRefreshLayout = smartRefreshLayout;
    this.toolbarLayout = toolbarLayout;
    this.tvMonthReward = tvMonthReward;
    this.tvRefreshHint = tvRefreshHint;
    this.tvTodayCallDuration = tvTodayCallDuration;
    this.tvTodayCallTime = tvTodayCallTime;
    this.tvTodayOnlineDuration = tvTodayOnlineDuration;
    this.tvTodayOnlineTime = tvTodayOnlineTime;
    this.tvTodayReward = tvTodayReward;
    this.tvYesterdayCallDuration = tvYesterdayCallDuration;
    this.tvYesterdayCallTime = tvYesterdayCallTime;
    this.tvYesterdayOnlineDuration = tvYesterdayOnlineDuration;
    this.tvYesterdayOnlineTime = tvYesterdayOnlineTime;
    this.tvYesterdayReward = tvYesterdayReward;
  }

  /**
   * Subclasses decide whether storing the activity schedules a rebind; getActivity returns the
   * last value stored, or null before any call.
   */
  public abstract void setActivity(@Nullable android.app.Activity activity);

  @Nullable
  public android.app.Activity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil.getDefaultComponent(), which is null unless a component was
    // installed with setDefaultComponent.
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
  public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view joins root; with root null the top view's XML
    // layout params are not applied.
    return ViewDataBinding.<ActivityPersonalCenterBinding>inflateInternal(inflater, R.layout.activity_personal_center, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached root that the caller must add itself,
    // for example with setContentView.
    return ViewDataBinding.<ActivityPersonalCenterBinding>inflateInternal(inflater, R.layout.activity_personal_center, null, false, component);
  }

  public static ActivityPersonalCenterBinding bind(@NonNull View view) {
    // The view must be the root of an activity_personal_center tree; when its root tag already
    // holds a binding, that binding is returned.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPersonalCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding made for this layout id being this class or a subclass.
    return (ActivityPersonalCenterBinding)bind(component, view, R.layout.activity_personal_center);
  }
}
