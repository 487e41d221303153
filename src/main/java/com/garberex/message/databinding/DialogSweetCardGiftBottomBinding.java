/*
 * Gives the sweet-card gift bottom layout a binding type that declares no view handles or
 * variables. The static inflate overloads produce it from R.layout.dialog_sweet_card_gift_bottom
 * through inflateInternal, and bind wraps a view that is already inflated. The forms without a
 * component pass DataBindingUtil's default.
 */
package com.garberex.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.message.R;

/**
 * Typed view handles for R.layout.dialog_sweet_card_gift_bottom.
 */
public abstract class DialogSweetCardGiftBottomBinding extends ViewDataBinding {
  /**
   * Only passes its arguments to ViewDataBinding, since there are no fields to assign.
   */
  protected DialogSweetCardGiftBottomBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogSweetCardGiftBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters, and the caller adds getRoot()
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSweetCardGiftBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSweetCardGiftBottomBinding>inflateInternal(inflater, R.layout.dialog_sweet_card_gift_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSweetCardGiftBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSweetCardGiftBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and no attaching leave the new root outside any hierarchy.
    return ViewDataBinding.<DialogSweetCardGiftBottomBinding>inflateInternal(inflater, R.layout.dialog_sweet_card_gift_bottom, null, false, component);
  }

  public static DialogSweetCardGiftBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSweetCardGiftBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result for this layout id to this type.
    return (DialogSweetCardGiftBottomBinding)bind(component, view, R.layout.dialog_sweet_card_gift_bottom);
  }
}
