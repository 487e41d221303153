/*
 * Wires the dialect-guessing dialog's views into their typed handles. A static table gives each of
 * twelve view ids a slot from 1 to 12, and mapBindings fills a 13-slot array with the root at slot
 * 0. The private constructor then hands each slot to the matching base-class parameter. There are
 * no variables or observable fields, so binding passes only move the dirty word between 0x2L and
 * 0.
 */
package com.garberex.message.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.message.BR;

/**
 * Concrete binding for dialog_guess_dialect.
 */
public class DialogGuessDialectBindingImpl extends DialogGuessDialectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers must be unique and below the size given to mapBindings; a new id here also
        // needs a larger count and its own cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garberex.message.R.id.ivClose, 1);
        sViewsWithIds.put(com.garberex.message.R.id.llPlay, 2);
        sViewsWithIds.put(com.garberex.message.R.id.ivPlay, 3);
        sViewsWithIds.put(com.garberex.message.R.id.etOne, 4);
        sViewsWithIds.put(com.garberex.message.R.id.etTwo, 5);
        sViewsWithIds.put(com.garberex.message.R.id.etThree, 6);
        sViewsWithIds.put(com.garberex.message.R.id.llRecord, 7);
        sViewsWithIds.put(com.garberex.message.R.id.tvRecord, 8);
        sViewsWithIds.put(com.garberex.message.R.id.mRecordingGroup, 9);
        sViewsWithIds.put(com.garberex.message.R.id.mRecordingIcon, 10);
        sViewsWithIds.put(com.garberex.message.R.id.mRecordingTips, 11);
        sViewsWithIds.put(com.garberex.message.R.id.tvSend, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogGuessDialectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is one root slot plus the twelve ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private DialogGuessDialectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's name order, not slot order. For example, etThree
        // is registered at slot 6, so bindings[6] is the second argument, after etOne from slot 4
        // and before etTwo from slot 5.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
        );
        // Slot 0 is the root, which has no entry in the id table.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so every handle is set before the first binding pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout declares no variables, so every id is rejected.
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to the base class, so no observed change can mark this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This is the whole pass; no values are pushed to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
