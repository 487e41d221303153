/*
 * Holds typed references to the settings screen's views and its Activity variable, and gives
 * static entry points that inflate or bind the activity_settings layout. Callers use inflate to
 * create the view tree and bind when the tree already exists. The plain overloads fill in
 * DataBindingUtil's default component and pass it to the Object-taking overloads, which call into
 * ViewDataBinding with this layout's id. The constructor only stores the views it is handed; the
 * subclass decides which looked-up view goes to which field, and it also implements setActivity so
 * that it can schedule a rebind.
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
 * Binding for activity_settings. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
  /**
   * Each view field is set once, from the constructor argument of the same name, which the
   * subclass takes from the view it finds by id in the inflated layout.
   */
  @NonNull
  public final android.widget.LinearLayout llCleanCache;

  @NonNull
  public final android.widget.LinearLayout llVersionUpdate;

  /**
   * This binding attaches no listener or state to the switch, so screen code reads and drives it
   * directly.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchPush;

  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final android.widget.TextView tvAbout;

  @NonNull
  public final android.widget.TextView tvAccount;

  @NonNull
  public final android.widget.TextView tvBeauty;

  @NonNull
  public final android.widget.TextView tvCache;

  @NonNull
  public final android.widget.TextView tvChatSetting;

  @NonNull
  public final android.widget.TextView tvExit;

  @NonNull
  public final android.widget.TextView tvMsgAlert;

  @NonNull
  public final android.widget.TextView tvNew;

  @NonNull
  public final android.widget.TextView tvPrivacy;

  @NonNull
  public final android.widget.TextView tvTeens;

  @NonNull
  public final android.widget.TextView tvVersion;

  /**
   * Null until setActivity is called. It is Bindable, so it can also be set through setVariable
   * with BR.activity.
   */
  @Bindable
  protected android.app.Activity mActivity;

  /**
   * _localFieldCount tells the base class how many observed fields to track; the subclass passes
   * 1, for the included toolbar binding.
   */
  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llCleanCache, android.widget.LinearLayout llVersionUpdate, androidx.appcompat.widget.SwitchCompat switchPush, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout, android.widget.TextView tvAbout, android.widget.TextView tvAccount, android.widget.TextView tvBeauty, android.widget.TextView tvCache, android.widget.TextView tvChatSetting, android.widget.TextView tvExit, android.widget.TextView tvMsgAlert, android.widget.TextView tvNew, android.widget.TextView tvPrivacy, android.widget.TextView tvTeens, android.widget.TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCleanCache = llCleanCache;
    this.llVersionUpdate = llVersionUpdate;
    this.switchPush = switchPush;
    this.toolbarLayout = toolbarLayout;
    this.tvAbout = tvAbout;
    this.tvAccount = tvAccount;
    this.tvBeauty = tvBeauty;
    this.tvCache = tvCache;
    this.tvChatSetting = tvChatSetting;
    this.tvExit = tvExit;
    this.tvMsgAlert = tvMsgAlert;
    this.tvNew = tvNew;
    this.tvPrivacy = tvPrivacy;
    this.tvTeens = tvTeens;
    this.tvVersion = tvVersion;
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind, so the next binding pass
   * builds its click listener from it.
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
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component so callers need not supply one.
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
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated tree is
    // not added to it.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the tree stays detached until the caller adds
    // binding.getRoot() to the screen.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, component);
  }

  public static ActivitySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree that was already inflated from activity_settings, and casts the base
    // result to this type.
    return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
  }
}
