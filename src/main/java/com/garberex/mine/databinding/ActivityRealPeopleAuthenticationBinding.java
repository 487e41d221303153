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
 * Binding for activity_real_people_authentication. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivityRealPeopleAuthenticationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivHead;

  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final android.widget.TextView tvFail;

  @NonNull
  public final android.widget.TextView tvStart;

  @Bindable
  protected android.app.Activity mActivity;

  protected ActivityRealPeopleAuthenticationBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivHead, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout, android.widget.TextView tvFail, android.widget.TextView tvStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.toolbarLayout = toolbarLayout;
    this.tvFail = tvFail;
    this.tvStart = tvStart;
  }

  public abstract void setActivity(@Nullable android.app.Activity activity);

  @Nullable
  public android.app.Activity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityRealPeopleAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityRealPeopleAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRealPeopleAuthenticationBinding>inflateInternal(inflater, R.layout.activity_real_people_authentication, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRealPeopleAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityRealPeopleAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRealPeopleAuthenticationBinding>inflateInternal(inflater, R.layout.activity_real_people_authentication, null, false, component);
  }

  public static ActivityRealPeopleAuthenticationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityRealPeopleAuthenticationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRealPeopleAuthenticationBinding)bind(component, view, R.layout.activity_real_people_authentication);
  }
}
