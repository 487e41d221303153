/*
 * Declares the public fields of the payment account screen binding: five EditTexts, four
 * LinearLayouts, two TextViews, a plain View and the included toolbar's binding, plus a bindable
 * Activity. The concrete subclass maps the inflated tree and passes each reference once through
 * the protected constructor. Static inflate and bind helpers go through the data binding runtime
 * with the layout id activity_payment_account, using DataBindingUtil's default component unless
 * one is given.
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
 * Binding for activity_payment_account. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivityPaymentAccountBinding extends ViewDataBinding {
  /**
   * The five EditText fields are final and set only by the constructor.
   */
  @NonNull
  public final android.widget.EditText etAlipay;

  @NonNull
  public final android.widget.EditText etBankBranch;

  @NonNull
  public final android.widget.EditText etBankCard;

  @NonNull
  public final android.widget.EditText etBankName;

  @NonNull
  public final android.widget.EditText etName;

  /**
   * Four LinearLayout references, exposed separately from the EditTexts they are named after.
   */
  @NonNull
  public final android.widget.LinearLayout llAlipay;

  @NonNull
  public final android.widget.LinearLayout llBankBranch;

  @NonNull
  public final android.widget.LinearLayout llBankCard;

  @NonNull
  public final android.widget.LinearLayout llBankName;

  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final android.widget.TextView tvModify;

  @NonNull
  public final android.widget.TextView tvSave;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final android.view.View viewReadOnlyMask;

  /**
   * Null until the subclass's setActivity or setVariable stores a value; getActivity returns it
   * unchanged.
   */
  @Bindable
  protected android.app.Activity mActivity;

  /**
   * Thirteen view parameters in alphabetical order. A subclass that swaps two of the same type,
   * such as llBankCard and llBankName, compiles but binds the wrong views.
   */
  protected ActivityPaymentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etAlipay, android.widget.EditText etBankBranch, android.widget.EditText etBankCard, android.widget.EditText etBankName, android.widget.EditText etName, android.widget.LinearLayout llAlipay, android.widget.LinearLayout llBankBranch, android.widget.LinearLayout llBankCard, android.widget.LinearLayout llBankName, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout, android.widget.TextView tvModify, android.widget.TextView tvSave, android.view.View viewReadOnlyMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAlipay = etAlipay;
    this.etBankBranch = etBankBranch;
    this.etBankCard = etBankCard;
    this.etBankName = etBankName;
    this.etName = etName;
    this.llAlipay = llAlipay;
    this.llBankBranch = llBankBranch;
    this.llBankCard = llBankCard;
    this.llBankName = llBankName;
    this.toolbarLayout = toolbarLayout;
    this.tvModify = tvModify;
    this.tvSave = tvSave;
    this.viewReadOnlyMask = viewReadOnlyMask;
  }

  /**
   * Abstract, so the generated subclass decides what storing the Activity does.
   */
  public abstract void setActivity(@Nullable android.app.Activity activity);

  @Nullable
  public android.app.Activity getActivity() {
    return mActivity;
  }

  /**
   * Uses the default component; the four-argument form does the work.
   */
  @NonNull
  public static ActivityPaymentAccountBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityPaymentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPaymentAccountBinding>inflateInternal(inflater, R.layout.activity_payment_account, root, attachToRoot, component);
  }

  /**
   * Goes through the component-only form, which inflates with no parent and no attach.
   */
  @NonNull
  public static ActivityPaymentAccountBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityPaymentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPaymentAccountBinding>inflateInternal(inflater, R.layout.activity_payment_account, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from activity_payment_account, using the default
   * component.
   */
  public static ActivityPaymentAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPaymentAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the runtime producing a binding for this layout id.
    return (ActivityPaymentAccountBinding)bind(component, view, R.layout.activity_payment_account);
  }
}
