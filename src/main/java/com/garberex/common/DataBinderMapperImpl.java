/*
 * Maps the layout resources of this module to their binding classes for the AndroidX data binding
 * runtime. A layout resource id is first turned into a small local number from 1 to 63 through a
 * sparse table. That number selects a switch branch, which checks the root view's tag string and
 * builds the matching binding, or throws if the tag is absent or different. Two nested holder
 * classes turn tags back into layout ids and variable ids into names, and each builds its table
 * the first time it is used. Ids that do not belong to this module give null or 0, and
 * collectDependencies returns the mappers of two other libraries alongside this one.
 */
package com.garberex.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.common.databinding.ActivityApiLogDetailBindingImpl;
import com.garberex.common.databinding.ActivityApiLogListBindingImpl;
import com.garberex.common.databinding.ActivityPhotoViewBindingImpl;
import com.garberex.common.databinding.ActivityReportBindingImpl;
import com.garberex.common.databinding.ActivitySelectCityBindingImpl;
import com.garberex.common.databinding.ActivityVideoPlayBindingImpl;
import com.garberex.common.databinding.ActivityWebviewBindingImpl;
import com.garberex.common.databinding.ActivityWebviewContentBindingImpl;
import com.garberex.common.databinding.BaseFragmentLayoutBindingImpl;
import com.garberex.common.databinding.DialogAddFriendBindingImpl;
import com.garberex.common.databinding.DialogAlertTeenagersBindingImpl;
import com.garberex.common.databinding.DialogAudioPlayBindingImpl;
import com.garberex.common.databinding.DialogBalanceExchangeBeanBottomBindingImpl;
import com.garberex.common.databinding.DialogCallBindingImpl;
import com.garberex.common.databinding.DialogChatMessageBindingImpl;
import com.garberex.common.databinding.DialogChatSignBindingImpl;
import com.garberex.common.databinding.DialogCitySelectBottomBindingImpl;
import com.garberex.common.databinding.DialogCommentBottomBindingImpl;
import com.garberex.common.databinding.DialogCommentEmojiBottomBindingImpl;
import com.garberex.common.databinding.DialogCommentLongClickMenuBottomBindingImpl;
import com.garberex.common.databinding.DialogCommentReplyBottomBindingImpl;
import com.garberex.common.databinding.DialogCompleteAuthenticationBindingImpl;
import com.garberex.common.databinding.DialogCompleteTaskBindingImpl;
import com.garberex.common.databinding.DialogDatetimeBottomBindingImpl;
import com.garberex.common.databinding.DialogDynamicRecommendChangeWorksBindingImpl;
import com.garberex.common.databinding.DialogDynamicShareBottomBindingImpl;
import com.garberex.common.databinding.DialogExAwardRuleBindingImpl;
import com.garberex.common.databinding.DialogFirstRechargeBindingImpl;
import com.garberex.common.databinding.DialogGiftBottomBindingImpl;
import com.garberex.common.databinding.DialogHeartbeatBindingImpl;
import com.garberex.common.databinding.DialogHomeAgeFilterBindingImpl;
import com.garberex.common.databinding.DialogInviteGiftBindingImpl;
import com.garberex.common.databinding.DialogInviteGiftBottomBindingImpl;
import com.garberex.common.databinding.DialogMatchMakerBindingImpl;
import com.garberex.common.databinding.DialogMyFollowMoreMenuBottomBindingImpl;
import com.garberex.common.databinding.DialogNewUploadHeadTipBindingImpl;
import com.garberex.common.databinding.DialogOpenPermissionBindingImpl;
import com.garberex.common.databinding.DialogPayBottomBindingImpl;
import com.garberex.common.databinding.DialogPerfectDataBirthdayBindingImpl;
import com.garberex.common.databinding.DialogPermissionBindingImpl;
import com.garberex.common.databinding.DialogPlayGiveGiftBindingImpl;
import com.garberex.common.databinding.DialogProvinceCityAreaSelectBottomBindingImpl;
import com.garberex.common.databinding.DialogPulicBindingImpl;
import com.garberex.common.databinding.DialogPunishBindingImpl;
import com.garberex.common.databinding.DialogRealPeopleBindingImpl;
import com.garberex.common.databinding.DialogRechargeBeanBottomBindingImpl;
import com.garberex.common.databinding.DialogReportBindingImpl;
import com.garberex.common.databinding.DialogShowCpBindingImpl;
import com.garberex.common.databinding.DialogSignBindingImpl;
import com.garberex.common.databinding.DialogSignPrizeBindingImpl;
import com.garberex.common.databinding.DialogSignPrizeMoreBindingImpl;
import com.garberex.common.databinding.DialogSuperNotSingleBindingImpl;
import com.garberex.common.databinding.DialogTaskCardPromptBindingImpl;
import com.garberex.common.databinding.DialogTopPermissionAlertdialogBindingImpl;
import com.garberex.common.databinding.DialogVersionUpdateBindingImpl;
import com.garberex.common.databinding.DialogVipGiftTipBindingImpl;
import com.garberex.common.databinding.FragmentEmptyBindingImpl;
import com.garberex.common.databinding.ItemApiLogBindingImpl;
import com.garberex.common.databinding.ItemSettingBindingImpl;
import com.garberex.common.databinding.LayoutCommonToolbarBindingImpl;
import com.garberex.common.databinding.LayoutSmsCodeBindingImpl;
import com.garberex.common.databinding.TestActivityLiveRoomAnchorBindingImpl;
import com.garberex.common.databinding.TestActivityLiveRoomAudienceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every table is static and is filled once in a static initialiser, and no instance fields exist,
 * so any number of instances behave the same. The three id spaces in use must stay in step:
 * resource ids (R.layout), local numbers (the LAYOUT_ constants) and tag strings
 * ("layout/<name>_0"). Each layout needs one entry in each table and one switch case.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 63 with no gaps, one for each layout, in the same order as the
   * imports and the lookup table. Starting at 1 matters because SparseIntArray.get returns 0 for a
   * missing key, which leaves 0 free to mean "not a layout of this module". A new layout needs an
   * unused number, an entry in INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder and a tag entry
   * in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYAPILOGDETAIL = 1;

  private static final int LAYOUT_ACTIVITYAPILOGLIST = 2;

  private static final int LAYOUT_ACTIVITYPHOTOVIEW = 3;

  private static final int LAYOUT_ACTIVITYREPORT = 4;

  private static final int LAYOUT_ACTIVITYSELECTCITY = 5;

  private static final int LAYOUT_ACTIVITYVIDEOPLAY = 6;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 7;

  private static final int LAYOUT_ACTIVITYWEBVIEWCONTENT = 8;

  private static final int LAYOUT_BASEFRAGMENTLAYOUT = 9;

  private static final int LAYOUT_DIALOGADDFRIEND = 10;

  private static final int LAYOUT_DIALOGALERTTEENAGERS = 11;

  private static final int LAYOUT_DIALOGAUDIOPLAY = 12;

  private static final int LAYOUT_DIALOGBALANCEEXCHANGEBEANBOTTOM = 13;

  private static final int LAYOUT_DIALOGCALL = 14;

  private static final int LAYOUT_DIALOGCHATMESSAGE = 15;

  private static final int LAYOUT_DIALOGCHATSIGN = 16;

  private static final int LAYOUT_DIALOGCITYSELECTBOTTOM = 17;

  private static final int LAYOUT_DIALOGCOMMENTBOTTOM = 18;

  private static final int LAYOUT_DIALOGCOMMENTEMOJIBOTTOM = 19;

  private static final int LAYOUT_DIALOGCOMMENTLONGCLICKMENUBOTTOM = 20;

  private static final int LAYOUT_DIALOGCOMMENTREPLYBOTTOM = 21;

  private static final int LAYOUT_DIALOGCOMPLETEAUTHENTICATION = 22;

  private static final int LAYOUT_DIALOGCOMPLETETASK = 23;

  private static final int LAYOUT_DIALOGDATETIMEBOTTOM = 24;

  private static final int LAYOUT_DIALOGDYNAMICRECOMMENDCHANGEWORKS = 25;

  private static final int LAYOUT_DIALOGDYNAMICSHAREBOTTOM = 26;

  private static final int LAYOUT_DIALOGEXAWARDRULE = 27;

  private static final int LAYOUT_DIALOGFIRSTRECHARGE = 28;

  private static final int LAYOUT_DIALOGGIFTBOTTOM = 29;

  private static final int LAYOUT_DIALOGHEARTBEAT = 30;

  private static final int LAYOUT_DIALOGHOMEAGEFILTER = 31;

  private static final int LAYOUT_DIALOGINVITEGIFT = 32;

  private static final int LAYOUT_DIALOGINVITEGIFTBOTTOM = 33;

  private static final int LAYOUT_DIALOGMATCHMAKER = 34;

  private static final int LAYOUT_DIALOGMYFOLLOWMOREMENUBOTTOM = 35;

  private static final int LAYOUT_DIALOGNEWUPLOADHEADTIP = 36;

  private static final int LAYOUT_DIALOGOPENPERMISSION = 37;

  private static final int LAYOUT_DIALOGPAYBOTTOM = 38;

  private static final int LAYOUT_DIALOGPERFECTDATABIRTHDAY = 39;

  private static final int LAYOUT_DIALOGPERMISSION = 40;

  private static final int LAYOUT_DIALOGPLAYGIVEGIFT = 41;

  private static final int LAYOUT_DIALOGPROVINCECITYAREASELECTBOTTOM = 42;

  private static final int LAYOUT_DIALOGPULIC = 43;

  private static final int LAYOUT_DIALOGPUNISH = 44;

  private static final int LAYOUT_DIALOGREALPEOPLE = 45;

  private static final int LAYOUT_DIALOGRECHARGEBEANBOTTOM = 46;

  private static final int LAYOUT_DIALOGREPORT = 47;

  private static final int LAYOUT_DIALOGSHOWCP = 48;

  private static final int LAYOUT_DIALOGSIGN = 49;

  private static final int LAYOUT_DIALOGSIGNPRIZE = 50;

  private static final int LAYOUT_DIALOGSIGNPRIZEMORE = 51;

  private static final int LAYOUT_DIALOGSUPERNOTSINGLE = 52;

  private static final int LAYOUT_DIALOGTASKCARDPROMPT = 53;

  private static final int LAYOUT_DIALOGTOPPERMISSIONALERTDIALOG = 54;

  private static final int LAYOUT_DIALOGVERSIONUPDATE = 55;

  private static final int LAYOUT_DIALOGVIPGIFTTIP = 56;

  private static final int LAYOUT_FRAGMENTEMPTY = 57;

  private static final int LAYOUT_ITEMAPILOG = 58;

  private static final int LAYOUT_ITEMSETTING = 59;

  private static final int LAYOUT_LAYOUTCOMMONTOOLBAR = 60;

  private static final int LAYOUT_LAYOUTSMSCODE = 61;

  private static final int LAYOUT_TESTACTIVITYLIVEROOMANCHOR = 62;

  /**
   * Highest local number. It equals the number of layouts, and 63 is also the initial capacity
   * given to both lookup tables.
   */
  private static final int LAYOUT_TESTACTIVITYLIVEROOMAUDIENCE = 63;

  /**
   * Resource id to local number. Resource ids are large and spread out, so the switch in
   * getDataBinder works on the small dense values from this table. SparseIntArray keeps its keys
   * sorted and finds them by binary search. The 63 is only a starting size, and the array grows if
   * more entries are put. The table is written only in the static block and only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(63);

  static {
    // Each put pairs a resource id with its local number. A second put with the same resource id
    // would overwrite the first, and the earlier layout could then never reach its switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.activity_api_log_detail, LAYOUT_ACTIVITYAPILOGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.activity_api_log_list, LAYOUT_ACTIVITYAPILOGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.activity_photo_view, LAYOUT_ACTIVITYPHOTOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.activity_select_city, LAYOUT_ACTIVITYSELECTCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.activity_video_play, LAYOUT_ACTIVITYVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.activity_webview_content, LAYOUT_ACTIVITYWEBVIEWCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.base_fragment_layout, LAYOUT_BASEFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_add_friend, LAYOUT_DIALOGADDFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_alert_teenagers, LAYOUT_DIALOGALERTTEENAGERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_audio_play, LAYOUT_DIALOGAUDIOPLAY);
    // Key and value come from the same layout name, so dialog_balance_exchange_bean_bottom maps to
    // 13 and getDataBinder uses that number to pick its case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_balance_exchange_bean_bottom, LAYOUT_DIALOGBALANCEEXCHANGEBEANBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_call, LAYOUT_DIALOGCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_chat_message, LAYOUT_DIALOGCHATMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_chat_sign, LAYOUT_DIALOGCHATSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_city_select_bottom, LAYOUT_DIALOGCITYSELECTBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_comment_bottom, LAYOUT_DIALOGCOMMENTBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_comment_emoji_bottom, LAYOUT_DIALOGCOMMENTEMOJIBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_comment_long_click_menu_bottom, LAYOUT_DIALOGCOMMENTLONGCLICKMENUBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_comment_reply_bottom, LAYOUT_DIALOGCOMMENTREPLYBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_complete_authentication, LAYOUT_DIALOGCOMPLETEAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_complete_task, LAYOUT_DIALOGCOMPLETETASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_datetime_bottom, LAYOUT_DIALOGDATETIMEBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_dynamic_recommend_change_works, LAYOUT_DIALOGDYNAMICRECOMMENDCHANGEWORKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_dynamic_share_bottom, LAYOUT_DIALOGDYNAMICSHAREBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_ex_award_rule, LAYOUT_DIALOGEXAWARDRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_first_recharge, LAYOUT_DIALOGFIRSTRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_gift_bottom, LAYOUT_DIALOGGIFTBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_heartbeat, LAYOUT_DIALOGHEARTBEAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_home_age_filter, LAYOUT_DIALOGHOMEAGEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_invite_gift, LAYOUT_DIALOGINVITEGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_invite_gift_bottom, LAYOUT_DIALOGINVITEGIFTBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_match_maker, LAYOUT_DIALOGMATCHMAKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_my_follow_more_menu_bottom, LAYOUT_DIALOGMYFOLLOWMOREMENUBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_new_upload_head_tip, LAYOUT_DIALOGNEWUPLOADHEADTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_open_permission, LAYOUT_DIALOGOPENPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_pay_bottom, LAYOUT_DIALOGPAYBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_perfect_data_birthday, LAYOUT_DIALOGPERFECTDATABIRTHDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_permission, LAYOUT_DIALOGPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_play_give_gift, LAYOUT_DIALOGPLAYGIVEGIFT);
    // Keys are the real resource ids and not these names. The table's order comes only from the
    // sorted int keys, so the order of these lines has no effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_province_city_area_select_bottom, LAYOUT_DIALOGPROVINCECITYAREASELECTBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_pulic, LAYOUT_DIALOGPULIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_punish, LAYOUT_DIALOGPUNISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_real_people, LAYOUT_DIALOGREALPEOPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_recharge_bean_bottom, LAYOUT_DIALOGRECHARGEBEANBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_report, LAYOUT_DIALOGREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_show_cp, LAYOUT_DIALOGSHOWCP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_sign, LAYOUT_DIALOGSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_sign_prize, LAYOUT_DIALOGSIGNPRIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_sign_prize_more, LAYOUT_DIALOGSIGNPRIZEMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_super_not_single, LAYOUT_DIALOGSUPERNOTSINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_task_card_prompt, LAYOUT_DIALOGTASKCARDPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_top_permission_alertdialog, LAYOUT_DIALOGTOPPERMISSIONALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_version_update, LAYOUT_DIALOGVERSIONUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.dialog_vip_gift_tip, LAYOUT_DIALOGVIPGIFTTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.fragment_empty, LAYOUT_FRAGMENTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.item_api_log, LAYOUT_ITEMAPILOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.item_setting, LAYOUT_ITEMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.layout_common_toolbar, LAYOUT_LAYOUTCOMMONTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.layout_sms_code, LAYOUT_LAYOUTSMSCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.test_activity_live_room_anchor, LAYOUT_TESTACTIVITYLIVEROOMANCHOR);
    // Last of the 63 entries. The static block finishes before any method of the class can run, so
    // getDataBinder never sees a partly filled table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.common.R.layout.test_activity_live_room_audience, LAYOUT_TESTACTIVITYLIVEROOMAUDIENCE);
  }

  /**
   * Builds the binding for a layout inflated as a single root view. It turns the resource id into
   * a local number, checks the view's tag and creates the binding class that belongs to that
   * layout. It returns null for ids not in the table, throws RuntimeException when the view has no
   * tag, and throws IllegalArgumentException when the tag does not match. Each successful call
   * makes a new binding instance, and nothing is cached here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing resource id comes back as 0, for example a layout owned by another module. That
    // skips everything below and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values come from the table, so this test separates this module's layouts from
    // all others.
    if(localizedLayoutId > 0) {
      // getTag returns a plain Object. Each case compares it using equals on a String literal, so
      // a tag that is not a String never matches and reaches that case's throw.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag gets its own error before the switch. Without this check each case would
        // still reject null, but with its per-layout "invalid" message instead.
        throw new RuntimeException("view must have a tag");
      }
      // The table holds 63 values and there are 63 cases, one for each. A positive local number
      // therefore always ends in a return or a throw and never reaches the final return null.
      // There is no default branch.
      switch(localizedLayoutId) {
        // Worked case: with layoutId R.layout.activity_api_log_detail, the lookup gives 1,
        // execution lands here, and a view tagged "layout/activity_api_log_detail_0" produces an
        // ActivityApiLogDetailBindingImpl.
        case  LAYOUT_ACTIVITYAPILOGDETAIL: {
          // The match is exact, with no trimming, prefix test or case folding. The "layout/"
          // prefix and the "_0" suffix are both required.
          if ("layout/activity_api_log_detail_0".equals(tag)) {
            // The component and the view are passed through as given. This method does no other
            // setup on the new binding.
            return new ActivityApiLogDetailBindingImpl(component, view);
          }
          // The message names the layout that was expected and repeats the tag that was found. For
          // example, a view tagged "layout/activity_report_0" reaching this case reports
          // "Received: layout/activity_report_0".
          throw new IllegalArgumentException("The tag for activity_api_log_detail is invalid. Received: " + tag);
        }
        // Every case follows the same three steps: compare the tag, return a new binding, or throw
        // with the layout name. To change one layout, edit its tag literal, its class and its
        // message together.
        case  LAYOUT_ACTIVITYAPILOGLIST: {
          if ("layout/activity_api_log_list_0".equals(tag)) {
            return new ActivityApiLogListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_api_log_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOVIEW: {
          if ("layout/activity_photo_view_0".equals(tag)) {
            return new ActivityPhotoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORT: {
          if ("layout/activity_report_0".equals(tag)) {
            return new ActivityReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTCITY: {
          if ("layout/activity_select_city_0".equals(tag)) {
            return new ActivitySelectCityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_city is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOPLAY: {
          if ("layout/activity_video_play_0".equals(tag)) {
            return new ActivityVideoPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_play is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEWCONTENT: {
          if ("layout/activity_webview_content_0".equals(tag)) {
            return new ActivityWebviewContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview_content is invalid. Received: " + tag);
        }
        // The tag literal must stay equal, character for character, to the key for
        // base_fragment_layout in InnerLayoutIdLookup. Otherwise getLayoutId and this method
        // disagree about the same view.
        case  LAYOUT_BASEFRAGMENTLAYOUT: {
          if ("layout/base_fragment_layout_0".equals(tag)) {
            return new BaseFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDFRIEND: {
          if ("layout/dialog_add_friend_0".equals(tag)) {
            return new DialogAddFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGALERTTEENAGERS: {
          if ("layout/dialog_alert_teenagers_0".equals(tag)) {
            return new DialogAlertTeenagersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_alert_teenagers is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAUDIOPLAY: {
          if ("layout/dialog_audio_play_0".equals(tag)) {
            return new DialogAudioPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_audio_play is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBALANCEEXCHANGEBEANBOTTOM: {
          if ("layout/dialog_balance_exchange_bean_bottom_0".equals(tag)) {
            return new DialogBalanceExchangeBeanBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_balance_exchange_bean_bottom is invalid. Received: " + tag);
        }
        // Worked case: layoutId R.layout.dialog_call gives local number 14. A tag of
        // "layout/dialog_call_0" returns a DialogCallBindingImpl. A tag of
        // "layout/dialog_chat_sign_0" throws "The tag for dialog_call is invalid. Received:
        // layout/dialog_chat_sign_0".
        case  LAYOUT_DIALOGCALL: {
          if ("layout/dialog_call_0".equals(tag)) {
            return new DialogCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_call is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHATMESSAGE: {
          if ("layout/dialog_chat_message_0".equals(tag)) {
            return new DialogChatMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chat_message is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHATSIGN: {
          if ("layout/dialog_chat_sign_0".equals(tag)) {
            return new DialogChatSignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chat_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCITYSELECTBOTTOM: {
          if ("layout/dialog_city_select_bottom_0".equals(tag)) {
            return new DialogCitySelectBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_city_select_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMENTBOTTOM: {
          if ("layout/dialog_comment_bottom_0".equals(tag)) {
            return new DialogCommentBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_comment_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMENTEMOJIBOTTOM: {
          if ("layout/dialog_comment_emoji_bottom_0".equals(tag)) {
            return new DialogCommentEmojiBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_comment_emoji_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMENTLONGCLICKMENUBOTTOM: {
          if ("layout/dialog_comment_long_click_menu_bottom_0".equals(tag)) {
            return new DialogCommentLongClickMenuBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_comment_long_click_menu_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMENTREPLYBOTTOM: {
          if ("layout/dialog_comment_reply_bottom_0".equals(tag)) {
            return new DialogCommentReplyBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_comment_reply_bottom is invalid. Received: " + tag);
        }
        // The branch is chosen only by the local number from the resource id. The tag check
        // confirms the view that was handed in, and it never redirects to a different layout's
        // binding.
        case  LAYOUT_DIALOGCOMPLETEAUTHENTICATION: {
          if ("layout/dialog_complete_authentication_0".equals(tag)) {
            return new DialogCompleteAuthenticationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_complete_authentication is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMPLETETASK: {
          if ("layout/dialog_complete_task_0".equals(tag)) {
            return new DialogCompleteTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_complete_task is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDATETIMEBOTTOM: {
          if ("layout/dialog_datetime_bottom_0".equals(tag)) {
            return new DialogDatetimeBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_datetime_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDYNAMICRECOMMENDCHANGEWORKS: {
          if ("layout/dialog_dynamic_recommend_change_works_0".equals(tag)) {
            return new DialogDynamicRecommendChangeWorksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_dynamic_recommend_change_works is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDYNAMICSHAREBOTTOM: {
          if ("layout/dialog_dynamic_share_bottom_0".equals(tag)) {
            return new DialogDynamicShareBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_dynamic_share_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXAWARDRULE: {
          if ("layout/dialog_ex_award_rule_0".equals(tag)) {
            return new DialogExAwardRuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ex_award_rule is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFIRSTRECHARGE: {
          if ("layout/dialog_first_recharge_0".equals(tag)) {
            return new DialogFirstRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_first_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGIFTBOTTOM: {
          if ("layout/dialog_gift_bottom_0".equals(tag)) {
            return new DialogGiftBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gift_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHEARTBEAT: {
          if ("layout/dialog_heartbeat_0".equals(tag)) {
            return new DialogHeartbeatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_heartbeat is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHOMEAGEFILTER: {
          if ("layout/dialog_home_age_filter_0".equals(tag)) {
            return new DialogHomeAgeFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_home_age_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINVITEGIFT: {
          if ("layout/dialog_invite_gift_0".equals(tag)) {
            return new DialogInviteGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_invite_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINVITEGIFTBOTTOM: {
          if ("layout/dialog_invite_gift_bottom_0".equals(tag)) {
            return new DialogInviteGiftBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_invite_gift_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMATCHMAKER: {
          if ("layout/dialog_match_maker_0".equals(tag)) {
            return new DialogMatchMakerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_match_maker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMYFOLLOWMOREMENUBOTTOM: {
          if ("layout/dialog_my_follow_more_menu_bottom_0".equals(tag)) {
            return new DialogMyFollowMoreMenuBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_my_follow_more_menu_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNEWUPLOADHEADTIP: {
          if ("layout/dialog_new_upload_head_tip_0".equals(tag)) {
            return new DialogNewUploadHeadTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_new_upload_head_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOPENPERMISSION: {
          if ("layout/dialog_open_permission_0".equals(tag)) {
            return new DialogOpenPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_open_permission is invalid. Received: " + tag);
        }
        // Like every case, this one reads nothing but the tag. The view's children are handed to
        // the binding constructor unchecked.
        case  LAYOUT_DIALOGPAYBOTTOM: {
          if ("layout/dialog_pay_bottom_0".equals(tag)) {
            return new DialogPayBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pay_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERFECTDATABIRTHDAY: {
          if ("layout/dialog_perfect_data_birthday_0".equals(tag)) {
            return new DialogPerfectDataBirthdayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_perfect_data_birthday is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSION: {
          if ("layout/dialog_permission_0".equals(tag)) {
            return new DialogPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPLAYGIVEGIFT: {
          if ("layout/dialog_play_give_gift_0".equals(tag)) {
            return new DialogPlayGiveGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_play_give_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROVINCECITYAREASELECTBOTTOM: {
          if ("layout/dialog_province_city_area_select_bottom_0".equals(tag)) {
            return new DialogProvinceCityAreaSelectBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_province_city_area_select_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPULIC: {
          if ("layout/dialog_pulic_0".equals(tag)) {
            return new DialogPulicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pulic is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPUNISH: {
          if ("layout/dialog_punish_0".equals(tag)) {
            return new DialogPunishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_punish is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREALPEOPLE: {
          if ("layout/dialog_real_people_0".equals(tag)) {
            return new DialogRealPeopleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_real_people is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECHARGEBEANBOTTOM: {
          if ("layout/dialog_recharge_bean_bottom_0".equals(tag)) {
            return new DialogRechargeBeanBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recharge_bean_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREPORT: {
          if ("layout/dialog_report_0".equals(tag)) {
            return new DialogReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_report is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHOWCP: {
          if ("layout/dialog_show_cp_0".equals(tag)) {
            return new DialogShowCpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_show_cp is invalid. Received: " + tag);
        }
        // Exact equality keeps closely named layouts apart. Here "layout/dialog_sign_prize_0" does
        // not match "layout/dialog_sign_0", even though both start with "layout/dialog_sign", so
        // it throws rather than building the wrong binding.
        case  LAYOUT_DIALOGSIGN: {
          if ("layout/dialog_sign_0".equals(tag)) {
            return new DialogSignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sign is invalid. Received: " + tag);
        }
        // The same rule applies from the other side. "layout/dialog_sign_prize_more_0" is rejected
        // here and is accepted only in the next case.
        case  LAYOUT_DIALOGSIGNPRIZE: {
          if ("layout/dialog_sign_prize_0".equals(tag)) {
            return new DialogSignPrizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sign_prize is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIGNPRIZEMORE: {
          if ("layout/dialog_sign_prize_more_0".equals(tag)) {
            return new DialogSignPrizeMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sign_prize_more is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUPERNOTSINGLE: {
          if ("layout/dialog_super_not_single_0".equals(tag)) {
            return new DialogSuperNotSingleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_super_not_single is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTASKCARDPROMPT: {
          if ("layout/dialog_task_card_prompt_0".equals(tag)) {
            return new DialogTaskCardPromptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_task_card_prompt is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTOPPERMISSIONALERTDIALOG: {
          if ("layout/dialog_top_permission_alertdialog_0".equals(tag)) {
            return new DialogTopPermissionAlertdialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_top_permission_alertdialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVERSIONUPDATE: {
          if ("layout/dialog_version_update_0".equals(tag)) {
            return new DialogVersionUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_version_update is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIPGIFTTIP: {
          if ("layout/dialog_vip_gift_tip_0".equals(tag)) {
            return new DialogVipGiftTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vip_gift_tip is invalid. Received: " + tag);
        }
        // The tag check here works the same way as for the other layouts, and it is needed on
        // every one because all 63 cases share the single null check above the switch.
        case  LAYOUT_FRAGMENTEMPTY: {
          if ("layout/fragment_empty_0".equals(tag)) {
            return new FragmentEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPILOG: {
          if ("layout/item_api_log_0".equals(tag)) {
            return new ItemApiLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_api_log is invalid. Received: " + tag);
        }
        // A view carrying this layout's tag but built for another resource id fails at that other
        // layout's case. Tags and resource ids are checked against each other, not each one alone.
        case  LAYOUT_ITEMSETTING: {
          if ("layout/item_setting_0".equals(tag)) {
            return new ItemSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMMONTOOLBAR: {
          if ("layout/layout_common_toolbar_0".equals(tag)) {
            return new LayoutCommonToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_common_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSMSCODE: {
          if ("layout/layout_sms_code_0".equals(tag)) {
            return new LayoutSmsCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sms_code is invalid. Received: " + tag);
        }
        case  LAYOUT_TESTACTIVITYLIVEROOMANCHOR: {
          if ("layout/test_activity_live_room_anchor_0".equals(tag)) {
            return new TestActivityLiveRoomAnchorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for test_activity_live_room_anchor is invalid. Received: " + tag);
        }
        // Last case. Cases exist only for the local numbers that the static table stores. A new
        // constant added to the table without a case would let that layout fall through to return
        // null.
        case  LAYOUT_TESTACTIVITYLIVEROOMAUDIENCE: {
          if ("layout/test_activity_live_room_audience_0".equals(tag)) {
            return new TestActivityLiveRoomAudienceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for test_activity_live_room_audience is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP. Null means this
    // mapper has no binding for that layout.
    return null;
  }

  /**
   * Variant for layouts whose root is several views. No layout here has a case for it, so it never
   * builds a binding and always returns null. Its only effect is the tag check, which throws when
   * the layout belongs to this module and the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array skips the check, so views[0] is read only when at least one element
    // exists.
    if(views != null && views.length != 0) {
      // Uses the same lookup as the single-view method. Ids from other modules give 0 and skip the
      // tag check.
      if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
        // Only the first view's tag is examined. The other elements are never read.
        if(views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
    }
    // Returned both after the check passes and when it is skipped. Callers get null for every
    // layout of this module in the multi-view form.
    return null;
  }

  /**
   * Turns a root view tag back into its layout resource id. This is the reverse of the tag check
   * in getDataBinder. The result is 0 for a null tag or any tag not listed, the same "not found"
   * value that the resource-id table uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null returns 0 straight away. HashMap would accept a null key, but no entry uses one, so the
    // result would be 0 either way.
    if (tag == null) {
      return 0;
    }
    // The first call loads InnerLayoutIdLookup and fills its 63 entries, and later calls only
    // read. Keys keep the full tag form, so "layout/dialog_sign_0" gives R.layout.dialog_sign,
    // while "dialog_sign" or "layout/dialog_sign" give 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary unboxes a found Integer and turns a miss, which HashMap reports as null, into 0
    // instead of a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name recorded for a binding variable id. There is no fallback, so an unknown id
   * yields null rather than 0 or an empty string.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0, 1 and 2 give "_all", "activity" and "fragment". Any other id, negatives included,
    // gives null, because SparseArray.get returns null for keys it does not hold. The first call
    // here triggers the initialisation of InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of two other libraries alongside this one. The list is built fresh on each
   * call with new mapper instances, so callers may keep or change it without affecting later
   * calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds that follow. The list holds exactly two mappers, in the
    // order added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper of the AndroidX base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper of the effect-handler library. It is listed second, after the base adapters mapper.
    result.add(new com.aiyaapp.aiya.effecthandler.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the variable-name table. The JVM runs its static block once, on the first
   * access to sKeys, even when several threads arrive together, so the table costs nothing until
   * convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * Keyed by variable id. The 3 is an initial capacity that matches the three puts below, not a
     * limit.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Keys are consecutive from 0 with no gaps. convertBrIdToString returns exactly these three
      // strings and nothing else.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "fragment");
    }
  }

  /**
   * Holder class for the tag-to-resource-id table, the inverse of the tag literals tested in
   * getDataBinder. Like InnerBrLookup, it is built only on first access, here from getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 63 is a starting size, not a bound. HashMap rounds it up to 64 buckets with a resize
     * threshold of 48 at the default load factor of 0.75, so the 49th put doubles the table to 128
     * buckets once while it fills.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(63);

    static {
      // Each key must match, character for character, the tag accepted in the switch case for the
      // same layout. This key is the same string the LAYOUT_ACTIVITYAPILOGDETAIL case tests for.
      sKeys.put("layout/activity_api_log_detail_0", com.garberex.common.R.layout.activity_api_log_detail);
      sKeys.put("layout/activity_api_log_list_0", com.garberex.common.R.layout.activity_api_log_list);
      sKeys.put("layout/activity_photo_view_0", com.garberex.common.R.layout.activity_photo_view);
      sKeys.put("layout/activity_report_0", com.garberex.common.R.layout.activity_report);
      sKeys.put("layout/activity_select_city_0", com.garberex.common.R.layout.activity_select_city);
      sKeys.put("layout/activity_video_play_0", com.garberex.common.R.layout.activity_video_play);
      sKeys.put("layout/activity_webview_0", com.garberex.common.R.layout.activity_webview);
      sKeys.put("layout/activity_webview_content_0", com.garberex.common.R.layout.activity_webview_content);
      sKeys.put("layout/base_fragment_layout_0", com.garberex.common.R.layout.base_fragment_layout);
      sKeys.put("layout/dialog_add_friend_0", com.garberex.common.R.layout.dialog_add_friend);
      sKeys.put("layout/dialog_alert_teenagers_0", com.garberex.common.R.layout.dialog_alert_teenagers);
      sKeys.put("layout/dialog_audio_play_0", com.garberex.common.R.layout.dialog_audio_play);
      sKeys.put("layout/dialog_balance_exchange_bean_bottom_0", com.garberex.common.R.layout.dialog_balance_exchange_bean_bottom);
      sKeys.put("layout/dialog_call_0", com.garberex.common.R.layout.dialog_call);
      sKeys.put("layout/dialog_chat_message_0", com.garberex.common.R.layout.dialog_chat_message);
      sKeys.put("layout/dialog_chat_sign_0", com.garberex.common.R.layout.dialog_chat_sign);
      sKeys.put("layout/dialog_city_select_bottom_0", com.garberex.common.R.layout.dialog_city_select_bottom);
      sKeys.put("layout/dialog_comment_bottom_0", com.garberex.common.R.layout.dialog_comment_bottom);
      sKeys.put("layout/dialog_comment_emoji_bottom_0", com.garberex.common.R.layout.dialog_comment_emoji_bottom);
      sKeys.put("layout/dialog_comment_long_click_menu_bottom_0", com.garberex.common.R.layout.dialog_comment_long_click_menu_bottom);
      sKeys.put("layout/dialog_comment_reply_bottom_0", com.garberex.common.R.layout.dialog_comment_reply_bottom);
      sKeys.put("layout/dialog_complete_authentication_0", com.garberex.common.R.layout.dialog_complete_authentication);
      sKeys.put("layout/dialog_complete_task_0", com.garberex.common.R.layout.dialog_complete_task);
      sKeys.put("layout/dialog_datetime_bottom_0", com.garberex.common.R.layout.dialog_datetime_bottom);
      // The value is the resource id, the same key that INTERNAL_LAYOUT_ID_LOOKUP uses, so passing
      // it to getDataBinder reaches the case for dialog_dynamic_recommend_change_works.
      sKeys.put("layout/dialog_dynamic_recommend_change_works_0", com.garberex.common.R.layout.dialog_dynamic_recommend_change_works);
      sKeys.put("layout/dialog_dynamic_share_bottom_0", com.garberex.common.R.layout.dialog_dynamic_share_bottom);
      sKeys.put("layout/dialog_ex_award_rule_0", com.garberex.common.R.layout.dialog_ex_award_rule);
      sKeys.put("layout/dialog_first_recharge_0", com.garberex.common.R.layout.dialog_first_recharge);
      sKeys.put("layout/dialog_gift_bottom_0", com.garberex.common.R.layout.dialog_gift_bottom);
      sKeys.put("layout/dialog_heartbeat_0", com.garberex.common.R.layout.dialog_heartbeat);
      sKeys.put("layout/dialog_home_age_filter_0", com.garberex.common.R.layout.dialog_home_age_filter);
      sKeys.put("layout/dialog_invite_gift_0", com.garberex.common.R.layout.dialog_invite_gift);
      sKeys.put("layout/dialog_invite_gift_bottom_0", com.garberex.common.R.layout.dialog_invite_gift_bottom);
      sKeys.put("layout/dialog_match_maker_0", com.garberex.common.R.layout.dialog_match_maker);
      sKeys.put("layout/dialog_my_follow_more_menu_bottom_0", com.garberex.common.R.layout.dialog_my_follow_more_menu_bottom);
      sKeys.put("layout/dialog_new_upload_head_tip_0", com.garberex.common.R.layout.dialog_new_upload_head_tip);
      sKeys.put("layout/dialog_open_permission_0", com.garberex.common.R.layout.dialog_open_permission);
      sKeys.put("layout/dialog_pay_bottom_0", com.garberex.common.R.layout.dialog_pay_bottom);
      sKeys.put("layout/dialog_perfect_data_birthday_0", com.garberex.common.R.layout.dialog_perfect_data_birthday);
      sKeys.put("layout/dialog_permission_0", com.garberex.common.R.layout.dialog_permission);
      sKeys.put("layout/dialog_play_give_gift_0", com.garberex.common.R.layout.dialog_play_give_gift);
      sKeys.put("layout/dialog_province_city_area_select_bottom_0", com.garberex.common.R.layout.dialog_province_city_area_select_bottom);
      // Tag and resource name are spelled the same way as in the switch case and the first table.
      // All three spellings must change together or getLayoutId returns 0 for this layout.
      sKeys.put("layout/dialog_pulic_0", com.garberex.common.R.layout.dialog_pulic);
      sKeys.put("layout/dialog_punish_0", com.garberex.common.R.layout.dialog_punish);
      sKeys.put("layout/dialog_real_people_0", com.garberex.common.R.layout.dialog_real_people);
      sKeys.put("layout/dialog_recharge_bean_bottom_0", com.garberex.common.R.layout.dialog_recharge_bean_bottom);
      sKeys.put("layout/dialog_report_0", com.garberex.common.R.layout.dialog_report);
      sKeys.put("layout/dialog_show_cp_0", com.garberex.common.R.layout.dialog_show_cp);
      sKeys.put("layout/dialog_sign_0", com.garberex.common.R.layout.dialog_sign);
      sKeys.put("layout/dialog_sign_prize_0", com.garberex.common.R.layout.dialog_sign_prize);
      sKeys.put("layout/dialog_sign_prize_more_0", com.garberex.common.R.layout.dialog_sign_prize_more);
      sKeys.put("layout/dialog_super_not_single_0", com.garberex.common.R.layout.dialog_super_not_single);
      sKeys.put("layout/dialog_task_card_prompt_0", com.garberex.common.R.layout.dialog_task_card_prompt);
      sKeys.put("layout/dialog_top_permission_alertdialog_0", com.garberex.common.R.layout.dialog_top_permission_alertdialog);
      sKeys.put("layout/dialog_version_update_0", com.garberex.common.R.layout.dialog_version_update);
      sKeys.put("layout/dialog_vip_gift_tip_0", com.garberex.common.R.layout.dialog_vip_gift_tip);
      sKeys.put("layout/fragment_empty_0", com.garberex.common.R.layout.fragment_empty);
      sKeys.put("layout/item_api_log_0", com.garberex.common.R.layout.item_api_log);
      sKeys.put("layout/item_setting_0", com.garberex.common.R.layout.item_setting);
      sKeys.put("layout/layout_common_toolbar_0", com.garberex.common.R.layout.layout_common_toolbar);
      sKeys.put("layout/layout_sms_code_0", com.garberex.common.R.layout.layout_sms_code);
      sKeys.put("layout/test_activity_live_room_anchor_0", com.garberex.common.R.layout.test_activity_live_room_anchor);
      // Last of the 63 entries, one per layout, in the same order as INTERNAL_LAYOUT_ID_LOOKUP.
      // Order does not affect a HashMap; it only keeps the two tables easy to compare line by
      // line.
      sKeys.put("layout/test_activity_live_room_audience_0", com.garberex.common.R.layout.test_activity_live_room_audience);
    }
  }
}
