/*
 * Holds typed references to seven views of the dialog_chat_true_words layout: a background and a
 * close image, a list, and text views for change, question, send and tip. Static helpers inflate
 * that layout or bind an existing view from it. The overloads without a component use
 * DataBindingUtil's default component and forward to the deprecated overloads, which fix the
 * layout id.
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

import com.garberex.message.R;

/**
 * Abstract; a concrete subclass passes in the views found in the layout.
 */
public abstract class DialogChatTrueWordsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTip;

  /**
   * Each argument goes straight into the matching final field, so the order of the parameters
   * matters.
   */
  protected DialogChatTrueWordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBg, ImageView ivClose, RecyclerView recyclerView, TextView tvChange,
      TextView tvQuestion, TextView tvSend, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.tvChange = tvChange;
    this.tvQuestion = tvQuestion;
    this.tvSend = tvSend;
    this.tvTip = tvTip;
  }

  @NonNull
  public static DialogChatTrueWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the view to root; false uses root only for layout parameters,
    // and root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChatTrueWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogChatTrueWordsBinding>inflateInternal(inflater, R.layout.dialog_chat_true_words, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChatTrueWordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout is not attached and has no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChatTrueWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Every inflate call ends up here or in the overload above with the same layout id.
    return ViewDataBinding.<DialogChatTrueWordsBinding>inflateInternal(inflater, R.layout.dialog_chat_true_words, null, false, component);
  }

  public static DialogChatTrueWordsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChatTrueWordsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of dialog_chat_true_words; the looked-up binding is cast to this
    // type.
    return (DialogChatTrueWordsBinding)bind(component, view, R.layout.dialog_chat_true_words);
  }
}
