/*
 * Gives typed access to the RecyclerView of fragment_exchange_bean and holds one bindable
 * variable, a Fragment. Instances come from the inflate and bind overloads, which all end in a
 * single call into ViewDataBinding with this layout id, fetching DataBindingUtil's default
 * component when none is supplied. Storing the fragment is left to the concrete subclass through
 * setFragment, while getFragment only reads the protected field back. Until a fragment is set,
 * getFragment returns null.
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
 * Binding for fragment_exchange_bean.
 */
public abstract class FragmentExchangeBeanBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Assigned only by the subclass's setFragment; protected so the concrete class can write it
   * directly.
   */
  @Bindable
  protected androidx.fragment.app.Fragment mFragment;

  /**
   * The RecyclerView is the only view passed in; the root view is handled by the ViewDataBinding
   * superclass.
   */
  protected FragmentExchangeBeanBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * The implementation must store the value in mFragment, since getFragment reads that field and
   * nothing else.
   */
  public abstract void setFragment(@Nullable androidx.fragment.app.Fragment fragment);

  @Nullable
  public androidx.fragment.app.Fragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentExchangeBeanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null if none was registered.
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
  public static FragmentExchangeBeanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<FragmentExchangeBeanBinding>inflateInternal(inflater, R.layout.fragment_exchange_bean, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExchangeBeanBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentExchangeBeanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the view detached, and LayoutInflater then
    // ignores the layout_ attributes on the layout's root.
    return ViewDataBinding.<FragmentExchangeBeanBinding>inflateInternal(inflater, R.layout.fragment_exchange_bean, null, false, component);
  }

  public static FragmentExchangeBeanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentExchangeBeanBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the matching binding class; the cast assumes the view
    // is the root of fragment_exchange_bean.
    return (FragmentExchangeBeanBinding)bind(component, view, R.layout.fragment_exchange_bean);
  }
}
