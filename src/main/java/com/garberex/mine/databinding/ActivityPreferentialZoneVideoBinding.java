/*
 * Declares the typed binding for activity_preferential_zone_video. It exposes the layout's
 * id-bearing views and the included toolbar's binding as final fields, plus a bindable Activity
 * variable. The static inflate and bind overloads each end in inflateInternal or bind with this
 * layout's resource id, supplying DataBindingUtil's default component when none is given. The
 * concrete subclass provides the views through the protected constructor and implements
 * setActivity.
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
 * Binding for activity_preferential_zone_video. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivityPreferentialZoneVideoBinding extends ViewDataBinding {
  /**
   * Like every view field here, it is assigned once in the constructor from the subclass's mapped
   * array and cannot be reassigned.
   */
  @NonNull
  public final android.widget.ImageView ivDelete;

  @NonNull
  public final android.widget.ImageView ivPlay;

  @NonNull
  public final android.widget.ImageView ivVideo;

  @NonNull
  public final android.widget.LinearLayout llProgress;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  /**
   * Declared as android.view.TextureView, so callers get only TextureView methods through this
   * field.
   */
  @NonNull
  public final android.view.TextureView tXCloudVideoView;

  /**
   * This is the nested binding object of the included layout; its views are reached through it,
   * not as fields of this class.
   */
  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final android.widget.TextView tvConfirm;

  @NonNull
  public final android.widget.TextView tvUpload;

  /**
   * The subclass's setActivity writes this field and getActivity reads it back.
   */
  @Bindable
  protected android.app.Activity mActivity;

  /**
   * _localFieldCount tells the base how many observable fields the subclass tracks. The nine views
   * must be passed in exactly this parameter order.
   */
  protected ActivityPreferentialZoneVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivDelete, android.widget.ImageView ivPlay, android.widget.ImageView ivVideo, android.widget.LinearLayout llProgress, android.widget.ProgressBar progressBar, android.view.TextureView tXCloudVideoView, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout, android.widget.TextView tvConfirm, android.widget.TextView tvUpload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.ivPlay = ivPlay;
    this.ivVideo = ivVideo;
    this.llProgress = llProgress;
    this.progressBar = progressBar;
    this.tXCloudVideoView = tXCloudVideoView;
    this.toolbarLayout = toolbarLayout;
    this.tvConfirm = tvConfirm;
    this.tvUpload = tvUpload;
  }

  public abstract void setActivity(@Nullable android.app.Activity activity);

  @Nullable
  public android.app.Activity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityPreferentialZoneVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none was configured.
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
  public static ActivityPreferentialZoneVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the caller must add the
    // returned root view.
    return ViewDataBinding.<ActivityPreferentialZoneVideoBinding>inflateInternal(inflater, R.layout.activity_preferential_zone_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPreferentialZoneVideoBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityPreferentialZoneVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and detached, so the caller must attach the root view itself.
    return ViewDataBinding.<ActivityPreferentialZoneVideoBinding>inflateInternal(inflater, R.layout.activity_preferential_zone_video, null, false, component);
  }

  public static ActivityPreferentialZoneVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPreferentialZoneVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class the library builds; the cast assumes it is this type
    // or a subclass.
    return (ActivityPreferentialZoneVideoBinding)bind(component, view, R.layout.activity_preferential_zone_video);
  }
}
