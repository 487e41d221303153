/*
 * Binds the continue-sending-gift dialog layout: an SVGA view, a gift video view, two images, a
 * number list and three text views, with no variables. The constructor maps the root and these
 * eight views into a nine-slot array and hands the typed views to the parent in slot order. It
 * then clears the root tag, links the binding and calls invalidateAll. executeBindings only resets
 * mDirtyFlags to zero.
 */
package com.garberex.message.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.message.BR;

/**
 * Concrete binding for dialog_chat_go_on_send_gift.
 */
public class DialogChatGoOnSendGiftBindingImpl extends DialogChatGoOnSendGiftBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers follow the id order, giftSvgaView 1 through tvSend 8. The casts in the
        // private constructor must use the same numbers, for instance slot 5 as RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garberex.message.R.id.giftSvgaView, 1);
        sViewsWithIds.put(com.garberex.message.R.id.giftVideoView, 2);
        sViewsWithIds.put(com.garberex.message.R.id.ivClose, 3);
        sViewsWithIds.put(com.garberex.message.R.id.ivGift, 4);
        sViewsWithIds.put(com.garberex.message.R.id.recyclerViewNumber, 5);
        sViewsWithIds.put(com.garberex.message.R.id.tvName, 6);
        sViewsWithIds.put(com.garberex.message.R.id.tvPrice, 7);
        sViewsWithIds.put(com.garberex.message.R.id.tvSend, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogChatGoOnSendGiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus the eight ids. With a smaller count, tvSend's slot 8
        // would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogChatGoOnSendGiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.opensource.svgaplayer.SVGAImageView) bindings[1]
            , (com.garberex.common.widget.giftPlayer.GiftVideoView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero flag keeps hasPendingBindings true until the next executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
