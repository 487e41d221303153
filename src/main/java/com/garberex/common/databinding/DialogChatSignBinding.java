/*
 * Declares the entry points for R.layout.dialog_chat_sign, which exposes only its root and no
 * child fields. Every inflate overload reaches ViewDataBinding.inflateInternal, and every bind
 * overload reaches the library bind, both with this layout id. The overloads without a component
 * fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated forms.
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.R;

/**
 * Typed view handles for R.layout.dialog_chat_sign.
 */
public abstract class DialogChatSignBinding extends ViewDataBinding {
  /**
   * Takes no view arguments; the count tells the base class how many observable fields to watch.
   */
  protected DialogChatSignBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogChatSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and only adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogChatSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogChatSignBinding>inflateInternal(inflater, R.layout.dialog_chat_sign, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChatSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogChatSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent or attachment, the root is returned standalone and its layout params are
    // not derived from a container.
    return ViewDataBinding.<DialogChatSignBinding>inflateInternal(inflater, R.layout.dialog_chat_sign, null, false, component);
  }

  public static DialogChatSignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChatSignBinding bind(@NonNull View view, @Nullable Object component) {
    // The library chooses the binding class from this id; the cast assumes the view was inflated
    // from dialog_chat_sign.
    return (DialogChatSignBinding)bind(component, view, R.layout.dialog_chat_sign);
  }
}
