/*
 * Binds a fragment layout by mapping its root LinearLayout and twenty id-carrying views into one
 * array, then handing the typed views to the superclass. A dirty-flag word decides when a rebind
 * is pending. Setting the fragment variable, directly or through setVariable, sets bit 0x2 and
 * requests a rebind. executeBindings then clears the flags and gives ten of the views the
 * fragment's click through onSingleClick. No observable fields are watched, so the fragment is the
 * only thing that triggers a rebind.
 */
package com.garberex.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.mine.BR;

public class FragmentMineBindingImpl extends FragmentMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the twenty
        // ids fill slots 1 to 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garberex.mine.R.id.clHead, 1);
        sViewsWithIds.put(com.garberex.mine.R.id.ivHeader, 2);
        sViewsWithIds.put(com.garberex.mine.R.id.tvName, 3);
        sViewsWithIds.put(com.garberex.mine.R.id.tvId, 4);
        sViewsWithIds.put(com.garberex.mine.R.id.tvSignature, 5);
        sViewsWithIds.put(com.garberex.mine.R.id.ivEdit, 6);
        sViewsWithIds.put(com.garberex.mine.R.id.llFollow, 7);
        sViewsWithIds.put(com.garberex.mine.R.id.tvFollow, 8);
        sViewsWithIds.put(com.garberex.mine.R.id.llFans, 9);
        sViewsWithIds.put(com.garberex.mine.R.id.tvFans, 10);
        sViewsWithIds.put(com.garberex.mine.R.id.llLike, 11);
        sViewsWithIds.put(com.garberex.mine.R.id.tvLike, 12);
        sViewsWithIds.put(com.garberex.mine.R.id.llCollect, 13);
        sViewsWithIds.put(com.garberex.mine.R.id.tvCollect, 14);
        sViewsWithIds.put(com.garberex.mine.R.id.ClVip, 15);
        sViewsWithIds.put(com.garberex.mine.R.id.tvVip, 16);
        sViewsWithIds.put(com.garberex.mine.R.id.tvVipState, 17);
        sViewsWithIds.put(com.garberex.mine.R.id.tvOpenVip, 18);
        sViewsWithIds.put(com.garberex.mine.R.id.layWalletMine, 19);
        sViewsWithIds.put(com.garberex.mine.R.id.recyclerView, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots means the root plus the twenty ids in sViewsWithIds; sIncludes is null because
        // no layouts are included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange returns
        // false. Each cast must match the view stored at that slot; for example, slot 20 is
        // recyclerView and is cast to RecyclerView. The argument order follows the superclass
        // constructor, not the slot numbers.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag has already done its job for mapBindings, so it is cleared.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Makes sure a first executeBindings pass is scheduled even if setFragment is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the fragment bit alone, the only flag
                // this binding sets.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is owed. The field starts as all ones, so a fresh binding
            // reports pending until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.fragment is recognised; any other id returns false, telling the caller this
        // layout has no such variable. A value that is not a Fragment throws ClassCastException at
        // the cast.
        if (BR.fragment == variableId) {
            setFragment((androidx.fragment.app.Fragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable androidx.fragment.app.Fragment Fragment) {
        // The fragment is stored before the flag is set, so the pass that requestRebind schedules
        // sees the new fragment.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before binding, so a setFragment that arrives during the pass
            // sets the bit again and gets its own pass instead of being lost.
            mDirtyFlags = 0;
        }
        // The screen's click(view) for the views it handles, as the layout's onClick binding gives them.
        android.view.View.OnClickListener fragmentClick = mFragment instanceof com.garberex.common.base.BaseFragment
                ? ((com.garberex.common.base.BaseFragment<?>) mFragment)::click : null;
        // instanceof is false for null, so with no fragment the listener is null and no bound
        // reference is made on a null receiver. The reference captures the fragment present during
        // this pass, so a new fragment takes effect at the next rebind. All ten views get the same
        // listener.
        com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.ClVip, null, null, fragmentClick);
        com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.clHead, null, null, fragmentClick);
        com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.ivEdit, null, null, fragmentClick);
        com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.ivHeader, null, null, fragmentClick);
        com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.layWalletMine, null, null, fragmentClick);
        com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.llCollect, null, null, fragmentClick);
        com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.llFans, null, null, fragmentClick);
        com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.llFollow, null, null, fragmentClick);
        com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.llLike, null, null, fragmentClick);
        com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.tvSignature, null, null, fragmentClick);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
