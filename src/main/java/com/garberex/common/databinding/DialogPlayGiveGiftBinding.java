/*
 * Exposes the dialog_play_give_gift layout's SVGAImageView and GiftVideoView as public final
 * fields and offers static factories for a binding. The inflate overloads build the view tree, and
 * bind() wraps an existing tree. Each overload without a component uses DataBindingUtil's default
 * component and calls the deprecated variant that takes it. That variant goes through
 * ViewDataBinding.inflateInternal or bind with this layout id. A subclass resolves the two views
 * and passes them to the protected constructor.
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.garberex.common.widget.giftPlayer.GiftVideoView;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.R;

/**
 * Typed view handles for R.layout.dialog_play_give_gift.
 */
public abstract class DialogPlayGiveGiftBinding extends ViewDataBinding {
  @NonNull
  public final SVGAImageView giftSvgaView;

  @NonNull
  public final GiftVideoView giftVideoView;

  /**
   * Keeps the two views from the subclass; the parent records the component, the root and the
   * observable field count.
   */
  protected DialogPlayGiveGiftBinding(Object _bindingComponent, View _root, int _localFieldCount, SVGAImageView giftSvgaView, GiftVideoView giftVideoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giftSvgaView = giftSvgaView;
    this.giftVideoView = giftVideoView;
  }

  /**
   * attachToRoot true adds the tree under root; false takes only layout parameters from root.
   */
  @NonNull
  public static DialogPlayGiveGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPlayGiveGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPlayGiveGiftBinding>inflateInternal(inflater, R.layout.dialog_play_give_gift, root, attachToRoot, component);
  }

  /**
   * Builds the tree with no parent; the caller must attach the root view.
   */
  @NonNull
  public static DialogPlayGiveGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPlayGiveGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogPlayGiveGiftBinding>inflateInternal(inflater, R.layout.dialog_play_give_gift, null, false, component);
  }

  /**
   * For a tree already inflated from dialog_play_give_gift.
   */
  public static DialogPlayGiveGiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPlayGiveGiftBinding bind(@NonNull View view, @Nullable Object component) {
    // A binding for any other layout would make this cast throw ClassCastException.
    return (DialogPlayGiveGiftBinding)bind(component, view, R.layout.dialog_play_give_gift);
  }
}
