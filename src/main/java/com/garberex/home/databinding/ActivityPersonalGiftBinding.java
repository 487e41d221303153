/*
 * Declares the binding type for the activity_personal_gift layout. Its fields are a gift-count
 * TextView, a RecyclerView and the included toolbar's binding, all final and set by the
 * constructor. Static inflate methods build the views from the layout, and bind methods attach to
 * a view tree that already exists. The overloads without a component fill in DataBindingUtil's
 * default component and delegate to the deprecated overloads that take one.
 */
package com.garberex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.home.R;

/**
 * Binding for activity_personal_gift. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivityPersonalGiftBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvGiftNumber;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  /**
   * Subclasses supply the views they have located. _localFieldCount tells the parent how many
   * observable fields the subclass tracks.
   */
  protected ActivityPersonalGiftBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvGiftNumber, androidx.recyclerview.widget.RecyclerView recyclerView, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGiftNumber = tvGiftNumber;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static ActivityPersonalGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new views are added under root; otherwise root only provides
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonalGiftBinding>inflateInternal(inflater, R.layout.activity_personal_gift, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonalGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached until the caller adds it
    // somewhere.
    return ViewDataBinding.<ActivityPersonalGiftBinding>inflateInternal(inflater, R.layout.activity_personal_gift, null, false, component);
  }

  public static ActivityPersonalGiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalGiftBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_personal_gift layout, because the layout id chosen
    // here decides the binding class that the cast expects.
    return (ActivityPersonalGiftBinding)bind(component, view, R.layout.activity_personal_gift);
  }
}
