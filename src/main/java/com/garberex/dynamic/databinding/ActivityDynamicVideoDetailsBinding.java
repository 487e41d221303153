/*
 * Declares the data-binding entry points for activity_dynamic_video_details and holds the five
 * views with ids, which the generated subclass passes in after mapping the layout. The inflate and
 * bind overloads without a component forward DataBindingUtil's default component to the overloads
 * that take one. Those overloads hand the layout id to ViewDataBinding to build the binding.
 */
package com.garberex.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.dynamic.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Typed view handles for R.layout.activity_dynamic_video_details: the player view, back, and the author and text
 * over the video.
 */
public abstract class ActivityDynamicVideoDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RoundedImageView ivHeader;

  @NonNull
  public final TXCloudVideoView tXCloudVideoView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  /**
   * The views arrive in name order rather than layout slot order, and the subclass reorders them
   * from its mapped array.
   */
  protected ActivityDynamicVideoDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RoundedImageView ivHeader, TXCloudVideoView tXCloudVideoView, TextView tvContent,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivHeader = ivHeader;
    this.tXCloudVideoView = tXCloudVideoView;
    this.tvContent = tvContent;
    this.tvName = tvName;
  }

  @NonNull
  public static ActivityDynamicVideoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component; when attachToRoot is true, the inflated layout is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDynamicVideoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDynamicVideoDetailsBinding>inflateInternal(inflater, R.layout.activity_dynamic_video_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDynamicVideoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDynamicVideoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<ActivityDynamicVideoDetailsBinding>inflateInternal(inflater, R.layout.activity_dynamic_video_details, null, false, component);
  }

  public static ActivityDynamicVideoDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDynamicVideoDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (ActivityDynamicVideoDetailsBinding)bind(component, view, R.layout.activity_dynamic_video_details);
  }
}
