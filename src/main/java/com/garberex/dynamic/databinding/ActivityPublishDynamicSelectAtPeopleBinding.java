/*
 * Creates bindings for the activity_publish_dynamic_select_at_people layout. All inflate overloads
 * end in ViewDataBinding.inflateInternal and all bind overloads end in ViewDataBinding.bind, each
 * given this layout id. Variants that omit the component pass DataBindingUtil's default one.
 */
package com.garberex.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.dynamic.R;

/**
 * Typed view handles for R.layout.activity_publish_dynamic_select_at_people.
 */
public abstract class ActivityPublishDynamicSelectAtPeopleBinding extends ViewDataBinding {
  /**
   * Forwards the component, root and observed-field count unchanged to ViewDataBinding.
   */
  protected ActivityPublishDynamicSelectAtPeopleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityPublishDynamicSelectAtPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // If attachToRoot is true the inflated view is added to root; if false, root only provides
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPublishDynamicSelectAtPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding built for this layout id, using the given component,
    // which may be null.
    return ViewDataBinding.<ActivityPublishDynamicSelectAtPeopleBinding>inflateInternal(inflater, R.layout.activity_publish_dynamic_select_at_people, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPublishDynamicSelectAtPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so it goes through the two-argument form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPublishDynamicSelectAtPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityPublishDynamicSelectAtPeopleBinding>inflateInternal(inflater, R.layout.activity_publish_dynamic_select_at_people, null, false, component);
  }

  public static ActivityPublishDynamicSelectAtPeopleBinding bind(@NonNull View view) {
    // Expects view to have been inflated from this layout; it supplies the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPublishDynamicSelectAtPeopleBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this layout's binding type.
    return (ActivityPublishDynamicSelectAtPeopleBinding)bind(component, view, R.layout.activity_publish_dynamic_select_at_people);
  }
}
