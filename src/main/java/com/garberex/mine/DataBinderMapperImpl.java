/*
 * Maps this module's data-binding layouts to their binding classes, and back from tag strings to
 * layout ids. Each R.layout id is first turned into a local number from 1 to 83 through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then switches on that number, checks the root view's
 * tag against the exact expected string and builds the matching BindingImpl, handing every number
 * it has no case for to internalGetViewDataBinding1. getLayoutId goes the other way, from tag to
 * R.layout id, through InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. All
 * tables are static, filled once at class initialization and only read afterwards, and
 * collectDependencies returns the two further mappers this one is listed with.
 */
package com.garberex.mine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.mine.databinding.ActivityAboutUsBindingImpl;
import com.garberex.mine.databinding.ActivityAccostTemplateBindingImpl;
import com.garberex.mine.databinding.ActivityAddAccostTemplateBindingImpl;
import com.garberex.mine.databinding.ActivityAnchorCoseAddFriendBindingImpl;
import com.garberex.mine.databinding.ActivityAnchorCoseChatBindingImpl;
import com.garberex.mine.databinding.ActivityAnchorCoseSettingsBindingImpl;
import com.garberex.mine.databinding.ActivityAnchorCoseVideoBindingImpl;
import com.garberex.mine.databinding.ActivityAnchorCoseVoiceBindingImpl;
import com.garberex.mine.databinding.ActivityAppealUnsealBindingImpl;
import com.garberex.mine.databinding.ActivityBeautySettingsBindingImpl;
import com.garberex.mine.databinding.ActivityBlindDateAudioBindingImpl;
import com.garberex.mine.databinding.ActivityBlindDateVideoBindingImpl;
import com.garberex.mine.databinding.ActivityChangePhoneOneBindingImpl;
import com.garberex.mine.databinding.ActivityChangePhoneTwoBindingImpl;
import com.garberex.mine.databinding.ActivityChatCallCoverBindingImpl;
import com.garberex.mine.databinding.ActivityChatSettingsBindingImpl;
import com.garberex.mine.databinding.ActivityDressUpBindingImpl;
import com.garberex.mine.databinding.ActivityGreetingsAudioBindingImpl;
import com.garberex.mine.databinding.ActivityGreetingsPictureBindingImpl;
import com.garberex.mine.databinding.ActivityGreetingsSettingsBindingImpl;
import com.garberex.mine.databinding.ActivityGreetingsWordBindingImpl;
import com.garberex.mine.databinding.ActivityHelpCenterBindingImpl;
import com.garberex.mine.databinding.ActivityHelpFeedbackBindingImpl;
import com.garberex.mine.databinding.ActivityHelpFeedbackRecordBindingImpl;
import com.garberex.mine.databinding.ActivityInterestedBindingImpl;
import com.garberex.mine.databinding.ActivityInvisibleOnlineListBindingImpl;
import com.garberex.mine.databinding.ActivityInviteBindingImpl;
import com.garberex.mine.databinding.ActivityInviteRecordBindingImpl;
import com.garberex.mine.databinding.ActivityJumpChatSettingDialogBindingImpl;
import com.garberex.mine.databinding.ActivityLotteryBindingImpl;
import com.garberex.mine.databinding.ActivityMyBeanBindingImpl;
import com.garberex.mine.databinding.ActivityMyCollectDynamicBindingImpl;
import com.garberex.mine.databinding.ActivityMyDynamicBindingImpl;
import com.garberex.mine.databinding.ActivityMyDynamicDraftBindingImpl;
import com.garberex.mine.databinding.ActivityMyFansBindingImpl;
import com.garberex.mine.databinding.ActivityMyFollowBindingImpl;
import com.garberex.mine.databinding.ActivityMyIntegralBillsRecordBindingImpl;
import com.garberex.mine.databinding.ActivityMyIntegralBindingImpl;
import com.garberex.mine.databinding.ActivityMyLikeDynamicBindingImpl;
import com.garberex.mine.databinding.ActivityMyPropsBindingImpl;
import com.garberex.mine.databinding.ActivityMyTrickVideoBindingImpl;
import com.garberex.mine.databinding.ActivityMyWalletBillsRecordBindingImpl;
import com.garberex.mine.databinding.ActivityMyWalletWithdrawalBindingImpl;
import com.garberex.mine.databinding.ActivityMyWalletWithdrawalSuccessBindingImpl;
import com.garberex.mine.databinding.ActivityNewMsgAlertBindingImpl;
import com.garberex.mine.databinding.ActivityPaymentAccountBindingImpl;
import com.garberex.mine.databinding.ActivityPersonalAuthenticationBindingImpl;
import com.garberex.mine.databinding.ActivityPersonalCenterBindingImpl;
import com.garberex.mine.databinding.ActivityPersonalDataBindingImpl;
import com.garberex.mine.databinding.ActivityPersonalFaceRecognitionBindingImpl;
import com.garberex.mine.databinding.ActivityPersonalHometownBindingImpl;
import com.garberex.mine.databinding.ActivityPersonalNicknameBindingImpl;
import com.garberex.mine.databinding.ActivityPersonalRealPeopleFaceRecognitionBindingImpl;
import com.garberex.mine.databinding.ActivityPersonalSignatureBindingImpl;
import com.garberex.mine.databinding.ActivityPreferentialZoneVideoBindingImpl;
import com.garberex.mine.databinding.ActivityRealPeopleAuthenticationBindingImpl;
import com.garberex.mine.databinding.ActivityRealPeopleAuthenticationResultBindingImpl;
import com.garberex.mine.databinding.ActivitySettingsAccountBindingImpl;
import com.garberex.mine.databinding.ActivitySettingsBindingImpl;
import com.garberex.mine.databinding.ActivitySettingsPrivacyBindingImpl;
import com.garberex.mine.databinding.ActivitySettingsWriteOffBindingImpl;
import com.garberex.mine.databinding.ActivitySignOnBindingImpl;
import com.garberex.mine.databinding.ActivitySignOnWebviewBindingImpl;
import com.garberex.mine.databinding.ActivityTaskCenterBindingImpl;
import com.garberex.mine.databinding.ActivityTeensPassWordBindingImpl;
import com.garberex.mine.databinding.ActivityTeensSettingBindingImpl;
import com.garberex.mine.databinding.ActivityUseranalyzeinfoBindingImpl;
import com.garberex.mine.databinding.ActivityVideoRecordBindingImpl;
import com.garberex.mine.databinding.ActivityVipPrivilegeBindingImpl;
import com.garberex.mine.databinding.DialogIntegralExchangeBeanBindingImpl;
import com.garberex.mine.databinding.DialogIntegralWithdrawalBindingImpl;
import com.garberex.mine.databinding.DialogInviteBindingImpl;
import com.garberex.mine.databinding.DialogLotteryRuleBindingImpl;
import com.garberex.mine.databinding.DialogSelectMountBindingImpl;
import com.garberex.mine.databinding.DialogUpdateHeadBindingImpl;
import com.garberex.mine.databinding.DialogWriteOffBindingImpl;
import com.garberex.mine.databinding.DialogWriteOffV2BindingImpl;
import com.garberex.mine.databinding.FragmentExchangeBeanBindingImpl;
import com.garberex.mine.databinding.FragmentIntegralWithdrawalBindingImpl;
import com.garberex.mine.databinding.FragmentInviteAwardBindingImpl;
import com.garberex.mine.databinding.FragmentInviteMyInvitedBindingImpl;
import com.garberex.mine.databinding.FragmentMineBindingImpl;
import com.garberex.mine.databinding.FragmentMyIntegralIncomeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves the com.garberex.mine layouts. Instances carry no fields, so all state lives in the
 * static tables. INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup must list the same layouts, or
 * a tag accepted by getLayoutId would not produce a binding in getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbering starts at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  /**
   * Each constant is used twice, as a value in INTERNAL_LAYOUT_ID_LOOKUP and as a case label. Two
   * constants with the same number would stop the switches from compiling as duplicate case
   * labels.
   */
  private static final int LAYOUT_ACTIVITYACCOSTTEMPLATE = 2;

  private static final int LAYOUT_ACTIVITYADDACCOSTTEMPLATE = 3;

  private static final int LAYOUT_ACTIVITYANCHORCOSEADDFRIEND = 4;

  private static final int LAYOUT_ACTIVITYANCHORCOSECHAT = 5;

  private static final int LAYOUT_ACTIVITYANCHORCOSESETTINGS = 6;

  private static final int LAYOUT_ACTIVITYANCHORCOSEVIDEO = 7;

  private static final int LAYOUT_ACTIVITYANCHORCOSEVOICE = 8;

  private static final int LAYOUT_ACTIVITYAPPEALUNSEAL = 9;

  private static final int LAYOUT_ACTIVITYBEAUTYSETTINGS = 10;

  private static final int LAYOUT_ACTIVITYBLINDDATEAUDIO = 11;

  private static final int LAYOUT_ACTIVITYBLINDDATEVIDEO = 12;

  private static final int LAYOUT_ACTIVITYCHANGEPHONEONE = 13;

  private static final int LAYOUT_ACTIVITYCHANGEPHONETWO = 14;

  private static final int LAYOUT_ACTIVITYCHATCALLCOVER = 15;

  private static final int LAYOUT_ACTIVITYCHATSETTINGS = 16;

  private static final int LAYOUT_ACTIVITYDRESSUP = 17;

  private static final int LAYOUT_ACTIVITYGREETINGSAUDIO = 18;

  private static final int LAYOUT_ACTIVITYGREETINGSPICTURE = 19;

  private static final int LAYOUT_ACTIVITYGREETINGSSETTINGS = 20;

  private static final int LAYOUT_ACTIVITYGREETINGSWORD = 21;

  private static final int LAYOUT_ACTIVITYHELPCENTER = 22;

  private static final int LAYOUT_ACTIVITYHELPFEEDBACK = 23;

  private static final int LAYOUT_ACTIVITYHELPFEEDBACKRECORD = 24;

  private static final int LAYOUT_ACTIVITYINTERESTED = 25;

  private static final int LAYOUT_ACTIVITYINVISIBLEONLINELIST = 26;

  private static final int LAYOUT_ACTIVITYINVITE = 27;

  private static final int LAYOUT_ACTIVITYINVITERECORD = 28;

  private static final int LAYOUT_ACTIVITYJUMPCHATSETTINGDIALOG = 29;

  private static final int LAYOUT_ACTIVITYLOTTERY = 30;

  /**
   * The numbers follow the alphabetical order of the layout names, with activity before dialog
   * before fragment. That order decides only which of the two switches holds a layout's case.
   */
  private static final int LAYOUT_ACTIVITYMYBEAN = 31;

  private static final int LAYOUT_ACTIVITYMYCOLLECTDYNAMIC = 32;

  private static final int LAYOUT_ACTIVITYMYDYNAMIC = 33;

  private static final int LAYOUT_ACTIVITYMYDYNAMICDRAFT = 34;

  private static final int LAYOUT_ACTIVITYMYFANS = 35;

  private static final int LAYOUT_ACTIVITYMYFOLLOW = 36;

  private static final int LAYOUT_ACTIVITYMYINTEGRAL = 37;

  private static final int LAYOUT_ACTIVITYMYINTEGRALBILLSRECORD = 38;

  private static final int LAYOUT_ACTIVITYMYLIKEDYNAMIC = 39;

  private static final int LAYOUT_ACTIVITYMYPROPS = 40;

  private static final int LAYOUT_ACTIVITYMYTRICKVIDEO = 41;

  private static final int LAYOUT_ACTIVITYMYWALLETBILLSRECORD = 42;

  private static final int LAYOUT_ACTIVITYMYWALLETWITHDRAWAL = 43;

  private static final int LAYOUT_ACTIVITYMYWALLETWITHDRAWALSUCCESS = 44;

  private static final int LAYOUT_ACTIVITYNEWMSGALERT = 45;

  private static final int LAYOUT_ACTIVITYPAYMENTACCOUNT = 46;

  private static final int LAYOUT_ACTIVITYPERSONALAUTHENTICATION = 47;

  private static final int LAYOUT_ACTIVITYPERSONALCENTER = 48;

  private static final int LAYOUT_ACTIVITYPERSONALDATA = 49;

  /**
   * Number 50 is the highest one with a case inside getDataBinder's own switch; every higher
   * number reaches its default branch.
   */
  private static final int LAYOUT_ACTIVITYPERSONALFACERECOGNITION = 50;

  /**
   * The split between the two switches goes by case label, not by range. getDataBinder's default
   * passes every unmatched number on to internalGetViewDataBinding1, so each number needs a case
   * block in exactly one of the two methods.
   */
  private static final int LAYOUT_ACTIVITYPERSONALHOMETOWN = 51;

  /**
   * Numbers 52 to 69 continue the activity layouts that are resolved in
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYPERSONALNICKNAME = 52;

  private static final int LAYOUT_ACTIVITYPERSONALREALPEOPLEFACERECOGNITION = 53;

  private static final int LAYOUT_ACTIVITYPERSONALSIGNATURE = 54;

  private static final int LAYOUT_ACTIVITYPREFERENTIALZONEVIDEO = 55;

  private static final int LAYOUT_ACTIVITYREALPEOPLEAUTHENTICATION = 56;

  private static final int LAYOUT_ACTIVITYREALPEOPLEAUTHENTICATIONRESULT = 57;

  private static final int LAYOUT_ACTIVITYSETTINGS = 58;

  private static final int LAYOUT_ACTIVITYSETTINGSACCOUNT = 59;

  private static final int LAYOUT_ACTIVITYSETTINGSPRIVACY = 60;

  private static final int LAYOUT_ACTIVITYSETTINGSWRITEOFF = 61;

  private static final int LAYOUT_ACTIVITYSIGNON = 62;

  private static final int LAYOUT_ACTIVITYSIGNONWEBVIEW = 63;

  private static final int LAYOUT_ACTIVITYTASKCENTER = 64;

  private static final int LAYOUT_ACTIVITYTEENSPASSWORD = 65;

  private static final int LAYOUT_ACTIVITYTEENSSETTING = 66;

  private static final int LAYOUT_ACTIVITYUSERANALYZEINFO = 67;

  private static final int LAYOUT_ACTIVITYVIDEORECORD = 68;

  private static final int LAYOUT_ACTIVITYVIPPRIVILEGE = 69;

  /**
   * Dialog layouts take 70 to 77 and are dispatched exactly like activity layouts; the mapper
   * makes no distinction by name prefix.
   */
  private static final int LAYOUT_DIALOGINTEGRALEXCHANGEBEAN = 70;

  private static final int LAYOUT_DIALOGINTEGRALWITHDRAWAL = 71;

  private static final int LAYOUT_DIALOGINVITE = 72;

  private static final int LAYOUT_DIALOGLOTTERYRULE = 73;

  private static final int LAYOUT_DIALOGSELECTMOUNT = 74;

  private static final int LAYOUT_DIALOGUPDATEHEAD = 75;

  private static final int LAYOUT_DIALOGWRITEOFF = 76;

  private static final int LAYOUT_DIALOGWRITEOFFV2 = 77;

  /**
   * Fragment layouts take 78 to 83 and follow the same tag pattern and dispatch.
   */
  private static final int LAYOUT_FRAGMENTEXCHANGEBEAN = 78;

  private static final int LAYOUT_FRAGMENTINTEGRALWITHDRAWAL = 79;

  private static final int LAYOUT_FRAGMENTINVITEAWARD = 80;

  private static final int LAYOUT_FRAGMENTINVITEMYINVITED = 81;

  private static final int LAYOUT_FRAGMENTMINE = 82;

  /**
   * 83 is both the highest local number and the entry count, which is why
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys are both created with capacity 83.
   * Adding a layout means a new constant, a put in both static blocks and a case block in one
   * switch.
   */
  private static final int LAYOUT_FRAGMENTMYINTEGRALINCOME = 83;

  /**
   * Turns an R.layout id, which can be any resource integer, into the small local number the
   * switches use. SparseIntArray keeps its keys sorted and finds them by binary search.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(83);

  static {
    // Runs once when the class is initialized, before any method can read the table. The order of
    // the puts does not matter because SparseIntArray keeps its keys sorted on insert.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_accost_template, LAYOUT_ACTIVITYACCOSTTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_add_accost_template, LAYOUT_ACTIVITYADDACCOSTTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_anchor_cose_add_friend, LAYOUT_ACTIVITYANCHORCOSEADDFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_anchor_cose_chat, LAYOUT_ACTIVITYANCHORCOSECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_anchor_cose_settings, LAYOUT_ACTIVITYANCHORCOSESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_anchor_cose_video, LAYOUT_ACTIVITYANCHORCOSEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_anchor_cose_voice, LAYOUT_ACTIVITYANCHORCOSEVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_appeal_unseal, LAYOUT_ACTIVITYAPPEALUNSEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_beauty_settings, LAYOUT_ACTIVITYBEAUTYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_blind_date_audio, LAYOUT_ACTIVITYBLINDDATEAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_blind_date_video, LAYOUT_ACTIVITYBLINDDATEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_change_phone_one, LAYOUT_ACTIVITYCHANGEPHONEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_change_phone_two, LAYOUT_ACTIVITYCHANGEPHONETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_chat_call_cover, LAYOUT_ACTIVITYCHATCALLCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_chat_settings, LAYOUT_ACTIVITYCHATSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_dress_up, LAYOUT_ACTIVITYDRESSUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_greetings_audio, LAYOUT_ACTIVITYGREETINGSAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_greetings_picture, LAYOUT_ACTIVITYGREETINGSPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_greetings_settings, LAYOUT_ACTIVITYGREETINGSSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_greetings_word, LAYOUT_ACTIVITYGREETINGSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_help_center, LAYOUT_ACTIVITYHELPCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_help_feedback, LAYOUT_ACTIVITYHELPFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_help_feedback_record, LAYOUT_ACTIVITYHELPFEEDBACKRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_interested, LAYOUT_ACTIVITYINTERESTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_invisible_online_list, LAYOUT_ACTIVITYINVISIBLEONLINELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_invite, LAYOUT_ACTIVITYINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_invite_record, LAYOUT_ACTIVITYINVITERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_jump_chat_setting_dialog, LAYOUT_ACTIVITYJUMPCHATSETTINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_lottery, LAYOUT_ACTIVITYLOTTERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_my_bean, LAYOUT_ACTIVITYMYBEAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_my_collect_dynamic, LAYOUT_ACTIVITYMYCOLLECTDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_my_dynamic, LAYOUT_ACTIVITYMYDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_my_dynamic_draft, LAYOUT_ACTIVITYMYDYNAMICDRAFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_my_fans, LAYOUT_ACTIVITYMYFANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_my_follow, LAYOUT_ACTIVITYMYFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_my_integral, LAYOUT_ACTIVITYMYINTEGRAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_my_integral_bills_record, LAYOUT_ACTIVITYMYINTEGRALBILLSRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_my_like_dynamic, LAYOUT_ACTIVITYMYLIKEDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_my_props, LAYOUT_ACTIVITYMYPROPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_my_trick_video, LAYOUT_ACTIVITYMYTRICKVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_my_wallet_bills_record, LAYOUT_ACTIVITYMYWALLETBILLSRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_my_wallet_withdrawal, LAYOUT_ACTIVITYMYWALLETWITHDRAWAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_my_wallet_withdrawal_success, LAYOUT_ACTIVITYMYWALLETWITHDRAWALSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_new_msg_alert, LAYOUT_ACTIVITYNEWMSGALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_payment_account, LAYOUT_ACTIVITYPAYMENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_personal_authentication, LAYOUT_ACTIVITYPERSONALAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_personal_center, LAYOUT_ACTIVITYPERSONALCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_personal_data, LAYOUT_ACTIVITYPERSONALDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_personal_face_recognition, LAYOUT_ACTIVITYPERSONALFACERECOGNITION);
    // activity_personal_hometown maps to 51, so getDataBinder's own switch has no case for it and
    // sends it on through its default branch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_personal_hometown, LAYOUT_ACTIVITYPERSONALHOMETOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_personal_nickname, LAYOUT_ACTIVITYPERSONALNICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_personal_real_people_face_recognition, LAYOUT_ACTIVITYPERSONALREALPEOPLEFACERECOGNITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_personal_signature, LAYOUT_ACTIVITYPERSONALSIGNATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_preferential_zone_video, LAYOUT_ACTIVITYPREFERENTIALZONEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_real_people_authentication, LAYOUT_ACTIVITYREALPEOPLEAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_real_people_authentication_result, LAYOUT_ACTIVITYREALPEOPLEAUTHENTICATIONRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_settings_account, LAYOUT_ACTIVITYSETTINGSACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_settings_privacy, LAYOUT_ACTIVITYSETTINGSPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_settings_write_off, LAYOUT_ACTIVITYSETTINGSWRITEOFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_sign_on, LAYOUT_ACTIVITYSIGNON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_sign_on_webview, LAYOUT_ACTIVITYSIGNONWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_task_center, LAYOUT_ACTIVITYTASKCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_teens_pass_word, LAYOUT_ACTIVITYTEENSPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_teens_setting, LAYOUT_ACTIVITYTEENSSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_useranalyzeinfo, LAYOUT_ACTIVITYUSERANALYZEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_video_record, LAYOUT_ACTIVITYVIDEORECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.activity_vip_privilege, LAYOUT_ACTIVITYVIPPRIVILEGE);
    // Dialog entries start here. Each R.layout id must appear only once, since a second put for
    // the same key would overwrite the first local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.dialog_integral_exchange_bean, LAYOUT_DIALOGINTEGRALEXCHANGEBEAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.dialog_integral_withdrawal, LAYOUT_DIALOGINTEGRALWITHDRAWAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.dialog_invite, LAYOUT_DIALOGINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.dialog_lottery_rule, LAYOUT_DIALOGLOTTERYRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.dialog_select_mount, LAYOUT_DIALOGSELECTMOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.dialog_update_head, LAYOUT_DIALOGUPDATEHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.dialog_write_off, LAYOUT_DIALOGWRITEOFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.dialog_write_off_v2, LAYOUT_DIALOGWRITEOFFV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.fragment_exchange_bean, LAYOUT_FRAGMENTEXCHANGEBEAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.fragment_integral_withdrawal, LAYOUT_FRAGMENTINTEGRALWITHDRAWAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.fragment_invite_award, LAYOUT_FRAGMENTINVITEAWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.fragment_invite_my_invited, LAYOUT_FRAGMENTINVITEMYINVITED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    // Last of 83 entries. An R.layout id missing from this block reads back as 0, and
    // getDataBinder then returns null without looking at the view.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.mine.R.layout.fragment_my_integral_income, LAYOUT_FRAGMENTMYINTEGRALINCOME);
  }

  /**
   * Builds the binding for a single root view in three steps: R.layout id to local number, a
   * null-tag check, then a case that confirms the tag string before constructing the BindingImpl.
   * For example, R.layout.activity_about_us gives 1, and a root tagged layout/activity_about_us_0
   * yields an ActivityAboutUsBindingImpl built from component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId from another module, or any id not put above, gives the SparseIntArray default of
    // 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers belong to this mapper. A 0 goes straight to the null at the end, so
    // the view's tag is never read for other layouts.
    if(localizedLayoutId > 0) {
      // The tag is read once from the root view and reused for every comparison and error message
      // below, including those in internalGetViewDataBinding1.
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails here with a RuntimeException, before any case
      // runs. A tag that is present but wrong gets the per-layout IllegalArgumentException
      // instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: an exact string test, then either a new binding or an
      // exception. No case falls through to the next.
      switch(localizedLayoutId) {
        // Local number 1, reached when layoutId is R.layout.activity_about_us.
        case  LAYOUT_ACTIVITYABOUTUS: {
          // Calling equals on the literal means a tag that is not a String, or a String with any
          // other text, counts as a mismatch. The comparison is exact and case-sensitive.
          if ("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          // The message names the layout and appends the received tag, so the failure shows which
          // tag arrived instead of the expected one.
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOSTTEMPLATE: {
          if ("layout/activity_accost_template_0".equals(tag)) {
            return new ActivityAccostTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_accost_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDACCOSTTEMPLATE: {
          if ("layout/activity_add_accost_template_0".equals(tag)) {
            return new ActivityAddAccostTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_accost_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYANCHORCOSEADDFRIEND: {
          if ("layout/activity_anchor_cose_add_friend_0".equals(tag)) {
            return new ActivityAnchorCoseAddFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_anchor_cose_add_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYANCHORCOSECHAT: {
          if ("layout/activity_anchor_cose_chat_0".equals(tag)) {
            return new ActivityAnchorCoseChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_anchor_cose_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYANCHORCOSESETTINGS: {
          if ("layout/activity_anchor_cose_settings_0".equals(tag)) {
            return new ActivityAnchorCoseSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_anchor_cose_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYANCHORCOSEVIDEO: {
          if ("layout/activity_anchor_cose_video_0".equals(tag)) {
            return new ActivityAnchorCoseVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_anchor_cose_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYANCHORCOSEVOICE: {
          if ("layout/activity_anchor_cose_voice_0".equals(tag)) {
            return new ActivityAnchorCoseVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_anchor_cose_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPEALUNSEAL: {
          if ("layout/activity_appeal_unseal_0".equals(tag)) {
            return new ActivityAppealUnsealBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_appeal_unseal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBEAUTYSETTINGS: {
          if ("layout/activity_beauty_settings_0".equals(tag)) {
            return new ActivityBeautySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_beauty_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLINDDATEAUDIO: {
          if ("layout/activity_blind_date_audio_0".equals(tag)) {
            return new ActivityBlindDateAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_blind_date_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLINDDATEVIDEO: {
          if ("layout/activity_blind_date_video_0".equals(tag)) {
            return new ActivityBlindDateVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_blind_date_video is invalid. Received: " + tag);
        }
        // Trace: R.layout.activity_change_phone_one gives 13. A root tagged
        // layout/activity_change_phone_one_0 returns ActivityChangePhoneOneBindingImpl, while one
        // tagged layout/activity_change_phone_two_0 throws, because the layout id and the tag must
        // name the same layout.
        case  LAYOUT_ACTIVITYCHANGEPHONEONE: {
          if ("layout/activity_change_phone_one_0".equals(tag)) {
            return new ActivityChangePhoneOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_phone_one is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPHONETWO: {
          if ("layout/activity_change_phone_two_0".equals(tag)) {
            return new ActivityChangePhoneTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_phone_two is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATCALLCOVER: {
          if ("layout/activity_chat_call_cover_0".equals(tag)) {
            return new ActivityChatCallCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_call_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATSETTINGS: {
          if ("layout/activity_chat_settings_0".equals(tag)) {
            return new ActivityChatSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDRESSUP: {
          if ("layout/activity_dress_up_0".equals(tag)) {
            return new ActivityDressUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dress_up is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGREETINGSAUDIO: {
          if ("layout/activity_greetings_audio_0".equals(tag)) {
            return new ActivityGreetingsAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_greetings_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGREETINGSPICTURE: {
          if ("layout/activity_greetings_picture_0".equals(tag)) {
            return new ActivityGreetingsPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_greetings_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGREETINGSSETTINGS: {
          if ("layout/activity_greetings_settings_0".equals(tag)) {
            return new ActivityGreetingsSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_greetings_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGREETINGSWORD: {
          if ("layout/activity_greetings_word_0".equals(tag)) {
            return new ActivityGreetingsWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_greetings_word is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELPCENTER: {
          if ("layout/activity_help_center_0".equals(tag)) {
            return new ActivityHelpCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELPFEEDBACK: {
          if ("layout/activity_help_feedback_0".equals(tag)) {
            return new ActivityHelpFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELPFEEDBACKRECORD: {
          if ("layout/activity_help_feedback_record_0".equals(tag)) {
            return new ActivityHelpFeedbackRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help_feedback_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTERESTED: {
          if ("layout/activity_interested_0".equals(tag)) {
            return new ActivityInterestedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_interested is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVISIBLEONLINELIST: {
          if ("layout/activity_invisible_online_list_0".equals(tag)) {
            return new ActivityInvisibleOnlineListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invisible_online_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITE: {
          if ("layout/activity_invite_0".equals(tag)) {
            return new ActivityInviteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITERECORD: {
          if ("layout/activity_invite_record_0".equals(tag)) {
            return new ActivityInviteRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJUMPCHATSETTINGDIALOG: {
          if ("layout/activity_jump_chat_setting_dialog_0".equals(tag)) {
            return new ActivityJumpChatSettingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jump_chat_setting_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOTTERY: {
          if ("layout/activity_lottery_0".equals(tag)) {
            return new ActivityLotteryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lottery is invalid. Received: " + tag);
        }
        // The tag test makes getDataBinder reject a view inflated from a different layout, even
        // when that layout also belongs to this module.
        case  LAYOUT_ACTIVITYMYBEAN: {
          if ("layout/activity_my_bean_0".equals(tag)) {
            return new ActivityMyBeanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_bean is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCOLLECTDYNAMIC: {
          if ("layout/activity_my_collect_dynamic_0".equals(tag)) {
            return new ActivityMyCollectDynamicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_collect_dynamic is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYDYNAMIC: {
          if ("layout/activity_my_dynamic_0".equals(tag)) {
            return new ActivityMyDynamicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_dynamic is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYDYNAMICDRAFT: {
          if ("layout/activity_my_dynamic_draft_0".equals(tag)) {
            return new ActivityMyDynamicDraftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_dynamic_draft is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYFANS: {
          if ("layout/activity_my_fans_0".equals(tag)) {
            return new ActivityMyFansBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_fans is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYFOLLOW: {
          if ("layout/activity_my_follow_0".equals(tag)) {
            return new ActivityMyFollowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYINTEGRAL: {
          if ("layout/activity_my_integral_0".equals(tag)) {
            return new ActivityMyIntegralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_integral is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYINTEGRALBILLSRECORD: {
          if ("layout/activity_my_integral_bills_record_0".equals(tag)) {
            return new ActivityMyIntegralBillsRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_integral_bills_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYLIKEDYNAMIC: {
          if ("layout/activity_my_like_dynamic_0".equals(tag)) {
            return new ActivityMyLikeDynamicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_like_dynamic is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYPROPS: {
          if ("layout/activity_my_props_0".equals(tag)) {
            return new ActivityMyPropsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_props is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYTRICKVIDEO: {
          if ("layout/activity_my_trick_video_0".equals(tag)) {
            return new ActivityMyTrickVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_trick_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYWALLETBILLSRECORD: {
          if ("layout/activity_my_wallet_bills_record_0".equals(tag)) {
            return new ActivityMyWalletBillsRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_wallet_bills_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYWALLETWITHDRAWAL: {
          if ("layout/activity_my_wallet_withdrawal_0".equals(tag)) {
            return new ActivityMyWalletWithdrawalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_wallet_withdrawal is invalid. Received: " + tag);
        }
        // Number 44. Its tag starts with number 43's layout name, but equals compares the whole
        // string, so neither layout accepts the other's tag.
        case  LAYOUT_ACTIVITYMYWALLETWITHDRAWALSUCCESS: {
          if ("layout/activity_my_wallet_withdrawal_success_0".equals(tag)) {
            return new ActivityMyWalletWithdrawalSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_wallet_withdrawal_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWMSGALERT: {
          if ("layout/activity_new_msg_alert_0".equals(tag)) {
            return new ActivityNewMsgAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_msg_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMENTACCOUNT: {
          if ("layout/activity_payment_account_0".equals(tag)) {
            return new ActivityPaymentAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALAUTHENTICATION: {
          if ("layout/activity_personal_authentication_0".equals(tag)) {
            return new ActivityPersonalAuthenticationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_authentication is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALCENTER: {
          if ("layout/activity_personal_center_0".equals(tag)) {
            return new ActivityPersonalCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALDATA: {
          if ("layout/activity_personal_data_0".equals(tag)) {
            return new ActivityPersonalDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_data is invalid. Received: " + tag);
        }
        // Number 50, the last case in this switch; every higher number leaves through the default
        // branch below.
        case  LAYOUT_ACTIVITYPERSONALFACERECOGNITION: {
          if ("layout/activity_personal_face_recognition_0".equals(tag)) {
            return new ActivityPersonalFaceRecognitionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_face_recognition is invalid. Received: " + tag);
        }
        // default receives every number without a label above, which from the lookup table means
        // 51 to 83. component, view and the already-read tag are passed along unchanged.
        default:
          // Layouts 51 and above are resolved in the second lookup.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. Every one of the 83 known
    // layouts either returns a binding or throws before getting here.
    return null;
  }

  /**
   * Second half of the dispatch, for numbers with no case in getDataBinder. It receives the tag
   * already checked for null, so it neither re-reads view nor repeats that check.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Cases run from 51 to 83, in the same order as the constants.
    switch (localizedLayoutId) {
      // Trace: R.layout.activity_personal_hometown gives 51, matches no case in getDataBinder and
      // lands here. A root tagged layout/activity_personal_hometown_0 yields
      // ActivityPersonalHometownBindingImpl.
      case  LAYOUT_ACTIVITYPERSONALHOMETOWN: {
        if ("layout/activity_personal_hometown_0".equals(tag)) {
          return new ActivityPersonalHometownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_hometown is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONALNICKNAME: {
        if ("layout/activity_personal_nickname_0".equals(tag)) {
          return new ActivityPersonalNicknameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_nickname is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONALREALPEOPLEFACERECOGNITION: {
        if ("layout/activity_personal_real_people_face_recognition_0".equals(tag)) {
          return new ActivityPersonalRealPeopleFaceRecognitionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_real_people_face_recognition is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONALSIGNATURE: {
        if ("layout/activity_personal_signature_0".equals(tag)) {
          return new ActivityPersonalSignatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_signature is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPREFERENTIALZONEVIDEO: {
        if ("layout/activity_preferential_zone_video_0".equals(tag)) {
          return new ActivityPreferentialZoneVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_preferential_zone_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREALPEOPLEAUTHENTICATION: {
        if ("layout/activity_real_people_authentication_0".equals(tag)) {
          return new ActivityRealPeopleAuthenticationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_real_people_authentication is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREALPEOPLEAUTHENTICATIONRESULT: {
        if ("layout/activity_real_people_authentication_result_0".equals(tag)) {
          return new ActivityRealPeopleAuthenticationResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_real_people_authentication_result is invalid. Received: " + tag);
      }
      // Number 58. A root of activity_settings tagged layout/activity_settings_account_0 fails
      // here, even though that string is valid for number 59, since each case accepts only its own
      // tag.
      case  LAYOUT_ACTIVITYSETTINGS: {
        if ("layout/activity_settings_0".equals(tag)) {
          return new ActivitySettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGSACCOUNT: {
        if ("layout/activity_settings_account_0".equals(tag)) {
          return new ActivitySettingsAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGSPRIVACY: {
        if ("layout/activity_settings_privacy_0".equals(tag)) {
          return new ActivitySettingsPrivacyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_privacy is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGSWRITEOFF: {
        if ("layout/activity_settings_write_off_0".equals(tag)) {
          return new ActivitySettingsWriteOffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_write_off is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIGNON: {
        if ("layout/activity_sign_on_0".equals(tag)) {
          return new ActivitySignOnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_on is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIGNONWEBVIEW: {
        if ("layout/activity_sign_on_webview_0".equals(tag)) {
          return new ActivitySignOnWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_on_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKCENTER: {
        if ("layout/activity_task_center_0".equals(tag)) {
          return new ActivityTaskCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEENSPASSWORD: {
        if ("layout/activity_teens_pass_word_0".equals(tag)) {
          return new ActivityTeensPassWordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_teens_pass_word is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEENSSETTING: {
        if ("layout/activity_teens_setting_0".equals(tag)) {
          return new ActivityTeensSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_teens_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERANALYZEINFO: {
        if ("layout/activity_useranalyzeinfo_0".equals(tag)) {
          return new ActivityUseranalyzeinfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_useranalyzeinfo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEORECORD: {
        if ("layout/activity_video_record_0".equals(tag)) {
          return new ActivityVideoRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIPPRIVILEGE: {
        if ("layout/activity_vip_privilege_0".equals(tag)) {
          return new ActivityVipPrivilegeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vip_privilege is invalid. Received: " + tag);
      }
      // Dialog layouts start at 70 and use the same tag pattern: layout/, then the layout name,
      // then _0.
      case  LAYOUT_DIALOGINTEGRALEXCHANGEBEAN: {
        if ("layout/dialog_integral_exchange_bean_0".equals(tag)) {
          return new DialogIntegralExchangeBeanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_integral_exchange_bean is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINTEGRALWITHDRAWAL: {
        if ("layout/dialog_integral_withdrawal_0".equals(tag)) {
          return new DialogIntegralWithdrawalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_integral_withdrawal is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINVITE: {
        if ("layout/dialog_invite_0".equals(tag)) {
          return new DialogInviteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_invite is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOTTERYRULE: {
        if ("layout/dialog_lottery_rule_0".equals(tag)) {
          return new DialogLotteryRuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_lottery_rule is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTMOUNT: {
        if ("layout/dialog_select_mount_0".equals(tag)) {
          return new DialogSelectMountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_mount is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUPDATEHEAD: {
        if ("layout/dialog_update_head_0".equals(tag)) {
          return new DialogUpdateHeadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_update_head is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWRITEOFF: {
        if ("layout/dialog_write_off_0".equals(tag)) {
          return new DialogWriteOffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_write_off is invalid. Received: " + tag);
      }
      // Number 77. Its tag differs from number 76's only by the _v2 part, and the exact equals
      // keeps the two apart.
      case  LAYOUT_DIALOGWRITEOFFV2: {
        if ("layout/dialog_write_off_v2_0".equals(tag)) {
          return new DialogWriteOffV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_write_off_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEXCHANGEBEAN: {
        if ("layout/fragment_exchange_bean_0".equals(tag)) {
          return new FragmentExchangeBeanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exchange_bean is invalid. Received: " + tag);
      }
      // Fragment layouts take the last six cases, 78 to 83.
      case  LAYOUT_FRAGMENTINTEGRALWITHDRAWAL: {
        if ("layout/fragment_integral_withdrawal_0".equals(tag)) {
          return new FragmentIntegralWithdrawalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_integral_withdrawal is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINVITEAWARD: {
        if ("layout/fragment_invite_award_0".equals(tag)) {
          return new FragmentInviteAwardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_invite_award is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINVITEMYINVITED: {
        if ("layout/fragment_invite_my_invited_0".equals(tag)) {
          return new FragmentInviteMyInvitedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_invite_my_invited is invalid. Received: " + tag);
      }
      // Number 82, whose expected root tag is layout/fragment_mine_0.
      case  LAYOUT_FRAGMENTMINE: {
        if ("layout/fragment_mine_0".equals(tag)) {
          return new FragmentMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      // Number 83, the last case; a constant added above 83 needs its own case block here or in
      // getDataBinder.
      case  LAYOUT_FRAGMENTMYINTEGRALINCOME: {
        if ("layout/fragment_my_integral_income_0".equals(tag)) {
          return new FragmentMyIntegralIncomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_integral_income is invalid. Received: " + tag);
      }
  }
  // A number with no case in either switch arrives here, and getDataBinder then returns null for
  // it even though INTERNAL_LAYOUT_ID_LOOKUP knows the layout. Each of the 83 current numbers has
  // a case.
  return null;
}

  /**
   * Overload for a layout whose content arrives as several root views; views[0] is the one whose
   * tag is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is indexed, which would otherwise throw
    // NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same R.layout-to-local-number translation as the single-view overload; 0 means the layout is
    // not this mapper's.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not examined.
      final Object tag = views[0].getTag();
      // A known layout whose first view has no tag throws a RuntimeException, just as in the
      // single-view overload.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every call that gets this far, for a known layout or not, returns null from this overload;
    // no binding class is constructed here.
    return null;
  }

  /**
   * Reverse lookup for when the tag is known but the layout id is not. It maps a tag such as
   * layout/activity_about_us_0 to R.layout.activity_about_us.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the HashMap is consulted.
    if (tag == null) {
      return 0;
    }
    // The Integer stays boxed until the null check, since unboxing a missing entry directly would
    // throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // 0 means not found and is never a valid Android resource id, so callers can tell a miss from
    // a hit. For example, layout/activity_about_us_1 is not a key and returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR field id back into its name using InnerBrLookup; only ids 0, 1 and 2 are present.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so an id of 3 or a negative id yields null
    // rather than an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers that cover layouts and BR ids outside this module's tables. Each call
   * builds a new list holding new mapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two add calls below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The mapper that ships with the androidx data binding base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The mapper of the com.garberex.common package. Layouts from that package are not in
    // INTERNAL_LAYOUT_ID_LOOKUP, so this mapper returns null for them.
    result.add(new com.garberex.common.DataBinderMapperImpl());
    // The caller receives its own ArrayList and may change it without affecting later calls.
    return result;
  }

  /**
   * Holds the BR id-to-name table in a nested class. Java initializes it on the first access to
   * sKeys, from convertBrIdToString, not when DataBinderMapperImpl itself is initialized.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 for the three entries below; keys are BR ids and values are field names.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is registered under the name _all.
      sKeys.put(0, "_all");
      // Ids 1 and 2 name the variables activity and fragment, so convertBrIdToString(1) returns
      // activity and convertBrIdToString(2) returns fragment.
      sKeys.put(1, "activity");
      sKeys.put(2, "fragment");
    }
  }

  /**
   * Holds the tag-to-layout table for getLayoutId. As a nested class it is initialized on first
   * use, independently of INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by tag string. Each of the 83 keys is the same literal its case block compares
     * against, and each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP turns into a local
     * number.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(83);

    static {
      // Round trip: getLayoutId with layout/activity_about_us_0 returns
      // R.layout.activity_about_us, INTERNAL_LAYOUT_ID_LOOKUP turns that into 1, and case 1
      // accepts the same tag.
      sKeys.put("layout/activity_about_us_0", com.garberex.mine.R.layout.activity_about_us);
      sKeys.put("layout/activity_accost_template_0", com.garberex.mine.R.layout.activity_accost_template);
      sKeys.put("layout/activity_add_accost_template_0", com.garberex.mine.R.layout.activity_add_accost_template);
      sKeys.put("layout/activity_anchor_cose_add_friend_0", com.garberex.mine.R.layout.activity_anchor_cose_add_friend);
      sKeys.put("layout/activity_anchor_cose_chat_0", com.garberex.mine.R.layout.activity_anchor_cose_chat);
      sKeys.put("layout/activity_anchor_cose_settings_0", com.garberex.mine.R.layout.activity_anchor_cose_settings);
      sKeys.put("layout/activity_anchor_cose_video_0", com.garberex.mine.R.layout.activity_anchor_cose_video);
      sKeys.put("layout/activity_anchor_cose_voice_0", com.garberex.mine.R.layout.activity_anchor_cose_voice);
      sKeys.put("layout/activity_appeal_unseal_0", com.garberex.mine.R.layout.activity_appeal_unseal);
      sKeys.put("layout/activity_beauty_settings_0", com.garberex.mine.R.layout.activity_beauty_settings);
      sKeys.put("layout/activity_blind_date_audio_0", com.garberex.mine.R.layout.activity_blind_date_audio);
      sKeys.put("layout/activity_blind_date_video_0", com.garberex.mine.R.layout.activity_blind_date_video);
      sKeys.put("layout/activity_change_phone_one_0", com.garberex.mine.R.layout.activity_change_phone_one);
      sKeys.put("layout/activity_change_phone_two_0", com.garberex.mine.R.layout.activity_change_phone_two);
      sKeys.put("layout/activity_chat_call_cover_0", com.garberex.mine.R.layout.activity_chat_call_cover);
      sKeys.put("layout/activity_chat_settings_0", com.garberex.mine.R.layout.activity_chat_settings);
      sKeys.put("layout/activity_dress_up_0", com.garberex.mine.R.layout.activity_dress_up);
      sKeys.put("layout/activity_greetings_audio_0", com.garberex.mine.R.layout.activity_greetings_audio);
      sKeys.put("layout/activity_greetings_picture_0", com.garberex.mine.R.layout.activity_greetings_picture);
      sKeys.put("layout/activity_greetings_settings_0", com.garberex.mine.R.layout.activity_greetings_settings);
      sKeys.put("layout/activity_greetings_word_0", com.garberex.mine.R.layout.activity_greetings_word);
      sKeys.put("layout/activity_help_center_0", com.garberex.mine.R.layout.activity_help_center);
      sKeys.put("layout/activity_help_feedback_0", com.garberex.mine.R.layout.activity_help_feedback);
      sKeys.put("layout/activity_help_feedback_record_0", com.garberex.mine.R.layout.activity_help_feedback_record);
      sKeys.put("layout/activity_interested_0", com.garberex.mine.R.layout.activity_interested);
      sKeys.put("layout/activity_invisible_online_list_0", com.garberex.mine.R.layout.activity_invisible_online_list);
      sKeys.put("layout/activity_invite_0", com.garberex.mine.R.layout.activity_invite);
      sKeys.put("layout/activity_invite_record_0", com.garberex.mine.R.layout.activity_invite_record);
      sKeys.put("layout/activity_jump_chat_setting_dialog_0", com.garberex.mine.R.layout.activity_jump_chat_setting_dialog);
      sKeys.put("layout/activity_lottery_0", com.garberex.mine.R.layout.activity_lottery);
      sKeys.put("layout/activity_my_bean_0", com.garberex.mine.R.layout.activity_my_bean);
      sKeys.put("layout/activity_my_collect_dynamic_0", com.garberex.mine.R.layout.activity_my_collect_dynamic);
      sKeys.put("layout/activity_my_dynamic_0", com.garberex.mine.R.layout.activity_my_dynamic);
      sKeys.put("layout/activity_my_dynamic_draft_0", com.garberex.mine.R.layout.activity_my_dynamic_draft);
      sKeys.put("layout/activity_my_fans_0", com.garberex.mine.R.layout.activity_my_fans);
      sKeys.put("layout/activity_my_follow_0", com.garberex.mine.R.layout.activity_my_follow);
      sKeys.put("layout/activity_my_integral_0", com.garberex.mine.R.layout.activity_my_integral);
      sKeys.put("layout/activity_my_integral_bills_record_0", com.garberex.mine.R.layout.activity_my_integral_bills_record);
      sKeys.put("layout/activity_my_like_dynamic_0", com.garberex.mine.R.layout.activity_my_like_dynamic);
      sKeys.put("layout/activity_my_props_0", com.garberex.mine.R.layout.activity_my_props);
      sKeys.put("layout/activity_my_trick_video_0", com.garberex.mine.R.layout.activity_my_trick_video);
      sKeys.put("layout/activity_my_wallet_bills_record_0", com.garberex.mine.R.layout.activity_my_wallet_bills_record);
      sKeys.put("layout/activity_my_wallet_withdrawal_0", com.garberex.mine.R.layout.activity_my_wallet_withdrawal);
      sKeys.put("layout/activity_my_wallet_withdrawal_success_0", com.garberex.mine.R.layout.activity_my_wallet_withdrawal_success);
      sKeys.put("layout/activity_new_msg_alert_0", com.garberex.mine.R.layout.activity_new_msg_alert);
      sKeys.put("layout/activity_payment_account_0", com.garberex.mine.R.layout.activity_payment_account);
      sKeys.put("layout/activity_personal_authentication_0", com.garberex.mine.R.layout.activity_personal_authentication);
      sKeys.put("layout/activity_personal_center_0", com.garberex.mine.R.layout.activity_personal_center);
      sKeys.put("layout/activity_personal_data_0", com.garberex.mine.R.layout.activity_personal_data);
      sKeys.put("layout/activity_personal_face_recognition_0", com.garberex.mine.R.layout.activity_personal_face_recognition);
      // Entry for local number 51, the first layout handled by internalGetViewDataBinding1; this
      // table is flat and ignores the two-switch split.
      sKeys.put("layout/activity_personal_hometown_0", com.garberex.mine.R.layout.activity_personal_hometown);
      sKeys.put("layout/activity_personal_nickname_0", com.garberex.mine.R.layout.activity_personal_nickname);
      sKeys.put("layout/activity_personal_real_people_face_recognition_0", com.garberex.mine.R.layout.activity_personal_real_people_face_recognition);
      sKeys.put("layout/activity_personal_signature_0", com.garberex.mine.R.layout.activity_personal_signature);
      sKeys.put("layout/activity_preferential_zone_video_0", com.garberex.mine.R.layout.activity_preferential_zone_video);
      sKeys.put("layout/activity_real_people_authentication_0", com.garberex.mine.R.layout.activity_real_people_authentication);
      sKeys.put("layout/activity_real_people_authentication_result_0", com.garberex.mine.R.layout.activity_real_people_authentication_result);
      sKeys.put("layout/activity_settings_0", com.garberex.mine.R.layout.activity_settings);
      sKeys.put("layout/activity_settings_account_0", com.garberex.mine.R.layout.activity_settings_account);
      sKeys.put("layout/activity_settings_privacy_0", com.garberex.mine.R.layout.activity_settings_privacy);
      sKeys.put("layout/activity_settings_write_off_0", com.garberex.mine.R.layout.activity_settings_write_off);
      sKeys.put("layout/activity_sign_on_0", com.garberex.mine.R.layout.activity_sign_on);
      sKeys.put("layout/activity_sign_on_webview_0", com.garberex.mine.R.layout.activity_sign_on_webview);
      sKeys.put("layout/activity_task_center_0", com.garberex.mine.R.layout.activity_task_center);
      sKeys.put("layout/activity_teens_pass_word_0", com.garberex.mine.R.layout.activity_teens_pass_word);
      sKeys.put("layout/activity_teens_setting_0", com.garberex.mine.R.layout.activity_teens_setting);
      sKeys.put("layout/activity_useranalyzeinfo_0", com.garberex.mine.R.layout.activity_useranalyzeinfo);
      sKeys.put("layout/activity_video_record_0", com.garberex.mine.R.layout.activity_video_record);
      sKeys.put("layout/activity_vip_privilege_0", com.garberex.mine.R.layout.activity_vip_privilege);
      // Dialog keys start here, with the same layout/name_0 form as the activity keys.
      sKeys.put("layout/dialog_integral_exchange_bean_0", com.garberex.mine.R.layout.dialog_integral_exchange_bean);
      sKeys.put("layout/dialog_integral_withdrawal_0", com.garberex.mine.R.layout.dialog_integral_withdrawal);
      sKeys.put("layout/dialog_invite_0", com.garberex.mine.R.layout.dialog_invite);
      sKeys.put("layout/dialog_lottery_rule_0", com.garberex.mine.R.layout.dialog_lottery_rule);
      sKeys.put("layout/dialog_select_mount_0", com.garberex.mine.R.layout.dialog_select_mount);
      sKeys.put("layout/dialog_update_head_0", com.garberex.mine.R.layout.dialog_update_head);
      sKeys.put("layout/dialog_write_off_0", com.garberex.mine.R.layout.dialog_write_off);
      // The keys for dialog_write_off and dialog_write_off_v2 differ, so each maps to its own
      // R.layout id. A repeated key would silently replace the earlier value.
      sKeys.put("layout/dialog_write_off_v2_0", com.garberex.mine.R.layout.dialog_write_off_v2);
      sKeys.put("layout/fragment_exchange_bean_0", com.garberex.mine.R.layout.fragment_exchange_bean);
      sKeys.put("layout/fragment_integral_withdrawal_0", com.garberex.mine.R.layout.fragment_integral_withdrawal);
      sKeys.put("layout/fragment_invite_award_0", com.garberex.mine.R.layout.fragment_invite_award);
      sKeys.put("layout/fragment_invite_my_invited_0", com.garberex.mine.R.layout.fragment_invite_my_invited);
      sKeys.put("layout/fragment_mine_0", com.garberex.mine.R.layout.fragment_mine);
      // Last of 83 entries. A layout put in INTERNAL_LAYOUT_ID_LOOKUP but not here would still
      // bind through getDataBinder, yet getLayoutId would return 0 for its tag.
      sKeys.put("layout/fragment_my_integral_income_0", com.garberex.mine.R.layout.fragment_my_integral_income);
    }
  }
}
