/*
 * Declares typed handles for the twelve views of the dialect-guessing dialog and the static entry
 * points that produce them. The inflate overloads inflate R.layout.dialog_guess_dialect through
 * the library's inflateInternal, and the bind overloads wrap a view that is already inflated. The
 * forms without a component pass DataBindingUtil's default component. All fields are final and
 * filled once by the protected constructor, whose parameters follow the fields' alphabetical name
 * order, which a subclass must keep exactly.
 */
package com.garberex.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.message.R;

/**
 * Typed view handles for R.layout.dialog_guess_dialect.
 */
public abstract class DialogGuessDialectBinding extends ViewDataBinding {
  /**
   * The three text inputs appear in name order, so etThree comes before etTwo here and in the
   * constructor.
   */
  @NonNull
  public final android.widget.EditText etOne;

  @NonNull
  public final android.widget.EditText etThree;

  @NonNull
  public final android.widget.EditText etTwo;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivPlay;

  @NonNull
  public final android.widget.LinearLayout llPlay;

  @NonNull
  public final android.widget.LinearLayout llRecord;

  @NonNull
  public final android.widget.LinearLayout mRecordingGroup;

  @NonNull
  public final android.widget.ImageView mRecordingIcon;

  @NonNull
  public final android.widget.TextView mRecordingTips;

  @NonNull
  public final android.widget.TextView tvRecord;

  @NonNull
  public final android.widget.TextView tvSend;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the twelve views follow in field order.
   * Swapping two arguments of the same type would still compile but would point a handle at the
   * wrong view.
   */
  protected DialogGuessDialectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etOne,
      android.widget.EditText etThree,
      android.widget.EditText etTwo,
      android.widget.ImageView ivClose,
      android.widget.ImageView ivPlay,
      android.widget.LinearLayout llPlay,
      android.widget.LinearLayout llRecord,
      android.widget.LinearLayout mRecordingGroup,
      android.widget.ImageView mRecordingIcon,
      android.widget.TextView mRecordingTips,
      android.widget.TextView tvRecord,
      android.widget.TextView tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etOne = etOne;
    this.etThree = etThree;
    this.etTwo = etTwo;
    this.ivClose = ivClose;
    this.ivPlay = ivPlay;
    this.llPlay = llPlay;
    this.llRecord = llRecord;
    this.mRecordingGroup = mRecordingGroup;
    this.mRecordingIcon = mRecordingIcon;
    this.mRecordingTips = mRecordingTips;
    this.tvRecord = tvRecord;
    this.tvSend = tvSend;
  }

  @NonNull
  public static DialogGuessDialectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller must add
    // getRoot() to the hierarchy itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGuessDialectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The deprecated form takes the component as a plain Object and hands it unchanged to
    // inflateInternal along with this layout id.
    return ViewDataBinding.<DialogGuessDialectBinding>inflateInternal(inflater, R.layout.dialog_guess_dialect, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGuessDialectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGuessDialectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the new root gets no parent layout
    // parameters until the caller adds it.
    return ViewDataBinding.<DialogGuessDialectBinding>inflateInternal(inflater, R.layout.dialog_guess_dialect, null, false, component);
  }

  public static DialogGuessDialectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGuessDialectBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the base class's bind for this layout id and casts the result to this type.
    return (DialogGuessDialectBinding)bind(component, view, R.layout.dialog_guess_dialect);
  }
}
