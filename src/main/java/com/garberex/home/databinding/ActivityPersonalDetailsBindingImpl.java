/*
 * Binds the personal details screen. A static table assigns 21 view ids to slots in a 22-entry
 * array, and the constructor passes the views it finds there to the parent binding. The one
 * variable, the PersonalDetailsActivity, drives the only binding work. Setting it, or invalidating
 * everything, raises a bit in mDirtyFlags and requests a rebind. executeBindings then reads and
 * clears those bits under the object lock; if either bit was set, it attaches one shared click
 * listener to six views, and that listener forwards each click to the activity's click method.
 */
package com.garberex.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garberex.home.BR;

public class ActivityPersonalDetailsBindingImpl extends ActivityPersonalDetailsBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each entry gives a view id its slot in the bindings array. Slot 0 is the root
        // LinearLayout, so slots 1 to 21 plus the root make the 22 entries passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garberex.home.R.id.appBarLayout, 1);
        sViewsWithIds.put(com.garberex.home.R.id.toolbar, 2);
        sViewsWithIds.put(com.garberex.home.R.id.ivBack, 3);
        sViewsWithIds.put(com.garberex.home.R.id.tvTitle, 4);
        sViewsWithIds.put(com.garberex.home.R.id.ivMore, 5);
        sViewsWithIds.put(com.garberex.home.R.id.banner, 6);
        sViewsWithIds.put(com.garberex.home.R.id.recyclerViewResource, 7);
        sViewsWithIds.put(com.garberex.home.R.id.layVideoShowPd, 8);
        sViewsWithIds.put(com.garberex.home.R.id.tXCloudVideoView, 9);
        sViewsWithIds.put(com.garberex.home.R.id.ivPlay, 10);
        sViewsWithIds.put(com.garberex.home.R.id.clGiftVideoView, 11);
        sViewsWithIds.put(com.garberex.home.R.id.giftVideoView, 12);
        sViewsWithIds.put(com.garberex.home.R.id.tabLayout, 13);
        sViewsWithIds.put(com.garberex.home.R.id.viewPager2, 14);
        sViewsWithIds.put(com.garberex.home.R.id.clBottom, 15);
        sViewsWithIds.put(com.garberex.home.R.id.llChat, 16);
        sViewsWithIds.put(com.garberex.home.R.id.tvVideoChat, 17);
        sViewsWithIds.put(com.garberex.home.R.id.tvVoiceChat, 18);
        sViewsWithIds.put(com.garberex.home.R.id.clVideo, 19);
        sViewsWithIds.put(com.garberex.home.R.id.clAudio, 20);
        sViewsWithIds.put(com.garberex.home.R.id.ivAudio, 21);
    }
    // views
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPersonalDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and fills a 22-slot array. The private
        // constructor then takes each view out of it by slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ActivityPersonalDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this binding watches no observable fields. Each cast below reads the slot
        // given to that id in the static table, so a slot number changed there must be changed
        // here too.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (com.youth.banner.Banner) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
                , (com.garberex.common.widget.giftPlayer.GiftVideoView) bindings[12]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[16]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[9]
                , (com.google.android.material.tabs.TabLayout) bindings[13]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (androidx.viewpager2.widget.ViewPager2) bindings[14]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x2 and requests the first bind.
        // executeBindings therefore runs once even before any activity is set, and in that run the
        // six views get a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything, and bit 0x1 is raised by setActivity. Both fall
                // inside the 0x3 mask tested in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from invalidateAll or setActivity, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.activity is accepted. For any other id nothing is stored and false is returned,
        // so the caller can see that the variable was not taken. Passing a value that is not a
        // PersonalDetailsActivity under that id fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.garberex.home.ui.PersonalDetailsActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.garberex.home.ui.PersonalDetailsActivity Activity) {
        // The field is written before the flag is raised, so the next executeBindings, which reads
        // mActivity after taking the flags, sees the new value.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners on this binding that the activity variable changed, then asks
        // for a rebind.
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock. A setActivity that arrives during
            // binding then raises a fresh bit and causes another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garberex.home.ui.PersonalDetailsActivity activity = mActivity;
        OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;
        // After setActivity alone, dirtyFlags is 0x1, and 0x1 & 0x3 = 1, so the listeners are set
        // again. With dirtyFlags 0 the block is skipped and the views keep their current
        // listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            if (activity != null) {
                // One OnClickListenerImpl is created on first need and reused on every later bind.
                // setValue stores the activity and returns that same instance.
                activityClickAndroidViewViewOnClickListener = (((mActivityClickAndroidViewViewOnClickListener == null) ? (mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityClickAndroidViewViewOnClickListener).setValue(activity));
            }
            // With a null activity the listener stays null and is passed as null to all six views.
            // The two null arguments go to onSingleClick unchanged.
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.ivPlay, (java.lang.Integer)null, (java.lang.Boolean)null, activityClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.llChat, (java.lang.Integer)null, (java.lang.Boolean)null, activityClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.tvVideoChat, (java.lang.Integer)null, (java.lang.Boolean)null, activityClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.tvVoiceChat, (java.lang.Integer)null, (java.lang.Boolean)null, activityClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.clVideo, (java.lang.Integer)null, (java.lang.Boolean)null, activityClickAndroidViewViewOnClickListener);
            com.garberex.common.utils.singleclick.ViewKt.onSingleClick(this.clAudio, (java.lang.Integer)null, (java.lang.Boolean)null, activityClickAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.garberex.home.ui.PersonalDetailsActivity value;
        public OnClickListenerImpl setValue(com.garberex.home.ui.PersonalDetailsActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller pass no listener at all, rather
            // than one with no target.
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
