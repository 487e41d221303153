/*
 * Holds typed references to the ivClose ImageView and the tv1, tv2 and tvUpload TextViews of
 * dialog_new_upload_head_tip, together with the inflate and bind factories for that layout. The
 * overloads that take no component supply DataBindingUtil's default one and delegate to the
 * deprecated overloads. Those hand R.layout.dialog_new_upload_head_tip to ViewDataBinding. The
 * four handles are final and are set only by the constructor a subclass calls.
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

/**
 * Typed view handles for R.layout.dialog_new_upload_head_tip.
 */
public abstract class DialogNewUploadHeadTipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvUpload;

  /**
   * Parameters follow the order ivClose, tv1, tv2, tvUpload. The concrete subclass must keep this
   * order, and because tv1 and tv2 share a type, the compiler would not catch a swap between them.
   */
  protected DialogNewUploadHeadTipBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, TextView tv1, TextView tv2, TextView tvUpload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvUpload = tvUpload;
  }

  @NonNull
  public static DialogNewUploadHeadTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNewUploadHeadTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogNewUploadHeadTipBinding>inflateInternal(inflater, R.layout.dialog_new_upload_head_tip, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNewUploadHeadTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNewUploadHeadTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false, so the caller is responsible for
    // adding the root to a window or container.
    return ViewDataBinding.<DialogNewUploadHeadTipBinding>inflateInternal(inflater, R.layout.dialog_new_upload_head_tip, null, false, component);
  }

  public static DialogNewUploadHeadTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id lets the base class create or find the binding attached to the view before it is
   * cast to this type.
   */
  @Deprecated
  public static DialogNewUploadHeadTipBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogNewUploadHeadTipBinding)bind(component, view, R.layout.dialog_new_upload_head_tip);
  }
}
