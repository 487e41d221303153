/*
 * Holds typed references to the four switches on the privacy settings screen, its included toolbar
 * binding and its Activity variable. It also gives static inflate and bind entry points for the
 * activity_settings_privacy layout. The plain overloads supply DataBindingUtil's default component
 * and pass it to the Object-taking overloads, which call into ViewDataBinding with this layout's
 * id. The constructor only stores what the subclass looked up, and setActivity is left to the
 * subclass.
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
 * Binding for activity_settings_privacy. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivitySettingsPrivacyBinding extends ViewDataBinding {
  /**
   * Set once from the subclass's lookup by id. This binding attaches no listener to any of the
   * four switches, so screen code reads and sets their state itself.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchGiftShow;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchHideCharmWealth;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchPersonalization;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchUseMount;

  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  /**
   * Null until setActivity is called. It is Bindable, so it can also be set by variable id.
   */
  @Bindable
  protected android.app.Activity mActivity;

  /**
   * The subclass passes 1 as _localFieldCount, for the toolbar binding it observes.
   */
  protected ActivitySettingsPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.SwitchCompat switchGiftShow, androidx.appcompat.widget.SwitchCompat switchHideCharmWealth, androidx.appcompat.widget.SwitchCompat switchPersonalization, androidx.appcompat.widget.SwitchCompat switchUseMount, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchGiftShow = switchGiftShow;
    this.switchHideCharmWealth = switchHideCharmWealth;
    this.switchPersonalization = switchPersonalization;
    this.switchUseMount = switchUseMount;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * The subclass decides whether storing the Activity also schedules a rebind.
   */
  public abstract void setActivity(@Nullable android.app.Activity activity);

  /**
   * Returns the stored value; null if none was set.
   */
  @Nullable
  public android.app.Activity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivitySettingsPrivacyBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivitySettingsPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned tree is
    // not added to it.
    return ViewDataBinding.<ActivitySettingsPrivacyBinding>inflateInternal(inflater, R.layout.activity_settings_privacy, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingsPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivitySettingsPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the caller must add binding.getRoot() to the screen.
    return ViewDataBinding.<ActivitySettingsPrivacyBinding>inflateInternal(inflater, R.layout.activity_settings_privacy, null, false, component);
  }

  public static ActivitySettingsPrivacyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySettingsPrivacyBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree already inflated from activity_settings_privacy, and casts the result to
    // this type.
    return (ActivitySettingsPrivacyBinding)bind(component, view, R.layout.activity_settings_privacy);
  }
}
