/*
 * Declares the three view handles of the open-notice dialog, one of them an SVGAImageView from the
 * SVGA player library, plus static helpers that inflate R.layout.dialog_open_notice or wrap an
 * existing view of it. Overloads without a component use DataBindingUtil's default one, and the
 * deprecated forms take the component as a plain Object.
 */
package com.garberex.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.message.R;

/**
 * Typed view handles for R.layout.dialog_open_notice.
 */
public abstract class DialogOpenNoticeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  /**
   * Typed as the SVGA player's view, so callers reach its animation methods without a cast.
   */
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svga;

  @NonNull
  public final android.widget.TextView tvOpen;

  /**
   * Views arrive in field order: the close image, the SVGA view, then the open text.
   */
  protected DialogOpenNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivClose,
      com.opensource.svgaplayer.SVGAImageView svga,
      android.widget.TextView tvOpen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.svga = svga;
    this.tvOpen = tvOpen;
  }

  @NonNull
  public static DialogOpenNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // If attachToRoot is true the new view is added to root; otherwise root only lends layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOpenNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogOpenNoticeBinding>inflateInternal(inflater, R.layout.dialog_open_notice, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOpenNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOpenNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and no attaching, so the caller must place getRoot() in a hierarchy.
    return ViewDataBinding.<DialogOpenNoticeBinding>inflateInternal(inflater, R.layout.dialog_open_notice, null, false, component);
  }

  public static DialogOpenNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOpenNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever the base bind returns for this layout id to this type.
    return (DialogOpenNoticeBinding)bind(component, view, R.layout.dialog_open_notice);
  }
}
