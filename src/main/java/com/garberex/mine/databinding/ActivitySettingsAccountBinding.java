/*
 * Declares the view fields and the activity variable for the activity_settings_account layout,
 * along with the static factories that inflate it or bind an existing view to it. A subclass
 * supplies every view through the protected constructor and implements setActivity. The factories
 * without a component look up DataBindingUtil's default component and pass it to the deprecated
 * overloads. Those call ViewDataBinding with this layout's id, so all paths create or attach a
 * binding for that one layout.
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
 * Binding for activity_settings_account. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivitySettingsAccountBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor from the view the subclass found
   * while mapping.
   */
  @NonNull
  public final android.widget.LinearLayout llAuthentication;

  @NonNull
  public final android.widget.LinearLayout llPhone;

  @NonNull
  public final android.widget.LinearLayout llRealPeople;

  @NonNull
  public final android.widget.ProgressBar progressAuthentication;

  @NonNull
  public final android.widget.ProgressBar progressRealPeople;

  /**
   * The toolbar is its own binding, with its own pending state. Its views are reached through it.
   */
  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final android.widget.TextView tvAuthentication;

  @NonNull
  public final android.widget.TextView tvMobile;

  @NonNull
  public final android.widget.TextView tvRealPeople;

  @NonNull
  public final android.widget.TextView tvWriteOff;

  @Bindable
  protected android.app.Activity mActivity;

  /**
   * The subclass passes 1 as _localFieldCount, the one observed toolbar field. The ten view
   * arguments must arrive in the order of the fields they fill.
   */
  protected ActivitySettingsAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llAuthentication, android.widget.LinearLayout llPhone, android.widget.LinearLayout llRealPeople, android.widget.ProgressBar progressAuthentication, android.widget.ProgressBar progressRealPeople, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout, android.widget.TextView tvAuthentication, android.widget.TextView tvMobile, android.widget.TextView tvRealPeople, android.widget.TextView tvWriteOff) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAuthentication = llAuthentication;
    this.llPhone = llPhone;
    this.llRealPeople = llRealPeople;
    this.progressAuthentication = progressAuthentication;
    this.progressRealPeople = progressRealPeople;
    this.toolbarLayout = toolbarLayout;
    this.tvAuthentication = tvAuthentication;
    this.tvMobile = tvMobile;
    this.tvRealPeople = tvRealPeople;
    this.tvWriteOff = tvWriteOff;
  }

  /**
   * The subclass stores the activity, marks bit 0x2 and requests a rebind.
   */
  public abstract void setActivity(@Nullable android.app.Activity activity);

  /**
   * Returns the last activity set, or null before any call.
   */
  @Nullable
  public android.app.Activity getActivity() {
    return mActivity;
  }

  /**
   * Uses the default component. With attachToRoot true, the new tree is added under root.
   */
  @NonNull
  public static ActivitySettingsAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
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
  public static ActivitySettingsAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by resource id and returns the binding typed through the generic argument.
    return ViewDataBinding.<ActivitySettingsAccountBinding>inflateInternal(inflater, R.layout.activity_settings_account, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivitySettingsAccountBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivitySettingsAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated root without parent layout params.
    return ViewDataBinding.<ActivitySettingsAccountBinding>inflateInternal(inflater, R.layout.activity_settings_account, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component.
   */
  public static ActivitySettingsAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySettingsAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view that was inflated from this layout.
    return (ActivitySettingsAccountBinding)bind(component, view, R.layout.activity_settings_account);
  }
}
