/*
 * Exposes four views of the dialog_complete_authentication layout: a close image and three
 * TextViews, for content, real name and real people. They are public final fields, and static
 * factories inflate the layout or wrap a view that is already inflated. Overloads without a
 * component use DataBindingUtil's default and forward to overloads that pass the layout id to
 * ViewDataBinding. The subclass fills the fields once through the protected constructor, and each
 * view's position in its argument list decides which field it lands in.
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
 * Typed view handles for R.layout.dialog_complete_authentication.
 */
public abstract class DialogCompleteAuthenticationBinding extends ViewDataBinding {
  /**
   * The field order ivClose, tvContent, tvRealName, tvRealPeople is also the constructor's
   * argument order.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvRealName;

  @NonNull
  public final TextView tvRealPeople;

  /**
   * Each view is assigned exactly once; the caller must pass the views in the order of this
   * signature.
   */
  protected DialogCompleteAuthenticationBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, TextView tvContent, TextView tvRealName, TextView tvRealPeople) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.tvRealName = tvRealName;
    this.tvRealPeople = tvRealPeople;
  }

  @NonNull
  public static DialogCompleteAuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is fetched from DataBindingUtil on every call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCompleteAuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters; with true, the tree is added to
    // root.
    return ViewDataBinding.<DialogCompleteAuthenticationBinding>inflateInternal(inflater, R.layout.dialog_complete_authentication, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCompleteAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned tree is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCompleteAuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null parent means layout parameters on the XML root are not applied when inflating.
    return ViewDataBinding.<DialogCompleteAuthenticationBinding>inflateInternal(inflater, R.layout.dialog_complete_authentication, null, false, component);
  }

  public static DialogCompleteAuthenticationBinding bind(@NonNull View view) {
    // Binds a view that was inflated elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCompleteAuthenticationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding the library creates; the cast narrows it to this type.
    return (DialogCompleteAuthenticationBinding)bind(component, view, R.layout.dialog_complete_authentication);
  }
}
