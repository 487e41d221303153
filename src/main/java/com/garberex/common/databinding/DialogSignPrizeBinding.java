/*
 * Gives typed access to the five named views of the dialog_sign_prize layout: a top container, a
 * background image, a prize image, a prize label and a confirm label. Two kinds of static entry
 * point are offered. The inflate overloads create a new view tree through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a tree that is already inflated
 * through ViewDataBinding.bind. Both always use R.layout.dialog_sign_prize. The overloads differ
 * only in the parent, the attach flag and the binding component they pass down.
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.R;

public abstract class DialogSignPrizeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView iVBg;

  @NonNull
  public final ImageView ivPrize;

  @NonNull
  public final TextView tvPrize;

  @NonNull
  public final TextView tvSure;

  /**
   * The view references are final and arrive already resolved, so they are set exactly once here
   * and never change for the life of the binding. _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected DialogSignPrizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTop, ImageView iVBg, ImageView ivPrize, TextView tvPrize, TextView tvSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTop = clTop;
    this.iVBg = iVBg;
    this.ivPrize = ivPrize;
    this.tvPrize = tvPrize;
    this.tvSure = tvSure;
  }

  @NonNull
  public static DialogSignPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() returns null unless the app has installed a default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSignPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params for the inflated view. When it
    // is true, the view is also added to root.
    return ViewDataBinding.<DialogSignPrizeBinding>inflateInternal(inflater, R.layout.dialog_sign_prize, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSignPrizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSignPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater ignores the layout_ attributes on the layout's root
    // element. Callers that need those attributes should use the overload that takes a root.
    return ViewDataBinding.<DialogSignPrizeBinding>inflateInternal(inflater, R.layout.dialog_sign_prize, null, false, component);
  }

  public static DialogSignPrizeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSignPrizeBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding registered for this layout id and casts it. The cast holds only when
    // the view was inflated from dialog_sign_prize.
    return (DialogSignPrizeBinding)bind(component, view, R.layout.dialog_sign_prize);
  }
}
