/*
 * Declares the public face of the withdrawal success screen binding: final references to the
 * included toolbar binding and four TextViews, plus a bindable Activity. Static inflate and bind
 * helpers pass the layout id and a component to the data binding runtime, which builds the
 * concrete subclass. The variants without a component use DataBindingUtil's default one. A
 * subclass fills every field once through the protected constructor and supplies setActivity.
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
 * Binding for activity_my_wallet_withdrawal_success. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivityMyWalletWithdrawalSuccessBinding extends ViewDataBinding {
  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  /**
   * Final, so the same TextView instances stay in place for the binding's lifetime; the subclass
   * chooses which mapped slot feeds each one.
   */
  @NonNull
  public final android.widget.TextView tvChannel;

  @NonNull
  public final android.widget.TextView tvClose;

  @NonNull
  public final android.widget.TextView tvIntegral;

  @NonNull
  public final android.widget.TextView tvMoney;

  /**
   * Held for layout expressions. It is null until setActivity or setVariable stores a value, and
   * getActivity returns it as stored.
   */
  @Bindable
  protected android.app.Activity mActivity;

  /**
   * Parameters are in alphabetical field order, so the subclass must pass each view in its
   * position; for example, tvMoney comes last.
   */
  protected ActivityMyWalletWithdrawalSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout, android.widget.TextView tvChannel, android.widget.TextView tvClose, android.widget.TextView tvIntegral, android.widget.TextView tvMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarLayout = toolbarLayout;
    this.tvChannel = tvChannel;
    this.tvClose = tvClose;
    this.tvIntegral = tvIntegral;
    this.tvMoney = tvMoney;
  }

  public abstract void setActivity(@Nullable android.app.Activity activity);

  @Nullable
  public android.app.Activity getActivity() {
    return mActivity;
  }

  /**
   * Inflates with the default component. When attachToRoot is false, root only supplies layout
   * parameters and the view is not added to it.
   */
  @NonNull
  public static ActivityMyWalletWithdrawalSuccessBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityMyWalletWithdrawalSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyWalletWithdrawalSuccessBinding>inflateInternal(inflater, R.layout.activity_my_wallet_withdrawal_success, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach, so no parent layout parameters apply to the root.
   */
  @NonNull
  public static ActivityMyWalletWithdrawalSuccessBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityMyWalletWithdrawalSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyWalletWithdrawalSuccessBinding>inflateInternal(inflater, R.layout.activity_my_wallet_withdrawal_success, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout. The cast assumes the runtime returned a
   * binding for activity_my_wallet_withdrawal_success.
   */
  public static ActivityMyWalletWithdrawalSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMyWalletWithdrawalSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMyWalletWithdrawalSuccessBinding)bind(component, view, R.layout.activity_my_wallet_withdrawal_success);
  }
}
