/*
 * Declares the typed handle for the activity_login layout: one final field per view with an id, a
 * nested binding for the included toolbar, and a nullable UserLoginActivity variable. Callers get
 * an instance through inflate or bind, which go through ViewDataBinding to build the concrete
 * subclass. They then call setActivity so that clicks on the screen reach that activity. The view
 * fields are set once in the constructor and never reassigned.
 */
package com.garberex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.garberex.common.databinding.LayoutCommonToolbarBinding;
import com.garberex.common.widget.EditTextField;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.login.R;
import com.garberex.login.ui.UserLoginActivity;

/**
 * Typed view fields for activity_login. The generated subclass implements setActivity.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditTextField etMobile;

  @NonNull
  public final FrameLayout flSendSms;

  @NonNull
  public final ImageView imgBgRoot;

  @NonNull
  public final ImageView imgLogoLogin;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final ImageView ivAgreement1;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layRoot;

  /**
   * This field holds the nested binding for the included layout_common_toolbar, not a view. The
   * toolbar's own views are reached through it.
   */
  @NonNull
  public final LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvOtherWay;

  /**
   * May be null. Only setActivity assigns it, and it stays null until then.
   */
  @Bindable
  protected UserLoginActivity mActivity;

  /**
   * The subclass has already located the views and passes them in. _localFieldCount is the number
   * of observable fields the subclass tracks, which ActivityLoginBindingImpl passes as 1.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, EditTextField etMobile, FrameLayout flSendSms, ImageView imgBgRoot, ImageView imgLogoLogin, ImageView ivAgreement, ImageView ivAgreement1, ImageView ivClose, LinearLayout layRoot, LayoutCommonToolbarBinding toolbarLayout, TextView tvAgreement, TextView tvOtherWay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etMobile = etMobile;
    this.flSendSms = flSendSms;
    this.imgBgRoot = imgBgRoot;
    this.imgLogoLogin = imgLogoLogin;
    this.ivAgreement = ivAgreement;
    this.ivAgreement1 = ivAgreement1;
    this.ivClose = ivClose;
    this.layRoot = layRoot;
    this.toolbarLayout = toolbarLayout;
    this.tvAgreement = tvAgreement;
    this.tvOtherWay = tvOtherWay;
  }

  public abstract void setActivity(@Nullable UserLoginActivity activity);

  @Nullable
  public UserLoginActivity getActivity() {
    return mActivity;
  }

  /**
   * Inflates activity_login with the default binding component. When attachToRoot is false, root
   * only supplies layout parameters and the view is not added to it.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and leaves the result unattached, so the caller must add the returned
   * root view to a hierarchy.
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_login layout. The result of the lookup is cast
   * to this type.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
