/*
 * Exposes four views of the dialog_comment_bottom layout (a back image, a title, a RecyclerView
 * list and a comment prompt) as public final fields. Static factories either inflate the layout or
 * wrap a view that is already inflated. Each short inflate or bind overload takes the default
 * component from DataBindingUtil and forwards to a component-taking overload, which hands the
 * layout id to ViewDataBinding. A subclass supplies the view references through the protected
 * constructor, so each field is set once and stays fixed.
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.R;

/**
 * Typed view handles for R.layout.dialog_comment_bottom.
 */
public abstract class DialogCommentBottomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToComment;

  /**
   * The views must already be found by the caller. _localFieldCount goes straight to
   * ViewDataBinding and sizes its table of observed fields.
   */
  protected DialogCommentBottomBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, RecyclerView recyclerView, TextView tvTitle, TextView tvToComment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.tvToComment = tvToComment;
  }

  @NonNull
  public static DialogCommentBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is read on every call, so a component set later through
    // DataBindingUtil is picked up.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCommentBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null parent only lends layout parameters to the inflated
    // root.
    return ViewDataBinding.<DialogCommentBottomBinding>inflateInternal(inflater, R.layout.dialog_comment_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCommentBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCommentBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the returned root is detached and its XML layout parameters are not
    // applied until the caller adds it somewhere.
    return ViewDataBinding.<DialogCommentBottomBinding>inflateInternal(inflater, R.layout.dialog_comment_bottom, null, false, component);
  }

  public static DialogCommentBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommentBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds for the view; the result is cast back
    // to this type.
    return (DialogCommentBottomBinding)bind(component, view, R.layout.dialog_comment_bottom);
  }
}
