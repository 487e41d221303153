/*
 * Declares the entry points for a layout with two TextView handles, tvContent and tvName. The
 * inflate overloads end in ViewDataBinding.inflateInternal with R.layout.dialog_chat_message, and
 * the bind overloads end in the library bind with the same id. The overloads without a component
 * fill in DataBindingUtil.getDefaultComponent(). The two view fields are final and set in the
 * constructor, and callers read them straight after inflate or bind.
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.R;

/**
 * Typed view handles for R.layout.dialog_chat_message.
 */
public abstract class DialogChatMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  /**
   * The subclass supplies both views already found in the tree; it must pass them as content first
   * and name second to match this parameter order.
   */
  protected DialogChatMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvName = tvName;
  }

  @NonNull
  public static DialogChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Only adds the default component before forwarding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogChatMessageBinding>inflateInternal(inflater, R.layout.dialog_chat_message, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Defers to the parentless overload, so the result is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the root is returned detached and its layout params
    // are not built from any container.
    return ViewDataBinding.<DialogChatMessageBinding>inflateInternal(inflater, R.layout.dialog_chat_message, null, false, component);
  }

  public static DialogChatMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChatMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to create; the cast is valid only for a
    // view inflated from dialog_chat_message.
    return (DialogChatMessageBinding)bind(component, view, R.layout.dialog_chat_message);
  }
}
