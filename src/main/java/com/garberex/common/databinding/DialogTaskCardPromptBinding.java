/*
 * Exposes the three named views of dialog_task_card_prompt: a close image, a confirm label and a
 * content label. The inflate overloads create the tree through ViewDataBinding.inflateInternal,
 * and the bind overloads attach to a tree that already exists through ViewDataBinding.bind. Both
 * always use R.layout.dialog_task_card_prompt.
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.R;

public abstract class DialogTaskCardPromptBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  /**
   * tvConfirm and tvContent share a type, so swapping them at a call site compiles but binds the
   * wrong labels.
   */
  protected DialogTaskCardPromptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, TextView tvConfirm, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
  }

  @NonNull
  public static DialogTaskCardPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTaskCardPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout params, and the caller adds the
    // returned root view itself.
    return ViewDataBinding.<DialogTaskCardPromptBinding>inflateInternal(inflater, R.layout.dialog_task_card_prompt, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTaskCardPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTaskCardPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater drops the layout_ attributes of the inflated root.
    return ViewDataBinding.<DialogTaskCardPromptBinding>inflateInternal(inflater, R.layout.dialog_task_card_prompt, null, false, component);
  }

  public static DialogTaskCardPromptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTaskCardPromptBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by dialog_task_card_prompt, so the cast fails for views inflated from
    // other layouts.
    return (DialogTaskCardPromptBinding)bind(component, view, R.layout.dialog_task_card_prompt);
  }
}
