/*
 * Binds the audio-call layout to a TRTCAudioCallActivity. The constructor collects 47 views from
 * the root into an array and passes them to the superclass. It then clears the tags on the root
 * and on seven clickable views, and marks everything dirty. Calling setActivity or setVariable
 * raises a dirty flag and requests a rebind. executeBindings later takes and clears the flags,
 * points one reused OnClickListenerImpl at the activity, and installs it as a single-click handler
 * on those seven views. mDirtyFlags is the shared state, and every read or write of it is guarded
 * by synchronized(this).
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

public class ActivityTrtcAudioBindingImpl extends ActivityTrtcAudioBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array, with slots 8 to 46 listed here.
        // Slots 0 to 7 are not in this map. The constructor reads slot 0 as the root layout and
        // slots 1 to 7 as the views whose tags it clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clAudio, 8);
        sViewsWithIds.put(R.id.ivUser, 9);
        sViewsWithIds.put(R.id.llTime, 10);
        sViewsWithIds.put(R.id.llFree, 11);
        sViewsWithIds.put(R.id.tvFree, 12);
        sViewsWithIds.put(R.id.tvRemainingDuration, 13);
        sViewsWithIds.put(R.id.tvTime, 14);
        sViewsWithIds.put(R.id.clMenu, 15);
        sViewsWithIds.put(R.id.clCall, 16);
        sViewsWithIds.put(R.id.ivDefault, 17);
        sViewsWithIds.put(R.id.ivCover, 18);
        sViewsWithIds.put(R.id.tvSweetCardTip, 19);
        sViewsWithIds.put(R.id.tvWaitingTip, 20);
        sViewsWithIds.put(R.id.llPrice, 21);
        sViewsWithIds.put(R.id.tvPrice, 22);
        sViewsWithIds.put(R.id.tvCard, 23);
        sViewsWithIds.put(R.id.ivHead, 24);
        sViewsWithIds.put(R.id.llUserInfo, 25);
        sViewsWithIds.put(R.id.tvName, 26);
        sViewsWithIds.put(R.id.viewCallInfoGap, 27);
        sViewsWithIds.put(R.id.llCallMeta, 28);
        sViewsWithIds.put(R.id.ivCallLocation, 29);
        sViewsWithIds.put(R.id.tvCallCity, 30);
        sViewsWithIds.put(R.id.tvCallSeparator, 31);
        sViewsWithIds.put(R.id.tvCallAge, 32);
        sViewsWithIds.put(R.id.clMatching, 33);
        sViewsWithIds.put(R.id.statusBar, 34);
        sViewsWithIds.put(R.id.giftVideoView, 35);
        sViewsWithIds.put(R.id.ivMatching, 36);
        sViewsWithIds.put(R.id.r1, 37);
        sViewsWithIds.put(R.id.r2, 38);
        sViewsWithIds.put(R.id.r3, 39);
        sViewsWithIds.put(R.id.ivMyHead, 40);
        sViewsWithIds.put(R.id.ivOtherHead, 41);
        sViewsWithIds.put(R.id.viewCenter, 42);
        sViewsWithIds.put(R.id.toolbar, 43);
        sViewsWithIds.put(R.id.tvTitle, 44);
        sViewsWithIds.put(R.id.ivRight, 45);
        sViewsWithIds.put(R.id.tvBalance, 46);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;

    public ActivityTrtcAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 47 is the size of the bindings array, covering slots 0 to 46; 46 is the highest index
        // registered in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    private ActivityTrtcAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, so onFieldChange never has anything to
        // track. The views are passed by position, so each cast's slot and place in this list must
        // match the superclass constructor's parameter order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.garberex.common.widget.giftPlayer.GiftVideoView) bindings[35]
            , (android.widget.ImageView) bindings[29]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[24]
            , (android.widget.ImageView) bindings[36]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[40]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[41]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[25]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[37]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[38]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[39]
            , (android.view.View) bindings[34]
            , (androidx.appcompat.widget.Toolbar) bindings[43]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[42]
            );
        // These are the views found through their tags rather than by id. Setting each tag to null
        // after lookup frees the tag for other code.
        this.ivHangup.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvGift.setTag(null);
        this.tvHangup.setTag(null);
        this.tvMic.setTag(null);
        this.tvRecharge.setTag(null);
        this.tvRecharge1.setTag(null);
        this.tvSpeaker.setTag(null);
        // setRootTag ties this binding to the root view so it can be found from it later.
        // invalidateAll then schedules the first executeBindings pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x2 instead of OR-ing it in, which replaces the initial all-ones value. Because 0x2
     * falls inside the 0x3 mask in executeBindings, the next pass reattaches the listeners even if
     * no activity has been set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Any dirty bit counts as pending work. The lock matches the writers in setActivity,
     * invalidateAll and executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.activity is accepted; any other id returns false. A value of the wrong type under
     * BR.activity fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.garberex.message.ui.call.TRTCAudioCallActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is assigned before flag 0x1 is raised, so the scheduled pass reads the new
     * activity. notifyPropertyChanged informs observers of the bindable property.
     */
    @Override
    public void setActivity(@Nullable com.garberex.message.ui.call.TRTCAudioCallActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so every call reports that nothing changed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default: 
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A setActivity that arrives during
        // the pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garberex.message.ui.call.TRTCAudioCallActivity activity = mActivity;
        com.garberex.message.databinding.ActivityTrtcAudioBindingImpl.OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;

        // The mask 0x3 covers both an activity change (0x1) and a full invalidation (0x2). For
        // example, after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so the block runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null activity the local listener stays null, and that null is what gets
                // passed to the seven views.
                if (activity != null) {
                    // read activity::click
                    if (mActivityClickAndroidViewViewOnClickListener == null) {
                        mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }

                    activityClickAndroidViewViewOnClickListener = mActivityClickAndroidViewViewOnClickListener;
                    // setValue returns the listener itself for a non-null activity and null
                    // otherwise.
                    activityClickAndroidViewViewOnClickListener = activityClickAndroidViewViewOnClickListener.setValue(activity);
                }
        }
        // All seven views share one listener, so the activity's click method must tell them apart
        // by the View it receives. The Integer and Boolean arguments are passed as null.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewKt.onSingleClick(this.ivHangup, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
            ViewKt.onSingleClick(this.tvGift, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
            ViewKt.onSingleClick(this.tvHangup, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
            ViewKt.onSingleClick(this.tvMic, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
            ViewKt.onSingleClick(this.tvRecharge, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
            ViewKt.onSingleClick(this.tvRecharge1, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
            ViewKt.onSingleClick(this.tvSpeaker, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity that clicks are forwarded to; setValue replaces it on each binding pass.
         */
        private com.garberex.message.ui.call.TRTCAudioCallActivity value;
        public OnClickListenerImpl setValue(com.garberex.message.ui.call.TRTCAudioCallActivity value) {
            this.value = value;
            // Returning null for a null activity means executeBindings never hands out a listener
            // whose target is null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged. value is non-null whenever this listener was
            // installed through executeBindings.
            this.value.click(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
