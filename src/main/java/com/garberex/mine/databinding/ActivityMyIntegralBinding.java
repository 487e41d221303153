/*
 * Holds typed references to the views of the activity_my_integral layout: a tab layout, a
 * ViewPager2, three text views and the included toolbar's own binding. It also holds the bindable
 * Activity variable. The static inflate and bind methods create instances, and the non-deprecated
 * overloads pass DataBindingUtil's default component to the Object-typed overloads. Those
 * overloads hand this layout's id to ViewDataBinding, which either inflates the layout or binds a
 * view that already exists. Subclasses supply setActivity and the binding logic, while this
 * constructor only stores the views it is given.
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
 * Binding for activity_my_integral. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivityMyIntegralBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final android.widget.TextView tvCashcountMi;

  @NonNull
  public final android.widget.TextView tvDetails;

  @NonNull
  public final android.widget.TextView tvMyBalance;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager2;

  /**
   * Written only through a subclass's setActivity and read back by getActivity; it stays null
   * until one is set.
   */
  @Bindable
  protected android.app.Activity mActivity;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; the Impl passes 1, for the toolbar
   * binding it observes.
   */
  protected ActivityMyIntegralBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.tabs.TabLayout tabLayout, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout, android.widget.TextView tvCashcountMi, android.widget.TextView tvDetails, android.widget.TextView tvMyBalance, androidx.viewpager2.widget.ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.toolbarLayout = toolbarLayout;
    this.tvCashcountMi = tvCashcountMi;
    this.tvDetails = tvDetails;
    this.tvMyBalance = tvMyBalance;
    this.viewPager2 = viewPager2;
  }

  public abstract void setActivity(@Nullable android.app.Activity activity);

  @Nullable
  public android.app.Activity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityMyIntegralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the component left to whatever DataBindingUtil
    // currently has as default.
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
  public static ActivityMyIntegralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyIntegralBinding>inflateInternal(inflater, R.layout.activity_my_integral, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyIntegralBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, which is the four-argument overload called
    // with root null and attachToRoot false.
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
  public static ActivityMyIntegralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null, so the inflated tree gets no parent layout params and the caller must add
    // binding.getRoot() to a parent itself.
    return ViewDataBinding.<ActivityMyIntegralBinding>inflateInternal(inflater, R.layout.activity_my_integral, null, false, component);
  }

  public static ActivityMyIntegralBinding bind(@NonNull View view) {
    // Binding adapters then come from the default component set on DataBindingUtil, if one was
    // set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMyIntegralBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding that ViewDataBinding.bind returns for this view under
    // activity_my_integral's layout id and casts it to this type.
    return (ActivityMyIntegralBinding)bind(component, view, R.layout.activity_my_integral);
  }
}
