/*
 * Declares the typed handle on the activity_task_center layout: final references to its
 * containers, image, lists and the included toolbar binding, plus a bindable Activity. A
 * subclass's constructor fills these from the array that mapBindings builds, and that subclass
 * supplies setActivity. The static inflate and bind methods all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id. When no component
 * is given, they use the default component from DataBindingUtil.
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
 * Binding for activity_task_center. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivityTaskCenterBinding extends ViewDataBinding {
  /**
   * Container the task-center binding gives a single-click handler, together with clLottery and
   * imgTop.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clInvite;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clLottery;

  @NonNull
  public final android.widget.ImageView imgTop;

  @NonNull
  public final android.widget.LinearLayout llNewTask;

  @NonNull
  public final android.widget.LinearLayout llTask;

  /**
   * The two RecyclerViews get no binding logic here; callers set their adapters through these
   * fields.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewNew;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewTask;

  /**
   * A binding object, not a View; its root view and child views are reached through it.
   */
  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  @Bindable
  protected android.app.Activity mActivity;

  /**
   * Parameters come in field-name order, not slot order, so ActivityTaskCenterBindingImpl passes
   * slots 3, 4, 2, 5, 7, 6, 8, 1 in that sequence. _localFieldCount tells ViewDataBinding how many
   * child objects it observes.
   */
  protected ActivityTaskCenterBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clInvite, androidx.constraintlayout.widget.ConstraintLayout clLottery, android.widget.ImageView imgTop, android.widget.LinearLayout llNewTask, android.widget.LinearLayout llTask, androidx.recyclerview.widget.RecyclerView recyclerViewNew, androidx.recyclerview.widget.RecyclerView recyclerViewTask, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clInvite = clInvite;
    this.clLottery = clLottery;
    this.imgTop = imgTop;
    this.llNewTask = llNewTask;
    this.llTask = llTask;
    this.recyclerViewNew = recyclerViewNew;
    this.recyclerViewTask = recyclerViewTask;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Implementations decide whether setting the activity triggers a rebind. In
   * ActivityTaskCenterBindingImpl it does, because the click handlers depend on it.
   */
  public abstract void setActivity(@Nullable android.app.Activity activity);

  @Nullable
  public android.app.Activity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which may be null.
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
  public static ActivityTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater's meaning: when true, the new layout is added to root;
    // when false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityTaskCenterBinding>inflateInternal(inflater, R.layout.activity_task_center, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskCenterBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view gets no layout parameters
    // from a container.
    return ViewDataBinding.<ActivityTaskCenterBinding>inflateInternal(inflater, R.layout.activity_task_center, null, false, component);
  }

  public static ActivityTaskCenterBinding bind(@NonNull View view) {
    // For a view already inflated from activity_task_center; no new views are created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityTaskCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view's layout maps to this binding type.
    return (ActivityTaskCenterBinding)bind(component, view, R.layout.activity_task_center);
  }
}
