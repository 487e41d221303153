/*
 * Holds typed references to the views of the activity_settings_write_off screen (two text inputs,
 * a row container and two text views), its included toolbar binding and its Activity. It also
 * gives static inflate and bind entry points for that layout. The plain overloads fill in
 * DataBindingUtil's default component and pass it to the Object-taking overloads. The constructor
 * stores each view once, from what the subclass looks up. setActivity is implemented by the
 * subclass, which also attaches the click listener.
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
 * Binding for activity_settings_write_off. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivitySettingsWriteOffBinding extends ViewDataBinding {
  /**
   * No two-way binding is set up for the text inputs, so callers read and write their text
   * directly.
   */
  @NonNull
  public final android.widget.EditText etCode;

  @NonNull
  public final android.widget.EditText etReason;

  @NonNull
  public final android.widget.LinearLayout llCode;

  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final android.widget.TextView tvHint;

  @NonNull
  public final android.widget.TextView tvSendSms;

  /**
   * Null until setActivity runs; the subclass reads it when it builds the click listener.
   */
  @Bindable
  protected android.app.Activity mActivity;

  /**
   * The subclass passes 1 as _localFieldCount, for the toolbar binding.
   */
  protected ActivitySettingsWriteOffBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etCode, android.widget.EditText etReason, android.widget.LinearLayout llCode, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout, android.widget.TextView tvHint, android.widget.TextView tvSendSms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.etReason = etReason;
    this.llCode = llCode;
    this.toolbarLayout = toolbarLayout;
    this.tvHint = tvHint;
    this.tvSendSms = tvSendSms;
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind.
   */
  public abstract void setActivity(@Nullable android.app.Activity activity);

  /**
   * Returns the stored Activity with no side effects.
   */
  @Nullable
  public android.app.Activity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivitySettingsWriteOffBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivitySettingsWriteOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.<ActivitySettingsWriteOffBinding>inflateInternal(inflater, R.layout.activity_settings_write_off, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingsWriteOffBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivitySettingsWriteOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates a detached tree; the caller adds the root to the screen.
    return ViewDataBinding.<ActivitySettingsWriteOffBinding>inflateInternal(inflater, R.layout.activity_settings_write_off, null, false, component);
  }

  public static ActivitySettingsWriteOffBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySettingsWriteOffBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing activity_settings_write_off tree and casts the result to this type.
    return (ActivitySettingsWriteOffBinding)bind(component, view, R.layout.activity_settings_write_off);
  }
}
