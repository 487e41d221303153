/*
 * Holds typed references to the eight views of the dialog_chat_go_on_send_gift layout. Among them
 * are an SVGA player and a gift video view for animations, a gift image, a list for choosing a
 * number, and name, price and send texts. Static methods inflate that layout or bind an existing
 * view. Overloads without a component pass DataBindingUtil's default component to the deprecated
 * ones, which hold the layout id.
 */
package com.garberex.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.garberex.common.widget.giftPlayer.GiftVideoView;
import com.garberex.message.R;

/**
 * Abstract; a concrete subclass passes the found views in through the constructor.
 */
public abstract class DialogChatGoOnSendGiftBinding extends ViewDataBinding {
  @NonNull
  public final SVGAImageView giftSvgaView;

  @NonNull
  public final GiftVideoView giftVideoView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final RecyclerView recyclerViewNumber;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSend;

  /**
   * The argument order must match the fields; every view reference is final and set only here.
   */
  protected DialogChatGoOnSendGiftBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SVGAImageView giftSvgaView, GiftVideoView giftVideoView,
      ImageView ivClose, ImageView ivGift, RecyclerView recyclerViewNumber, TextView tvName,
      TextView tvPrice, TextView tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giftSvgaView = giftSvgaView;
    this.giftVideoView = giftVideoView;
    this.ivClose = ivClose;
    this.ivGift = ivGift;
    this.recyclerViewNumber = recyclerViewNumber;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvSend = tvSend;
  }

  @NonNull
  public static DialogChatGoOnSendGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view and it
    // is not added to root; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChatGoOnSendGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the overload below, each using the fixed
    // dialog_chat_go_on_send_gift layout id.
    return ViewDataBinding.<DialogChatGoOnSendGiftBinding>inflateInternal(inflater, R.layout.dialog_chat_go_on_send_gift, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChatGoOnSendGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view, so the layout is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChatGoOnSendGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogChatGoOnSendGiftBinding>inflateInternal(inflater, R.layout.dialog_chat_go_on_send_gift, null, false, component);
  }

  public static DialogChatGoOnSendGiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChatGoOnSendGiftBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to come from dialog_chat_go_on_send_gift; the result of the superclass
    // lookup is cast to this type.
    return (DialogChatGoOnSendGiftBinding)bind(component, view, R.layout.dialog_chat_go_on_send_gift);
  }
}
