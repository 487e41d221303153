/*
 * Gives typed access to the two TextViews of fragment_invite_my_invited and holds one bindable
 * Fragment variable. Instances come from the inflate and bind overloads, which all finish in one
 * call into ViewDataBinding with this layout id, fetching DataBindingUtil's default component when
 * none is passed. The constructor only stores the views it is given, so the argument order decides
 * which TextView lands in which field. setFragment is left to the subclass, and getFragment
 * returns the protected field, which is null until a fragment is set.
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
 * Binding for fragment_invite_my_invited.
 */
public abstract class FragmentInviteMyInvitedBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvInviteRebate;

  @NonNull
  public final android.widget.TextView tvInviteTopup;

  /**
   * Written only by the concrete class's setFragment; protected so it can be assigned directly
   * there.
   */
  @Bindable
  protected androidx.fragment.app.Fragment mFragment;

  /**
   * Both view parameters are TextViews, so a swapped pair still compiles and would put each view
   * in the other's field; callers must pass tvInviteRebate first, then tvInviteTopup.
   */
  protected FragmentInviteMyInvitedBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvInviteRebate, android.widget.TextView tvInviteTopup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvInviteRebate = tvInviteRebate;
    this.tvInviteTopup = tvInviteTopup;
  }

  /**
   * The implementation must store the value in mFragment, because getFragment reads only that
   * field.
   */
  public abstract void setFragment(@Nullable androidx.fragment.app.Fragment fragment);

  @Nullable
  public androidx.fragment.app.Fragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentInviteMyInvitedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component unchanged; it is null when none was registered.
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
  public static FragmentInviteMyInvitedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the layout; root and attachToRoot act as in LayoutInflater.inflate.
    return ViewDataBinding.<FragmentInviteMyInvitedBinding>inflateInternal(inflater, R.layout.fragment_invite_my_invited, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInviteMyInvitedBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentInviteMyInvitedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false keeps the view detached, so LayoutInflater ignores the
    // layout_ attributes on the layout's root.
    return ViewDataBinding.<FragmentInviteMyInvitedBinding>inflateInternal(inflater, R.layout.fragment_invite_my_invited, null, false, component);
  }

  public static FragmentInviteMyInvitedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentInviteMyInvitedBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the matching binding class; the cast assumes the view is
    // the root of fragment_invite_my_invited.
    return (FragmentInviteMyInvitedBinding)bind(component, view, R.layout.fragment_invite_my_invited);
  }
}
