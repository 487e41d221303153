/*
 * Declares the binding for fragment_interactive_message. It has a public RecyclerView and
 * SmartRefreshLayout and an InteractiveMessageFragment variable, which only the subclass's
 * setFragment writes and getFragment returns. Each static inflate and bind overload reaches
 * ViewDataBinding with R.layout.fragment_interactive_message. The overloads without a component
 * supply DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.garberex.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.message.R;

/**
 * Typed view handles for R.layout.fragment_interactive_message.
 */
public abstract class FragmentInteractiveMessageBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass found.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Assigned once in the constructor, like recyclerView.
   */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  @Bindable
  protected com.garberex.message.ui.interactiveMessage.InteractiveMessageFragment mFragment;

  /**
   * The argument order is recyclerView then smartRefreshLayout; the subclass takes them from slots
   * 2 and 1.
   */
  protected FragmentInteractiveMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout) {
    // The subclass passes 0 for _localFieldCount: no observable field is watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  public abstract void setFragment(@Nullable com.garberex.message.ui.interactiveMessage.InteractiveMessageFragment fragment);

  @Nullable
  public com.garberex.message.ui.interactiveMessage.InteractiveMessageFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentInteractiveMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInteractiveMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaches it only when attachToRoot is true,
    // and returns it as this binding type.
    return ViewDataBinding.<FragmentInteractiveMessageBinding>inflateInternal(inflater, R.layout.fragment_interactive_message, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInteractiveMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInteractiveMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the returned root is not attached anywhere.
    return ViewDataBinding.<FragmentInteractiveMessageBinding>inflateInternal(inflater, R.layout.fragment_interactive_message, null, false, component);
  }

  public static FragmentInteractiveMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInteractiveMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_interactive_message.
    return (FragmentInteractiveMessageBinding)bind(component, view, R.layout.fragment_interactive_message);
  }
}
