/*
 * Binds the first phone-change screen, which has an included toolbar plus a phone text, a code
 * field, a send-SMS view and a confirm view. The constructor maps six slots, hands them to the
 * base class in its parameter order, registers the toolbar as a contained binding and invalidates
 * everything. Setting the activity, or a whole-object change reported by the toolbar, sets a dirty
 * bit and schedules a rebind. executeBindings then clears the flags, wires the send-SMS and
 * confirm views to the activity's click handler and runs the toolbar's own pending bindings.
 */
package com.garberex.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.mine.BR;

public class ActivityChangePhoneOneBindingImpl extends ActivityChangePhoneOneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Slot 0, the root, contains one include, layout_common_toolbar, and that include's
        // binding lands in slot 1. Slots 2 to 5 come from the id map below.
        sIncludes.setIncludes(0, new String[]{"layout_common_toolbar"}, new int[]{1}, new int[]{com.garberex.common.R.layout.layout_common_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garberex.mine.R.id.tvPhone, 2);
        sViewsWithIds.put(com.garberex.mine.R.id.etCode, 3);
        sViewsWithIds.put(com.garberex.mine.R.id.tvSendSms, 4);
        sViewsWithIds.put(com.garberex.mine.R.id.tvSure, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityChangePhoneOneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The six slots are the root, the toolbar include and the four views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityChangePhoneOneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the toolbar include, which is watched as local field 0.
        // The slots are reordered into the superclass's parameter order, so etCode is passed first
        // but is read from slot 3.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[3]
            , (com.garberex.common.databinding.LayoutCommonToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar as a child binding, so its rebinds run as part of this binding's
        // pass.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means rebind everything, while 0x1 and 0x2 mark toolbar and activity
                // changes. The toolbar is invalidated as well because it keeps its own flags.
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
        // The toolbar tracks its own dirty flags, so a change pending there counts even when this
        // binding's flags are zero.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((android.app.Activity) variable);
        }
        else {
            // Any id other than activity returns false without throwing, so the caller can tell
            // the variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable android.app.Activity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x2 records the activity change. The bits are OR-ed in, so other pending bits
            // are kept.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included toolbar so both bindings follow one lifecycle.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar include. Any other id falls through and reports no
                // change.
                return onChangeToolbarLayout((com.garberex.common.databinding.LayoutCommonToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(com.garberex.common.databinding.LayoutCommonToolbarBinding ToolbarLayout, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all) sets bit 0x1 and returns true. A change to a
            // single toolbar field returns false and schedules nothing.
            case BR._all: {
                synchronized(this) {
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
            // The flags are cleared without being read, so every pass rebinds both click handlers
            // whatever changed.
            mDirtyFlags = 0;
        }
        // The screen's click(view) for the views it handles, as the layout's onClick binding gives them.
        android.view.View.OnClickListener activityClick = mActivity instanceof com.garberex.common.base.BaseActivity
                ? ((com.garberex.common.base.BaseActivity<?>) mActivity)::click : null;
        // If the activity is null or is not a BaseActivity, both views receive a null listener.
        com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.tvSendSms, null, null, activityClick);
        com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.tvSure, null, null, activityClick);
        // Runs the toolbar's pending bindings within this pass, after this layout's own views.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
