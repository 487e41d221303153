/*
 * Renders the profile card at the head of a chat: loading placeholders, the peer's avatar, name,
 * badges, details, voice intro, prices, dynamics link, photo strip, and a throttled gift-video
 * callback. setLoadingStatus must be called before layoutViews, because layoutViews reads the card
 * bean, both loading flags and the callback from the fields that call sets. layoutViews first
 * picks one of three loading states, then fills or clears the card depending on whether a bean is
 * present. It also starts a background probe of the voice length and finally may fire the gift
 * callback. The probe and the UI share the duration field and meet through cwjHandler.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garberex.common.ModuleApplication;
import com.garberex.common.R;
import com.garberex.common.bean.CustomTcrlMiniCardBean;
import com.garberex.common.callback.OnGiftVideoCallBack;
import com.garberex.common.support.Constants;
import com.garberex.common.ui.adapter.MiniCardPicAdapter;
import com.garberex.common.utils.ActivityPageManager;
import com.garberex.common.utils.ImageUtils;
import com.garberex.common.utils.ImageUtilsKt;
import com.garberex.common.utils.StringUtil;
import com.garberex.common.utils.StringUtilsKt;
import com.garberex.common.widget.HorizontalPaddingDecoration;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class MessageHeaderHolder extends MessageBaseHolder {

    private FrameLayout flContent,flMiniCardLoading;
    private ImageView imgMiniCardRefresh;
    private ConstraintLayout clMiniCard;
    private TextView tv_hint_photo,tv_wenzi_money_lpb,tv_shipin_money_lpb;
    private LinearLayout llCostAndAudio,llInfoAndAudio;
    private RoundedImageView ivHeader;
    private TextView tvName, tvRealPeople, tvRealName;
    private TextView tvAddress, tvJob;
    private TextView tvHomeTown;
    private TextView tvIntroduction;
    private LinearLayout llAddress,llJob,llAudio;
    private ImageView ivPlay;
    private TextView tvDynamic;
    private LinearLayout llResources;
    private RecyclerView recyclerView;
    private TextView tvTime;
    private ImageView imgRefresh;
    /**
     * When true, the content frame is shown with a spinner, unless the mini-card flag is also
     * true.
     */
    private boolean mLoading;
    /**
     * Takes priority over mLoading: when true, only the mini-card spinner frame is shown.
     */
    private boolean mMiniCardLoading;
    /**
     * Voice length in milliseconds, written by the probe and read by mUpdateTime.
     */
    private int duration = 0;
    private OnGiftVideoCallBack onGiftVideoCallBack;
    /**
     * Card data for the current bind. Probe results are compared against it so that answers for an
     * earlier bind are dropped.
     */
    private CustomTcrlMiniCardBean message;

    /**
     * Every task posted here by the probe rechecks message before it touches a view.
     */
    final Handler cwjHandler = new Handler();

    /**
     * Each child view is looked up once. The ids must exist in the inflated layout, or the fields
     * stay null and layoutViews throws when it uses them.
     */
    public MessageHeaderHolder(View itemView) {
        super(itemView);
        flContent=itemView.findViewById(R.id.flContent);
        flMiniCardLoading=itemView.findViewById(R.id.flMiniCardLoading);

        imgMiniCardRefresh=itemView.findViewById(R.id.imgMiniCardRefresh);
        clMiniCard = itemView.findViewById(R.id.clMiniCard);
        tv_hint_photo=itemView.findViewById(R.id.tv_hint_photo);
        tv_wenzi_money_lpb=itemView.findViewById(R.id.tv_wenzi_money_lpb);
        tv_shipin_money_lpb=itemView.findViewById(R.id.tv_shipin_money_lpb);
        llCostAndAudio=itemView.findViewById(R.id.llCostAndAudio);
        llInfoAndAudio=itemView.findViewById(R.id.llInfoAndAudio);
        ivHeader = itemView.findViewById(R.id.ivHeader);
        tvName = itemView.findViewById(R.id.tvName);
        tvRealPeople = itemView.findViewById(R.id.tvRealPeople);
        tvRealName = itemView.findViewById(R.id.tvRealName);
        tvHomeTown = itemView.findViewById(R.id.tvHomeTown);
        tvIntroduction = itemView.findViewById(R.id.tvIntroduction);
        llAddress = itemView.findViewById(R.id.llAddress);
        llJob = itemView.findViewById(R.id.llJob);
        tvDynamic = itemView.findViewById(R.id.tvDynamic);
        llResources = itemView.findViewById(R.id.llResources);
        tvTime = itemView.findViewById(R.id.tvTime);
        llAudio = itemView.findViewById(R.id.llAudio);
        ivPlay = itemView.findViewById(R.id.ivPlay);
        tvAddress = itemView.findViewById(R.id.tvAddress);
        tvJob = itemView.findViewById(R.id.tvJob);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        imgRefresh=itemView.findViewById(R.id.imgRefresh);
    }

    /**
     * Only stores the state that layoutViews reads and redraws nothing, so it has to run before
     * each bind.
     */
    public void setLoadingStatus(boolean isLoading, boolean isMiniCardLoading, CustomTcrlMiniCardBean message, OnGiftVideoCallBack onGiftVideoCallBack) {
        mLoading = isLoading;
        mMiniCardLoading = isMiniCardLoading;
        this.message = message;
        this.onGiftVideoCallBack = onGiftVideoCallBack;
    }

    @Override
    public void bindDisplayName(MessageInfo info) {
        // Without a bean the name is cleared, so a recycled row shows no stale name.
        if (message == null) {
            tvName.setText("");
            return;
        }
        // When an adapter is attached, it is asked for the name with the user id as text and the
        // bean's nickname. Otherwise the nickname is shown as it is.
        tvName.setText(mAdapter == null ? message.getNickName()
                : mAdapter.resolveDisplayName(String.valueOf(message.getUserId()), message.getNickName()));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(MessageInfo msg, int position) {// 消息item界面显示
        // p is changed in place below: full width and wrapped height while loading, and zero by
        // zero when idle. The mini-card branch leaves it untouched.
        ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) flContent.getLayoutParams();
        // One rotation is loaded per bind and started on whichever spinner is showing. The other
        // spinner's animation is cleared, so only one of them turns.
        Animation rotation = AnimationUtils.loadAnimation(imgRefresh.getContext(), R.anim.rotate);
        if (mMiniCardLoading) {//资料卡加载中
            flMiniCardLoading.setVisibility(View.VISIBLE);
            imgMiniCardRefresh.startAnimation(rotation);

            imgRefresh.clearAnimation();
            flContent.setVisibility(View.GONE);
        } else if (mLoading) {
            flMiniCardLoading.setVisibility(View.GONE);
            imgMiniCardRefresh.clearAnimation();
            p.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            p.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            imgRefresh.startAnimation(rotation);
            flContent.setVisibility(View.VISIBLE);
        } else {
            flMiniCardLoading.setVisibility(View.GONE);
            imgMiniCardRefresh.clearAnimation();
            p.height = 0;
            p.width = 0;
            imgRefresh.clearAnimation();
            flContent.setVisibility(View.GONE);
        }
        // With no bean, the card and photo list are hidden, the click listener is removed and the
        // hint is shown instead.
        if (message == null) {
            Log.d("MsgHeader",
                    "MessageHeaderHolder--  layoutViews  message==null  chatID"
                            + Constants.Companion.getCurrentChatID());
            clMiniCard.setVisibility(View.GONE);
            clMiniCard.setOnClickListener(null);
            recyclerView.setAdapter(null);
            recyclerView.setVisibility(View.GONE);
            tv_hint_photo.setVisibility(View.VISIBLE);
        } else {
            clMiniCard.setVisibility(View.VISIBLE);
            // The listener reads the field message at click time, so it opens the details of
            // whichever bean is bound then.
            clMiniCard.setOnClickListener(view -> {
                ARouter.getInstance().build("/home/PersonalDetailsActivity")
                        .withInt("userId", message.getUserId()).navigation();
            });
            ImageUtilsKt.loadImage(rootView.getContext(), ivHeader, message.getHeadPortrait());
            bindDisplayName(msg);
            // The real-person badge needs isReal 1, and the real-name badge needs status 2.
            tvRealPeople.setVisibility(message.isReal() == 1 ? View.VISIBLE : View.GONE);
            tvRealName.setVisibility(message.getStatus() == 2 ? View.VISIBLE : View.GONE);
            String remark = StringUtilsKt.getRemark(message.getAge(), message.getHeight(), message.getWeight());
            tvHomeTown.setText(remark);
            tvIntroduction.setText(message.getRemark());
            if (message.getSex() == 1) {//1是男  2女
                // The city and job rows hide when their text is empty, and null text is shown as
                // "".
                llAddress.setVisibility(TextUtils.isEmpty(message.getCity()) ? View.GONE : View.VISIBLE);
                tvAddress.setText("" + (message.getCity() == null ? "" : message.getCity()));
                llJob.setVisibility(TextUtils.isEmpty(message.getJobs()) ? View.GONE : View.VISIBLE);
                tvJob.setText("" + (message.getJobs() == null ? "" : message.getJobs()));
                llAudio.setVisibility(View.GONE);
            } else {
                llAddress.setVisibility(View.GONE);
                llJob.setVisibility(View.GONE);
                // The voice row appears only for the non-1 sex when an audio URL is present.
                if (!TextUtils.isEmpty(message.getAudioUrl())) {
                    llAudio.setVisibility(View.VISIBLE);
                } else {
                    llAudio.setVisibility(View.GONE);
                }
            }
            // MediaPlayer.prepare blocks while reading the URL, so the duration is probed off the
            // main thread. The result reaches tvTime through cwjHandler, which belongs to the
            // looper of the thread that built the holder. tvTime is updated only when the duration
            // is positive, and cleared when the probe fails; otherwise it keeps its earlier text.
            final CustomTcrlMiniCardBean bean = message;
            // A thread is started on every bind with a bean, but only sex 2 with an audio URL
            // opens a MediaPlayer.
            new Thread(() -> {
                try {
                    if (bean.getSex() == 2) {//获取录音时长
                        duration = 0;
                        if (!TextUtils.isEmpty(bean.getAudioUrl())) {
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            try {
                                mediaPlayer.setDataSource(bean.getAudioUrl());
                                mediaPlayer.prepare();
                                int probed = mediaPlayer.getDuration();
                                if (probed > 0) {
                                    cwjHandler.post(() -> {
                                        // Drops the result if the holder was rebound to another
                                        // bean while the player was preparing.
                                        if (message == bean) {
                                            duration = probed;
                                            mUpdateTime.run();
                                        }
                                    });
                                }
                            } finally {
                                // Released in finally, so the player is freed whether prepare
                                // succeeds or throws.
                                mediaPlayer.release();
                            }
                        }
                    }
                } catch (IOException e) {
                    Log.w("MsgHeader", "audio duration probe failed", e);
                    cwjHandler.post(() -> {
                        if (message == bean) {
                            tvTime.setText("");
                        }
                    });
                }
            }).start();
            llInfoAndAudio.setVisibility(View.VISIBLE);
            llCostAndAudio.setVisibility(View.VISIBLE);
            // Both prices are formatted by subZeroAndDot and followed by the same per-message unit
            // text.
            tv_wenzi_money_lpb.setText(StringUtil.subZeroAndDot(message.getTxt_cost_money()) + "金币/条");
            tv_shipin_money_lpb.setText(StringUtil.subZeroAndDot(message.getVideo_cost_money()) + "金币/条");
            // A tap stops a clip that is already playing. Otherwise it swaps in the animated icon,
            // starts it and plays the bean's audio; the completion callback stops the animation
            // and restores the static icon. Both icons are rotated 180 degrees.
            llAudio.setOnClickListener(view -> {
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stopPlay();
                } else {
                    ivPlay.setImageResource(R.drawable.play_voice_message_white);
                    ivPlay.setRotation(180f);
                    // The cast requires play_voice_message_white to be an AnimationDrawable. Any
                    // other drawable type throws ClassCastException here.
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivPlay.getDrawable();
                    animationDrawable.start();
                    AudioPlayer.getInstance().startPlay(message.getAudioUrl(), mediaPlayer -> {
                        animationDrawable.stop();
                        ivPlay.setImageResource(R.drawable.voice_msg_playing_white_3);
                        ivPlay.setRotation(180f);
                    });
                }
            });
            tvDynamic.setText("Ta有" + message.getDynamicCount() + "条动态");
            // The background choice follows the same sex check as the detail rows.
            tvDynamic.setBackgroundResource(message.getSex() == 1 ?
                    R.drawable.bg_gradient_s_4493f9_e_dff1ff_a90_top_r12 :
                    R.drawable.bg_gradient_s_ff596e_e_ffdfe3_a90_top_r12);
            tvDynamic.setOnClickListener(view -> {
                ARouter.getInstance().build("/home/PersonalDynamicActivity")
                        .withInt("userId", message.getUserId()).navigation();
            });
            // An empty resource string shows the hint and clears the list adapter, so old photos
            // disappear.
            if (TextUtils.isEmpty(message.getResource())) {
                llResources.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(null);
                recyclerView.setVisibility(View.GONE);
                tv_hint_photo.setVisibility(View.VISIBLE);
            } else {
                llResources.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                HorizontalPaddingDecoration itemDecoration = new HorizontalPaddingDecoration(ModuleApplication.Companion.getInstance(),
                        R.dimen.dp_6);
                // A padding decoration is added only when the list has none or its first slot
                // reads null, so rebinding the same RecyclerView does not stack spacing.
                int itemDecorationCount = recyclerView.getItemDecorationCount();
                if (itemDecorationCount > 0) {
                    RecyclerView.ItemDecoration itemDecorationAt = recyclerView.getItemDecorationAt(0);
                    if (itemDecorationAt == null) {
                        recyclerView.addItemDecoration(itemDecoration);
                    }
                } else {
                    recyclerView.addItemDecoration(itemDecoration);
                }
                // A new adapter is built on each bind and replaces the previous one.
                MiniCardPicAdapter adapter = new MiniCardPicAdapter(null);
                recyclerView.setAdapter(adapter);
                // Resource is a "|"-separated URL list, so "a.jpg|b.jpg" gives two items. "|"
                // alone gives none because split drops trailing empty strings, and that is the
                // case where the hint stays visible.
                List<String> urls = Arrays.asList(message.getResource().split("\\|"));
                adapter.setList(urls);
                if (urls.size() == 0) {
                    tv_hint_photo.setVisibility(View.VISIBLE);
                } else {
                    tv_hint_photo.setVisibility(View.GONE);
                }
                adapter.addChildClickViewIds(R.id.clItem);
                // A tap opens a preview of all loaded URLs, starting at the tapped position, and
                // only when a current activity is known.
                adapter.setOnItemChildClickListener((adapter1, view, position1) -> {
                    if (view.getId() == R.id.clItem) {
                        if (ActivityPageManager.getInstance().getCurrentActivity() != null) {
                            new ImageUtils().showImagePreview(ActivityPageManager.getInstance().getCurrentActivity(), adapter.getData(), position1);
                        }
                    }
                });
            }
        }


        // The try lets this log line run even when message is null. The exception is printed and
        // layout goes on.
        try {
            Log.d("MsgHeader","--layoutViews----getMountsURL_Small: "+message.getMountsURL_Small());
        } catch (Exception cc) {
            String message3 = cc.toString();
            cc.printStackTrace();
        }
        // Fires only with a bean, a non-empty small mount URL and a callback.
        if (message != null && message.getMountsURL_Small() != null
                && !message.getMountsURL_Small().isEmpty() && onGiftVideoCallBack != null) {
            // The card's tag holds the time in milliseconds of the last qualifying bind. The
            // callback fires on the first such bind and then only when more than 5000 ms have
            // passed. Example: binds at 0, 3000 and 9000 fire at 0 and 9000, because the bind at
            // 3000 reset the tag and 9000 minus 3000 is 6000.
            if (clMiniCard.getTag() == null) {
                onGiftVideoCallBack.onAchieve("", message.getMountsURL_Small(), clMiniCard);
            } else {
                try {
                    // A tag that is not a Long makes this cast throw. The catch then skips the
                    // callback, and the tag is overwritten below.
                    long timeOld = (long) clMiniCard.getTag();
                    long timeNow = System.currentTimeMillis();
                    long difTime = timeNow - timeOld;
                    Log.d("MsgHeader", "difTime: " + difTime);
                    if (difTime > 5000) {
                        onGiftVideoCallBack.onAchieve("", message.getMountsURL_Small(), clMiniCard);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            // Written on every qualifying bind, whether or not the callback fired, so rebinds less
            // than 5 seconds apart keep suppressing it.
            clMiniCard.setTag(System.currentTimeMillis());
        }
    }

    /**
     * Integer division truncates to whole seconds, so 12345 ms shows as 12''.
     */
    final Runnable mUpdateTime = () -> tvTime.setText((duration / 1000) + "''");
}
