package com.garberex.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.login.BR;

public class ActivityLoginBindMobileBindingImpl extends ActivityLoginBindMobileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 9 slots: 0 is the root, 1 the toolbar included directly under it, the rest are
        // found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"layout_common_toolbar"}, new int[]{1}, new int[]{com.garberex.common.R.layout.layout_common_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garberex.login.R.id.etMobile, 2);
        sViewsWithIds.put(com.garberex.login.R.id.iv, 3);
        sViewsWithIds.put(com.garberex.login.R.id.llTop, 4);
        sViewsWithIds.put(com.garberex.login.R.id.tvContent, 5);
        sViewsWithIds.put(com.garberex.login.R.id.tvSendSms, 6);
        sViewsWithIds.put(com.garberex.login.R.id.tvTitle, 7);
        sViewsWithIds.put(com.garberex.login.R.id.viewLine, 8);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    /**
     * Flags: 0x1L: toolbarLayout, 0x2L: activity, 0x4L: full rebind.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBindMobileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindMobileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (com.garberex.common.widget.EditTextField) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (com.garberex.common.databinding.LayoutCommonToolbarBinding) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.view.View) bindings[8]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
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
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.garberex.login.ui.UserLoginBindMobileActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.garberex.login.ui.UserLoginBindMobileActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garberex.login.ui.UserLoginBindMobileActivity activity = mActivity;
        OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;
        if ((dirtyFlags & 0x6L) != 0) {
            // With no activity the listener stays null, so the views are given a null listener.
            if (activity != null) {
                if (mActivityClickAndroidViewViewOnClickListener == null) {
                    mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                activityClickAndroidViewViewOnClickListener = mActivityClickAndroidViewViewOnClickListener.setValue(activity);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.tvSendSms, null, null, activityClickAndroidViewViewOnClickListener);
        }
        executeBindingsOn(toolbarLayout);
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.garberex.login.ui.UserLoginBindMobileActivity value;

        public OnClickListenerImpl setValue(com.garberex.login.ui.UserLoginBindMobileActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.click(arg0);
        }
    }
}
