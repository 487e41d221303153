/*
 * Typed handles for the activity_greetings_settings layout: three LinearLayout rows, a text view
 * for each, and the nested toolbar binding. All of them are final and are filled once by the
 * constructor from views that a subclass resolves. Every static inflate and bind path ends in the
 * library's inflateInternal or bind with this layout's id, and the shorter overloads supply the
 * default binding component. The activity is held in mActivity, and the subclass implements
 * setActivity and uses the activity as the click handler for the rows.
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
 * Binding for activity_greetings_settings. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivityGreetingsSettingsBinding extends ViewDataBinding {
  /**
   * llPicture, llText and llVoice are the three views that the subclass's executeBindings gives
   * the activity's click handler.
   */
  @NonNull
  public final android.widget.LinearLayout llPicture;

  @NonNull
  public final android.widget.LinearLayout llText;

  @NonNull
  public final android.widget.LinearLayout llVoice;

  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  /**
   * tvPicture, tvText and tvVoice are for code to set directly; no binding expression writes them.
   */
  @NonNull
  public final android.widget.TextView tvPicture;

  @NonNull
  public final android.widget.TextView tvText;

  @NonNull
  public final android.widget.TextView tvVoice;

  /**
   * Read by the subclass's executeBindings; change it through setActivity so that a rebind is
   * requested.
   */
  @Bindable
  protected android.app.Activity mActivity;

  /**
   * Parameters follow field-name order, not the layout's slot order; the subclass casts each slot
   * into its matching position.
   */
  protected ActivityGreetingsSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llPicture, android.widget.LinearLayout llText, android.widget.LinearLayout llVoice, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout, android.widget.TextView tvPicture, android.widget.TextView tvText, android.widget.TextView tvVoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llPicture = llPicture;
    this.llText = llText;
    this.llVoice = llVoice;
    this.toolbarLayout = toolbarLayout;
    this.tvPicture = tvPicture;
    this.tvText = tvText;
    this.tvVoice = tvVoice;
  }

  /**
   * Implemented by the subclass, which marks the activity dirty and schedules a rebind.
   */
  public abstract void setActivity(@Nullable android.app.Activity activity);

  @Nullable
  public android.app.Activity getActivity() {
    return mActivity;
  }

  /**
   * When attachToRoot is false, the parent only supplies layout parameters and the root stays
   * unattached.
   */
  @NonNull
  public static ActivityGreetingsSettingsBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityGreetingsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGreetingsSettingsBinding>inflateInternal(inflater, R.layout.activity_greetings_settings, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no parent layout parameters.
   */
  @NonNull
  public static ActivityGreetingsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityGreetingsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGreetingsSettingsBinding>inflateInternal(inflater, R.layout.activity_greetings_settings, null, false, component);
  }

  /**
   * Binds an already inflated root of activity_greetings_settings instead of inflating a new one,
   * casting the library's result to this type.
   */
  public static ActivityGreetingsSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityGreetingsSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGreetingsSettingsBinding)bind(component, view, R.layout.activity_greetings_settings);
  }
}
