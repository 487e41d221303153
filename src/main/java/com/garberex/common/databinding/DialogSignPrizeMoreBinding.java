/*
 * Exposes the views of the dialog_sign_prize_more layout, which holds three parallel gift slots
 * and a confirm label. Each slot N has a container layGiftN, a background iVBgN, a prize image
 * ivPrizeN and a label tvPrizeN. Slot 1 alone has an extra nested container. A new tree is created
 * through the inflate overloads, which reach ViewDataBinding.inflateInternal. An existing tree is
 * wrapped through the bind overloads, which reach ViewDataBinding.bind. Both always use
 * R.layout.dialog_sign_prize_more. DialogSignPrizeMoreBindingImpl supplies the actual view
 * instances through the protected constructor.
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

public abstract class DialogSignPrizeMoreBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iVBg1;

  @NonNull
  public final ImageView iVBg2;

  @NonNull
  public final ImageView iVBg3;

  @NonNull
  public final ImageView ivPrize1;

  @NonNull
  public final ImageView ivPrize2;

  @NonNull
  public final ImageView ivPrize3;

  @NonNull
  public final ConstraintLayout layGift1;

  /**
   * Only slot 1 has this inner container; slots 2 and 3 have no counterpart field.
   */
  @NonNull
  public final ConstraintLayout layGift1Child;

  @NonNull
  public final ConstraintLayout layGift2;

  @NonNull
  public final ConstraintLayout layGift3;

  @NonNull
  public final TextView tvPrize1;

  @NonNull
  public final TextView tvPrize2;

  @NonNull
  public final TextView tvPrize3;

  @NonNull
  public final TextView tvSure;

  /**
   * The parameter types repeat: six ImageViews, four ConstraintLayouts and four TextViews. Passing
   * two views of the same type in swapped order still compiles but binds the wrong view. The Impl
   * passes them in this exact order, for example bindings[3] for iVBg1 and bindings[7] for iVBg2.
   */
  protected DialogSignPrizeMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iVBg1, ImageView iVBg2, ImageView iVBg3, ImageView ivPrize1, ImageView ivPrize2,
      ImageView ivPrize3, ConstraintLayout layGift1, ConstraintLayout layGift1Child,
      ConstraintLayout layGift2, ConstraintLayout layGift3, TextView tvPrize1, TextView tvPrize2,
      TextView tvPrize3, TextView tvSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iVBg1 = iVBg1;
    this.iVBg2 = iVBg2;
    this.iVBg3 = iVBg3;
    this.ivPrize1 = ivPrize1;
    this.ivPrize2 = ivPrize2;
    this.ivPrize3 = ivPrize3;
    this.layGift1 = layGift1;
    this.layGift1Child = layGift1Child;
    this.layGift2 = layGift2;
    this.layGift3 = layGift3;
    this.tvPrize1 = tvPrize1;
    this.tvPrize2 = tvPrize2;
    this.tvPrize3 = tvPrize3;
    this.tvSure = tvSure;
  }

  @NonNull
  public static DialogSignPrizeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was installed through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSignPrizeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout params. It also becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<DialogSignPrizeMoreBinding>inflateInternal(inflater, R.layout.dialog_sign_prize_more, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSignPrizeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSignPrizeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes on the inflated root are dropped by LayoutInflater.
    return ViewDataBinding.<DialogSignPrizeMoreBinding>inflateInternal(inflater, R.layout.dialog_sign_prize_more, null, false, component);
  }

  public static DialogSignPrizeMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSignPrizeMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only if the view came from dialog_sign_prize_more, since the lookup is
    // keyed by that layout id.
    return (DialogSignPrizeMoreBinding)bind(component, view, R.layout.dialog_sign_prize_more);
  }
}
