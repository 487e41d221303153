/*
 * Declares the typed handle for the video show details screen: final fields for the toolbar, the
 * refresh container, the list, the looping animation view, the progress row and the progress bar,
 * plus a bindable screen reference and static factories. Inflate overloads without a component
 * pass DataBindingUtil's default one and end in ViewDataBinding.inflateInternal with
 * activity_videoshow_details. Bind overloads end in ViewDataBinding.bind for a tree already
 * inflated from that layout.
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
 * Typed view handles for R.layout.activity_videoshow_details.
 */
public abstract class ActivityVideoshowDetailsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout llProgress;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaLoop;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Null until setActivity is called on the concrete binding; getActivity returns it unchanged.
   */
  @Bindable
  protected com.garberex.dynamic.ui.video_show.VideoShowDetailsActivity mActivity;

  /**
   * Views arrive in alphabetical order of field name, not layout order, and the subclass casts
   * slots 5, 6, 3, 2, 4 and 1 to match this order.
   */
  protected ActivityVideoshowDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout llProgress,
      android.widget.ProgressBar progressBar,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout,
      com.opensource.svgaplayer.SVGAImageView svgaLoop,
      androidx.appcompat.widget.Toolbar toolbar) {
    // Each view is stored once in a final field, so the handles never change after construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.llProgress = llProgress;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.svgaLoop = svgaLoop;
    this.toolbar = toolbar;
  }

  public abstract void setActivity(@Nullable com.garberex.dynamic.ui.video_show.VideoShowDetailsActivity activity);

  @Nullable
  public com.garberex.dynamic.ui.video_show.VideoShowDetailsActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityVideoshowDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which may be null when the app registers none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoshowDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the parent only supplies layout params and the root is returned
    // unattached.
    return ViewDataBinding.<ActivityVideoshowDetailsBinding>inflateInternal(inflater, R.layout.activity_videoshow_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoshowDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoshowDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root gets no parent layout params.
    return ViewDataBinding.<ActivityVideoshowDetailsBinding>inflateInternal(inflater, R.layout.activity_videoshow_details, null, false, component);
  }

  public static ActivityVideoshowDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoshowDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a tree already inflated from activity_videoshow_details rather than inflating a new
    // one.
    return (ActivityVideoshowDetailsBinding)bind(component, view, R.layout.activity_videoshow_details);
  }
}
