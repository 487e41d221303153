/*
 * Declares the abstract binding for the chat-settings layout. It holds final references to the
 * included toolbar binding, a row container, five text views, two plain views and the bindable
 * activity. Each static inflate and bind overload resolves R.layout.activity_chat_settings through
 * the data-binding library, and the generated subclass supplies these fields and implements
 * setActivity. Overloads without a component argument use DataBindingUtil's default component.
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
 * Binding for activity_chat_settings. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivityChatSettingsBinding extends ViewDataBinding {
  /**
   * This row container is one of five views that executeBindings wires to the activity's click
   * handler.
   */
  @NonNull
  public final android.widget.LinearLayout llAVCall;

  /**
   * The implementation forwards the lifecycle owner, invalidation and pending-binding checks to
   * this binding.
   */
  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  /**
   * Unlike the other four text views, this one gets no click handler from executeBindings.
   */
  @NonNull
  public final android.widget.TextView tvAVCall;

  @NonNull
  public final android.widget.TextView tvBeauty;

  @NonNull
  public final android.widget.TextView tvGreetings;

  @NonNull
  public final android.widget.TextView tvIsVisiableOnline;

  @NonNull
  public final android.widget.TextView tvPrice;

  /**
   * vIsvisiableOnline and viewAVCall are typed as plain View, and executeBindings binds nothing to
   * either of them.
   */
  @NonNull
  public final android.view.View vIsvisiableOnline;

  @NonNull
  public final android.view.View viewAVCall;

  /**
   * The subclass's setActivity stores this field, and executeBindings reads it to choose the click
   * handler.
   */
  @Bindable
  protected android.app.Activity mActivity;

  /**
   * The parameters come in name order, not layout order, and the subclass maps its binding slots
   * into this order.
   */
  protected ActivityChatSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llAVCall, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout, android.widget.TextView tvAVCall, android.widget.TextView tvBeauty, android.widget.TextView tvGreetings, android.widget.TextView tvIsVisiableOnline, android.widget.TextView tvPrice, android.view.View vIsvisiableOnline, android.view.View viewAVCall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAVCall = llAVCall;
    this.toolbarLayout = toolbarLayout;
    this.tvAVCall = tvAVCall;
    this.tvBeauty = tvBeauty;
    this.tvGreetings = tvGreetings;
    this.tvIsVisiableOnline = tvIsVisiableOnline;
    this.tvPrice = tvPrice;
    this.vIsvisiableOnline = vIsvisiableOnline;
    this.viewAVCall = viewAVCall;
  }

  /**
   * Implementations store the activity, mark it dirty and request a rebind.
   */
  public abstract void setActivity(@Nullable android.app.Activity activity);

  @Nullable
  public android.app.Activity getActivity() {
    // Returns whatever setActivity last stored, or null before the first call.
    return mActivity;
  }

  @NonNull
  public static ActivityChatSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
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
  public static ActivityChatSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the chat-settings layout under the given parent and casts the
    // resulting binding to this type.
    return ViewDataBinding.<ActivityChatSettingsBinding>inflateInternal(inflater, R.layout.activity_chat_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates with no parent and no attaching.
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
  public static ActivityChatSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the returned root is not added to any view
    // group.
    return ViewDataBinding.<ActivityChatSettingsBinding>inflateInternal(inflater, R.layout.activity_chat_settings, null, false, component);
  }

  public static ActivityChatSettingsBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityChatSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the given view as the chat-settings layout and casts the result to this type.
    return (ActivityChatSettingsBinding)bind(component, view, R.layout.activity_chat_settings);
  }
}
