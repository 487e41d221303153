/*
 * Gives typed handles to the views of activity_personal_details and holds one bound variable, the
 * PersonalDetailsActivity whose members the layout's expressions can use. The static inflate and
 * bind methods create the binding: each hands the layout's resource id to ViewDataBinding, which
 * goes through the module's DataBinderMapperImpl to construct the concrete subclass. That subclass
 * passes its mapped views to the protected constructor and implements setActivity.
 */
package com.garberex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.home.R;

/**
 * Typed view handles for R.layout.activity_personal_details.
 */
public abstract class ActivityPersonalDetailsBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final com.youth.banner.Banner banner;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clAudio;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clBottom;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clGiftVideoView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clVideo;

  @NonNull
  public final com.garberex.common.widget.giftPlayer.GiftVideoView giftVideoView;

  @NonNull
  public final android.widget.ImageView ivAudio;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivMore;

  @NonNull
  public final android.widget.ImageView ivPlay;

  @NonNull
  public final android.widget.LinearLayout layVideoShowPd;

  @NonNull
  public final android.widget.LinearLayout llChat;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewResource;

  /**
   * The video SDK's render view; like the other fields it is only a handle, and this class neither
   * starts nor stops playback.
   */
  @NonNull
  public final com.tencent.rtmp.ui.TXCloudVideoView tXCloudVideoView;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvVideoChat;

  @NonNull
  public final android.widget.TextView tvVoiceChat;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager2;

  /**
   * The bound variable, named activity in BR. It stays null until the concrete binding's
   * setActivity stores a value, and getActivity returns whatever is stored without checks.
   */
  @Bindable
  protected com.garberex.home.ui.PersonalDetailsActivity mActivity;

  /**
   * Arguments follow the field order exactly. The concrete binding passes the views it mapped, so
   * swapping two arguments of the same type, such as the three TextViews, would still compile but
   * bind the wrong view.
   */
  protected ActivityPersonalDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBarLayout,
      com.youth.banner.Banner banner,
      androidx.constraintlayout.widget.ConstraintLayout clAudio,
      androidx.constraintlayout.widget.ConstraintLayout clBottom,
      androidx.constraintlayout.widget.ConstraintLayout clGiftVideoView,
      androidx.constraintlayout.widget.ConstraintLayout clVideo,
      com.garberex.common.widget.giftPlayer.GiftVideoView giftVideoView,
      android.widget.ImageView ivAudio,
      android.widget.ImageView ivBack,
      android.widget.ImageView ivMore,
      android.widget.ImageView ivPlay,
      android.widget.LinearLayout layVideoShowPd,
      android.widget.LinearLayout llChat,
      androidx.recyclerview.widget.RecyclerView recyclerViewResource,
      com.tencent.rtmp.ui.TXCloudVideoView tXCloudVideoView,
      com.google.android.material.tabs.TabLayout tabLayout,
      androidx.appcompat.widget.Toolbar toolbar,
      android.widget.TextView tvTitle,
      android.widget.TextView tvVideoChat,
      android.widget.TextView tvVoiceChat,
      androidx.viewpager2.widget.ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.clAudio = clAudio;
    this.clBottom = clBottom;
    this.clGiftVideoView = clGiftVideoView;
    this.clVideo = clVideo;
    this.giftVideoView = giftVideoView;
    this.ivAudio = ivAudio;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.ivPlay = ivPlay;
    this.layVideoShowPd = layVideoShowPd;
    this.llChat = llChat;
    this.recyclerViewResource = recyclerViewResource;
    this.tXCloudVideoView = tXCloudVideoView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvVideoChat = tvVideoChat;
    this.tvVoiceChat = tvVoiceChat;
    this.viewPager2 = viewPager2;
  }

  /**
   * Left to the concrete binding; this class never writes mActivity itself.
   */
  public abstract void setActivity(@Nullable com.garberex.home.ui.PersonalDetailsActivity activity);

  @Nullable
  public com.garberex.home.ui.PersonalDetailsActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component, as every non-deprecated overload here does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Routes through ViewDataBinding.inflateInternal with this layout's id; the module's mapper
    // then checks the root tag and builds the matching concrete binding.
    return ViewDataBinding.<ActivityPersonalDetailsBinding>inflateInternal(inflater, R.layout.activity_personal_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root wherever it is
    // needed.
    return ViewDataBinding.<ActivityPersonalDetailsBinding>inflateInternal(inflater, R.layout.activity_personal_details, null, false, component);
  }

  public static ActivityPersonalDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view already inflated from activity_personal_details; the mapper throws if the
    // root tag belongs to another layout.
    return (ActivityPersonalDetailsBinding)bind(component, view, R.layout.activity_personal_details);
  }
}
