/*
 * Binds the single-agreement dialog layout: it reads the root and four text views into slots by
 * id. It keeps a dirty-flag word only to take part in the rebind cycle. With no variables and no
 * observed fields, setVariable and onFieldChange always return false. executeBindings only clears
 * the flags, so a rebind never changes a view.
 */
package com.garberex.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.login.BR;

public class DialogAgreementEloginBindingImpl extends DialogAgreementEloginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 5 slots: 0 is the root, the rest are
        // found by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The private constructor reads views back by these slot numbers; for example, tvCancel
        // comes from slot 3 and tvConfirm from slot 4.
        sViewsWithIds.put(com.garberex.login.R.id.tvTitle, 1);
        sViewsWithIds.put(com.garberex.login.R.id.tvContent, 2);
        sViewsWithIds.put(com.garberex.login.R.id.tvCancel, 3);
        sViewsWithIds.put(com.garberex.login.R.id.tvConfirm, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Flags: 0x2L: full rebind.
     */
    private long mDirtyFlags = -1L;

    public DialogAgreementEloginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogAgreementEloginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag inflation left on the root before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings report work until the next
            // executeBindings resets the word to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the lock ends the pending state. No view has anything to
            // be updated from.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
