/*
 * Gives typed access to the personal data screen: three tappable LinearLayout rows for audio,
 * height and real-name authentication, a TextView per row and a RecyclerView, with no included
 * layouts. Each static factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.activity_personal_data, which returns a subclass that fills the fields. Unlike a
 * plain view holder, the bindable Activity variable matters here: the subclass uses it to attach
 * the row click listeners.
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
 * Binding for activity_personal_data.
 */
public abstract class ActivityPersonalDataBinding extends ViewDataBinding {
  /**
   * The three ll rows get click listeners in the subclass's executeBindings, built from the
   * current activity.
   */
  @NonNull
  public final android.widget.LinearLayout llAudio;

  @NonNull
  public final android.widget.LinearLayout llHeight;

  @NonNull
  public final android.widget.LinearLayout llRealAuth;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvAudio;

  @NonNull
  public final android.widget.TextView tvHeight;

  @NonNull
  public final android.widget.TextView tvRealAuth;

  @Bindable
  protected android.app.Activity mActivity;

  /**
   * Only assigns fields; a subclass passes views already cast from its mapped array.
   */
  protected ActivityPersonalDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout llAudio, android.widget.LinearLayout llHeight, android.widget.LinearLayout llRealAuth,
      androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView tvAudio,
      android.widget.TextView tvHeight, android.widget.TextView tvRealAuth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAudio = llAudio;
    this.llHeight = llHeight;
    this.llRealAuth = llRealAuth;
    this.recyclerView = recyclerView;
    this.tvAudio = tvAudio;
    this.tvHeight = tvHeight;
    this.tvRealAuth = tvRealAuth;
  }

  /**
   * In this layout the implementation marks itself dirty and requests a rebind, so changing the
   * activity rewires the row clicks.
   */
  public abstract void setActivity(@Nullable android.app.Activity activity);

  @Nullable
  public android.app.Activity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was installed through
    // DataBindingUtil.setDefaultComponent.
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
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root; with a null root the top view's XML layout
    // params are dropped.
    return ViewDataBinding.<ActivityPersonalDataBinding>inflateInternal(inflater, R.layout.activity_personal_data, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the root detached until the caller adds it.
    return ViewDataBinding.<ActivityPersonalDataBinding>inflateInternal(inflater, R.layout.activity_personal_data, null, false, component);
  }

  public static ActivityPersonalDataBinding bind(@NonNull View view) {
    // The view must be the root of an activity_personal_data tree; if it already carries a binding
    // in its tag, that binding is returned.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPersonalDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPersonalDataBinding)bind(component, view, R.layout.activity_personal_data);
  }
}
