/*
 * Declares the typed handle for the dynamic-details screen layout: sixteen final view fields,
 * among them a SmartRefreshLayout, a RecyclerView and a Toolbar, plus a bindable activity
 * variable. inflate builds the tree from R.layout.activity_dynamic_details, and bind attaches to a
 * tree that already exists; both go through ViewDataBinding. Because this class is abstract, the
 * object returned is a concrete subclass. That subclass fills the fields and implements
 * setActivity, which drives the screen's click wiring.
 */
package com.garberex.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garberex.common.widget.CircleProgressBar;
import com.garberex.dynamic.R;
import com.garberex.dynamic.ui.details.DynamicDetailsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityDynamicDetailsBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor, so it refers to the same view for
   * the binding's whole life.
   */
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageButton ivBack;

  @NonNull
  public final RoundedImageView ivHeader;

  @NonNull
  public final ImageButton ivShare;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final CircleProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvGift;

  @NonNull
  public final TextView tvLoveNumber;

  @NonNull
  public final TextView tvName;

  /**
   * Holds the activity passed to setActivity; it is null until set, and getActivity returns it as
   * is.
   */
  @Bindable
  protected DynamicDetailsActivity mActivity;

  /**
   * _localFieldCount is the number of observable children the base class tracks; the subclass
   * passes 0 because this layout has no nested binding.
   */
  protected ActivityDynamicDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clBottom, ImageButton ivBack,
      RoundedImageView ivHeader, ImageButton ivShare, LinearLayout llProgress,
      CircleProgressBar progressBar, RecyclerView recyclerView,
      SmartRefreshLayout smartRefreshLayout, Toolbar toolbar, TextView tvComment,
      TextView tvCommentNum, TextView tvDownload, TextView tvFollow, TextView tvGift,
      TextView tvLoveNumber, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottom = clBottom;
    this.ivBack = ivBack;
    this.ivHeader = ivHeader;
    this.ivShare = ivShare;
    this.llProgress = llProgress;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.toolbar = toolbar;
    this.tvComment = tvComment;
    this.tvCommentNum = tvCommentNum;
    this.tvDownload = tvDownload;
    this.tvFollow = tvFollow;
    this.tvGift = tvGift;
    this.tvLoveNumber = tvLoveNumber;
    this.tvName = tvName;
  }

  /**
   * Implementations mark the activity bit dirty and request a rebind, so click targets change on
   * the next pass rather than at once.
   */
  public abstract void setActivity(@Nullable DynamicDetailsActivity activity);

  @Nullable
  public DynamicDetailsActivity getActivity() {
    return mActivity;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies layout
   * params, as with LayoutInflater.
   */
  @NonNull
  public static ActivityDynamicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component; every inflate overload here ends in one
   * of the two inflateInternal calls.
   */
  @Deprecated
  @NonNull
  public static ActivityDynamicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDynamicDetailsBinding>inflateInternal(inflater, R.layout.activity_dynamic_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDynamicDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent; the caller is responsible for adding the returned root to a window
   * or a parent.
   */
  @Deprecated
  @NonNull
  public static ActivityDynamicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDynamicDetailsBinding>inflateInternal(inflater, R.layout.activity_dynamic_details, null, false, component);
  }

  public static ActivityDynamicDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated root; the cast assumes the view came from activity_dynamic_details.
   */
  @Deprecated
  public static ActivityDynamicDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDynamicDetailsBinding)bind(component, view, R.layout.activity_dynamic_details);
  }
}
