/*
 * Declares the typed handle for activity_login_perfect_data. It holds final fields for the two
 * name and code inputs, the two selectable groups with their images and labels, the animation
 * view, the age and completion texts, and the toolbar's nested binding. It also holds a nullable
 * PerfectDataActivity variable. inflate and bind obtain the concrete subclass through
 * ViewDataBinding, and setActivity then routes the screen's clicks to that activity. All view
 * fields are assigned once, in the constructor.
 */
package com.garberex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.garberex.common.databinding.LayoutCommonToolbarBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.login.R;
import com.garberex.login.ui.PerfectDataActivity;

/**
 * Typed view fields for activity_login_perfect_data. The generated subclass implements setActivity.
 */
public abstract class ActivityLoginPerfectDataBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBoy;

  @NonNull
  public final ConstraintLayout clGirl;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etName;

  /**
   * A Lottie animation view. The concrete binding also attaches the shared click listener to it.
   */
  @NonNull
  public final LottieAnimationView ivAnim;

  @NonNull
  public final ImageView ivBoy;

  @NonNull
  public final ImageView ivBoySelect;

  @NonNull
  public final ImageView ivGirl;

  @NonNull
  public final ImageView ivGirlSelect;

  /**
   * The nested binding of the included layout_common_toolbar, not a view. Its views are reached
   * through it.
   */
  @NonNull
  public final LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvBoy;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvGirl;

  /**
   * May be null. Only setActivity assigns it, and it stays null until then.
   */
  @Bindable
  protected PerfectDataActivity mActivity;

  /**
   * The parameters are in the same order as the fields, not in slot order.
   * ActivityLoginPerfectDataBindingImpl maps the slots into them and passes 1 as _localFieldCount.
   */
  protected ActivityLoginPerfectDataBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clBoy, ConstraintLayout clGirl, EditText etCode, EditText etName, LottieAnimationView ivAnim, ImageView ivBoy, ImageView ivBoySelect, ImageView ivGirl, ImageView ivGirlSelect, LayoutCommonToolbarBinding toolbarLayout, TextView tvAge, TextView tvBoy, TextView tvComplete, TextView tvGirl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBoy = clBoy;
    this.clGirl = clGirl;
    this.etCode = etCode;
    this.etName = etName;
    this.ivAnim = ivAnim;
    this.ivBoy = ivBoy;
    this.ivBoySelect = ivBoySelect;
    this.ivGirl = ivGirl;
    this.ivGirlSelect = ivGirlSelect;
    this.toolbarLayout = toolbarLayout;
    this.tvAge = tvAge;
    this.tvBoy = tvBoy;
    this.tvComplete = tvComplete;
    this.tvGirl = tvGirl;
  }

  public abstract void setActivity(@Nullable PerfectDataActivity activity);

  @Nullable
  public PerfectDataActivity getActivity() {
    return mActivity;
  }

  /**
   * Inflates with the default component. If attachToRoot is false, root only provides layout
   * parameters.
   */
  @NonNull
  public static ActivityLoginPerfectDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component instead of the default; the other three-argument overload
   * delegates here.
   */
  @NonNull
  @Deprecated
  public static ActivityLoginPerfectDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginPerfectDataBinding>inflateInternal(inflater, R.layout.activity_login_perfect_data, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginPerfectDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and leaves the view detached, so the caller must attach the root
   * view.
   */
  @NonNull
  @Deprecated
  public static ActivityLoginPerfectDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginPerfectDataBinding>inflateInternal(inflater, R.layout.activity_login_perfect_data, null, false, component);
  }

  public static ActivityLoginPerfectDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an inflated activity_login_perfect_data layout. The result is cast to
   * this type.
   */
  @Deprecated
  public static ActivityLoginPerfectDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoginPerfectDataBinding)bind(component, view, R.layout.activity_login_perfect_data);
  }
}
