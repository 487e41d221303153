/*
 * Binds activity_friend_profile. The public constructor maps the view tree once into seventeen
 * slots (root 0, toolbar 1, views with ids 2 to 16), casts each into the parent's alphabetical
 * parameter order and schedules a first rebind. Setting the activity is the only step that changes
 * views: it points the click listener of seven views at the activity's click method, or clears
 * them for null. A rebind itself only runs the included toolbar binding. That toolbar binding is
 * also invalidated, checked and given the lifecycle owner along with this one.
 */
package com.garberex.message.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.message.BR;

/**
 * Concrete binding for activity_friend_profile. The included toolbar is slot 1.
 */
public class ActivityFriendProfileBindingImpl extends ActivityFriendProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seventeen slots: 0 for the root, 1 for the toolbar include, and 2 through 16 for the
        // fifteen views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[]{"layout_common_toolbar"}, new int[]{1}, new int[]{com.garberex.common.R.layout.layout_common_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garberex.message.R.id.clFriendDetails, 2);
        sViewsWithIds.put(com.garberex.message.R.id.ivHeader, 3);
        sViewsWithIds.put(com.garberex.message.R.id.tvName, 4);
        sViewsWithIds.put(com.garberex.message.R.id.tvHomeTown, 5);
        sViewsWithIds.put(com.garberex.message.R.id.llRemark, 6);
        sViewsWithIds.put(com.garberex.message.R.id.tvRemark, 7);
        sViewsWithIds.put(com.garberex.message.R.id.tvInvisible, 8);
        sViewsWithIds.put(com.garberex.message.R.id.line1, 9);
        sViewsWithIds.put(com.garberex.message.R.id.switchDisturb, 10);
        sViewsWithIds.put(com.garberex.message.R.id.switchTop, 11);
        sViewsWithIds.put(com.garberex.message.R.id.switchBlack, 12);
        sViewsWithIds.put(com.garberex.message.R.id.tvReport, 13);
        sViewsWithIds.put(com.garberex.message.R.id.tvCleanRecord, 14);
        sViewsWithIds.put(com.garberex.message.R.id.tvDelete, 15);
        sViewsWithIds.put(com.garberex.message.R.id.tvAdd, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFriendProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivityFriendProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the layout tables above, while parameter order follows the parent's
        // field names, so the indices jump around. For example, line1 is slot 9 but the third
        // argument.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (com.garberex.common.databinding.LayoutCommonToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar as a child binding, so its rebind requests go through this one.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 differs from the 0x1 bit onFieldChange sets; either value makes
                // hasPendingBindings true.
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
        // Only BR.activity is taken; a value of another type fails the cast with
        // ClassCastException.
        if (BR.activity == variableId) {
            setActivity((com.garberex.message.ui.FriendProfileActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.garberex.message.ui.FriendProfileActivity activity) {
        this.mActivity = activity;
        // The layout's clickable rows call activity.click (as its onClick bindings would).
        android.view.View.OnClickListener click = activity == null ? null : activity::click;
        // One shared listener, or null, goes on all seven views, so a new activity replaces the
        // old listener and null removes it. setOnClickListener also makes each view clickable, and
        // removing the listener leaves that as it is. ivHeader, the switches, tvName, tvHomeTown
        // and tvRemark get no listener here.
        for (android.view.View v : new android.view.View[]{clFriendDetails, llRemark, tvReport, tvInvisible, tvCleanRecord, tvDelete, tvAdd}) {
            v.setOnClickListener(click);
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed on so the toolbar's observers use the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A whole-object change on local field 0 sets bit 0x1 and asks for a rebind. Other changes
        // return false.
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
            // Cleared under the lock before the toolbar runs; a flag set during the run stays for
            // the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
