/*
 * Declares the inflate and bind entry points for R.layout.dialog_balance_exchange_bean_bottom, a
 * layout with no child view fields exposed. The overloads without a component argument look up
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those overloads
 * call ViewDataBinding.inflateInternal, or the library bind, with this layout id. The concrete
 * subclass is what the library returns.
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.R;

/**
 * Typed view handles for R.layout.dialog_balance_exchange_bean_bottom.
 */
public abstract class DialogBalanceExchangeBeanBottomBinding extends ViewDataBinding {
  /**
   * Has no view parameters; the subclass passes the root and a local field count, which tells the
   * base class how many observables to watch.
   */
  protected DialogBalanceExchangeBeanBottomBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogBalanceExchangeBeanBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The parent and attachToRoot are passed through unchanged; only the default component is
    // added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBalanceExchangeBeanBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBalanceExchangeBeanBottomBinding>inflateInternal(inflater, R.layout.dialog_balance_exchange_bean_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBalanceExchangeBeanBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Defers to the parentless overload, so the view comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBalanceExchangeBeanBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the root's layout params are not generated from
    // any container, and the caller must add the view somewhere.
    return ViewDataBinding.<DialogBalanceExchangeBeanBottomBinding>inflateInternal(inflater, R.layout.dialog_balance_exchange_bean_bottom, null, false, component);
  }

  public static DialogBalanceExchangeBeanBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBalanceExchangeBeanBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class from this layout id; the cast relies on the view having
    // been inflated from the same layout.
    return (DialogBalanceExchangeBeanBottomBinding)bind(component, view, R.layout.dialog_balance_exchange_bean_bottom);
  }
}
