/*
 * Creates the binding for the dialog_dynamic_share_bottom layout, or attaches one to a view
 * inflated from it, and holds four typed handles: the ivBack ImageView and three RecyclerViews.
 * Each handle is final and set once in the constructor. The inflate overloads reach
 * inflateInternal with this layout id and the bind overloads cast the result of ViewDataBinding's
 * bind, the shorter forms supplying DataBindingUtil's default component.
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.R;

/**
 * Typed view handles for R.layout.dialog_dynamic_share_bottom.
 */
public abstract class DialogDynamicShareBottomBinding extends ViewDataBinding {
  /**
   * Non-null once construction finishes, like the three RecyclerView handles below.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerViewBottom;

  @NonNull
  public final RecyclerView recyclerViewCenter;

  @NonNull
  public final RecyclerView recyclerViewUser;

  /**
   * Receives the four views already resolved by the concrete subclass in the parameter order
   * shown, which differs from their slot order in its mapped bindings array.
   */
  protected DialogDynamicShareBottomBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, RecyclerView recyclerViewBottom, RecyclerView recyclerViewCenter, RecyclerView recyclerViewUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerViewBottom = recyclerViewBottom;
    this.recyclerViewCenter = recyclerViewCenter;
    this.recyclerViewUser = recyclerViewUser;
  }

  /**
   * With attachToRoot false, root still lends layout params but the view is left unattached.
   */
  @NonNull
  public static DialogDynamicShareBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDynamicShareBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDynamicShareBottomBinding>inflateInternal(inflater, R.layout.dialog_dynamic_share_bottom, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false.
   */
  @NonNull
  public static DialogDynamicShareBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDynamicShareBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogDynamicShareBottomBinding>inflateInternal(inflater, R.layout.dialog_dynamic_share_bottom, null, false, component);
  }

  /**
   * Binds a view that was inflated from this layout elsewhere, using the default component.
   */
  public static DialogDynamicShareBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDynamicShareBottomBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogDynamicShareBottomBinding)bind(component, view, R.layout.dialog_dynamic_share_bottom);
  }
}
