/*
 * Typed entry points for test_activity_live_room_anchor, which exposes no view fields. Inflate
 * overloads pass that layout id to inflateInternal, and bind overloads cast the library result.
 * Versions without a component use DataBindingUtil's default one.
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.R;

/**
 * Typed view handles for R.layout.test_activity_live_room_anchor.
 */
public abstract class TestActivityLiveRoomAnchorBinding extends ViewDataBinding {
  /**
   * The subclass passes a local field count of zero, so ViewDataBinding observes nothing.
   */
  protected TestActivityLiveRoomAnchorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static TestActivityLiveRoomAnchorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestActivityLiveRoomAnchorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the views are added to root. Otherwise root only
    // sizes the layout params.
    return ViewDataBinding.<TestActivityLiveRoomAnchorBinding>inflateInternal(inflater, R.layout.test_activity_live_room_anchor, root, attachToRoot, component);
  }

  @NonNull
  public static TestActivityLiveRoomAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestActivityLiveRoomAnchorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Since the parent is null, layout attributes on the root cannot be turned into params.
    return ViewDataBinding.<TestActivityLiveRoomAnchorBinding>inflateInternal(inflater, R.layout.test_activity_live_room_anchor, null, false, component);
  }

  public static TestActivityLiveRoomAnchorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TestActivityLiveRoomAnchorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for the root of this layout.
    return (TestActivityLiveRoomAnchorBinding)bind(component, view, R.layout.test_activity_live_room_anchor);
  }
}
