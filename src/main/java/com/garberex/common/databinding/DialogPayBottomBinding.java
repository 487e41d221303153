/*
 * Exposes the ivBack ImageView, the recyclerView RecyclerView and the tvPay TextView of
 * dialog_pay_bottom, together with the static inflate and bind factories for that layout. The
 * factories that take no component fetch DataBindingUtil's default component and forward to the
 * deprecated overloads. Those pass R.layout.dialog_pay_bottom to ViewDataBinding, which builds or
 * looks up the concrete binding. The view handles are final and are assigned once by this
 * constructor.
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
 * Typed view handles for R.layout.dialog_pay_bottom.
 */
public abstract class DialogPayBottomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvPay;

  /**
   * Takes the views in the order ivBack, recyclerView, tvPay. A concrete subclass must pass its
   * mapped views in this sequence, since each handle is filled from its position.
   */
  protected DialogPayBottomBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, RecyclerView recyclerView, TextView tvPay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.tvPay = tvPay;
  }

  @NonNull
  public static DialogPayBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPayBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPayBottomBinding>inflateInternal(inflater, R.layout.dialog_pay_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPayBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPayBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, leaving the caller to add the root wherever
    // the layout is shown.
    return ViewDataBinding.<DialogPayBottomBinding>inflateInternal(inflater, R.layout.dialog_pay_bottom, null, false, component);
  }

  public static DialogPayBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPayBottomBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogPayBottomBinding)bind(component, view, R.layout.dialog_pay_bottom);
  }
}
