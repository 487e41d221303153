/*
 * Declares the typed handle for the video-record screen layout: one final field per view reached
 * by id or binding, the included toolbar's nested binding, and a bindable activity variable. The
 * inflate methods build the view tree from R.layout.activity_cs_video_record, while bind attaches
 * to a tree that is already inflated; both go through ViewDataBinding. Because this class is
 * abstract, the object returned is a concrete subclass such as ActivityCsVideoRecordBindingImpl,
 * which fills these fields and implements setActivity. Callers set the activity after inflating so
 * the click wiring can run on the next rebind.
 */
package com.garberex.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aiyaapp.aiya.AYPreviewView;
import com.tormeria.beauty.views.TormeRiaBeautyControl;
import com.garberex.common.databinding.LayoutCommonToolbarBinding;
import com.garberex.common.widget.videorecord.MyRecordButton;
import com.garberex.common.widget.videorecord.RecordProgressView;
import com.garberex.dynamic.R;
import com.garberex.dynamic.ui.video_show.CS_VideoRecordActivity;

public abstract class ActivityCsVideoRecordBinding extends ViewDataBinding {
  @NonNull
  public final TormeRiaBeautyControl beautyMhui;

  @NonNull
  public final ImageView ivBeauty;

  @NonNull
  public final LinearLayout layRecordBottom;

  @NonNull
  public final RelativeLayout layoutBeauty;

  @NonNull
  public final AYPreviewView preview;

  @NonNull
  public final MyRecordButton recordButton;

  @NonNull
  public final TextView recordProgressTime;

  @NonNull
  public final RecordProgressView recordProgressView;

  /**
   * Nested binding for the included toolbar layout rather than a plain view; the subclass
   * invalidates and executes it together with this binding.
   */
  @NonNull
  public final LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final TextView tvBeauty;

  @NonNull
  public final TextView tvNextVr;

  @NonNull
  public final TextView tvPhotoStateVr;

  /**
   * Backing value of the activity variable, written by the subclass's setActivity and null until
   * that is called.
   */
  @Bindable
  protected CS_VideoRecordActivity mActivity;

  /**
   * Stores each view the subclass has already looked up; _localFieldCount is how many observable
   * children the base class tracks, which the subclass passes as 1 for the toolbar.
   */
  protected ActivityCsVideoRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TormeRiaBeautyControl beautyMhui, ImageView ivBeauty, LinearLayout layRecordBottom,
      RelativeLayout layoutBeauty, AYPreviewView preview, MyRecordButton recordButton,
      TextView recordProgressTime, RecordProgressView recordProgressView,
      LayoutCommonToolbarBinding toolbarLayout, TextView tvBeauty, TextView tvNextVr,
      TextView tvPhotoStateVr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beautyMhui = beautyMhui;
    this.ivBeauty = ivBeauty;
    this.layRecordBottom = layRecordBottom;
    this.layoutBeauty = layoutBeauty;
    this.preview = preview;
    this.recordButton = recordButton;
    this.recordProgressTime = recordProgressTime;
    this.recordProgressView = recordProgressView;
    this.toolbarLayout = toolbarLayout;
    this.tvBeauty = tvBeauty;
    this.tvNextVr = tvNextVr;
    this.tvPhotoStateVr = tvPhotoStateVr;
  }

  /**
   * Implementations store the activity and schedule a rebind that rewires the click handlers to
   * it; with null, a null listener is handed to the click helper.
   */
  public abstract void setActivity(@Nullable CS_VideoRecordActivity activity);

  @Nullable
  public CS_VideoRecordActivity getActivity() {
    return mActivity;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot true the inflated tree is added to
   * root, otherwise root only supplies layout params.
   */
  @NonNull
  public static ActivityCsVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; lets a caller pass an explicit binding component, which inflateInternal
   * uses when binding the inflated layout.
   */
  @Deprecated
  @NonNull
  public static ActivityCsVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCsVideoRecordBinding>inflateInternal(inflater, R.layout.activity_cs_video_record, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root
   * itself.
   */
  @NonNull
  public static ActivityCsVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCsVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCsVideoRecordBinding>inflateInternal(inflater, R.layout.activity_cs_video_record, null, false, component);
  }

  /**
   * Binds to a tree inflated elsewhere; the view is expected to be the root of
   * activity_cs_video_record for the cast below to hold.
   */
  public static ActivityCsVideoRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCsVideoRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCsVideoRecordBinding)bind(component, view, R.layout.activity_cs_video_record);
  }
}
