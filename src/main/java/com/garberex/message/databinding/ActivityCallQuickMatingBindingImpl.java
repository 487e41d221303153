/*
 * Concrete binding for the quick-mating layout that wires a click handler from the
 * CallQuickMatingActivity onto clQuickMating and drives the included toolbar binding along with
 * itself. mapBindings fills seven slots. The private constructor casts them into the parent's
 * fields, registers the toolbar as a contained binding and marks everything dirty. setActivity
 * sets bit 0x2 and requests a rebind. executeBindings then points one reused listener at the
 * current activity, installs it through ViewKt.onSingleClick and lets the toolbar run its own
 * bindings. invalidateAll, hasPendingBindings and setLifecycleOwner also forward to the toolbar.
 */
package com.garberex.message.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.utils.singleclick.ViewKt;
import com.garberex.message.BR;
import com.garberex.message.R;

public class ActivityCallQuickMatingBindingImpl extends ActivityCallQuickMatingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the included toolbar; the views with ids follow.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The first argument is the slot of the parent that holds the include; the toolbar layout
        // resource comes from the common module's R class.
        sIncludes.setIncludes(0, new String[]{"layout_common_toolbar"}, new int[]{1}, new int[]{com.garberex.common.R.layout.layout_common_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.svga, 2);
        sViewsWithIds.put(R.id.tvQuickMating, 3);
        sViewsWithIds.put(R.id.tvTip, 4);
        sViewsWithIds.put(R.id.clQuickMating, 5);
        sViewsWithIds.put(R.id.layBullbeview, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;

    public ActivityCallQuickMatingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root, the toolbar and the five views with ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityCallQuickMatingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field, matching the case 0 branch of onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.garberex.message.widget.myBubbleView.BubbleView) bindings[6]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[2]
            , (com.garberex.common.databinding.LayoutCommonToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // A rebind requested by the toolbar is then routed through this binding.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means everything changed; 0x4 & 0x6 is non-zero, so a full invalidate
                // reinstalls the click listener.
                mDirtyFlags = 0x4L;
        }
        // The toolbar is invalidated too, so executeBindingsOn finds it dirty on the next pass.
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
        // A clean parent still reports pending work when only the toolbar is dirty.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and changes nothing; an object of the wrong type throws
        // ClassCastException from the cast.
        if (BR.activity == variableId) {
            setActivity((com.garberex.message.ui.call.CallQuickMatingActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.garberex.message.ui.call.CallQuickMatingActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x2 & 0x6 is non-zero, so the next executeBindings rebuilds the click listener for
            // the new activity.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property-change callbacks registered on this binding for BR.activity.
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
            case 0 :
                // Only a whole-object change of slot 0 counts. The 0x1 bit it sets lies outside
                // the 0x6 mask, so it causes a rebind without touching the listener.
                if (fieldId == BR._all) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so changes made while binding set fresh bits and are
            // handled on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garberex.message.ui.call.CallQuickMatingActivity activity = mActivity;
        OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;
        // Runs on a full invalidate (0x4) or a new activity (0x2); flags of 0x1 alone give 0x1 &
        // 0x6 = 0 and skip the block.
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null activity this is skipped and the listener passed below stays null.
            if (activity != null) {
                // One listener object is kept and retargeted, so repeated binds do not allocate a
                // new one.
                if (mActivityClickAndroidViewViewOnClickListener == null) {
                    mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                activityClickAndroidViewViewOnClickListener = mActivityClickAndroidViewViewOnClickListener.setValue(activity);
            }
            // Null is passed for the Integer and Boolean options, leaving those choices to
            // onSingleClick.
            ViewKt.onSingleClick(this.clQuickMating, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
        }
        // Runs the toolbar's bindings on every pass, whatever this binding's dirty bits were.
        executeBindingsOn(toolbarLayout);
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.garberex.message.ui.call.CallQuickMatingActivity value;
        /**
         * Returns itself only when a target is set, so a null activity yields no listener.
         */
        public OnClickListenerImpl setValue(com.garberex.message.ui.call.CallQuickMatingActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because setValue returns null instead of this for a null
            // value and no listener is installed then.
            this.value.click(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
