/*
 * Abstract typed handle for activity_friend_profile. It exposes eight TextViews, three
 * SwitchCompats, an ImageView, a ConstraintLayout, a LinearLayout, a plain View and the included
 * toolbar's binding, plus a bindable FriendProfileActivity whose setter a subclass supplies. The
 * constructor fills every field once from views the subclass has already found. Each inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_friend_profile. The shorter forms supply DataBindingUtil's default component.
 */
package com.garberex.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.message.R;

/**
 * Typed view handles for R.layout.activity_friend_profile.
 */
public abstract class ActivityFriendProfileBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clFriendDetails;

  @NonNull
  public final android.widget.ImageView ivHeader;

  /**
   * Typed as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final android.view.View line1;

  @NonNull
  public final android.widget.LinearLayout llRemark;

  /**
   * The three switches are exposed as SwitchCompat, so callers can read and set their checked
   * state directly.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchBlack;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchDisturb;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchTop;

  /**
   * A nested binding; the toolbar's views are reached through it, not through this class.
   */
  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final android.widget.TextView tvAdd;

  @NonNull
  public final android.widget.TextView tvCleanRecord;

  @NonNull
  public final android.widget.TextView tvDelete;

  @NonNull
  public final android.widget.TextView tvHomeTown;

  @NonNull
  public final android.widget.TextView tvInvisible;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvRemark;

  @NonNull
  public final android.widget.TextView tvReport;

  /**
   * Protected so the subclass setter can store it. getActivity returns it, or null until it is
   * set.
   */
  @Bindable
  protected com.garberex.message.ui.FriendProfileActivity mActivity;

  /**
   * Parameters arrive in alphabetical order of field name, and the subclass must follow that order
   * when casting its slots.
   */
  protected ActivityFriendProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clFriendDetails,
      android.widget.ImageView ivHeader,
      android.view.View line1,
      android.widget.LinearLayout llRemark,
      androidx.appcompat.widget.SwitchCompat switchBlack,
      androidx.appcompat.widget.SwitchCompat switchDisturb,
      androidx.appcompat.widget.SwitchCompat switchTop,
      com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout,
      android.widget.TextView tvAdd,
      android.widget.TextView tvCleanRecord,
      android.widget.TextView tvDelete,
      android.widget.TextView tvHomeTown,
      android.widget.TextView tvInvisible,
      android.widget.TextView tvName,
      android.widget.TextView tvRemark,
      android.widget.TextView tvReport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clFriendDetails = clFriendDetails;
    this.ivHeader = ivHeader;
    this.line1 = line1;
    this.llRemark = llRemark;
    this.switchBlack = switchBlack;
    this.switchDisturb = switchDisturb;
    this.switchTop = switchTop;
    this.toolbarLayout = toolbarLayout;
    this.tvAdd = tvAdd;
    this.tvCleanRecord = tvCleanRecord;
    this.tvDelete = tvDelete;
    this.tvHomeTown = tvHomeTown;
    this.tvInvisible = tvInvisible;
    this.tvName = tvName;
    this.tvRemark = tvRemark;
    this.tvReport = tvReport;
  }

  /**
   * The concrete subclass decides what storing an activity does to the views; there it also wires
   * click listeners.
   */
  public abstract void setActivity(@Nullable com.garberex.message.ui.FriendProfileActivity activity);

  @Nullable
  public com.garberex.message.ui.FriendProfileActivity getActivity() {
    return mActivity;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; otherwise root only supplies layout
   * params.
   */
  @NonNull
  public static ActivityFriendProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFriendProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFriendProfileBinding>inflateInternal(inflater, R.layout.activity_friend_profile, root, attachToRoot, component);
  }

  /**
   * Parentless form: the layout root's layout_ params are not applied until the view is added
   * somewhere.
   */
  @NonNull
  public static ActivityFriendProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFriendProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityFriendProfileBinding>inflateInternal(inflater, R.layout.activity_friend_profile, null, false, component);
  }

  /**
   * For a view already inflated from activity_friend_profile; no new views are created.
   */
  public static ActivityFriendProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFriendProfileBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFriendProfileBinding)bind(component, view, R.layout.activity_friend_profile);
  }
}
