/*
 * Gives typed access to a search field, a RecyclerView and a clear text view from the
 * activity_api_log_list layout. Creation takes one of two routes: the inflate overloads build the
 * view tree from that layout id, and the bind overloads wrap a view tree that is already inflated.
 * Overloads without a component argument use DataBindingUtil.getDefaultComponent(). No bindable
 * variable is declared here, so callers wire adapters and listeners onto the views themselves.
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.common.R;

public abstract class ActivityApiLogListBinding extends ViewDataBinding {
  /**
   * The three view fields are final and are assigned only once, in the constructor.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvLogs;

  @NonNull
  public final TextView tvClear;

  /**
   * The subclass supplies the views in the order etSearch, rvLogs, tvClear, and each is stored in
   * the matching field.
   */
  protected ActivityApiLogListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, RecyclerView rvLogs, TextView tvClear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.rvLogs = rvLogs;
    this.tvClear = tvClear;
  }

  @NonNull
  public static ActivityApiLogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the overload that takes a component.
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
  public static ActivityApiLogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false the new view gets no parent, and root only shapes its layout
    // parameters.
    return ViewDataBinding.<ActivityApiLogListBinding>inflateInternal(inflater, R.layout.activity_api_log_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApiLogListBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityApiLogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached until the caller adds
    // it somewhere.
    return ViewDataBinding.<ActivityApiLogListBinding>inflateInternal(inflater, R.layout.activity_api_log_list, null, false, component);
  }

  public static ActivityApiLogListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityApiLogListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view through the activity_api_log_list layout id and casts the
    // result to this type.
    return (ActivityApiLogListBinding)bind(component, view, R.layout.activity_api_log_list);
  }
}
