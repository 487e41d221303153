/*
 * Gives typed access to the two named views of dialog_super_not_single: a close image and a look
 * label. The inflate overloads build a new tree through ViewDataBinding.inflateInternal, and the
 * bind overloads wrap an existing tree through ViewDataBinding.bind. Both always use
 * R.layout.dialog_super_not_single.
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

public abstract class DialogSuperNotSingleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvLook;

  /**
   * Both views are fixed at construction, and _localFieldCount is handed unchanged to
   * ViewDataBinding.
   */
  protected DialogSuperNotSingleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, TextView tvLook) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvLook = tvLook;
  }

  @NonNull
  public static DialogSuperNotSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSuperNotSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params. The view is added to root only when attachToRoot is true.
    return ViewDataBinding.<DialogSuperNotSingleBinding>inflateInternal(inflater, R.layout.dialog_super_not_single, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSuperNotSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSuperNotSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout_ attributes on the inflated root are ignored by
    // LayoutInflater.
    return ViewDataBinding.<DialogSuperNotSingleBinding>inflateInternal(inflater, R.layout.dialog_super_not_single, null, false, component);
  }

  public static DialogSuperNotSingleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSuperNotSingleBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, which holds only for a view inflated from
    // dialog_super_not_single.
    return (DialogSuperNotSingleBinding)bind(component, view, R.layout.dialog_super_not_single);
  }
}
