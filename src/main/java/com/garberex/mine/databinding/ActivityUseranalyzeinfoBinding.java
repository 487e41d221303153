/*
 * Holds the user-analysis screen's views for code to use: five text views and the included
 * toolbar's binding, all final and set once by the constructor that a subclass calls after mapping
 * the layout. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * bind with R.layout.activity_useranalyzeinfo. Where no component is passed, DataBindingUtil's
 * default component is filled in, and setActivity is left to the subclass.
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
 * Binding for activity_useranalyzeinfo. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivityUseranalyzeinfoBinding extends ViewDataBinding {
  /**
   * Each view field is non-null and comes straight from the subclass's mapped view array.
   */
  @NonNull
  public final android.widget.TextView tvAccostCount;

  @NonNull
  public final android.widget.TextView tvCallCount;

  @NonNull
  public final android.widget.TextView tvFansCount;

  @NonNull
  public final android.widget.TextView tvIncome;

  @NonNull
  public final android.widget.TextView tvVisitorCount;

  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  /**
   * Null until setActivity runs; getActivity returns whatever was last stored.
   */
  @Bindable
  protected android.app.Activity mActivity;

  /**
   * _localFieldCount tells the parent how many observed fields the subclass tracks by local id.
   */
  protected ActivityUseranalyzeinfoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvAccostCount, android.widget.TextView tvCallCount, android.widget.TextView tvFansCount, android.widget.TextView tvIncome, android.widget.TextView tvVisitorCount, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAccostCount = tvAccostCount;
    this.tvCallCount = tvCallCount;
    this.tvFansCount = tvFansCount;
    this.tvIncome = tvIncome;
    this.tvVisitorCount = tvVisitorCount;
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setActivity(@Nullable android.app.Activity activity);

  @Nullable
  public android.app.Activity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityUseranalyzeinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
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
  public static ActivityUseranalyzeinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_useranalyzeinfo under root and returns its binding; with
    // attachToRoot false the view is not added to root.
    return ViewDataBinding.<ActivityUseranalyzeinfoBinding>inflateInternal(inflater, R.layout.activity_useranalyzeinfo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUseranalyzeinfoBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityUseranalyzeinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned binding's root view has no parent and the
    // caller must add it.
    return ViewDataBinding.<ActivityUseranalyzeinfoBinding>inflateInternal(inflater, R.layout.activity_useranalyzeinfo, null, false, component);
  }

  public static ActivityUseranalyzeinfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityUseranalyzeinfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view already inflated from this layout; the cast assumes the view
    // came from activity_useranalyzeinfo.
    return (ActivityUseranalyzeinfoBinding)bind(component, view, R.layout.activity_useranalyzeinfo);
  }
}
