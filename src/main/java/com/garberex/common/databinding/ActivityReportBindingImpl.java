/*
 * Binds the report screen's layout to its views. A static table maps view ids to slots in a
 * nine-entry bindings array, and the constructor casts those slots into the parent class's view
 * fields. It also registers the included toolbar binding as its only observed child. Dirty flags
 * record when that toolbar changed, but no expression reads the activity variable, so
 * executeBindings only clears the flags and rebinds the toolbar. Invalidation, pending-binding
 * checks and the lifecycle owner are forwarded to the toolbar so both bindings stay in step.
 */
package com.garberex.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.BR;

public class ActivityReportBindingImpl extends ActivityReportBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine view slots: 0 root, 1 included toolbar, 2-8 the views found by id. These indices
        // must match the bindings[] casts in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The included toolbar layout sits inside root slot 0 and fills slot 1, where mapBindings
        // stores its binding rather than a plain view.
        sIncludes.setIncludes(0, new String[]{"layout_common_toolbar"}, new int[]{1}, new int[]{com.garberex.common.R.layout.layout_common_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garberex.common.R.id.clBottom, 2);
        sViewsWithIds.put(com.garberex.common.R.id.etContent, 3);
        sViewsWithIds.put(com.garberex.common.R.id.recyclerView, 4);
        sViewsWithIds.put(com.garberex.common.R.id.recyclerViewPic, 5);
        sViewsWithIds.put(com.garberex.common.R.id.tvNumber, 6);
        sViewsWithIds.put(com.garberex.common.R.id.tvReport, 7);
        sViewsWithIds.put(com.garberex.common.R.id.viewLine, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; its only index, 0, is toolbarLayout, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.EditText) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (com.garberex.common.databinding.LayoutCommonToolbarBinding) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.view.View) bindings[8]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the data binding layout tag on the root, and setRootTag then stores this binding
        // on the root view.
        this.mboundView0.setTag(null);
        // Registers the toolbar as local field 0, so its changes arrive through onFieldChange.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 2 (0x4), the flag for a full rebind, and the toolbar is invalidated as
                // well.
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
        // Bindings are pending when either this binding or the included toolbar has dirty flags.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.garberex.common.ui.ReportActivity) variable);
        }
        else {
            // Returning false tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.garberex.common.ui.ReportActivity Activity) {
        // The value is only stored and sets no dirty flag, so changing it never schedules a
        // rebind.
        this.mActivity = Activity;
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
                return onChangeToolbarLayout((com.garberex.common.databinding.LayoutCommonToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(LayoutCommonToolbarBinding ToolbarLayout, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // A change anywhere in the toolbar sets flag 0 (0x1), and returning true
                        // asks for a rebind.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the toolbar is rebound, so a change that arrives during the
            // rebind marks the binding dirty again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
    flag mapping end*/
}
