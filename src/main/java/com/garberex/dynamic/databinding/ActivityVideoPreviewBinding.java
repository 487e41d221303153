/*
 * Declares the typed handle for the video preview screen: final fields for the player view and the
 * nested toolbar binding, a bindable screen reference, and static factories. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with the activity_video_preview layout, and
 * every bind overload ends in ViewDataBinding.bind. The concrete subclass fills the fields from
 * the inflated tree.
 */
package com.garberex.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.dynamic.R;

/**
 * Typed view handles for R.layout.activity_video_preview.
 */
public abstract class ActivityVideoPreviewBinding extends ViewDataBinding {
  @NonNull
  public final com.tencent.rtmp.ui.TXCloudVideoView tXCloudVideoView;

  /**
   * Holds the binding of the included toolbar layout rather than a view, so the toolbar's children
   * are reached through that binding's own fields.
   */
  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  /**
   * Null until the concrete setter stores a screen object; getActivity hands it back unchanged.
   */
  @Bindable
  protected com.garberex.dynamic.ui.publish.VideoPreviewActivity mActivity;

  /**
   * Each view field is assigned once here and is final, so a handle read after inflation stays the
   * same view for the binding's life.
   */
  protected ActivityVideoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.tencent.rtmp.ui.TXCloudVideoView tXCloudVideoView,
      com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tXCloudVideoView = tXCloudVideoView;
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setActivity(@Nullable com.garberex.dynamic.ui.publish.VideoPreviewActivity activity);

  @Nullable
  public com.garberex.dynamic.ui.publish.VideoPreviewActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component from DataBindingUtil can be null when none is registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoPreviewBinding>inflateInternal(inflater, R.layout.activity_video_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns the root detached and without parent layout
    // params.
    return ViewDataBinding.<ActivityVideoPreviewBinding>inflateInternal(inflater, R.layout.activity_video_preview, null, false, component);
  }

  public static ActivityVideoPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_video_preview instead of inflating a new tree.
    return (ActivityVideoPreviewBinding)bind(component, view, R.layout.activity_video_preview);
  }
}
