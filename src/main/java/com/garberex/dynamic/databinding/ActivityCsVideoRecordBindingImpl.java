/*
 * Implements the video-record binding: it finds every view once through mapBindings, then wires
 * one click listener that forwards taps on layoutBeauty, preview and tvNextVr to the activity's
 * click method. Changes are recorded as bits in mDirtyFlags under the object's lock, and
 * requestRebind schedules the work. executeBindings then consumes the bits and reapplies only what
 * they cover. The included toolbar binding is treated as a child, so invalidation, pending checks,
 * the lifecycle owner and execution are all forwarded to it.
 */
package com.garberex.dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.dynamic.BR;
import com.garberex.dynamic.R;

public class ActivityCsVideoRecordBindingImpl extends ActivityCsVideoRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots match the array size passed to mapBindings; slot 0, the root, holds the
        // toolbar include, which lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_toolbar"},
            new int[] {4},
            new int[] {com.garberex.common.R.layout.layout_common_toolbar});
        // Views with an id but no binding expression get the fixed slots 5 to 12 from this map;
        // slots 1 to 3 are filled from tags on the views that carry click bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.record_progress_view, 5);
        sViewsWithIds.put(R.id.record_progress_time, 6);
        sViewsWithIds.put(R.id.lay_record_bottom, 7);
        sViewsWithIds.put(R.id.record_button, 8);
        sViewsWithIds.put(R.id.tv_photo_state_vr, 9);
        sViewsWithIds.put(R.id.iv_beauty, 10);
        sViewsWithIds.put(R.id.tv_beauty, 11);
        sViewsWithIds.put(R.id.beauty_mhui, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;

    public ActivityCsVideoRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 13 views and the nested binding
        // indexed by slot, which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityCsVideoRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed child, the toolbar binding, at local field
        // id 0.
        super(bindingComponent, root, 1
            , (com.tormeria.beauty.views.TormeRiaBeautyControl) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.aiyaapp.aiya.AYPreviewView) bindings[1]
            , (com.garberex.common.widget.videorecord.MyRecordButton) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (com.garberex.common.widget.videorecord.RecordProgressView) bindings[5]
            , (com.garberex.common.databinding.LayoutCommonToolbarBinding) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags that marked bound views during mapping, so those views no longer carry
        // binding markers.
        this.layoutBeauty.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.preview.setTag(null);
        // Registers the toolbar binding as a child, so its changes reach onFieldChange.
        setContainedBinding(this.toolbarLayout);
        this.tvNextVr.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings runs the click wiring even before an
        // activity is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; plain assignment replaces the initial all-ones
                // value instead of ORing into it.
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
        // Child work also counts, so a clean parent with a dirty toolbar still reports pending.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The activity is the only known variable; any other id returns false, so the caller can
        // tell it was not applied.
        if (BR.activity == variableId) {
            setActivity((com.garberex.dynamic.ui.video_show.CS_VideoRecordActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.garberex.dynamic.ui.video_show.CS_VideoRecordActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x2 is the activity bit tested by executeBindings; the lock keeps it from being
            // lost against a concurrent read-and-clear.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar binding uses the same lifecycle owner as this one.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((com.garberex.common.databinding.LayoutCommonToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(com.garberex.common.databinding.LayoutCommonToolbarBinding ToolbarLayout, int fieldId) {
        // Only a whole-object change sets bit 0x1; a change to a single property of the toolbar
        // returns false and marks nothing here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and reset under the lock, so changes made while bindings run set fresh
        // bits and cause another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garberex.dynamic.ui.video_show.CS_VideoRecordActivity activity = mActivity;
        OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;

        // 0x6 covers the activity and invalidate-all bits; a toolbar-only change gives 0x1 & 0x6 =
        // 0, so the click wiring is skipped while the toolbar still executes below.
        if ((dirtyFlags & 0x6L) != 0) {



                // One listener object is created and then reused, with only its target activity
                // swapped; when the activity is null the local stays null.
                if (activity != null) {
                    // read activity::click
                    activityClickAndroidViewViewOnClickListener = (((mActivityClickAndroidViewViewOnClickListener == null) ? (mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityClickAndroidViewViewOnClickListener).setValue(activity));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // All three views share one listener, and the activity's click receives whichever view
            // was tapped; the Integer and Boolean arguments are passed as null.
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.layoutBeauty, (java.lang.Integer)null, (java.lang.Boolean)null, activityClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.preview, (java.lang.Integer)null, (java.lang.Boolean)null, activityClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.tvNextVr, (java.lang.Integer)null, (java.lang.Boolean)null, activityClickAndroidViewViewOnClickListener);
        }
        // Runs the toolbar's pending bindings after this layout's, within the same pass.
        executeBindingsOn(toolbarLayout);
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.garberex.dynamic.ui.video_show.CS_VideoRecordActivity value;
        public OnClickListenerImpl setValue(com.garberex.dynamic.ui.video_show.CS_VideoRecordActivity value) {
            this.value = value;
            // Returning null for a null activity makes the caller pass a null listener instead of
            // one whose onClick has no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.click(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
    flag mapping end*/
}
