/*
 * Binds the video-call screen's layout to typed view fields and sends clicks on twelve controls to
 * the activity's click method. The constructor maps the root view into a 55-slot array, using the
 * static id table for views found by id, and passes every slot to the superclass. It then clears
 * the tags on the bound views and marks everything dirty. setActivity sets dirty bit 0x1 and
 * requests a rebind. executeBindings takes and clears the dirty flags under the lock, then
 * attaches one shared listener to all twelve views through the single-click helper.
 */
package com.garberex.message.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.common.utils.singleclick.ViewKt;
import com.garberex.message.BR;
import com.garberex.message.R;

// 视频通话页面
public class ActivityTrtcVideoBindingImpl extends ActivityTrtcVideoBinding  {

    /**
     * Null means the layout has no included sub-layouts, so mapBindings has no include sections to
     * resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to array slots 13 to 54. Slots 0 to 12 hold the root and the views found
        // by their binding tags. A view added here needs a slot below the 55 passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clVideo, 13);
        sViewsWithIds.put(R.id.tRTCVideoLayoutManager, 14);
        sViewsWithIds.put(R.id.llTime, 15);
        sViewsWithIds.put(R.id.llFree, 16);
        sViewsWithIds.put(R.id.tvFree, 17);
        sViewsWithIds.put(R.id.tvRemainingDuration, 18);
        sViewsWithIds.put(R.id.tvTime, 19);
        sViewsWithIds.put(R.id.llMenu, 20);
        sViewsWithIds.put(R.id.clCall, 21);
        sViewsWithIds.put(R.id.ivDefault, 22);
        sViewsWithIds.put(R.id.ivCover, 23);
        sViewsWithIds.put(R.id.tXCloudVideoView, 24);
        sViewsWithIds.put(R.id.outgoingPreviewView, 25);
        sViewsWithIds.put(R.id.tvSweetCardTip, 26);
        sViewsWithIds.put(R.id.tvWaitingTip, 27);
        sViewsWithIds.put(R.id.llPrice, 28);
        sViewsWithIds.put(R.id.tvPrice, 29);
        sViewsWithIds.put(R.id.tvCard, 30);
        sViewsWithIds.put(R.id.clMatching, 31);
        sViewsWithIds.put(R.id.statusBar, 32);
        sViewsWithIds.put(R.id.giftVideoView, 33);
        sViewsWithIds.put(R.id.ivMatching, 34);
        sViewsWithIds.put(R.id.r1, 35);
        sViewsWithIds.put(R.id.r2, 36);
        sViewsWithIds.put(R.id.r3, 37);
        sViewsWithIds.put(R.id.ivMyHead, 38);
        sViewsWithIds.put(R.id.ivOtherHead, 39);
        sViewsWithIds.put(R.id.viewCenter, 40);
        sViewsWithIds.put(R.id.tvWaiting, 41);
        sViewsWithIds.put(R.id.toolbar, 42);
        sViewsWithIds.put(R.id.tvTitle, 43);
        sViewsWithIds.put(R.id.ivRight, 44);
        sViewsWithIds.put(R.id.tvBalance, 45);
        sViewsWithIds.put(R.id.llUserInfo, 46);
        sViewsWithIds.put(R.id.tvName, 47);
        sViewsWithIds.put(R.id.viewCallInfoGap, 48);
        sViewsWithIds.put(R.id.llCallMeta, 49);
        sViewsWithIds.put(R.id.ivCallLocation, 50);
        sViewsWithIds.put(R.id.tvCallCity, 51);
        sViewsWithIds.put(R.id.tvCallSeparator, 52);
        sViewsWithIds.put(R.id.tvCallAge, 53);
        sViewsWithIds.put(R.id.tormeRiaBeautyControl, 54);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with every bit set and is narrowed to 0x2 by invalidateAll in the constructor. Bit
     * 0x1 means the activity changed and bit 0x2 means a full refresh; executeBindings reacts to
     * either one through the 0x3 mask.
     */
    private long mDirtyFlags = -1L;

    public ActivityTrtcVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 55 is the highest slot index, 54, plus one; a slot beyond it in sViewsWithIds would fall
        // outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    private ActivityTrtcVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must line up one by one with the superclass constructor's parameters. The
        // local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.garberex.common.widget.giftPlayer.GiftVideoView) bindings[33]
            , (android.widget.ImageView) bindings[50]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[23]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[34]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[38]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[39]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[46]
            , (com.tormeria.beauty.views.TormeRiaBeautyControl) bindings[54]
            , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[25]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[35]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[36]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[37]
            , (android.view.View) bindings[32]
            , (com.tencent.liteav.ui.videolayout.TRTCVideoLayoutManager) bindings[14]
            , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[24]
            , (androidx.appcompat.widget.Toolbar) bindings[42]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[27]
            , (android.view.View) bindings[48]
            , (android.view.View) bindings[40]
            );
        // Clears the binding tag that mapBindings used to find this view; the same is done for
        // every view in slots 0 to 12.
        this.ivHangup.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBeauty.setTag(null);
        this.tvBeautyMatching.setTag(null);
        this.tvCamera.setTag(null);
        this.tvCloseCamera.setTag(null);
        this.tvGift.setTag(null);
        this.tvHangup.setTag(null);
        this.tvMic.setTag(null);
        this.tvRecharge.setTag(null);
        this.tvRecharge1.setTag(null);
        this.tvSpeaker.setTag(null);
        this.tvSwitchCamera.setTag(null);
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // Sets flag 0x2 so the first binding pass attaches listeners even if no activity is ever
        // set; in that case the listeners are null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are touched both by setters and by the rebind pass, so every read and write
        // happens under this object's lock.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether 0x1 or 0x2, means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.activity is known; any other id returns false and leaves state untouched. A
        // value of the wrong type for the activity id fails at the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.garberex.message.ui.call.TRTCVideoCallActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.garberex.message.ui.call.TRTCVideoCallActivity Activity) {
        // The field is written before the lock; the flag bit set under the lock is what makes the
        // next pass read it.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the activity property are told first, then a rebind is scheduled so the
        // listeners pick up the new target.
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a setActivity call arriving during this pass
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garberex.message.ui.call.TRTCVideoCallActivity Activity = mActivity;
        OnClickListenerImpl activityClickAndroidViewViewOnClickListener = null;

        // Example: right after construction the flags are 0x2, and after setActivity they are at
        // least 0x1; both match 0x3, so the listener is rebuilt either way.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null activity the listener stays null, and each view is given a null
                // listener.
                if (Activity != null) {
                    // read activity::click
                    if (mActivityClickAndroidViewViewOnClickListener == null) {
                        // One listener object is created lazily and reused on later passes; only
                        // its target activity is swapped.
                        mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the listener itself for a non-null activity, so this is the
                    // shared instance.
                    activityClickAndroidViewViewOnClickListener = mActivityClickAndroidViewViewOnClickListener.setValue(Activity);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The two nulls leave the helper's optional settings at their defaults. All twelve
            // views share one listener, so the activity's click method must tell them apart by the
            // view it receives.
            ViewKt.onSingleClick(this.ivHangup, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
            ViewKt.onSingleClick(this.tvBeauty, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
            ViewKt.onSingleClick(this.tvBeautyMatching, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
            ViewKt.onSingleClick(this.tvCamera, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
            ViewKt.onSingleClick(this.tvCloseCamera, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
            ViewKt.onSingleClick(this.tvGift, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
            ViewKt.onSingleClick(this.tvHangup, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
            ViewKt.onSingleClick(this.tvMic, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
            ViewKt.onSingleClick(this.tvRecharge, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
            ViewKt.onSingleClick(this.tvRecharge1, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
            ViewKt.onSingleClick(this.tvSpeaker, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
            ViewKt.onSingleClick(this.tvSwitchCamera, (java.lang.Integer) null, (java.lang.Boolean) null, activityClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.garberex.message.ui.call.TRTCVideoCallActivity value;
        /**
         * Returns null for a null activity so that callers attach no listener, rather than one
         * whose onClick would dereference null.
         */
        public OnClickListenerImpl setValue(com.garberex.message.ui.call.TRTCVideoCallActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is not checked here; this relies on setValue having handed the listener out
            // only for a non-null activity.
            this.value.click(arg0); 
        }
    }
    /**
     * Cached shared listener, created on the first binding pass that has an activity.
     */
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;

}
