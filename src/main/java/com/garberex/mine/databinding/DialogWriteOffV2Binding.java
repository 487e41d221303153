/*
 * Gives typed access to the four TextViews of the dialog_write_off_v2 layout and the static ways
 * to get an instance. Every inflate and bind overload ends in a single call into ViewDataBinding
 * with this layout id, which builds the concrete binding and returns it. Overloads without a
 * component argument first fetch the default one from DataBindingUtil. The constructor only stores
 * the views it is handed, so which view ends up in which field depends entirely on the argument
 * order the caller uses. No variables are declared, so an instance holds view references and
 * nothing else.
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
 * Binding for dialog_write_off_v2.
 */
public abstract class DialogWriteOffV2Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvSure;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * All four parameters share the TextView type, so swapped arguments still compile and would
   * attach the wrong view to a field; callers must keep the order tvCancel, tvContent, tvSure,
   * tvTitle.
   */
  protected DialogWriteOffV2Binding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvCancel, android.widget.TextView tvContent, android.widget.TextView tvSure, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogWriteOffV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was registered through
    // DataBindingUtil.setDefaultComponent, or null if none was, and it is passed on unchanged.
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
  public static DialogWriteOffV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<DialogWriteOffV2Binding>inflateInternal(inflater, R.layout.dialog_write_off_v2, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWriteOffV2Binding inflate(@NonNull LayoutInflater inflater) {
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
  public static DialogWriteOffV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false the view stays detached, and LayoutInflater
    // ignores the layout_ attributes on the layout's root element.
    return ViewDataBinding.<DialogWriteOffV2Binding>inflateInternal(inflater, R.layout.dialog_write_off_v2, null, false, component);
  }

  public static DialogWriteOffV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogWriteOffV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the matching binding class; the cast assumes the view
    // really is the root of dialog_write_off_v2.
    return (DialogWriteOffV2Binding)bind(component, view, R.layout.dialog_write_off_v2);
  }
}
