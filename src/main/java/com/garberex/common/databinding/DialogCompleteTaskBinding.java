/*
 * Exposes four views of the dialog_complete_task layout as public final fields: a close image and
 * TextViews for confirm, content and title. Static factories inflate the layout or wrap an
 * existing view. Overloads without a component fill in DataBindingUtil's default and forward to
 * overloads that pass this layout's id to ViewDataBinding. The views arrive once through the
 * protected constructor, in the order ivClose, tvConfirm, tvContent, tvTitle, and that argument
 * order decides which field gets which view.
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
 * Typed view handles for R.layout.dialog_complete_task.
 */
public abstract class DialogCompleteTaskBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * The caller must order the views exactly as this signature lists them, since each is stored
   * without any check.
   */
  protected DialogCompleteTaskBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, TextView tvConfirm, TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogCompleteTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Reads the default component on each call rather than caching it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCompleteTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout parameters; with true, the
    // tree is added under it.
    return ViewDataBinding.<DialogCompleteTaskBinding>inflateInternal(inflater, R.layout.dialog_complete_task, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCompleteTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCompleteTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null parent means the XML root's layout parameters are not applied.
    return ViewDataBinding.<DialogCompleteTaskBinding>inflateInternal(inflater, R.layout.dialog_complete_task, null, false, component);
  }

  public static DialogCompleteTaskBinding bind(@NonNull View view) {
    // Wraps a view inflated elsewhere instead of inflating anew.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCompleteTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build, and the cast narrows the result.
    return (DialogCompleteTaskBinding)bind(component, view, R.layout.dialog_complete_task);
  }
}
