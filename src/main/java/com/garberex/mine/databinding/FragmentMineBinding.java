/*
 * Gives typed access to twenty views of the fragment_mine layout and holds one bindable Fragment
 * variable. The views are two ConstraintLayouts, two ImageViews, five LinearLayouts, one
 * RecyclerView and ten TextViews, each kept in a final field set once by the constructor. Every
 * inflate and bind overload ends in a single call into ViewDataBinding with this layout id,
 * fetching DataBindingUtil's default component when none is given. Storing the fragment is left to
 * the subclass through setFragment, and getFragment returns the protected field, which is null
 * until a fragment is set.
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
 * Binding for fragment_mine.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  /**
   * Spelled with a capital C, unlike clHead; code must use the name exactly as written.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout ClVip;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clHead;

  @NonNull
  public final android.widget.ImageView ivEdit;

  @NonNull
  public final android.widget.ImageView ivHeader;

  @NonNull
  public final android.widget.LinearLayout layWalletMine;

  @NonNull
  public final android.widget.LinearLayout llCollect;

  @NonNull
  public final android.widget.LinearLayout llFans;

  @NonNull
  public final android.widget.LinearLayout llFollow;

  @NonNull
  public final android.widget.LinearLayout llLike;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvCollect;

  @NonNull
  public final android.widget.TextView tvFans;

  @NonNull
  public final android.widget.TextView tvFollow;

  @NonNull
  public final android.widget.TextView tvId;

  @NonNull
  public final android.widget.TextView tvLike;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvOpenVip;

  @NonNull
  public final android.widget.TextView tvSignature;

  @NonNull
  public final android.widget.TextView tvVip;

  @NonNull
  public final android.widget.TextView tvVipState;

  /**
   * Assigned only by the concrete class's setFragment; protected so that class can write it
   * directly.
   */
  @Bindable
  protected androidx.fragment.app.Fragment mFragment;

  /**
   * Each parameter goes to the field of the same name, so the order here is the contract for
   * callers; ten parameters are TextViews and five are LinearLayouts, so swapping two of the same
   * type still compiles but puts a view in the wrong field.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout ClVip, androidx.constraintlayout.widget.ConstraintLayout clHead, android.widget.ImageView ivEdit, android.widget.ImageView ivHeader, android.widget.LinearLayout layWalletMine, android.widget.LinearLayout llCollect, android.widget.LinearLayout llFans, android.widget.LinearLayout llFollow, android.widget.LinearLayout llLike, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView tvCollect, android.widget.TextView tvFans, android.widget.TextView tvFollow, android.widget.TextView tvId, android.widget.TextView tvLike, android.widget.TextView tvName, android.widget.TextView tvOpenVip, android.widget.TextView tvSignature, android.widget.TextView tvVip, android.widget.TextView tvVipState) {
    // The local field count goes to the superclass unchanged; it sets how many observable fields
    // the binding can track.
    super(_bindingComponent, _root, _localFieldCount);
    this.ClVip = ClVip;
    this.clHead = clHead;
    this.ivEdit = ivEdit;
    this.ivHeader = ivHeader;
    this.layWalletMine = layWalletMine;
    this.llCollect = llCollect;
    this.llFans = llFans;
    this.llFollow = llFollow;
    this.llLike = llLike;
    this.recyclerView = recyclerView;
    this.tvCollect = tvCollect;
    this.tvFans = tvFans;
    this.tvFollow = tvFollow;
    this.tvId = tvId;
    this.tvLike = tvLike;
    this.tvName = tvName;
    this.tvOpenVip = tvOpenVip;
    this.tvSignature = tvSignature;
    this.tvVip = tvVip;
    this.tvVipState = tvVipState;
  }

  /**
   * The implementation must store the value in mFragment, since getFragment reads only that field.
   */
  public abstract void setFragment(@Nullable androidx.fragment.app.Fragment fragment);

  @Nullable
  public androidx.fragment.app.Fragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and is null when none has been registered.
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
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the layout; root and attachToRoot follow LayoutInflater.inflate.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false the view stays detached, and LayoutInflater
    // ignores the layout_ attributes on the layout's root.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    // Forwards to the two-argument bind with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the matching binding class; the cast assumes the view is
    // the root of fragment_mine.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
