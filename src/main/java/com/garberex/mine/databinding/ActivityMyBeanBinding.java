/*
 * Typed handle for the my-bean screen layout. It exposes the layout's views as final fields and
 * holds a bindable activity reference. Its static inflate and bind entry points all end in the
 * library's inflateInternal or bind with R.layout.activity_my_bean. The concrete subclass fills
 * the fields from its slot array and applies the activity's click handler to llAlipay, llWechat
 * and tvRecharge.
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
 * Binding for activity_my_bean. toolbarLayout is the binding of the included toolbar layout, not a plain view.
 */
public abstract class ActivityMyBeanBinding extends ViewDataBinding {
  /**
   * In the subclass's executeBindings, this view gets the activity's click handler, as do llWechat
   * and tvRecharge.
   */
  @NonNull
  public final android.widget.LinearLayout llAlipay;

  @NonNull
  public final android.widget.LinearLayout llWechat;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout;

  /**
   * No binding expression in this layout writes to tvBalance, recyclerView or tvQuestion.
   */
  @NonNull
  public final android.widget.TextView tvBalance;

  @NonNull
  public final android.widget.TextView tvQuestion;

  @NonNull
  public final android.widget.TextView tvRecharge;

  /**
   * Null until setActivity runs. The subclass reads it on each rebind to choose the click handler.
   */
  @Bindable
  protected android.app.Activity mActivity;

  /**
   * _localFieldCount is the number of observed slots. The subclass passes 1, for the toolbar
   * binding.
   */
  protected ActivityMyBeanBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llAlipay, android.widget.LinearLayout llWechat, androidx.recyclerview.widget.RecyclerView recyclerView, com.garberex.common.databinding.LayoutCommonToolbarBinding toolbarLayout, android.widget.TextView tvBalance, android.widget.TextView tvQuestion, android.widget.TextView tvRecharge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAlipay = llAlipay;
    this.llWechat = llWechat;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
    this.tvBalance = tvBalance;
    this.tvQuestion = tvQuestion;
    this.tvRecharge = tvRecharge;
  }

  public abstract void setActivity(@Nullable android.app.Activity activity);

  @Nullable
  public android.app.Activity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityMyBeanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one has been set.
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
  public static ActivityMyBeanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_my_bean, and the library returns it typed as this binding class.
    return ViewDataBinding.<ActivityMyBeanBinding>inflateInternal(inflater, R.layout.activity_my_bean, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyBeanBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityMyBeanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<ActivityMyBeanBinding>inflateInternal(inflater, R.layout.activity_my_bean, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_my_bean layout.
   */
  public static ActivityMyBeanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMyBeanBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMyBeanBinding)bind(component, view, R.layout.activity_my_bean);
  }
}
