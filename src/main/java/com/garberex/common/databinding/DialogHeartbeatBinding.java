/*
 * Creates the binding for the dialog_heartbeat layout, or attaches one to a view inflated from it,
 * and holds four typed handles: an EditText, a Lottie LottieAnimationView, an ImageView and a
 * TextView. Each handle is final and set once in the constructor. The inflate overloads reach
 * inflateInternal with this layout id, the bind overloads cast the result of ViewDataBinding's
 * bind, and the shorter forms supply DataBindingUtil's default component.
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.R;

/**
 * Typed view handles for R.layout.dialog_heartbeat.
 */
public abstract class DialogHeartbeatBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  /**
   * Typed as LottieAnimationView, so its animation API is reachable without a cast.
   */
  @NonNull
  public final LottieAnimationView ivAnim;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvSend;

  /**
   * Takes the four views in name order; the concrete subclass maps its slots to these positions.
   */
  protected DialogHeartbeatBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etContent, LottieAnimationView ivAnim, ImageView ivClose, TextView tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.ivAnim = ivAnim;
    this.ivClose = ivClose;
    this.tvSend = tvSend;
  }

  /**
   * root with attachToRoot false only supplies layout params.
   */
  @NonNull
  public static DialogHeartbeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogHeartbeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogHeartbeatBinding>inflateInternal(inflater, R.layout.dialog_heartbeat, root, attachToRoot, component);
  }

  @NonNull
  public static DialogHeartbeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and unattached, passing the component through.
   */
  @Deprecated
  @NonNull
  public static DialogHeartbeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogHeartbeatBinding>inflateInternal(inflater, R.layout.dialog_heartbeat, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout using the default component.
   */
  public static DialogHeartbeatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogHeartbeatBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogHeartbeatBinding)bind(component, view, R.layout.dialog_heartbeat);
  }
}
