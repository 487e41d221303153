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
 * Binding for activity_anchor_cose_video. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivityAnchorCoseVideoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout flMinus;

  @NonNull
  public final android.widget.FrameLayout flPlus;

  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final android.widget.TextView tvNumber;

  @Bindable
  protected android.app.Activity mActivity;

  protected ActivityAnchorCoseVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout flMinus, android.widget.FrameLayout flPlus, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout, android.widget.TextView tvNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flMinus = flMinus;
    this.flPlus = flPlus;
    this.toolbarLayout = toolbarLayout;
    this.tvNumber = tvNumber;
  }

  public abstract void setActivity(@Nullable android.app.Activity activity);

  @Nullable
  public android.app.Activity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityAnchorCoseVideoBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityAnchorCoseVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAnchorCoseVideoBinding>inflateInternal(inflater, R.layout.activity_anchor_cose_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAnchorCoseVideoBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityAnchorCoseVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAnchorCoseVideoBinding>inflateInternal(inflater, R.layout.activity_anchor_cose_video, null, false, component);
  }

  public static ActivityAnchorCoseVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityAnchorCoseVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAnchorCoseVideoBinding)bind(component, view, R.layout.activity_anchor_cose_video);
  }
}
