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
 * Binding for activity_beauty_settings. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivityBeautySettingsBinding extends ViewDataBinding {
  @NonNull
  public final com.tencent.rtmp.ui.TXCloudVideoView tXCloudVideoView;

  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final com.tormeria.beauty.views.TormeRiaBeautyControl tormeRiaBeautyControl;

  @Bindable
  protected android.app.Activity mActivity;

  protected ActivityBeautySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.tencent.rtmp.ui.TXCloudVideoView tXCloudVideoView, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout, com.tormeria.beauty.views.TormeRiaBeautyControl tormeRiaBeautyControl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tXCloudVideoView = tXCloudVideoView;
    this.toolbarLayout = toolbarLayout;
    this.tormeRiaBeautyControl = tormeRiaBeautyControl;
  }

  public abstract void setActivity(@Nullable android.app.Activity activity);

  @Nullable
  public android.app.Activity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityBeautySettingsBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityBeautySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBeautySettingsBinding>inflateInternal(inflater, R.layout.activity_beauty_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBeautySettingsBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityBeautySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBeautySettingsBinding>inflateInternal(inflater, R.layout.activity_beauty_settings, null, false, component);
  }

  public static ActivityBeautySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityBeautySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBeautySettingsBinding)bind(component, view, R.layout.activity_beauty_settings);
  }
}
