/*
 * Holds typed references to five views of the dialog_chat_big_horn layout: a top container, a text
 * input and three text views. It offers static ways to inflate that layout or wrap a view already
 * inflated from it. The overloads without a component pass DataBindingUtil's default component to
 * the deprecated overloads, which do the inflation with the fixed layout id.
 */
package com.garberex.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.message.R;

/**
 * Abstract; a concrete subclass supplies the views in the order of this constructor's parameters.
 */
public abstract class DialogChatBigHornBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each field is final and assigned once here, so the references stay fixed for the life of the
   * binding.
   */
  protected DialogChatBigHornBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTop, EditText etContent, TextView tvPrice, TextView tvSend,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTop = clTop;
    this.etContent = etContent;
    this.tvPrice = tvPrice;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogChatBigHornBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters, and it may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChatBigHornBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogChatBigHornBinding>inflateInternal(inflater, R.layout.dialog_chat_big_horn, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChatBigHornBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no parent layout parameters and is not
    // attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChatBigHornBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogChatBigHornBinding>inflateInternal(inflater, R.layout.dialog_chat_big_horn, null, false, component);
  }

  public static DialogChatBigHornBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChatBigHornBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view inflated from dialog_chat_big_horn and casts it to this
    // type.
    return (DialogChatBigHornBinding)bind(component, view, R.layout.dialog_chat_big_horn);
  }
}
