/*
 * Binds the home fragment layout: ten id-tagged views under a root LinearLayout, plus one
 * variable, the HomeFragment. setFragment stores the fragment, sets dirty bit 0x1 and schedules a
 * rebind, while invalidateAll sets bit 0x2. executeBindings snapshots and clears the mask under
 * the lock. Then, if either bit is set, it wraps the fragment in a reused OnClickListenerImpl and
 * attaches it through onSingleClick to the search icon, the filter icon, the activity text and the
 * button. No observable fields are watched, so onFieldChange always declines.
 */
package com.garberex.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.home.BR;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root, and the ids fill slots 1 to 10, which gives the count of 11 passed
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garberex.home.R.id.viewTop, 1);
        sViewsWithIds.put(com.garberex.home.R.id.ivSearch, 2);
        sViewsWithIds.put(com.garberex.home.R.id.ivFilter, 3);
        sViewsWithIds.put(com.garberex.home.R.id.tvActivite, 4);
        sViewsWithIds.put(com.garberex.home.R.id.btn, 5);
        sViewsWithIds.put(com.garberex.home.R.id.banner, 6);
        sViewsWithIds.put(com.garberex.home.R.id.tabLayout, 7);
        sViewsWithIds.put(com.garberex.home.R.id.viewPager, 8);
        sViewsWithIds.put(com.garberex.home.R.id.viewPager2, 9);
        sViewsWithIds.put(com.garberex.home.R.id.recyclerView, 10);
    }
    // views
    private OnClickListenerImpl mFragmentClickAndroidViewViewOnClickListener;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass field order, not slot order, so banner comes from slot 6
        // and viewTop from slot 1.
        super(bindingComponent, root, 0
                , (com.youth.banner.Banner) bindings[6]
                , (android.widget.Button) bindings[5]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (com.garberex.common.widget.tablayout.SlidingTabLayout) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (androidx.viewpager.widget.ViewPager) bindings[8]
                , (androidx.viewpager2.widget.ViewPager2) bindings[9]
                , (android.view.View) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means everything is stale. It replaces the mask instead of adding to it,
                // which drops a pending 0x1 that is covered anyway.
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
        // Only BR.fragment is accepted; any other id returns false. A non-null value of another
        // type fails the cast.
        if (BR.fragment == variableId) {
            setFragment((com.garberex.home.ui.HomeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.garberex.home.ui.HomeFragment Fragment) {
        // The field is assigned before the flag is raised, so the next executeBindings reads the
        // new value.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's observers that fragment changed, then schedules the rebind.
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask under the lock means a setFragment call that arrives while
        // the views update still leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garberex.home.ui.HomeFragment fragment = mFragment;
        OnClickListenerImpl fragmentClickAndroidViewViewOnClickListener = null;
        // Example: after setFragment the mask is 0x1, and 0x1 & 0x3 is non-zero, so the listeners
        // are reattached; a mask of 0 skips this block.
        if ((dirtyFlags & 0x3L) != 0) {
            if (fragment != null) {
                // One listener object is created on first use and then pointed at the current
                // fragment on each pass. With a null fragment the local stays null.
                fragmentClickAndroidViewViewOnClickListener = (((mFragmentClickAndroidViewViewOnClickListener == null) ? (mFragmentClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentClickAndroidViewViewOnClickListener).setValue(fragment));
            }
            // The same listener, or null, goes to all four views, with null for the two optional
            // arguments.
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.ivSearch, (java.lang.Integer)null, (java.lang.Boolean)null, fragmentClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.ivFilter, (java.lang.Integer)null, (java.lang.Boolean)null, fragmentClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.tvActivite, (java.lang.Integer)null, (java.lang.Boolean)null, fragmentClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.btn, (java.lang.Integer)null, (java.lang.Boolean)null, fragmentClickAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.garberex.home.ui.HomeFragment value;
        public OnClickListenerImpl setValue(com.garberex.home.ui.HomeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.click(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
