/*
 * Holds typed references to five views of the dialog_conversation_more_menu_bottom layout: a
 * rounded cover image, a content container, a list, and name and cancel texts. Static helpers
 * inflate that layout or bind a view already inflated from it. The overloads that take no
 * component pass DataBindingUtil's default component to the deprecated overloads, which use the
 * fixed layout id.
 */
package com.garberex.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garberex.message.R;

/**
 * Abstract; a concrete subclass supplies the view references through the constructor.
 */
public abstract class DialogConversationMoreMenuBottomBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView ivCover;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvName;

  /**
   * The order of the views must match the fields; each reference is final and assigned only here.
   */
  protected DialogConversationMoreMenuBottomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundedImageView ivCover, LinearLayout llContent,
      RecyclerView recyclerView, TextView tvCancel, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.llContent = llContent;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.tvName = tvName;
  }

  @NonNull
  public static DialogConversationMoreMenuBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or root only supplies layout
    // parameters; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConversationMoreMenuBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogConversationMoreMenuBottomBinding>inflateInternal(inflater, R.layout.dialog_conversation_more_menu_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static DialogConversationMoreMenuBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is detached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConversationMoreMenuBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the overload above, with a null root and no attaching.
    return ViewDataBinding.<DialogConversationMoreMenuBottomBinding>inflateInternal(inflater, R.layout.dialog_conversation_more_menu_bottom, null, false, component);
  }

  public static DialogConversationMoreMenuBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConversationMoreMenuBottomBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds the binding for a view inflated from dialog_conversation_more_menu_bottom and casts it
    // to this type.
    return (DialogConversationMoreMenuBottomBinding)bind(component, view, R.layout.dialog_conversation_more_menu_bottom);
  }
}
