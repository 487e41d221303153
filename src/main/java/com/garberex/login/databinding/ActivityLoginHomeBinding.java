/*
 * Declares the typed handle for activity_login_home, with final fields for its id'd views, the
 * included toolbar's binding, and a nullable LoginHomeActivity variable. inflate and bind create
 * or find the concrete subclass through ViewDataBinding, and setActivity then links the screen's
 * clickable views to that activity. The fields are fixed in the constructor and are not reassigned
 * afterwards.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.login.R;
import com.garberex.login.ui.LoginHomeActivity;

/**
 * Typed view fields for activity_login_home. The generated subclass implements setActivity.
 */
public abstract class ActivityLoginHomeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flOneClick;

  @NonNull
  public final FrameLayout flPhoneLogin;

  @NonNull
  public final ImageView imgBgRoot;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final ImageView ivAgreement1;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final LinearLayout layRoot;

  /**
   * This is the binding of the included layout_common_toolbar, not a view. Use it to reach the
   * toolbar's views.
   */
  @NonNull
  public final LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final TextView tvAgreement;

  /**
   * May be null. Only setActivity assigns it, and it stays null until then.
   */
  @Bindable
  protected LoginHomeActivity mActivity;

  /**
   * The views arrive already located by ActivityLoginHomeBindingImpl, which passes 1 as
   * _localFieldCount for its one observed field.
   */
  protected ActivityLoginHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flOneClick, FrameLayout flPhoneLogin, ImageView imgBgRoot, ImageView ivAgreement, ImageView ivAgreement1, ImageView ivWechat, LinearLayout layRoot, LayoutCommonToolbarBinding toolbarLayout, TextView tvAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flOneClick = flOneClick;
    this.flPhoneLogin = flPhoneLogin;
    this.imgBgRoot = imgBgRoot;
    this.ivAgreement = ivAgreement;
    this.ivAgreement1 = ivAgreement1;
    this.ivWechat = ivWechat;
    this.layRoot = layRoot;
    this.toolbarLayout = toolbarLayout;
    this.tvAgreement = tvAgreement;
  }

  public abstract void setActivity(@Nullable LoginHomeActivity activity);

  @Nullable
  public LoginHomeActivity getActivity() {
    return mActivity;
  }

  /**
   * Uses the default binding component. root may be null; when attachToRoot is false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static ActivityLoginHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginHomeBinding>inflateInternal(inflater, R.layout.activity_login_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout is inflated with no parent and is not attached, so the caller must place the
   * returned root view itself.
   */
  @NonNull
  @Deprecated
  public static ActivityLoginHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginHomeBinding>inflateInternal(inflater, R.layout.activity_login_home, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_login_home layout. The lookup result is cast to
   * this binding type.
   */
  public static ActivityLoginHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoginHomeBinding)bind(component, view, R.layout.activity_login_home);
  }
}
