/*
 * Gives typed access to the four named views of dialog_top_permission_alertdialog: a card, an item
 * container, a dialog container and a notice label. DialogTopPermissionAlertdialogBindingImpl
 * passes the layout root itself as llDialog. The inflate overloads create the tree through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an existing tree through
 * ViewDataBinding.bind. Both always use R.layout.dialog_top_permission_alertdialog.
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.R;

public abstract class DialogTopPermissionAlertdialogBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clItem;

  /**
   * The Impl fills this from bindings[0], the layout root. As a result, it is the same view that
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout llDialog;

  @NonNull
  public final TextView tvNotice;

  /**
   * clItem and llDialog are both ConstraintLayouts, so passing them in the wrong order compiles
   * but swaps the references.
   */
  protected DialogTopPermissionAlertdialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, ConstraintLayout clItem, ConstraintLayout llDialog,
      TextView tvNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.clItem = clItem;
    this.llDialog = llDialog;
    this.tvNotice = tvNotice;
  }

  @NonNull
  public static DialogTopPermissionAlertdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was installed through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTopPermissionAlertdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached to root only when attachToRoot is true; otherwise root only shapes the
    // layout params.
    return ViewDataBinding.<DialogTopPermissionAlertdialogBinding>inflateInternal(inflater, R.layout.dialog_top_permission_alertdialog, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTopPermissionAlertdialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTopPermissionAlertdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout_ attributes are not applied by LayoutInflater.
    return ViewDataBinding.<DialogTopPermissionAlertdialogBinding>inflateInternal(inflater, R.layout.dialog_top_permission_alertdialog, null, false, component);
  }

  public static DialogTopPermissionAlertdialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTopPermissionAlertdialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view came from dialog_top_permission_alertdialog.
    return (DialogTopPermissionAlertdialogBinding)bind(component, view, R.layout.dialog_top_permission_alertdialog);
  }
}
