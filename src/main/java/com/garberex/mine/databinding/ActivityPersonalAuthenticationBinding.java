/*
 * Gives typed access to the personal authentication screen: final references to its three text
 * inputs, the picture image and its label, the submit label and the toolbar's own binding, plus a
 * bindable Activity variable. Each static factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_personal_authentication, which returns a subclass
 * instance whose constructor fills the fields from the view tree. Callers inflate or bind first,
 * then hand the screen to setActivity.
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
 * Binding for activity_personal_authentication. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivityPersonalAuthenticationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etAlipay;

  @NonNull
  public final android.widget.EditText etIdCard;

  @NonNull
  public final android.widget.EditText etName;

  @NonNull
  public final android.widget.ImageView ivPicture;

  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final android.widget.TextView tvPicture;

  @NonNull
  public final android.widget.TextView tvSubmit;

  @Bindable
  protected android.app.Activity mActivity;

  /**
   * Only stores what it is given, so the caller must pass views already cast from its mapped
   * array; _localFieldCount tells the base class how many observable slots to reserve.
   */
  protected ActivityPersonalAuthenticationBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etAlipay, android.widget.EditText etIdCard, android.widget.EditText etName, android.widget.ImageView ivPicture, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout, android.widget.TextView tvPicture, android.widget.TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAlipay = etAlipay;
    this.etIdCard = etIdCard;
    this.etName = etName;
    this.ivPicture = ivPicture;
    this.toolbarLayout = toolbarLayout;
    this.tvPicture = tvPicture;
    this.tvSubmit = tvSubmit;
  }

  /**
   * Subclasses decide whether storing the activity also schedules a rebind; getActivity returns
   * the last value passed here, and null before the first call.
   */
  public abstract void setActivity(@Nullable android.app.Activity activity);

  @Nullable
  public android.app.Activity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityPersonalAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() stays null unless a component was installed with
    // DataBindingUtil.setDefaultComponent.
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
  public static ActivityPersonalAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The non-deprecated overloads route through here; with attachToRoot true the new view is
    // added to root, and with a null root the inflater drops the top view's XML layout params.
    return ViewDataBinding.<ActivityPersonalAuthenticationBinding>inflateInternal(inflater, R.layout.activity_personal_authentication, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonalAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityPersonalAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent until the
    // caller adds it, for instance through setContentView.
    return ViewDataBinding.<ActivityPersonalAuthenticationBinding>inflateInternal(inflater, R.layout.activity_personal_authentication, null, false, component);
  }

  public static ActivityPersonalAuthenticationBinding bind(@NonNull View view) {
    // The view must be the root of an activity_personal_authentication tree; a view that is
    // already bound yields the binding stored in its root tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPersonalAuthenticationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPersonalAuthenticationBinding)bind(component, view, R.layout.activity_personal_authentication);
  }
}
