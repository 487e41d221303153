/*
 * Describes the bindings for the activity_photo_view layout: a PhotoView, a text button, and a
 * nested binding for an included toolbar layout. It also declares one bindable variable, the
 * PhotoViewActivity, which a concrete subclass stores through setActivity. Instances come from the
 * inflate overloads, which build the view tree from the layout id, or from the bind overloads,
 * which wrap an existing view. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.garberex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.R;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;

public abstract class ActivityPhotoViewBinding extends ViewDataBinding {
  /**
   * This field is final and set once in the constructor, like the other view fields.
   */
  @NonNull
  public final PhotoView photoView;

  /**
   * This is a binding of its own for the included toolbar layout, not a plain view, so its views
   * are reached through this object.
   */
  @NonNull
  public final LayoutCommonToolbarBinding toolbarLayout;

  @NonNull
  public final TextView viewOriginalBtn;

  /**
   * Holds whatever was last passed to setActivity; it stays null until then.
   */
  @Bindable
  protected PhotoViewActivity mActivity;

  /**
   * Views arrive from the subclass in the order photoView, toolbarLayout, viewOriginalBtn.
   */
  protected ActivityPhotoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhotoView photoView, LayoutCommonToolbarBinding toolbarLayout, TextView viewOriginalBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = photoView;
    this.toolbarLayout = toolbarLayout;
    this.viewOriginalBtn = viewOriginalBtn;
  }

  /**
   * A concrete subclass decides how the stored activity affects rebinding.
   */
  public abstract void setActivity(@Nullable PhotoViewActivity activity);

  @Nullable
  public PhotoViewActivity getActivity() {
    // Returns the stored field as is, so it is null before setActivity has been called.
    return mActivity;
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and defers to the four-argument overload.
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
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_photo_view into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ActivityPhotoViewBinding>inflateInternal(inflater, R.layout.activity_photo_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the caller must add the returned root view to a container.
    return ViewDataBinding.<ActivityPhotoViewBinding>inflateInternal(inflater, R.layout.activity_photo_view, null, false, component);
  }

  public static ActivityPhotoViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPhotoViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for the view through the activity_photo_view layout id and casts the
    // result.
    return (ActivityPhotoViewBinding)bind(component, view, R.layout.activity_photo_view);
  }
}
