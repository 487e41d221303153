/*
 * Concrete binding for the integral withdrawal dialog: one tree walk finds the eleven views with
 * ids plus the root LinearLayout, and the private constructor hands them to the abstract parent. A
 * dirty-flag word records whether a rebind is pending. The layout declares no variables, so the
 * bind step only clears the flag and writes to no view. Construction ends with invalidateAll,
 * which marks the binding dirty and schedules a rebind.
 */
package com.garberex.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.mine.BR;

public class DialogIntegralWithdrawalBindingImpl extends DialogIntegralWithdrawalBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so
        // these slots run from 1 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garberex.mine.R.id.ivBack, 1);
        sViewsWithIds.put(com.garberex.mine.R.id.tvTip, 2);
        sViewsWithIds.put(com.garberex.mine.R.id.llAlipayRow, 3);
        sViewsWithIds.put(com.garberex.mine.R.id.tvAlipay, 4);
        sViewsWithIds.put(com.garberex.mine.R.id.ivAlipaySelected, 5);
        sViewsWithIds.put(com.garberex.mine.R.id.llAlipayEdit, 6);
        sViewsWithIds.put(com.garberex.mine.R.id.llBankCardRow, 7);
        sViewsWithIds.put(com.garberex.mine.R.id.tvBankCard, 8);
        sViewsWithIds.put(com.garberex.mine.R.id.ivBankCardSelected, 9);
        sViewsWithIds.put(com.garberex.mine.R.id.llBankCardEdit, 10);
        sViewsWithIds.put(com.garberex.mine.R.id.tvWithdrawal, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogIntegralWithdrawalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root at index 0 plus the eleven mapped ids. A slot added to
        // the map without raising this count would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private DialogIntegralWithdrawalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order; for example
        // ivAlipaySelected comes first but is read from slot 5, and ivBack from slot 1. The 0
        // means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root view once the views have been mapped.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding on that view returns this
        // instance.
        setRootTag(root);
        // Runs last so that every field is set before a rebind can be scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses; any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that writers take, so a flag set on another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // With no variables declared, every id falls through to false, telling the caller nothing
        // was set.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind step; afterwards hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
