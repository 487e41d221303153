/*
 * Concrete binding for activity_e_login. The constructor resolves the layout's 13 binding slots,
 * stores the views, registers the included toolbar binding and schedules a first full pass. Dirty
 * bits in mDirtyFlags record what changed: 0x1 the toolbar binding, 0x2 the activity variable, 0x4
 * a full invalidation. executeBindings reads and clears them under the lock, then attaches a
 * single-click listener that forwards to the activity's click method on tvOther and tvWechat and
 * runs the toolbar's bindings.
 */
package com.garberex.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.login.BR;

public class ActivityELoginBindingImpl extends ActivityELoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 13 slots in total: 0 root, 1 ConstraintLayout, 2 and 3 the clickable text views, 4 the
        // included toolbar, 5 to 12 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The toolbar include sits inside slot 1 and its binding is stored in slot 4.
        sIncludes.setIncludes(1, new String[]{"layout_common_toolbar"}, new int[]{4}, new int[]{com.garberex.common.R.layout.layout_common_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garberex.login.R.id.ivTop, 5);
        sViewsWithIds.put(com.garberex.login.R.id.tvNumber, 6);
        sViewsWithIds.put(com.garberex.login.R.id.tvSlogan, 7);
        sViewsWithIds.put(com.garberex.login.R.id.flLogin, 8);
        sViewsWithIds.put(com.garberex.login.R.id.llOther, 9);
        sViewsWithIds.put(com.garberex.login.R.id.llAgreement, 10);
        sViewsWithIds.put(com.garberex.login.R.id.cbPrivacy, 11);
        sViewsWithIds.put(com.garberex.login.R.id.tvAgreement, 12);
    }

    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    /**
     * All bits set so nothing counts as clean before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityELoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityELoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the toolbar binding, as field 0.
        super(bindingComponent, root, 1
                , (android.widget.CheckBox) bindings[11]
                , (android.widget.FrameLayout) bindings[8]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[9]
                , (com.garberex.common.databinding.LayoutCommonToolbarBinding) bindings[4]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clearing the binding tags on views with expressions keeps them from being matched again
        // as layout roots.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the toolbar binding as local field 0, so its changes reach onFieldChange.
        setContainedBinding(this.toolbarLayout);
        this.tvOther.setTag(null);
        this.tvWechat.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 alone forces the listener block, since 4 & 0x6 is nonzero.
            mDirtyFlags = 4;
        }
        // The included toolbar must be invalidated too, as its bindings run from this binding.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested toolbar also counts as pending here.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any other variable id so the caller knows it was not accepted.
        if (BR.activity == variableId) {
            setActivity((com.garberex.login.ui.GTLoginActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.garberex.login.ui.GTLoginActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            // Bit 0x2 marks the activity as changed for executeBindings.
            mDirtyFlags |= 0x2L;
        }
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
            case 0:
                return onChangeToolbarLayout((com.garberex.common.databinding.LayoutCommonToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarLayout(com.garberex.common.databinding.LayoutCommonToolbarBinding ToolbarLayout, int fieldId) {
        // Only a change of the whole toolbar binding (BR._all) marks bit 0x1; other field changes
        // are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock so changes arriving during binding set fresh bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garberex.login.ui.GTLoginActivity activity = mActivity;
        OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;
        // Mask 0x6 covers an activity change or full invalidation; a toolbar-only change (0x1)
        // skips the listener work.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null activity the listener stays null and onSingleClick gets null for
                // both views.
                if (activity != null) {
                    // reuse the cached click listener, creating it on first use
                    if (mActivityClickAndroidViewViewOnClickListener == null) {
                        mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns this here, as activity is non-null.
                    activityClickAndroidViewViewOnClickListener = mActivityClickAndroidViewViewOnClickListener.setValue(activity);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.tvOther, null, null, activityClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.tvWechat, null, null, activityClickAndroidViewViewOnClickListener);
        }
        // Runs any pending toolbar bindings after this binding's own.
        executeBindingsOn(toolbarLayout);
    }

    /**
     * Cached listener that forwards clicks to the stored activity; the same instance is reused
     * when the activity changes.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.garberex.login.ui.GTLoginActivity value;

        public OnClickListenerImpl setValue(com.garberex.login.ui.GTLoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener was handed out, since setValue returns null
            // for a null activity.
            this.value.click(arg0);
        }
    }
}
