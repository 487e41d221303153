/*
 * Creates the binding for the dialog_ex_award_rule layout, or attaches one to a view inflated from
 * it; the abstract type exposes no child view fields. Each inflate overload reaches
 * inflateInternal with this layout id, each bind overload casts the result of ViewDataBinding's
 * bind, and the short forms pass DataBindingUtil's default component.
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
 * Typed view handles for R.layout.dialog_ex_award_rule.
 */
public abstract class DialogExAwardRuleBinding extends ViewDataBinding {
  /**
   * Forwards the component, root and field count to ViewDataBinding unchanged.
   */
  protected DialogExAwardRuleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * root with attachToRoot false only lends layout params.
   */
  @NonNull
  public static DialogExAwardRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as a plain Object and handed as is to inflateInternal.
   */
  @Deprecated
  @NonNull
  public static DialogExAwardRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogExAwardRuleBinding>inflateInternal(inflater, R.layout.dialog_ex_award_rule, root, attachToRoot, component);
  }

  @NonNull
  public static DialogExAwardRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static DialogExAwardRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogExAwardRuleBinding>inflateInternal(inflater, R.layout.dialog_ex_award_rule, null, false, component);
  }

  public static DialogExAwardRuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding's bind to this type.
   */
  @Deprecated
  public static DialogExAwardRuleBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogExAwardRuleBinding)bind(component, view, R.layout.dialog_ex_award_rule);
  }
}
