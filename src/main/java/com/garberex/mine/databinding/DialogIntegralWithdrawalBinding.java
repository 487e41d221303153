/*
 * Exposes the views of the dialog_integral_withdrawal layout as typed, non-null fields so dialog
 * code can reach them without findViewById lookups. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's resource id, and every bind overload ends in
 * the base bind with the same id, so each path returns a binding tied to this one layout.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). The
 * constructor is protected; a concrete subclass finds the views and passes them in.
 */
package com.garberex.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.mine.R;

/**
 * Binding for dialog_integral_withdrawal.
 */
public abstract class DialogIntegralWithdrawalBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAlipaySelected;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivBankCardSelected;

  @NonNull
  public final android.widget.LinearLayout llAlipayEdit;

  @NonNull
  public final android.widget.LinearLayout llAlipayRow;

  @NonNull
  public final android.widget.LinearLayout llBankCardEdit;

  @NonNull
  public final android.widget.LinearLayout llBankCardRow;

  @NonNull
  public final android.widget.TextView tvAlipay;

  @NonNull
  public final android.widget.TextView tvBankCard;

  @NonNull
  public final android.widget.TextView tvTip;

  @NonNull
  public final android.widget.TextView tvWithdrawal;

  /**
   * Stores each view argument in its final field, so the references are fixed for the life of the
   * binding and a different view tree needs a new instance.
   */
  protected DialogIntegralWithdrawalBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAlipaySelected, android.widget.ImageView ivBack, android.widget.ImageView ivBankCardSelected, android.widget.LinearLayout llAlipayEdit, android.widget.LinearLayout llAlipayRow, android.widget.LinearLayout llBankCardEdit, android.widget.LinearLayout llBankCardRow, android.widget.TextView tvAlipay, android.widget.TextView tvBankCard, android.widget.TextView tvTip, android.widget.TextView tvWithdrawal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAlipaySelected = ivAlipaySelected;
    this.ivBack = ivBack;
    this.ivBankCardSelected = ivBankCardSelected;
    this.llAlipayEdit = llAlipayEdit;
    this.llAlipayRow = llAlipayRow;
    this.llBankCardEdit = llBankCardEdit;
    this.llBankCardRow = llBankCardRow;
    this.tvAlipay = tvAlipay;
    this.tvBankCard = tvBankCard;
    this.tvTip = tvTip;
    this.tvWithdrawal = tvWithdrawal;
  }

  @NonNull
  public static DialogIntegralWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component keeps any DataBindingComponent set through
    // DataBindingUtil.setDefaultComponent in effect for this layout.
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
  public static DialogIntegralWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params and the caller must add the returned root view itself.
    return ViewDataBinding.<DialogIntegralWithdrawalBinding>inflateInternal(inflater, R.layout.dialog_integral_withdrawal, root, attachToRoot, component);
  }

  @NonNull
  public static DialogIntegralWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static DialogIntegralWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the XML layout params of the root are not
    // resolved against any parent.
    return ViewDataBinding.<DialogIntegralWithdrawalBinding>inflateInternal(inflater, R.layout.dialog_integral_withdrawal, null, false, component);
  }

  public static DialogIntegralWithdrawalBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, which must come from this layout, since the lookup is
    // keyed by this layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogIntegralWithdrawalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup returns the binding class registered for this layout id.
    return (DialogIntegralWithdrawalBinding)bind(component, view, R.layout.dialog_integral_withdrawal);
  }
}
