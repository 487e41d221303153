/*
 * Creates the binding for the dialog_first_recharge layout, or attaches one to a view inflated
 * from it, and holds six typed handles: the ivClose ImageView, four TextViews and a plain View.
 * Each handle is final and set once in the constructor. The inflate overloads reach
 * inflateInternal with this layout id and the bind overloads cast the result of ViewDataBinding's
 * bind; the shorter forms supply DataBindingUtil's default component.
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.R;

/**
 * Typed view handles for R.layout.dialog_first_recharge.
 */
public abstract class DialogFirstRechargeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvBean;

  @NonNull
  public final TextView tvGiftPrice;

  @NonNull
  public final TextView tvGiveBean;

  @NonNull
  public final TextView tvViscount;

  /**
   * Typed as a plain View, so callers get no widget-specific methods from it.
   */
  @NonNull
  public final View view;

  /**
   * Takes the six views in alphabetical name order; the concrete subclass reorders its mapped
   * slots to match.
   */
  protected DialogFirstRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, TextView tvBean, TextView tvGiftPrice, TextView tvGiveBean, TextView tvViscount, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvBean = tvBean;
    this.tvGiftPrice = tvGiftPrice;
    this.tvGiveBean = tvGiveBean;
    this.tvViscount = tvViscount;
    this.view = view;
  }

  /**
   * With attachToRoot false, root lends layout params only.
   */
  @NonNull
  public static DialogFirstRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFirstRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFirstRechargeBinding>inflateInternal(inflater, R.layout.dialog_first_recharge, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFirstRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, passing the component through.
   */
  @Deprecated
  @NonNull
  public static DialogFirstRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogFirstRechargeBinding>inflateInternal(inflater, R.layout.dialog_first_recharge, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout with the default component.
   */
  public static DialogFirstRechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result of ViewDataBinding's bind is cast to this type.
   */
  @Deprecated
  public static DialogFirstRechargeBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogFirstRechargeBinding)bind(component, view, R.layout.dialog_first_recharge);
  }
}
