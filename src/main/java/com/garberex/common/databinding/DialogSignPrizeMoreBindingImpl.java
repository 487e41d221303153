/*
 * Builds the concrete binding for dialog_sign_prize_more. mapBindings walks the root tree and
 * fills a 15-slot array, using sViewsWithIds to place each id'd view at a fixed index. The private
 * constructor casts those slots into the superclass fields. The layout has no variables and no
 * observable fields. Because of that, the dirty-flag cycle is trivial: invalidateAll sets a single
 * bit, and executeBindings only clears it.
 */
package com.garberex.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.common.R;

public class DialogSignPrizeMoreBindingImpl extends DialogSignPrizeMoreBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are indices into the bindings array. Index 0 is never
        // mapped here because mapBindings puts the layout root there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lay_gift1, 1);
        sViewsWithIds.put(R.id.lay_gift1_child, 2);
        sViewsWithIds.put(R.id.iVBg1, 3);
        sViewsWithIds.put(R.id.ivPrize1, 4);
        sViewsWithIds.put(R.id.tvPrize1, 5);
        sViewsWithIds.put(R.id.lay_gift2, 6);
        sViewsWithIds.put(R.id.iVBg2, 7);
        sViewsWithIds.put(R.id.ivPrize2, 8);
        sViewsWithIds.put(R.id.tvPrize2, 9);
        sViewsWithIds.put(R.id.lay_gift3, 10);
        sViewsWithIds.put(R.id.iVBg3, 11);
        sViewsWithIds.put(R.id.ivPrize3, 12);
        sViewsWithIds.put(R.id.tvPrize3, 13);
        sViewsWithIds.put(R.id.tvSure, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogSignPrizeMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 equals the 14 mapped ids plus slot 0 for the root. Adding a view id to the map
        // without raising this count would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DialogSignPrizeMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index matches the value put in sViewsWithIds. For example, R.id.tvSure maps to
        // 14, so bindings[14] becomes tvSure. The 0 is the local field count, since nothing is
        // observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        // The cast requires the layout's root element to be a LinearLayout; any other root type
        // throws ClassCastException here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag. setRootTag then records this binding on the root so later
        // lookups for that view return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so that every field is assigned before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables to track individually.
                mDirtyFlags = 0x1L;
        }
        // Asks ViewDataBinding to schedule executeBindings rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings resets the flags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, because this binding has no variable fields
        // to receive a value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so a field change never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so applying the bindings amounts to clearing the flags. The
            // field starts as all ones, becomes 0x1 in the constructor and becomes 0 here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
