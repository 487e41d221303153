/*
 * Base binding type for the activity_login_bind_mobile layout, holding each view with an id as a
 * final field, the included toolbar as a nested binding, and the UserLoginBindMobileActivity
 * variable. Static inflate and bind methods pass this layout's resource id to the data binding
 * runtime, which builds the concrete ActivityLoginBindMobileBindingImpl through the module mapper;
 * that subclass provides setActivity.
 */
package com.garberex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.databinding.LayoutCommonToolbarBinding;
import com.garberex.common.widget.EditTextField;
import com.garberex.login.R;
import com.garberex.login.ui.UserLoginBindMobileActivity;

public abstract class ActivityLoginBindMobileBinding extends ViewDataBinding {
  @NonNull
  public final EditTextField etMobile;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final LinearLayout llTop;

  /**
   * A binding for the included common toolbar layout, not a view.
   */
  @NonNull
  public final LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSendSms;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  @Bindable
  protected UserLoginBindMobileActivity mActivity;

  /**
   * _localFieldCount is the number of observed fields the subclass passes up; the views are taken
   * from its resolved binding slots.
   */
  protected ActivityLoginBindMobileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditTextField etMobile, ImageView iv, LinearLayout llTop,
      LayoutCommonToolbarBinding toolbarLayout, TextView tvContent, TextView tvSendSms,
      TextView tvTitle, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etMobile = etMobile;
    this.iv = iv;
    this.llTop = llTop;
    this.toolbarLayout = toolbarLayout;
    this.tvContent = tvContent;
    this.tvSendSms = tvSendSms;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  public abstract void setActivity(@Nullable UserLoginBindMobileActivity activity);

  @Nullable
  public UserLoginBindMobileActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityLoginBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_login_bind_mobile and has the mapper create the concrete
    // binding.
    return ViewDataBinding.<ActivityLoginBindMobileBinding>inflateInternal(inflater, R.layout.activity_login_bind_mobile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBindMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller adds the root view.
    return ViewDataBinding.<ActivityLoginBindMobileBinding>inflateInternal(inflater, R.layout.activity_login_bind_mobile, null, false, component);
  }

  public static ActivityLoginBindMobileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBindMobileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The mapper checks the view's layout tag and throws for a view inflated from another layout.
    return (ActivityLoginBindMobileBinding)bind(component, view, R.layout.activity_login_bind_mobile);
  }
}
