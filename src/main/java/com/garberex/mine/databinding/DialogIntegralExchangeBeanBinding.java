/*
 * Holds the views of the dialog_integral_exchange_bean layout for code: a close image and three
 * text views, each final and set once by the constructor a subclass calls after mapping the
 * layout. The layout declares no variables, so there is no setter or getter. Every static inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.dialog_integral_exchange_bean, using DataBindingUtil's default component when none is
 * given.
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
 * Binding for dialog_integral_exchange_bean.
 */
public abstract class DialogIntegralExchangeBeanBinding extends ViewDataBinding {
  /**
   * View fields are non-null and come from the subclass's mapped view array.
   */
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvBean;

  @NonNull
  public final android.widget.TextView tvIntegral;

  @NonNull
  public final android.widget.TextView tvSure;

  /**
   * The subclass passes zero here, as the layout observes nothing.
   */
  protected DialogIntegralExchangeBeanBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, android.widget.TextView tvBean, android.widget.TextView tvIntegral, android.widget.TextView tvSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvBean = tvBean;
    this.tvIntegral = tvIntegral;
    this.tvSure = tvSure;
  }

  @NonNull
  public static DialogIntegralExchangeBeanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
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
  public static DialogIntegralExchangeBeanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view is not added to root.
    return ViewDataBinding.<DialogIntegralExchangeBeanBinding>inflateInternal(inflater, R.layout.dialog_integral_exchange_bean, root, attachToRoot, component);
  }

  @NonNull
  public static DialogIntegralExchangeBeanBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static DialogIntegralExchangeBeanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root leaves the view parentless; the caller must attach getRoot() itself.
    return ViewDataBinding.<DialogIntegralExchangeBeanBinding>inflateInternal(inflater, R.layout.dialog_integral_exchange_bean, null, false, component);
  }

  public static DialogIntegralExchangeBeanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogIntegralExchangeBeanBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_integral_exchange_bean.
    return (DialogIntegralExchangeBeanBinding)bind(component, view, R.layout.dialog_integral_exchange_bean);
  }
}
