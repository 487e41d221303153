/*
 * Provides the typed entry points for activity_webview_content. The inflate overloads build the
 * view tree from that resource, and the bind overloads wrap an existing one. The overloads without
 * a component argument substitute DataBindingUtil's default component and forward to their
 * deprecated counterparts, which call the ViewDataBinding helpers. The layout exposes no view
 * fields.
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
 * Typed view handles for R.layout.activity_webview_content.
 */
public abstract class ActivityWebviewContentBinding extends ViewDataBinding {
  /**
   * The subclass passes 0 for _localFieldCount because it observes nothing.
   */
  protected ActivityWebviewContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityWebviewContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is taken as Object and passed on to inflateInternal unchanged, along with the layout
   * id.
   */
  @Deprecated
  @NonNull
  public static ActivityWebviewContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebviewContentBinding>inflateInternal(inflater, R.layout.activity_webview_content, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebviewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebviewContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebviewContentBinding>inflateInternal(inflater, R.layout.activity_webview_content, null, false, component);
  }

  /**
   * The cast to this type means view should be the root of activity_webview_content.
   */
  public static ActivityWebviewContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebviewContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWebviewContentBinding)bind(component, view, R.layout.activity_webview_content);
  }
}
