/*
 * Exposes the dialog_recharge_bean_bottom layout as a binding with five typed child views: an
 * ImageView, a RecyclerView and three TextViews. The inflate overloads create the tree from the
 * layout, under a parent or detached, and the bind overloads wrap a view that is already inflated.
 * The short forms forward to the long ones with the library's default component. The view fields
 * are final and set only in the constructor, so each refers to one view for the binding's whole
 * life.
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.R;

/**
 * Typed view handles for R.layout.dialog_recharge_bean_bottom.
 */
public abstract class DialogRechargeBeanBottomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvTaskCard;

  /**
   * Views must come in this parameter order, which is alphabetical by field name rather than
   * layout order. Because three of the arguments share the TextView type, swapping two of them
   * would still compile but would point a field at the wrong view.
   */
  protected DialogRechargeBeanBottomBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, RecyclerView recyclerView, TextView tvBalance, TextView tvPay, TextView tvTaskCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.tvBalance = tvBalance;
    this.tvPay = tvPay;
    this.tvTaskCard = tvTaskCard;
  }

  @NonNull
  public static DialogRechargeBeanBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRechargeBeanBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRechargeBeanBottomBinding>inflateInternal(inflater, R.layout.dialog_recharge_bean_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRechargeBeanBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned tree is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRechargeBeanBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogRechargeBeanBottomBinding>inflateInternal(inflater, R.layout.dialog_recharge_bean_bottom, null, false, component);
  }

  public static DialogRechargeBeanBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRechargeBeanBottomBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogRechargeBeanBottomBinding)bind(component, view, R.layout.dialog_recharge_bean_bottom);
  }
}
