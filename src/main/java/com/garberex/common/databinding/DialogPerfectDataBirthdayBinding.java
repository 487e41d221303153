/*
 * Exposes the four views of the dialog_perfect_data_birthday layout as public final fields and
 * offers static ways to get a binding for it. The inflate overloads build the view tree, and
 * bind() wraps a tree that already exists. Each overload without a component argument fetches
 * DataBindingUtil's default component and forwards to the deprecated variant that takes one. That
 * variant calls ViewDataBinding.inflateInternal or bind with this layout's resource id. A subclass
 * supplies the views through the protected constructor.
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.R;

/**
 * Typed view handles for R.layout.dialog_perfect_data_birthday.
 */
public abstract class DialogPerfectDataBirthdayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvSure;

  /**
   * Stores views that the subclass has already looked up; the parent constructor keeps the
   * component, the root and how many observable fields to watch.
   */
  protected DialogPerfectDataBirthdayBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, RecyclerView recyclerView, TabLayout tabLayout, TextView tvSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.tvSure = tvSure;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only lends its layout
   * parameters, and a null root gives none.
   */
  @NonNull
  public static DialogPerfectDataBirthdayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPerfectDataBirthdayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component is passed as Object, and inflateInternal returns the binding typed to this
    // class.
    return ViewDataBinding.<DialogPerfectDataBirthdayBinding>inflateInternal(inflater, R.layout.dialog_perfect_data_birthday, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the binding's root view
   * to a container itself.
   */
  @NonNull
  public static DialogPerfectDataBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPerfectDataBirthdayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogPerfectDataBirthdayBinding>inflateInternal(inflater, R.layout.dialog_perfect_data_birthday, null, false, component);
  }

  /**
   * For a view tree already inflated from this layout by other means.
   */
  public static DialogPerfectDataBirthdayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPerfectDataBirthdayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found belongs to dialog_perfect_data_birthday; a binding for
    // another layout would throw ClassCastException here.
    return (DialogPerfectDataBirthdayBinding)bind(component, view, R.layout.dialog_perfect_data_birthday);
  }
}
