/*
 * Typed handles for the activity_greetings_audio layout: a gift video view, three image views, two
 * text views and the nested toolbar binding. All of them are final and are filled once by the
 * constructor from views that a subclass resolves. Every static inflate and bind path ends in the
 * library's inflateInternal or bind with this layout's id, and the shorter overloads supply the
 * default binding component. The activity variable is held in mActivity, and the concrete subclass
 * implements setActivity and uses the activity to wire clicks.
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
 * Binding for activity_greetings_audio. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivityGreetingsAudioBinding extends ViewDataBinding {
  /**
   * A custom view from the common widget package; nothing in this binding sets data on it.
   */
  @NonNull
  public final com.garberex.common.widget.giftPlayer.GiftVideoView giftVideoView;

  /**
   * ivDelete, ivPlay and ivRecord are the three views that the subclass's executeBindings gives
   * the activity's click handler.
   */
  @NonNull
  public final android.widget.ImageView ivDelete;

  @NonNull
  public final android.widget.ImageView ivPlay;

  @NonNull
  public final android.widget.ImageView ivRecord;

  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  /**
   * tvTime and tvTip1 are only exposed for code to set directly; no binding expression writes
   * them.
   */
  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvTip1;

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
  protected ActivityGreetingsAudioBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garberex.common.widget.giftPlayer.GiftVideoView giftVideoView, android.widget.ImageView ivDelete, android.widget.ImageView ivPlay, android.widget.ImageView ivRecord, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout, android.widget.TextView tvTime, android.widget.TextView tvTip1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giftVideoView = giftVideoView;
    this.ivDelete = ivDelete;
    this.ivPlay = ivPlay;
    this.ivRecord = ivRecord;
    this.toolbarLayout = toolbarLayout;
    this.tvTime = tvTime;
    this.tvTip1 = tvTip1;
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
  public static ActivityGreetingsAudioBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityGreetingsAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGreetingsAudioBinding>inflateInternal(inflater, R.layout.activity_greetings_audio, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no parent layout parameters.
   */
  @NonNull
  public static ActivityGreetingsAudioBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityGreetingsAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGreetingsAudioBinding>inflateInternal(inflater, R.layout.activity_greetings_audio, null, false, component);
  }

  /**
   * Binds an already inflated root of activity_greetings_audio instead of inflating a new one,
   * casting the library's result to this type.
   */
  public static ActivityGreetingsAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityGreetingsAudioBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGreetingsAudioBinding)bind(component, view, R.layout.activity_greetings_audio);
  }
}
