/*
 * Declares typed handles for the personal-details fragment layout: two ConstraintLayout sections,
 * image and text views, five LinearLayout rows and three RecyclerViews. It also declares a
 * bindable PersonalDetailsFragment variable whose setter the subclass supplies. The static inflate
 * methods inflate that layout, and bind wraps a view tree that was already inflated from it. The
 * overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated forms. The subclass later uses the stored fragment as the click target for four of
 * these views.
 */
package com.garberex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.home.R;

/**
 * Typed view handles for R.layout.fragment_personal_details.
 */
public abstract class FragmentPersonalDetailsBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clDynamic;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clGift;

  @NonNull
  public final android.widget.ImageView ivMount;

  @NonNull
  public final android.widget.ImageView ivVip;

  @NonNull
  public final android.widget.LinearLayout llBlindDateRemark;

  @NonNull
  public final android.widget.LinearLayout llMount;

  @NonNull
  public final android.widget.LinearLayout llRemark;

  @NonNull
  public final android.widget.LinearLayout llUserLevel;

  @NonNull
  public final android.widget.LinearLayout llVip;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewDynamic;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewGift;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewInfo;

  @NonNull
  public final android.widget.TextView tvBlindRemark;

  @NonNull
  public final android.widget.TextView tvCharmLevel;

  @NonNull
  public final android.widget.TextView tvGiftNumber;

  @NonNull
  public final android.widget.TextView tvLookMount;

  @NonNull
  public final android.widget.TextView tvLookVip;

  @NonNull
  public final android.widget.TextView tvMore;

  @NonNull
  public final android.widget.TextView tvMount;

  @NonNull
  public final android.widget.TextView tvRealName;

  @NonNull
  public final android.widget.TextView tvRealPeople;

  @NonNull
  public final android.widget.TextView tvRemark;

  @NonNull
  public final android.widget.TextView tvVip;

  @NonNull
  public final android.widget.TextView tvVipPrivilege;

  @NonNull
  public final android.widget.TextView tvWealthLevel;

  /**
   * Holds the current fragment. getFragment reads it, and the subclass hands it to the click
   * listener on each rebind.
   */
  @Bindable
  protected com.garberex.home.ui.PersonalDetailsFragment mFragment;

  /**
   * The twenty-five views arrive in the same alphabetical order as the fields, and each is stored
   * under the field of the same name. _localFieldCount goes straight to the base class.
   */
  protected FragmentPersonalDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clDynamic,
      androidx.constraintlayout.widget.ConstraintLayout clGift,
      android.widget.ImageView ivMount,
      android.widget.ImageView ivVip,
      android.widget.LinearLayout llBlindDateRemark,
      android.widget.LinearLayout llMount,
      android.widget.LinearLayout llRemark,
      android.widget.LinearLayout llUserLevel,
      android.widget.LinearLayout llVip,
      androidx.recyclerview.widget.RecyclerView recyclerViewDynamic,
      androidx.recyclerview.widget.RecyclerView recyclerViewGift,
      androidx.recyclerview.widget.RecyclerView recyclerViewInfo,
      android.widget.TextView tvBlindRemark,
      android.widget.TextView tvCharmLevel,
      android.widget.TextView tvGiftNumber,
      android.widget.TextView tvLookMount,
      android.widget.TextView tvLookVip,
      android.widget.TextView tvMore,
      android.widget.TextView tvMount,
      android.widget.TextView tvRealName,
      android.widget.TextView tvRealPeople,
      android.widget.TextView tvRemark,
      android.widget.TextView tvVip,
      android.widget.TextView tvVipPrivilege,
      android.widget.TextView tvWealthLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDynamic = clDynamic;
    this.clGift = clGift;
    this.ivMount = ivMount;
    this.ivVip = ivVip;
    this.llBlindDateRemark = llBlindDateRemark;
    this.llMount = llMount;
    this.llRemark = llRemark;
    this.llUserLevel = llUserLevel;
    this.llVip = llVip;
    this.recyclerViewDynamic = recyclerViewDynamic;
    this.recyclerViewGift = recyclerViewGift;
    this.recyclerViewInfo = recyclerViewInfo;
    this.tvBlindRemark = tvBlindRemark;
    this.tvCharmLevel = tvCharmLevel;
    this.tvGiftNumber = tvGiftNumber;
    this.tvLookMount = tvLookMount;
    this.tvLookVip = tvLookVip;
    this.tvMore = tvMore;
    this.tvMount = tvMount;
    this.tvRealName = tvRealName;
    this.tvRealPeople = tvRealPeople;
    this.tvRemark = tvRemark;
    this.tvVip = tvVip;
    this.tvVipPrivilege = tvVipPrivilege;
    this.tvWealthLevel = tvWealthLevel;
  }

  /**
   * The subclass stores the value, flags bit 0x1 and schedules a rebind. Passing null leaves the
   * four clickable views with a null listener on the next pass.
   */
  public abstract void setFragment(@Nullable com.garberex.home.ui.PersonalDetailsFragment fragment);

  /**
   * Returns the fragment that setFragment last stored, or null before any call.
   */
  @Nullable
  public com.garberex.home.ui.PersonalDetailsFragment getFragment() {
    return mFragment;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fragment_personal_details through the base class with the given component.
   */
  @Deprecated
  @NonNull
  public static FragmentPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalDetailsBinding>inflateInternal(inflater, R.layout.fragment_personal_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @Deprecated
  @NonNull
  public static FragmentPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalDetailsBinding>inflateInternal(inflater, R.layout.fragment_personal_details, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_personal_details instead of inflating a new one.
   */
  public static FragmentPersonalDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind resolves the binding for this layout id and view, and the result is cast to this
   * binding type.
   */
  @Deprecated
  public static FragmentPersonalDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPersonalDetailsBinding)bind(component, view, R.layout.fragment_personal_details);
  }
}
