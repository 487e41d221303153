/*
 * Binds the personal-details layout: twenty-five id-tagged views under a root LinearLayout, plus a
 * PersonalDetailsFragment variable. setFragment stores the fragment and sets dirty bit 0x1, and
 * invalidateAll sets bit 0x2; both schedule a rebind. executeBindings snapshots and clears the
 * mask under the lock. If either bit was set, it points one cached OnClickListenerImpl at the
 * fragment and attaches it through onSingleClick to the gift section and to the more, look-VIP and
 * look-mount texts. No observable fields are tracked, so onFieldChange always returns false.
 */
package com.garberex.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.home.BR;

public class FragmentPersonalDetailsBindingImpl extends FragmentPersonalDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 to 25 in layout order, and with the root in slot 0 that makes the 26
        // passed to mapBindings.
        sViewsWithIds.put(com.garberex.home.R.id.llUserLevel, 1);
        sViewsWithIds.put(com.garberex.home.R.id.tvWealthLevel, 2);
        sViewsWithIds.put(com.garberex.home.R.id.tvCharmLevel, 3);
        sViewsWithIds.put(com.garberex.home.R.id.llRemark, 4);
        sViewsWithIds.put(com.garberex.home.R.id.tvRemark, 5);
        sViewsWithIds.put(com.garberex.home.R.id.llBlindDateRemark, 6);
        sViewsWithIds.put(com.garberex.home.R.id.tvBlindRemark, 7);
        sViewsWithIds.put(com.garberex.home.R.id.tvRealPeople, 8);
        sViewsWithIds.put(com.garberex.home.R.id.tvRealName, 9);
        sViewsWithIds.put(com.garberex.home.R.id.recyclerViewInfo, 10);
        sViewsWithIds.put(com.garberex.home.R.id.clGift, 11);
        sViewsWithIds.put(com.garberex.home.R.id.tvGiftNumber, 12);
        sViewsWithIds.put(com.garberex.home.R.id.recyclerViewGift, 13);
        sViewsWithIds.put(com.garberex.home.R.id.clDynamic, 14);
        sViewsWithIds.put(com.garberex.home.R.id.tvMore, 15);
        sViewsWithIds.put(com.garberex.home.R.id.recyclerViewDynamic, 16);
        sViewsWithIds.put(com.garberex.home.R.id.llVip, 17);
        sViewsWithIds.put(com.garberex.home.R.id.ivVip, 18);
        sViewsWithIds.put(com.garberex.home.R.id.tvVip, 19);
        sViewsWithIds.put(com.garberex.home.R.id.tvVipPrivilege, 20);
        sViewsWithIds.put(com.garberex.home.R.id.tvLookVip, 21);
        sViewsWithIds.put(com.garberex.home.R.id.llMount, 22);
        sViewsWithIds.put(com.garberex.home.R.id.ivMount, 23);
        sViewsWithIds.put(com.garberex.home.R.id.tvMount, 24);
        sViewsWithIds.put(com.garberex.home.R.id.tvLookMount, 25);
    }
    // views
    private OnClickListenerImpl mFragmentClickAndroidViewViewOnClickListener;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPersonalDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the 26-slot array that the superclass
        // arguments are taken from.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private FragmentPersonalDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical field order, not slot order. For example,
        // clDynamic comes first but is slot 14, and tvWealthLevel comes last but is slot 2. A new
        // id must be added to both the table and this list.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[17]
                , (androidx.recyclerview.widget.RecyclerView) bindings[16]
                , (androidx.recyclerview.widget.RecyclerView) bindings[13]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that a later bind on the same view can return
        // it.
        setRootTag(root);
        // The field initializer left every bit set; this narrows the mask to 0x2 and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with 0x2, which the 0x3 test in executeBindings treats like a
                // fragment change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, setFragment or invalidateAll until executeBindings zeroes
            // the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.fragment is recognised, and every other id returns false. A non-null value of
        // another type fails the cast.
        if (BR.fragment == variableId) {
            setFragment((com.garberex.home.ui.PersonalDetailsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.garberex.home.ui.PersonalDetailsFragment Fragment) {
        // The value is stored before the bit is raised, so a pass triggered by this call always
        // sees it.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about the change before the rebind is scheduled.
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
        synchronized(this) {
            // Taking a copy and zeroing under the lock keeps a setFragment that races with this
            // pass from being lost: its bit stays set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garberex.home.ui.PersonalDetailsFragment fragment = mFragment;
        OnClickListenerImpl fragmentClickAndroidViewViewOnClickListener = null;
        // Example: invalidateAll leaves 0x2, and 0x2 & 0x3 = 0x2, so the listeners are reattached;
        // after setFragment, 0x1 & 0x3 = 0x1 also qualifies.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no fragment the local stays null, so the four views below receive null and the
            // cached listener is left untouched.
            if (fragment != null) {
                // The ternary builds the listener once and then reuses it, changing only its
                // target; setValue returns the listener itself because fragment is non-null here.
                fragmentClickAndroidViewViewOnClickListener = (((mFragmentClickAndroidViewViewOnClickListener == null) ? (mFragmentClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentClickAndroidViewViewOnClickListener).setValue(fragment));
            }
            // All four views share one listener; the two nulls leave the optional onSingleClick
            // arguments unset.
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.clGift, (java.lang.Integer)null, (java.lang.Boolean)null, fragmentClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.tvMore, (java.lang.Integer)null, (java.lang.Boolean)null, fragmentClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.tvLookVip, (java.lang.Integer)null, (java.lang.Boolean)null, fragmentClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.tvLookMount, (java.lang.Integer)null, (java.lang.Boolean)null, fragmentClickAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.garberex.home.ui.PersonalDetailsFragment value;
        public OnClickListenerImpl setValue(com.garberex.home.ui.PersonalDetailsFragment value) {
            this.value = value;
            // Returning null for a null fragment lets the caller pass no listener at all instead
            // of one with no target.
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
