/*
 * Gives the activity_fast_reply_add_word layout typed access to an EditText, a TextView and the
 * included toolbar's binding, plus a bindable FastReplyAddWordActivity. The subclass constructor
 * assigns the final fields once. setActivity is abstract, and getActivity returns the last value
 * stored, or null before that. Overloads without a component pass DataBindingUtil's default
 * component to the deprecated forms, which supply this layout id to ViewDataBinding.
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
 * Typed view handles for R.layout.activity_fast_reply_add_word.
 */
public abstract class ActivityFastReplyAddWordBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etContent;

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
  protected com.garberex.message.ui.FastReplyAddWordActivity mActivity;

  /**
   * Arguments follow field-name order: etContent, toolbarLayout, tvNumber.
   */
  protected ActivityFastReplyAddWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etContent,
      com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout,
      android.widget.TextView tvNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.toolbarLayout = toolbarLayout;
    this.tvNumber = tvNumber;
  }

  /**
   * The concrete class decides whether storing the activity also marks the binding dirty.
   */
  public abstract void setActivity(@Nullable com.garberex.message.ui.FastReplyAddWordActivity activity);

  @Nullable
  public com.garberex.message.ui.FastReplyAddWordActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityFastReplyAddWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFastReplyAddWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFastReplyAddWordBinding>inflateInternal(inflater, R.layout.activity_fast_reply_add_word, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFastReplyAddWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFastReplyAddWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the root gets no container layout params.
    return ViewDataBinding.<ActivityFastReplyAddWordBinding>inflateInternal(inflater, R.layout.activity_fast_reply_add_word, null, false, component);
  }

  public static ActivityFastReplyAddWordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFastReplyAddWordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_fast_reply_add_word.
    return (ActivityFastReplyAddWordBinding)bind(component, view, R.layout.activity_fast_reply_add_word);
  }
}
