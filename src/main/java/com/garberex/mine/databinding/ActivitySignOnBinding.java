/*
 * Holds typed references to the views of the activity_sign_on screen (a bank card number input,
 * two framed image views for the front and back of a card, and a submit text view), its included
 * toolbar binding and its Activity. It also gives static inflate and bind entry points for that
 * layout. The plain overloads supply DataBindingUtil's default component and pass it to the
 * Object-taking overloads, which call into ViewDataBinding with this layout's id. The constructor
 * only stores what the subclass looks up.
 */
package com.garberex.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.mine.R;

/**
 * Binding for activity_sign_on. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivitySignOnBinding extends ViewDataBinding {
  /**
   * Exposes the input directly; callers read its text themselves.
   */
  @NonNull
  public final android.widget.EditText etBankCardNo;

  /**
   * Each frame wraps the image view of the same side, so the frame and its image view are two
   * separate references.
   */
  @NonNull
  public final android.widget.FrameLayout flIdCardBack;

  @NonNull
  public final android.widget.FrameLayout flIdCardFront;

  @NonNull
  public final android.widget.ImageView ivIdCardBack;

  @NonNull
  public final android.widget.ImageView ivIdCardFront;

  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final android.widget.TextView tvSubmit;

  /**
   * Null until setActivity is called. It is Bindable, so it can also be set by variable id.
   */
  @Bindable
  protected android.app.Activity mActivity;

  /**
   * The subclass passes _localFieldCount, the number of observed fields it tracks, and supplies
   * each view from its lookup by id.
   */
  protected ActivitySignOnBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etBankCardNo, android.widget.FrameLayout flIdCardBack, android.widget.FrameLayout flIdCardFront, android.widget.ImageView ivIdCardBack, android.widget.ImageView ivIdCardFront, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout, android.widget.TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etBankCardNo = etBankCardNo;
    this.flIdCardBack = flIdCardBack;
    this.flIdCardFront = flIdCardFront;
    this.ivIdCardBack = ivIdCardBack;
    this.ivIdCardFront = ivIdCardFront;
    this.toolbarLayout = toolbarLayout;
    this.tvSubmit = tvSubmit;
  }

  /**
   * Implemented by the subclass, which decides whether storing the Activity also schedules a
   * rebind.
   */
  public abstract void setActivity(@Nullable android.app.Activity activity);

  /**
   * Returns the stored Activity with no side effects; null if none was set.
   */
  @Nullable
  public android.app.Activity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivitySignOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySignOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the tree is not added
    // to it.
    return ViewDataBinding.<ActivitySignOnBinding>inflateInternal(inflater, R.layout.activity_sign_on, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignOnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySignOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates a detached tree; the caller must add binding.getRoot() to the screen.
    return ViewDataBinding.<ActivitySignOnBinding>inflateInternal(inflater, R.layout.activity_sign_on, null, false, component);
  }

  public static ActivitySignOnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySignOnBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree already inflated from activity_sign_on, and casts the result to this type.
    return (ActivitySignOnBinding)bind(component, view, R.layout.activity_sign_on);
  }
}
