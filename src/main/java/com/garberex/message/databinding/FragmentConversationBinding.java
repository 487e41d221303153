/*
 * Declares the binding for fragment_conversation: one public RecyclerView handle and a fragment
 * variable that only the subclass's setFragment writes and getFragment reads. Every static factory
 * ends in a ViewDataBinding call with R.layout.fragment_conversation. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(), so the short and deprecated forms build
 * the same binding.
 */
package com.garberex.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.message.R;

/**
 * Typed view handles for R.layout.fragment_conversation.
 */
public abstract class FragmentConversationBinding extends ViewDataBinding {
  /**
   * Final and filled once by the subclass constructor with the view that the layout tags
   * recyclerView.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Held only for getFragment; nothing else in this class reads it, and only the subclass's
   * setFragment writes it.
   */
  @Bindable
  protected com.garberex.message.ui.ConversationNewFragment mFragment;

  /**
   * _localFieldCount sizes the table of observed fields in ViewDataBinding; the subclass passes 0.
   */
  protected FragmentConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setFragment(@Nullable com.garberex.message.ui.ConversationNewFragment fragment);

  @Nullable
  public com.garberex.message.ui.ConversationNewFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding typed as this class.
    return ViewDataBinding.<FragmentConversationBinding>inflateInternal(inflater, R.layout.fragment_conversation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attach, the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentConversationBinding>inflateInternal(inflater, R.layout.fragment_conversation, null, false, component);
  }

  public static FragmentConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConversationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_conversation.
    return (FragmentConversationBinding)bind(component, view, R.layout.fragment_conversation);
  }
}
