/*
 * Declares the views of the invite screen layout as public final fields and the bindable activity
 * variable, and gives static ways to inflate or bind that layout. Every inflate and bind overload
 * without a component passes the default DataBindingComponent to the deprecated overload, which
 * inflates or binds R.layout.activity_invite. ActivityInviteBindingImpl fills the fields from its
 * slot array and implements setActivity.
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
 * Binding for activity_invite. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivityInviteBinding extends ViewDataBinding {
  /**
   * Not given a click listener by ActivityInviteBindingImpl; only its slot 2 is set.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clShareBg;

  /**
   * ActivityInviteBindingImpl gives this view the activity's click handler on each bind.
   */
  @NonNull
  public final android.widget.ImageView imgExAwardRule;

  /**
   * Filled from slot 8; the binding attaches no handler to it.
   */
  @NonNull
  public final android.widget.ImageView ivQrcode;

  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  /**
   * One of the eight views that receive the activity click handler in executeBindings.
   */
  @NonNull
  public final android.widget.TextView tvAward;

  @NonNull
  public final android.widget.TextView tvAwardOne;

  @NonNull
  public final android.widget.TextView tvAwardTwo;

  /**
   * Also receives the activity click handler, as do tvCopyCode and tvCopyCodeName.
   */
  @NonNull
  public final android.widget.TextView tvCopy;

  @NonNull
  public final android.widget.TextView tvCopyCode;

  @NonNull
  public final android.widget.TextView tvCopyCodeName;

  @NonNull
  public final android.widget.TextView tvInvite;

  /**
   * Filled from slot 3 with no handler, as are tvInviteLinkStatus and tvInviteName.
   */
  @NonNull
  public final android.widget.TextView tvInviteCode;

  @NonNull
  public final android.widget.TextView tvInviteLinkStatus;

  @NonNull
  public final android.widget.TextView tvInviteName;

  @NonNull
  public final android.widget.TextView tvQrCode;

  @NonNull
  public final android.widget.TextView tvWechat;

  /**
   * Filled from slot 17; the binding sets nothing on it.
   */
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager2;

  /**
   * Stays null until setActivity stores an activity.
   */
  @Bindable
  protected android.app.Activity mActivity;

  /**
   * _localFieldCount is the number of observed fields; ActivityInviteBindingImpl passes 1, for the
   * toolbar binding.
   */
  protected ActivityInviteBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clShareBg, android.widget.ImageView imgExAwardRule, android.widget.ImageView ivQrcode, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout, android.widget.TextView tvAward, android.widget.TextView tvAwardOne, android.widget.TextView tvAwardTwo, android.widget.TextView tvCopy, android.widget.TextView tvCopyCode, android.widget.TextView tvCopyCodeName, android.widget.TextView tvInvite, android.widget.TextView tvInviteCode, android.widget.TextView tvInviteLinkStatus, android.widget.TextView tvInviteName, android.widget.TextView tvQrCode, android.widget.TextView tvWechat, androidx.viewpager2.widget.ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clShareBg = clShareBg;
    this.imgExAwardRule = imgExAwardRule;
    this.ivQrcode = ivQrcode;
    this.toolbarLayout = toolbarLayout;
    this.tvAward = tvAward;
    this.tvAwardOne = tvAwardOne;
    this.tvAwardTwo = tvAwardTwo;
    this.tvCopy = tvCopy;
    this.tvCopyCode = tvCopyCode;
    this.tvCopyCodeName = tvCopyCodeName;
    this.tvInvite = tvInvite;
    this.tvInviteCode = tvInviteCode;
    this.tvInviteLinkStatus = tvInviteLinkStatus;
    this.tvInviteName = tvInviteName;
    this.tvQrCode = tvQrCode;
    this.tvWechat = tvWechat;
    this.viewPager2 = viewPager2;
  }

  /**
   * ActivityInviteBindingImpl stores the value, marks bit 0x2 and schedules a rebind.
   */
  public abstract void setActivity(@Nullable android.app.Activity activity);

  @Nullable
  public android.app.Activity getActivity() {
    // Returns the last activity passed to setActivity, or null before any call.
    return mActivity;
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root supplies only layout parameters and the view is not added to
    // it.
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
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_invite and returns the binding the library creates for it.
    return ViewDataBinding.<ActivityInviteBinding>inflateInternal(inflater, R.layout.activity_invite, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which is the same as passing a null root and false.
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
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInviteBinding>inflateInternal(inflater, R.layout.activity_invite, null, false, component);
  }

  public static ActivityInviteBinding bind(@NonNull View view) {
    // For a view already inflated from activity_invite, this returns its binding with the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityInviteBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityInviteBinding)bind(component, view, R.layout.activity_invite);
  }
}
