/*
 * Gives the chat screen typed access to a banner, a chat view, a ConstraintLayout with an SVGA
 * animation view, and two text views, all assigned once by the subclass constructor. There is no
 * bindable variable, so a caller only inflates or binds and then uses the fields directly. Each
 * inflate and bind overload without a component passes the default component to its deprecated
 * counterpart. That counterpart hands R.layout.activity_chat to ViewDataBinding.
 */
package com.garberex.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.message.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.youth.banner.Banner;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

/**
 * Base binding for the activity_chat layout (the chat screen), holding its six id'd views.
 */
public abstract class ActivityChatBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  /**
   * Its type is the ChatLayout from the imported IM UI kit, so that kit's own API drives the
   * conversation view.
   */
  @NonNull
  public final ChatLayout chatLayout;

  @NonNull
  public final ConstraintLayout clCp;

  @NonNull
  public final SVGAImageView svgaCp;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow field-name order, not slot order, so the subclass must cast each array
   * element into the matching position.
   */
  protected ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, ChatLayout chatLayout, ConstraintLayout clCp, SVGAImageView svgaCp, TextView tvMore, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.chatLayout = chatLayout;
    this.clCp = clCp;
    this.svgaCp = svgaCp;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view under root; false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root gets no container layout params.
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, null, false, component);
  }

  public static ActivityChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_chat.
    return (ActivityChatBinding)bind(component, view, R.layout.activity_chat);
  }
}
