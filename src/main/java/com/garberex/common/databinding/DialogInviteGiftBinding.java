/*
 * Declares typed handles for the tvAgree, tvGift, tvRefuse and tvTitle TextViews of
 * dialog_invite_gift, plus the static entry points that produce a binding for that layout. Each
 * overload without a component argument fetches DataBindingUtil's default component and delegates
 * to the deprecated overload. That overload passes the layout id to
 * ViewDataBinding.inflateInternal. The bind pair works the same way for a view that is already
 * inflated. The subclass constructor supplies the views, which are assigned once here.
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.R;

/**
 * Typed view handles for R.layout.dialog_invite_gift.
 */
public abstract class DialogInviteGiftBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvGift;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvTitle;

  /**
   * The view parameters arrive in the order tvAgree, tvGift, tvRefuse, tvTitle. A subclass must
   * pass them in that order, or the public handles will refer to the wrong views.
   */
  protected DialogInviteGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAgree, TextView tvGift, TextView tvRefuse, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAgree = tvAgree;
    this.tvGift = tvGift;
    this.tvRefuse = tvRefuse;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogInviteGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogInviteGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogInviteGiftBinding>inflateInternal(inflater, R.layout.dialog_invite_gift, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInviteGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogInviteGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the tree is inflated detached. The caller must put
    // binding.getRoot() into a container or dialog itself.
    return ViewDataBinding.<DialogInviteGiftBinding>inflateInternal(inflater, R.layout.dialog_invite_gift, null, false, component);
  }

  public static DialogInviteGiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInviteGiftBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding type to build for the view, and the result
    // is then cast to this class.
    return (DialogInviteGiftBinding)bind(component, view, R.layout.dialog_invite_gift);
  }
}
