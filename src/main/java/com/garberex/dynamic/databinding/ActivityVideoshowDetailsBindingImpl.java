/*
 * Fills the details binding by id lookup alone. There are no included layouts; six view ids map to
 * slots 1 through 6 and slot 0 holds the root layout, for seven slots in all. The private
 * constructor casts each slot into the field the base class expects and clears the root's tag. No
 * expression is bound, so the dirty bits only track whether a rebind was requested: invalidateAll
 * sets them, hasPendingBindings reads them and executeBindings clears them without touching any
 * view.
 */
package com.garberex.dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.dynamic.BR;

public class ActivityVideoshowDetailsBindingImpl extends ActivityVideoshowDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id is paired with a slot; for example, smartRefreshLayout goes to slot 2, which the
        // private constructor casts to SmartRefreshLayout.
        sViewsWithIds.put(com.garberex.dynamic.R.id.toolbar, 1);
        sViewsWithIds.put(com.garberex.dynamic.R.id.smartRefreshLayout, 2);
        sViewsWithIds.put(com.garberex.dynamic.R.id.recyclerView, 3);
        sViewsWithIds.put(com.garberex.dynamic.R.id.svgaLoop, 4);
        sViewsWithIds.put(com.garberex.dynamic.R.id.llProgress, 5);
        sViewsWithIds.put(com.garberex.dynamic.R.id.progressBar, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVideoshowDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityVideoshowDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.ProgressBar) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[4]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that a later lookup of the root view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation and is the only bit set after construction, since
                // no setter or field change touches the flags.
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
        // Matches only the activity id; the cast throws ClassCastException for another type,
        // accepts null, and any other id returns false.
        if (BR.activity == variableId) {
            setActivity((com.garberex.dynamic.ui.video_show.VideoShowDetailsActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.garberex.dynamic.ui.video_show.VideoShowDetailsActivity Activity) {
        // Stores the reference without setting a dirty bit, so no rebind follows.
        this.mActivity = Activity;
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
