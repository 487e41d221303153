/*
 * Implements the activity_call binding. The constructor maps thirteen slots into the parent's view
 * fields. setActivity sets a dirty bit that makes executeBindings attach one shared click listener
 * to four controls. Flag bits are 0x1 for a change reported by the included toolbar, 0x2 for a new
 * activity and 0x4 for a full invalidate; only 0x2 and 0x4 rewire the clicks, while every pass
 * also runs the toolbar's pending bindings. The listener forwards each click, with the tapped
 * view, to the activity's click method.
 */
package com.garberex.message.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.utils.singleclick.ViewKt;
import com.garberex.message.BR;
import com.garberex.message.R;

/**
 * Every clicked control ends in CallActivity.click, which receives the View and so can tell the
 * four controls apart.
 */
public class ActivityCallBindingImpl extends ActivityCallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the included toolbar; the views with ids follow.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"layout_common_toolbar"}, new int[]{1}, new int[]{com.garberex.common.R.layout.layout_common_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivMinimizeCall, 2);
        sViewsWithIds.put(R.id.tXCloudVideoView, 3);
        sViewsWithIds.put(R.id.llCloseCameraDialing, 4);
        sViewsWithIds.put(R.id.llDialing, 5);
        sViewsWithIds.put(R.id.llHangup, 6);
        sViewsWithIds.put(R.id.ivDefault, 7);
        sViewsWithIds.put(R.id.ivCover, 8);
        sViewsWithIds.put(R.id.ivDialing, 9);
        sViewsWithIds.put(R.id.tvTip, 10);
        sViewsWithIds.put(R.id.tvTip2, 11);
        sViewsWithIds.put(R.id.tvPrice, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;

    public ActivityCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root, the toolbar include and the eleven views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is for the toolbar; slots are passed in the parent constructor's
        // field order, not in slot order.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[3]
            , (com.garberex.common.databinding.LayoutCommonToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings wires the clicks even before an
        // activity is set; in that case it passes null as the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.garberex.message.ui.call.CallActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.garberex.message.ui.call.CallActivity Activity) {
        this.mActivity = Activity;
        // Bit 0x2 makes the next executeBindings rebuild the click wiring; requestRebind only
        // schedules that pass.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers registered on this binding for the activity property.
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                if (fieldId == BR._all) {
                    synchronized(this) {
                        // Example: a toolbar notification sets 0x1. Since 0x1 & 0x6 is 0, the next
                        // pass leaves the click listeners unchanged and only rebinds the toolbar.
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so bits set after this point stay
            // for the next pass instead of being wiped by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garberex.message.ui.call.CallActivity activity = mActivity;
        OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;
        // Example: after setActivity the flags are 0x2, and 0x2 & 0x6 is non-zero, so the
        // listeners are rebuilt.
        if ((dirtyFlags & 0x6L) != 0) {
            if (activity != null) {
                if (mActivityClickAndroidViewViewOnClickListener == null) {
                    // One listener instance is created lazily and reused across passes; only its
                    // activity reference changes.
                    mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the listener for a non-null activity; with a null activity this
                // branch is skipped and the local stays null.
                activityClickAndroidViewViewOnClickListener = mActivityClickAndroidViewViewOnClickListener.setValue(activity);
            }
            // Passes null for onSingleClick's Integer and Boolean arguments, and the same listener
            // to each of the four controls.
            ViewKt.onSingleClick(this.ivMinimizeCall, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
            ViewKt.onSingleClick(this.llHangup, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
            ViewKt.onSingleClick(this.llCloseCameraDialing, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
            ViewKt.onSingleClick(this.llDialing, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
        }
        // Runs whatever the flags are, so pending toolbar changes are always applied.
        executeBindingsOn(toolbarLayout);
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.garberex.message.ui.call.CallActivity value;
        public OnClickListenerImpl setValue(com.garberex.message.ui.call.CallActivity value) {
            this.value = value;
            // Returning null for a null activity keeps a listener with no target from being handed
            // to the views.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the activity that was set by the last setValue call.
            this.value.click(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
