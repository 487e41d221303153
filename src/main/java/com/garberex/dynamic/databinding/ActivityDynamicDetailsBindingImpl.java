/*
 * Implements the dynamic-details binding: one mapBindings pass finds the sixteen views, and a
 * single cached click listener forwards taps on eight of them to the activity's click method.
 * There are no nested bindings or observed fields, so the only state is mDirtyFlags, two bits
 * guarded by the object's lock. setActivity sets one bit and invalidateAll sets the other.
 * requestRebind schedules executeBindings, which reads and clears the bits and, if either was set,
 * reattaches the listener to all eight views.
 */
package com.garberex.dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.dynamic.BR;
import com.garberex.dynamic.R;

public class ActivityDynamicDetailsBindingImpl extends ActivityDynamicDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no include tags, so no IncludedLayouts table is needed.
        sIncludes = null;
        // Slots 9 to 16 hold views reached only by id; slots 1 to 8 are the click-bound views
        // found by their tags, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.tvName, 10);
        sViewsWithIds.put(R.id.smartRefreshLayout, 11);
        sViewsWithIds.put(R.id.recyclerView, 12);
        sViewsWithIds.put(R.id.clBottom, 13);
        sViewsWithIds.put(R.id.llProgress, 14);
        sViewsWithIds.put(R.id.progressBar, 15);
        sViewsWithIds.put(R.id.tvDownload, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;

    public ActivityDynamicDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count: the root plus 8 tagged views and 8 id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityDynamicDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing observable is registered, which is why onFieldChange never
        // reports a change.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageButton) bindings[1]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (com.garberex.common.widget.CircleProgressBar) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the binding tags on the eight click-bound views and the root, leaving them
        // without mapping markers.
        this.ivBack.setTag(null);
        this.ivHeader.setTag(null);
        this.ivShare.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvComment.setTag(null);
        this.tvCommentNum.setTag(null);
        this.tvFollow.setTag(null);
        this.tvGift.setTag(null);
        this.tvLoveNumber.setTag(null);
        setRootTag(root);
        // The first invalidation makes the first pass run even if setActivity is never called; in
        // that case every view gets a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; assignment replaces the all-ones starting value
                // with just that bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no child bindings, pending work means exactly a nonzero flag word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id other than activity is rejected by returning false.
        if (BR.activity == variableId) {
            setActivity((com.garberex.dynamic.ui.details.DynamicDetailsActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.garberex.dynamic.ui.details.DynamicDetailsActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x1 marks the activity; requestRebind schedules a pass rather than running one
            // now.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no local fields were registered, so every call returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock; bits set by calls made
        // during this method survive for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garberex.dynamic.ui.details.DynamicDetailsActivity activity = mActivity;
        OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;

        // 0x3 covers both bits; after setActivity alone dirtyFlags is 0x1, 0x1 & 0x3 = 1, so the
        // listener is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {



                // Reuses the one cached listener and points it at the current activity; a null
                // activity leaves the local null.
                if (activity != null) {
                    // read activity::click
                    activityClickAndroidViewViewOnClickListener = (((mActivityClickAndroidViewViewOnClickListener == null) ? (mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityClickAndroidViewViewOnClickListener).setValue(activity));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All eight views share one listener, and click receives whichever view was tapped;
            // the Integer and Boolean arguments of onSingleClick are passed as null.
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.ivBack, (java.lang.Integer)null, (java.lang.Boolean)null, activityClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.ivHeader, (java.lang.Integer)null, (java.lang.Boolean)null, activityClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.ivShare, (java.lang.Integer)null, (java.lang.Boolean)null, activityClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.tvComment, (java.lang.Integer)null, (java.lang.Boolean)null, activityClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.tvCommentNum, (java.lang.Integer)null, (java.lang.Boolean)null, activityClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.tvFollow, (java.lang.Integer)null, (java.lang.Boolean)null, activityClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.tvGift, (java.lang.Integer)null, (java.lang.Boolean)null, activityClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.tvLoveNumber, (java.lang.Integer)null, (java.lang.Boolean)null, activityClickAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * The activity that clicks are forwarded to; it is replaced in place on each rebind.
         */
        private com.garberex.dynamic.ui.details.DynamicDetailsActivity value;
        public OnClickListenerImpl setValue(com.garberex.dynamic.ui.details.DynamicDetailsActivity value) {
            this.value = value;
            // Returns null for a null activity, so no listener without a target is attached.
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
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
