/*
 * Exposes the dialog_pulic layout's four TextViews as public final fields and offers static ways
 * to obtain a binding. The inflate overloads create the view tree, and bind() wraps one that
 * exists. Each overload without a component fetches DataBindingUtil's default component and defers
 * to the deprecated variant that accepts it. That variant calls ViewDataBinding.inflateInternal or
 * bind with R.layout.dialog_pulic. A subclass finds the views and passes them to the protected
 * constructor.
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.R;

/**
 * Typed view handles for R.layout.dialog_pulic.
 */
public abstract class DialogPulicBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Keeps the four views from the subclass; the parent stores the component, the root and the
   * observable field count.
   */
  protected DialogPulicBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCancel, TextView tvConfirm, TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  /**
   * attachToRoot true adds the tree under root; false takes only layout parameters from root.
   */
  @NonNull
  public static DialogPulicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPulicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPulicBinding>inflateInternal(inflater, R.layout.dialog_pulic, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching, so the caller must place the root view.
   */
  @NonNull
  public static DialogPulicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPulicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogPulicBinding>inflateInternal(inflater, R.layout.dialog_pulic, null, false, component);
  }

  /**
   * For a tree already inflated from dialog_pulic.
   */
  public static DialogPulicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPulicBinding bind(@NonNull View view, @Nullable Object component) {
    // A binding for another layout makes this cast throw ClassCastException.
    return (DialogPulicBinding)bind(component, view, R.layout.dialog_pulic);
  }
}
