/*
 * Holds typed references to seven views of the dialog_chat_sms_bottom layout: a top container, a
 * back button and five text views for the title, content, tip, refresh and send. Static helpers
 * inflate that layout or bind a view already inflated from it. The inflate overloads that take no
 * component fill in DataBindingUtil's default component and delegate to the deprecated overloads,
 * where the layout id is fixed.
 */
package com.garberex.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.message.R;

/**
 * Abstract; the concrete subclass supplies the views through the constructor.
 */
public abstract class DialogChatSmsBottomBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageButton ivBack;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameters map one to one onto the final fields, in declaration order.
   */
  protected DialogChatSmsBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTop, ImageButton ivBack, TextView tvContent, TextView tvRefresh,
      TextView tvSend, TextView tvTip, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTop = clTop;
    this.ivBack = ivBack;
    this.tvContent = tvContent;
    this.tvRefresh = tvRefresh;
    this.tvSend = tvSend;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogChatSmsBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root; when it is false, root only
    // provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChatSmsBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogChatSmsBottomBinding>inflateInternal(inflater, R.layout.dialog_chat_sms_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChatSmsBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChatSmsBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag give a detached view.
    return ViewDataBinding.<DialogChatSmsBottomBinding>inflateInternal(inflater, R.layout.dialog_chat_sms_bottom, null, false, component);
  }

  public static DialogChatSmsBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChatSmsBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view from dialog_chat_sms_bottom, cast to this type.
    return (DialogChatSmsBottomBinding)bind(component, view, R.layout.dialog_chat_sms_bottom);
  }
}
