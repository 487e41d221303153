/*
 * Describes the bindings for the activity_report layout: a bottom ConstraintLayout, a text input,
 * two RecyclerViews, a count label, a report button, a divider view and a nested binding for an
 * included toolbar. It also declares one bindable variable, a ReportActivity, which a concrete
 * subclass stores through setActivity and which is returned as is by getActivity. Instances come
 * from the inflate overloads, which build the view tree from the layout id, or from the bind
 * overloads, which wrap an existing inflated view. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.common.R;
import com.garberex.common.ui.ReportActivity;

public abstract class ActivityReportBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once by the constructor; all of them are declared
   * non-null.
   */
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final EditText etContent;

  /**
   * This is one of two separate RecyclerViews; the other one is recyclerViewPic.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewPic;

  /**
   * This is a binding for the included toolbar layout, not a plain view, so the toolbar's views
   * are reached through it.
   */
  @NonNull
  public final LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvReport;

  /**
   * Declared as a plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Stays null until setActivity is called with an activity.
   */
  @Bindable
  protected ReportActivity mActivity;

  /**
   * The subclass must pass the eight views in exactly this order, because each parameter is stored
   * in the field of the same name.
   */
  protected ActivityReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBottom, EditText etContent, RecyclerView recyclerView,
      RecyclerView recyclerViewPic, LayoutCommonToolbarBinding toolbarLayout, TextView tvNumber,
      TextView tvReport, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottom = clBottom;
    this.etContent = etContent;
    this.recyclerView = recyclerView;
    this.recyclerViewPic = recyclerViewPic;
    this.toolbarLayout = toolbarLayout;
    this.tvNumber = tvNumber;
    this.tvReport = tvReport;
    this.viewLine = viewLine;
  }

  /**
   * A concrete subclass decides whether setting the activity also triggers a rebind.
   */
  public abstract void setActivity(@Nullable ReportActivity activity);

  @Nullable
  public ReportActivity getActivity() {
    // Returns the last value stored, which is null until setActivity has run.
    return mActivity;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the overload that takes one.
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
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The new view tree is added to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityReportBinding>inflateInternal(inflater, R.layout.activity_report, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ActivityReportBinding>inflateInternal(inflater, R.layout.activity_report, null, false, component);
  }

  public static ActivityReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The activity_report layout id selects which binding the library builds for the view, and the
    // result is cast to this type.
    return (ActivityReportBinding)bind(component, view, R.layout.activity_report);
  }
}
