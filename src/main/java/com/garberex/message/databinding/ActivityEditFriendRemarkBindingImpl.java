/*
 * Concrete remark-editing binding that maps four view slots, stores the activity variable and
 * keeps the included toolbar binding in step with its own state. The constructor casts the mapped
 * array into the parent's fields, registers the toolbar as a contained binding and calls
 * invalidateAll, which marks both bindings dirty. Storing the activity sets no dirty bit and
 * requests no rebind. executeBindings only clears flags and runs the toolbar's bindings, so the
 * activity is not applied to any view here.
 */
package com.garberex.message.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.message.BR;

/**
 * Concrete binding for activity_edit_friend_remark. The included toolbar is slot 1.
 */
public class ActivityEditFriendRemarkBindingImpl extends ActivityEditFriendRemarkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 4 slots: root, toolbar, etRemark and tvNumber.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The first argument is the slot of the root LinearLayout that contains the include.
        sIncludes.setIncludes(0, new String[]{"layout_common_toolbar"}, new int[]{1}, new int[]{com.garberex.common.R.layout.layout_common_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garberex.message.R.id.etRemark, 2);
        sViewsWithIds.put(com.garberex.message.R.id.tvNumber, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityEditFriendRemarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 4 covers slot 3, the highest index in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityEditFriendRemarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field, the one onFieldChange checks as id 0.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[2]
            , (com.garberex.common.databinding.LayoutCommonToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // A rebind requested by the toolbar then runs through this binding.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L marks a full invalidate; the toolbar is invalidated right after so both
                // rebind together.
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
        // Pending toolbar work alone is enough to report pending bindings.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id; a value of the wrong type throws from the cast.
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.garberex.message.ui.EditFriendRemarkActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.garberex.message.ui.EditFriendRemarkActivity activity) {
        // Only stored: nothing in the layout reads it.
        this.mActivity = activity;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar binding uses the same lifecycle owner as its parent.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change of slot 0 counts: it sets 0x1 and returns true so the base
        // class schedules a rebind.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared without being read, since no view here depends on them.
            mDirtyFlags = 0;
        }
        // Runs on every pass, so toolbar changes are applied through the parent even when this
        // binding had nothing dirty.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
