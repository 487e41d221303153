/*
 * Declares the view fields and the activity variable for the
 * activity_real_people_authentication_result layout, along with the static factories that inflate
 * it or bind an existing view to it. A subclass does the actual work: it supplies every view
 * through the protected constructor and implements setActivity. The overloads without a component
 * fetch DataBindingUtil's default component and pass it to the deprecated overloads. Those call
 * ViewDataBinding with this layout's id, so every factory path ends up at that one layout.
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
 * Binding for activity_real_people_authentication_result. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivityRealPeopleAuthenticationResultBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor from the view the subclass
   * supplies.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clFail;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clSuccess;

  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.ImageView ivHead;

  /**
   * The toolbar's views are reached through this separate binding, which keeps its own pending
   * state.
   */
  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final android.widget.TextView tvAgain;

  @NonNull
  public final android.widget.TextView tvSure;

  @Bindable
  protected android.app.Activity mActivity;

  /**
   * _localFieldCount tells the base class how many observed fields to track; the subclass passes
   * 1, for the toolbar. The view parameters come in the same order as the fields.
   */
  protected ActivityRealPeopleAuthenticationResultBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clFail, androidx.constraintlayout.widget.ConstraintLayout clSuccess, android.widget.ImageView ivCover, android.widget.ImageView ivHead, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout, android.widget.TextView tvAgain, android.widget.TextView tvSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clFail = clFail;
    this.clSuccess = clSuccess;
    this.ivCover = ivCover;
    this.ivHead = ivHead;
    this.toolbarLayout = toolbarLayout;
    this.tvAgain = tvAgain;
    this.tvSure = tvSure;
  }

  /**
   * The subclass's implementation stores the value, marks it dirty and requests a rebind.
   */
  public abstract void setActivity(@Nullable android.app.Activity activity);

  /**
   * Returns whatever was last set, or null before any call.
   */
  @Nullable
  public android.app.Activity getActivity() {
    return mActivity;
  }

  /**
   * Uses the default component. When attachToRoot is true, the inflated tree is added to root.
   */
  @NonNull
  public static ActivityRealPeopleAuthenticationResultBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityRealPeopleAuthenticationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout by resource id and returns its binding, typed by the generic argument.
    return ViewDataBinding.<ActivityRealPeopleAuthenticationResultBinding>inflateInternal(inflater, R.layout.activity_real_people_authentication_result, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the tree stays detached until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static ActivityRealPeopleAuthenticationResultBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityRealPeopleAuthenticationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, no parent layout params are applied to the inflated
    // root.
    return ViewDataBinding.<ActivityRealPeopleAuthenticationResultBinding>inflateInternal(inflater, R.layout.activity_real_people_authentication_result, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static ActivityRealPeopleAuthenticationResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityRealPeopleAuthenticationResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from this layout.
    return (ActivityRealPeopleAuthenticationResultBinding)bind(component, view, R.layout.activity_real_people_authentication_result);
  }
}
