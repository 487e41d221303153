/*
 * Builds the personal data binding from an inflated tree: mapBindings fills eight slots, with slot
 * 0 the root LinearLayout and slots 1 to 7 the views with ids, which the constructor casts into
 * the parent's fields. A dirty-flag word under synchronized(this) is set by invalidateAll and
 * setActivity, each of which requests a rebind; executeBindings then clears it and attaches one
 * click listener, derived from the current activity, to all three rows.
 */
package com.garberex.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.mine.BR;

public class ActivityPersonalDataBindingImpl extends ActivityPersonalDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so slot 1 onward holds only views with ids.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Here slot order matches the parent's parameter order, e.g. llAudio in slot 1 is the
        // first view argument.
        sViewsWithIds.put(com.garberex.mine.R.id.llAudio, 1);
        sViewsWithIds.put(com.garberex.mine.R.id.llHeight, 2);
        sViewsWithIds.put(com.garberex.mine.R.id.llRealAuth, 3);
        sViewsWithIds.put(com.garberex.mine.R.id.recyclerView, 4);
        sViewsWithIds.put(com.garberex.mine.R.id.tvAudio, 5);
        sViewsWithIds.put(com.garberex.mine.R.id.tvHeight, 6);
        sViewsWithIds.put(com.garberex.mine.R.id.tvRealAuth, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPersonalDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityPersonalDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange below always returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, which attaches the listeners even before any
        // activity is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // invalidateAll sets bit 0x2 and setActivity sets 0x1; executeBindings treats both
                // the same.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a rebind is pending; with no included layouts nothing else is
        // consulted.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.activity is accepted; any other id returns false, and a non-Activity value
        // throws ClassCastException at the cast.
        if (BR.activity == variableId) {
            setActivity((android.app.Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable android.app.Activity Activity) {
        // Marks the binding dirty and requests a rebind, so the rows are rewired with the new
        // activity; setting null later leaves the rows with a null listener.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every bit before rewiring, so an activity set during the pass schedules
            // another rebind.
            mDirtyFlags = 0;
        }
        // The screen's click(view) for its rows, as the layout's onClick binding gives them.
        android.view.View.OnClickListener activityClick = mActivity instanceof com.garberex.common.base.BaseActivity
                ? ((com.garberex.common.base.BaseActivity<?>) mActivity)::click : null;
        // Runs on every pass whichever bit was set; when mActivity is null or not a BaseActivity,
        // null is passed as the listener for each row.
        com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.llAudio, null, null, activityClick);
        com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.llHeight, null, null, activityClick);
        com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.llRealAuth, null, null, activityClick);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
