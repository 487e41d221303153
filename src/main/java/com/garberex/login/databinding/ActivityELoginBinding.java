/*
 * Base binding type for the activity_e_login layout, exposing each view with an id as a final
 * field and the GTLoginActivity variable the layout binds to. Callers obtain an instance through
 * inflate or bind, which route to the data binding runtime with this layout's resource id; the
 * runtime then creates ActivityELoginBindingImpl, which supplies setActivity and the actual
 * binding logic.
 */
package com.garberex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.databinding.LayoutCommonToolbarBinding;
import com.garberex.login.R;
import com.garberex.login.ui.GTLoginActivity;

public abstract class ActivityELoginBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbPrivacy;

  @NonNull
  public final FrameLayout flLogin;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llOther;

  /**
   * A nested binding for the included toolbar layout rather than a plain view, so its own bindings
   * are run with this one.
   */
  @NonNull
  public final LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvSlogan;

  @NonNull
  public final TextView tvWechat;

  @Bindable
  protected GTLoginActivity mActivity;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the view arguments
   * come from the binding slots the subclass resolves.
   */
  protected ActivityELoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbPrivacy, FrameLayout flLogin, ImageView ivTop, LinearLayout llAgreement,
      LinearLayout llOther, LayoutCommonToolbarBinding toolbarLayout, TextView tvAgreement,
      TextView tvNumber, TextView tvOther, TextView tvSlogan, TextView tvWechat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbPrivacy = cbPrivacy;
    this.flLogin = flLogin;
    this.ivTop = ivTop;
    this.llAgreement = llAgreement;
    this.llOther = llOther;
    this.toolbarLayout = toolbarLayout;
    this.tvAgreement = tvAgreement;
    this.tvNumber = tvNumber;
    this.tvOther = tvOther;
    this.tvSlogan = tvSlogan;
    this.tvWechat = tvWechat;
  }

  /**
   * Implemented by the subclass, which also marks the bindings dirty and schedules a rebind.
   */
  public abstract void setActivity(@Nullable GTLoginActivity activity);

  @Nullable
  public GTLoginActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityELoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityELoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_e_login and creates the binding through the registered
    // mappers.
    return ViewDataBinding.<ActivityELoginBinding>inflateInternal(inflater, R.layout.activity_e_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityELoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityELoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller places the root view itself.
    return ViewDataBinding.<ActivityELoginBinding>inflateInternal(inflater, R.layout.activity_e_login, null, false, component);
  }

  public static ActivityELoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityELoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime checks the view's tag through the mapper; a view from another layout throws
    // rather than returning a wrong binding.
    return (ActivityELoginBinding)bind(component, view, R.layout.activity_e_login);
  }
}
