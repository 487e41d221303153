/*
 * Gives the remark-editing layout typed access to an EditText, a TextView and the binding of an
 * included toolbar, plus a bindable EditFriendRemarkActivity. The subclass assigns the three final
 * fields once in its constructor and implements setActivity. getActivity returns whatever was last
 * stored, or null before any assignment. Inflate and bind overloads without a component pass the
 * default component to the deprecated forms, which supply R.layout.activity_edit_friend_remark.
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
 * Typed view handles for R.layout.activity_edit_friend_remark.
 */
public abstract class ActivityEditFriendRemarkBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etRemark;

  /**
   * A nested binding, not a View; the toolbar's own views are reached through it.
   */
  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final android.widget.TextView tvNumber;

  /**
   * Starts null and stays null until setActivity is called.
   */
  @Bindable
  protected com.garberex.message.ui.EditFriendRemarkActivity mActivity;

  /**
   * Arguments follow field-name order: etRemark, toolbarLayout, tvNumber.
   */
  protected ActivityEditFriendRemarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etRemark,
      com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout,
      android.widget.TextView tvNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etRemark = etRemark;
    this.toolbarLayout = toolbarLayout;
    this.tvNumber = tvNumber;
  }

  /**
   * Also reached through setVariable when the id is BR.activity.
   */
  public abstract void setActivity(@Nullable com.garberex.message.ui.EditFriendRemarkActivity activity);

  @Nullable
  public com.garberex.message.ui.EditFriendRemarkActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityEditFriendRemarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditFriendRemarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added under root; the binding is returned either way.
    return ViewDataBinding.<ActivityEditFriendRemarkBinding>inflateInternal(inflater, R.layout.activity_edit_friend_remark, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditFriendRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditFriendRemarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the root gets no container layout params.
    return ViewDataBinding.<ActivityEditFriendRemarkBinding>inflateInternal(inflater, R.layout.activity_edit_friend_remark, null, false, component);
  }

  public static ActivityEditFriendRemarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditFriendRemarkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_edit_friend_remark.
    return (ActivityEditFriendRemarkBinding)bind(component, view, R.layout.activity_edit_friend_remark);
  }
}
