/*
 * Declares typed fields for the SMS login layout and the static factories that inflate or bind it.
 * The fields are a toolbar binding from an included layout, two text views and the code input.
 * Each inflate or bind overload without a component passes DataBindingUtil's default component to
 * the overload that takes one. That overload hands the layout id to ViewDataBinding, which builds
 * the concrete subclass. The bound activity is kept in mActivity: the subclass's setActivity
 * writes it and getActivity reads it back.
 */
package com.garberex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.garberex.common.databinding.LayoutCommonToolbarBinding;
import com.garberex.login.widget.VerifyCodeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.login.R;
import com.garberex.login.ui.UserLoginSmsActivity;

/**
 * Typed view fields for activity_login_sms. The generated subclass implements setActivity.
 */
public abstract class ActivityLoginSmsBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final TextView tvSendSms;

  @NonNull
  public final TextView tvSmsTip2;

  @NonNull
  public final VerifyCodeView vCode;

  /**
   * May be null. Only setActivity assigns it, and it stays null until then.
   */
  @Bindable
  protected UserLoginSmsActivity mActivity;

  /**
   * The subclass passes in views it has already looked up by slot number. _localFieldCount is the
   * number of observed fields the base class tracks; the subclass passes 1, for the toolbar
   * binding.
   */
  protected ActivityLoginSmsBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutCommonToolbarBinding toolbarLayout, TextView tvSendSms, TextView tvSmsTip2, VerifyCodeView vCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarLayout = toolbarLayout;
    this.tvSendSms = tvSendSms;
    this.tvSmsTip2 = tvSmsTip2;
    this.vCode = vCode;
  }

  public abstract void setActivity(@Nullable UserLoginSmsActivity activity);

  @Nullable
  public UserLoginSmsActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityLoginSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so a custom component must go through the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginSmsBinding>inflateInternal(inflater, R.layout.activity_login_sms, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginSmsBinding>inflateInternal(inflater, R.layout.activity_login_sms, null, false, component);
  }

  public static ActivityLoginSmsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginSmsBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is resolved through ViewDataBinding by this layout id and then cast to this
    // type.
    return (ActivityLoginSmsBinding)bind(component, view, R.layout.activity_login_sms);
  }
}
