/*
 * Turns a layout resource id plus an inflated root view into the matching binding object for 32
 * layouts of this module, and translates between layout tags, resource ids and binding variable
 * names. A static table first maps a resource id to a small local index, and the single-view
 * getDataBinder switches on that index, checks the root view's tag and constructs the binding.
 * getLayoutId runs the reverse direction, from tag string back to resource id, through a separate
 * lazily loaded map. collectDependencies hands back the mappers of three other modules. Nothing
 * here is mutated after class initialization, so the tables are shared read-only state.
 */
package com.garberex.message;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.message.databinding.ActivityActiveValueBindingImpl;
import com.garberex.message.databinding.ActivityBlackListBindingImpl;
import com.garberex.message.databinding.ActivityCallBindingImpl;
import com.garberex.message.databinding.ActivityCallInsufficientBalanceRechargeBindingImpl;
import com.garberex.message.databinding.ActivityCallQuickMatingBindingImpl;
import com.garberex.message.databinding.ActivityChatBindingImpl;
import com.garberex.message.databinding.ActivityEditFriendRemarkBindingImpl;
import com.garberex.message.databinding.ActivityFastReplyAddWordBindingImpl;
import com.garberex.message.databinding.ActivityFastReplyBindingImpl;
import com.garberex.message.databinding.ActivityFriendProfileBindingImpl;
import com.garberex.message.databinding.ActivityInteractiveMessageBindingImpl;
import com.garberex.message.databinding.ActivityMessageBindingImpl;
import com.garberex.message.databinding.ActivityMessageDetailsBindingImpl;
import com.garberex.message.databinding.ActivityTrtcAudioBindingImpl;
import com.garberex.message.databinding.ActivityTrtcVideoBindingImpl;
import com.garberex.message.databinding.DialogChatBigHornBindingImpl;
import com.garberex.message.databinding.DialogChatGoOnSendGiftBindingImpl;
import com.garberex.message.databinding.DialogChatSmsBottomBindingImpl;
import com.garberex.message.databinding.DialogChatTrueWordsBindingImpl;
import com.garberex.message.databinding.DialogConversationMoreMenuBottomBindingImpl;
import com.garberex.message.databinding.DialogGroupChatGiftBottomBindingImpl;
import com.garberex.message.databinding.DialogGuessDialectBindingImpl;
import com.garberex.message.databinding.DialogOpenNoticeBindingImpl;
import com.garberex.message.databinding.DialogSpeedDatingBindingImpl;
import com.garberex.message.databinding.DialogSweetCardGiftBottomBindingImpl;
import com.garberex.message.databinding.DialogSweetCardRefuseBindingImpl;
import com.garberex.message.databinding.FragmentCallLogBindingImpl;
import com.garberex.message.databinding.FragmentConversationBindingImpl;
import com.garberex.message.databinding.FragmentInteractiveFollowMessageBindingImpl;
import com.garberex.message.databinding.FragmentInteractiveMessageBindingImpl;
import com.garberex.message.databinding.FragmentIntimateBindingImpl;
import com.garberex.message.databinding.FragmentMessageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Per-module binding factory: the first step of every lookup is the resource id to local index
 * table, and a result of 0 means the layout belongs to some other module, so the method returns
 * null rather than failing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 32 with no gaps; 0 is left unused because SparseIntArray.get
   * returns 0 for a missing key, so a zero index would be indistinguishable from an unknown
   * layout.
   */
  private static final int LAYOUT_ACTIVITYACTIVEVALUE = 1;

  private static final int LAYOUT_ACTIVITYBLACKLIST = 2;

  private static final int LAYOUT_ACTIVITYCALL = 3;

  private static final int LAYOUT_ACTIVITYCALLINSUFFICIENTBALANCERECHARGE = 4;

  private static final int LAYOUT_ACTIVITYCALLQUICKMATING = 5;

  private static final int LAYOUT_ACTIVITYCHAT = 6;

  private static final int LAYOUT_ACTIVITYEDITFRIENDREMARK = 7;

  private static final int LAYOUT_ACTIVITYFASTREPLY = 8;

  private static final int LAYOUT_ACTIVITYFASTREPLYADDWORD = 9;

  private static final int LAYOUT_ACTIVITYFRIENDPROFILE = 10;

  private static final int LAYOUT_ACTIVITYINTERACTIVEMESSAGE = 11;

  private static final int LAYOUT_ACTIVITYMESSAGE = 12;

  private static final int LAYOUT_ACTIVITYMESSAGEDETAILS = 13;

  private static final int LAYOUT_ACTIVITYTRTCAUDIO = 14;

  private static final int LAYOUT_ACTIVITYTRTCVIDEO = 15;

  private static final int LAYOUT_DIALOGCHATBIGHORN = 16;

  private static final int LAYOUT_DIALOGCHATGOONSENDGIFT = 17;

  private static final int LAYOUT_DIALOGCHATSMSBOTTOM = 18;

  private static final int LAYOUT_DIALOGCHATTRUEWORDS = 19;

  private static final int LAYOUT_DIALOGCONVERSATIONMOREMENUBOTTOM = 20;

  private static final int LAYOUT_DIALOGGROUPCHATGIFTBOTTOM = 21;

  private static final int LAYOUT_DIALOGGUESSDIALECT = 22;

  private static final int LAYOUT_DIALOGOPENNOTICE = 23;

  private static final int LAYOUT_DIALOGSPEEDDATING = 24;

  private static final int LAYOUT_DIALOGSWEETCARDGIFTBOTTOM = 25;

  private static final int LAYOUT_DIALOGSWEETCARDREFUSE = 26;

  private static final int LAYOUT_FRAGMENTCALLLOG = 27;

  private static final int LAYOUT_FRAGMENTCONVERSATION = 28;

  private static final int LAYOUT_FRAGMENTINTERACTIVEFOLLOWMESSAGE = 29;

  private static final int LAYOUT_FRAGMENTINTERACTIVEMESSAGE = 30;

  private static final int LAYOUT_FRAGMENTINTIMATE = 31;

  /**
   * The highest index equals the number of layouts and the initial capacity of the lookup below;
   * adding a layout means a new constant, a new put, a new switch case and a new tag entry in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_FRAGMENTMESSAGE = 32;

  /**
   * Keys are the resource ids from R.layout, values are the local LAYOUT_ constants used by the
   * switch in getDataBinder. The table is filled once in the static block and only read
   * afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Registration order does not matter for lookup, but if two R.layout fields held the same id
    // the later put would overwrite the earlier one and that layout would dispatch to the wrong
    // case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.activity_active_value, LAYOUT_ACTIVITYACTIVEVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.activity_black_list, LAYOUT_ACTIVITYBLACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.activity_call, LAYOUT_ACTIVITYCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.activity_call_insufficient_balance_recharge, LAYOUT_ACTIVITYCALLINSUFFICIENTBALANCERECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.activity_call_quick_mating, LAYOUT_ACTIVITYCALLQUICKMATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.activity_edit_friend_remark, LAYOUT_ACTIVITYEDITFRIENDREMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.activity_fast_reply, LAYOUT_ACTIVITYFASTREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.activity_fast_reply_add_word, LAYOUT_ACTIVITYFASTREPLYADDWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.activity_friend_profile, LAYOUT_ACTIVITYFRIENDPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.activity_interactive_message, LAYOUT_ACTIVITYINTERACTIVEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.activity_message, LAYOUT_ACTIVITYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.activity_message_details, LAYOUT_ACTIVITYMESSAGEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.activity_trtc_audio, LAYOUT_ACTIVITYTRTCAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.activity_trtc_video, LAYOUT_ACTIVITYTRTCVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.dialog_chat_big_horn, LAYOUT_DIALOGCHATBIGHORN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.dialog_chat_go_on_send_gift, LAYOUT_DIALOGCHATGOONSENDGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.dialog_chat_sms_bottom, LAYOUT_DIALOGCHATSMSBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.dialog_chat_true_words, LAYOUT_DIALOGCHATTRUEWORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.dialog_conversation_more_menu_bottom, LAYOUT_DIALOGCONVERSATIONMOREMENUBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.dialog_group_chat_gift_bottom, LAYOUT_DIALOGGROUPCHATGIFTBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.dialog_guess_dialect, LAYOUT_DIALOGGUESSDIALECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.dialog_open_notice, LAYOUT_DIALOGOPENNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.dialog_speed_dating, LAYOUT_DIALOGSPEEDDATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.dialog_sweet_card_gift_bottom, LAYOUT_DIALOGSWEETCARDGIFTBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.dialog_sweet_card_refuse, LAYOUT_DIALOGSWEETCARDREFUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.fragment_call_log, LAYOUT_FRAGMENTCALLLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.fragment_conversation, LAYOUT_FRAGMENTCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.fragment_interactive_follow_message, LAYOUT_FRAGMENTINTERACTIVEFOLLOWMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.fragment_interactive_message, LAYOUT_FRAGMENTINTERACTIVEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.fragment_intimate, LAYOUT_FRAGMENTINTIMATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garberex.message.R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
  }

  /**
   * Dispatch path: resource id to local index, then a tag check, then construction. Example:
   * passing R.layout.activity_chat yields index 6, so the LAYOUT_ACTIVITYCHAT case runs; a view
   * tagged "layout/activity_chat_0" returns a new ActivityChatBindingImpl, and any other tag
   * throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout id from another module, or any id never registered, comes back as 0 and skips
    // straight to return null, leaving the lookup to a different mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be local, so views of foreign layouts
      // are never required to carry a tag.
      final Object tag = view.getTag();
      // A registered layout whose root view has no tag is treated as a hard error instead of a
      // null result, because null would wrongly signal that the layout belongs elsewhere.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is one case per LAYOUT_ constant, so a nonzero index from the table always lands in
      // a case, and every case either returns a binding or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACTIVEVALUE: {
          // The tag is typed Object and compared by String.equals on the literal, so a tag that is
          // not a String, or a String that differs in any character, falls through to the
          // exception below.
          if ("layout/activity_active_value_0".equals(tag)) {
            return new ActivityActiveValueBindingImpl(bindingComponent, view);
          }
          // The message carries the received tag, which shows whether the view came from a
          // different layout file or carries an unexpected tag value.
          throw new IllegalArgumentException("The tag for activity_active_value is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLACKLIST: {
          if ("layout/activity_black_list_0".equals(tag)) {
            return new ActivityBlackListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_black_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCALL: {
          if ("layout/activity_call_0".equals(tag)) {
            return new ActivityCallBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_call is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCALLINSUFFICIENTBALANCERECHARGE: {
          if ("layout/activity_call_insufficient_balance_recharge_0".equals(tag)) {
            return new ActivityCallInsufficientBalanceRechargeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_call_insufficient_balance_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCALLQUICKMATING: {
          if ("layout/activity_call_quick_mating_0".equals(tag)) {
            return new ActivityCallQuickMatingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_call_quick_mating is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHAT: {
          if ("layout/activity_chat_0".equals(tag)) {
            return new ActivityChatBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITFRIENDREMARK: {
          if ("layout/activity_edit_friend_remark_0".equals(tag)) {
            return new ActivityEditFriendRemarkBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_friend_remark is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFASTREPLY: {
          if ("layout/activity_fast_reply_0".equals(tag)) {
            return new ActivityFastReplyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_fast_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFASTREPLYADDWORD: {
          if ("layout/activity_fast_reply_add_word_0".equals(tag)) {
            return new ActivityFastReplyAddWordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_fast_reply_add_word is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRIENDPROFILE: {
          if ("layout/activity_friend_profile_0".equals(tag)) {
            return new ActivityFriendProfileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_friend_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTERACTIVEMESSAGE: {
          if ("layout/activity_interactive_message_0".equals(tag)) {
            return new ActivityInteractiveMessageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_interactive_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGE: {
          if ("layout/activity_message_0".equals(tag)) {
            return new ActivityMessageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGEDETAILS: {
          if ("layout/activity_message_details_0".equals(tag)) {
            return new ActivityMessageDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_details is invalid. Received: " + tag);
        }
        // Same pattern as the cases above: the tag literal here must match the key registered for
        // activity_trtc_audio in InnerLayoutIdLookup, or the forward and reverse lookups will
        // disagree.
        case  LAYOUT_ACTIVITYTRTCAUDIO: {
          if ("layout/activity_trtc_audio_0".equals(tag)) {
            return new ActivityTrtcAudioBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_trtc_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRTCVIDEO: {
          if ("layout/activity_trtc_video_0".equals(tag)) {
            return new ActivityTrtcVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_trtc_video is invalid. Received: " + tag);
        }
        // Dialog layouts use the same mechanism as activities; the index only chooses which
        // binding class to construct and carries no other meaning here.
        case  LAYOUT_DIALOGCHATBIGHORN: {
          if ("layout/dialog_chat_big_horn_0".equals(tag)) {
            return new DialogChatBigHornBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chat_big_horn is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHATGOONSENDGIFT: {
          if ("layout/dialog_chat_go_on_send_gift_0".equals(tag)) {
            return new DialogChatGoOnSendGiftBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chat_go_on_send_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHATSMSBOTTOM: {
          if ("layout/dialog_chat_sms_bottom_0".equals(tag)) {
            return new DialogChatSmsBottomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chat_sms_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHATTRUEWORDS: {
          if ("layout/dialog_chat_true_words_0".equals(tag)) {
            return new DialogChatTrueWordsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chat_true_words is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONVERSATIONMOREMENUBOTTOM: {
          if ("layout/dialog_conversation_more_menu_bottom_0".equals(tag)) {
            return new DialogConversationMoreMenuBottomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_conversation_more_menu_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGROUPCHATGIFTBOTTOM: {
          if ("layout/dialog_group_chat_gift_bottom_0".equals(tag)) {
            return new DialogGroupChatGiftBottomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_group_chat_gift_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGUESSDIALECT: {
          if ("layout/dialog_guess_dialect_0".equals(tag)) {
            return new DialogGuessDialectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_guess_dialect is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOPENNOTICE: {
          if ("layout/dialog_open_notice_0".equals(tag)) {
            return new DialogOpenNoticeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_open_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSPEEDDATING: {
          if ("layout/dialog_speed_dating_0".equals(tag)) {
            return new DialogSpeedDatingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_speed_dating is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSWEETCARDGIFTBOTTOM: {
          if ("layout/dialog_sweet_card_gift_bottom_0".equals(tag)) {
            return new DialogSweetCardGiftBottomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sweet_card_gift_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSWEETCARDREFUSE: {
          if ("layout/dialog_sweet_card_refuse_0".equals(tag)) {
            return new DialogSweetCardRefuseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sweet_card_refuse is invalid. Received: " + tag);
        }
        // Fragment layouts begin at index 27; their cases behave identically to the activity and
        // dialog cases.
        case  LAYOUT_FRAGMENTCALLLOG: {
          if ("layout/fragment_call_log_0".equals(tag)) {
            return new FragmentCallLogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_call_log is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONVERSATION: {
          if ("layout/fragment_conversation_0".equals(tag)) {
            return new FragmentConversationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_conversation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTERACTIVEFOLLOWMESSAGE: {
          if ("layout/fragment_interactive_follow_message_0".equals(tag)) {
            return new FragmentInteractiveFollowMessageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_interactive_follow_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTERACTIVEMESSAGE: {
          if ("layout/fragment_interactive_message_0".equals(tag)) {
            return new FragmentInteractiveMessageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_interactive_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTIMATE: {
          if ("layout/fragment_intimate_0".equals(tag)) {
            return new FragmentIntimateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_intimate is invalid. Received: " + tag);
        }
        // The final case covers index 32, the top of the range stored in the table.
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP; registered ids either
    // return from a case or throw before this line.
    return null;
  }

  /**
   * Multi-root variant: none of the registered layouts is matched to a binding here, so every path
   * returns null or throws for a missing tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array gives null before any lookup, which keeps views[0] below from being
    // read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same resource id to local index step as the single-view method, with 0 again meaning not
    // handled by this module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is inspected; a registered layout whose first root lacks a tag
      // still throws, even though no binding would be built afterwards.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse mapping from a root view tag string to the R.layout id, the counterpart of the tag
   * checks in getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, so InnerLayoutIdLookup is not loaded for
    // untagged views.
    if (tag == null) {
      return 0;
    }
    // HashMap.get yields null for an unknown tag, and the conditional turns that into 0 so the
    // method never unboxes null. For example, "layout/fragment_message_0" gives
    // R.layout.fragment_message, while "layout/fragment_message_1" gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name for a binding variable id; SparseArray.get returns null for an id not put in
   * InnerBrLookup, so only ids 0 to 2 produce a name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a fresh list on each call holding three mappers: the library base adapters mapper and
   * the common and home module mappers. The capacity of 3 matches those three adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Building a new ArrayList per call means a caller may modify the returned list without
    // affecting later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garberex.common.DataBinderMapperImpl());
    result.add(new com.garberex.home.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the variable id to name table; as a nested static class it is initialized by
   * the JVM only on first access to sKeys, which happens in convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 3 matches the three puts in the static block below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 maps to "_all", followed by the two named variables at ids 1 and 2; the ids are used
      // directly as SparseArray keys.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "fragment");
    }
  }

  /**
   * Holder for the tag string to resource id map used by getLayoutId; it loads on first use,
   * separately from INTERNAL_LAYOUT_ID_LOOKUP, which is filled when the outer class initializes.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Each key here must be the exact literal that the corresponding getDataBinder case compares
     * against, so both places have to change together when a layout is renamed.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // Keys are "layout/" plus the layout name plus "_0", and values are the same R.layout ids
      // registered in INTERNAL_LAYOUT_ID_LOOKUP; tracing "layout/activity_active_value_0" through
      // getLayoutId and then getDataBinder gives index 1 and an ActivityActiveValueBindingImpl.
      sKeys.put("layout/activity_active_value_0", com.garberex.message.R.layout.activity_active_value);
      sKeys.put("layout/activity_black_list_0", com.garberex.message.R.layout.activity_black_list);
      sKeys.put("layout/activity_call_0", com.garberex.message.R.layout.activity_call);
      sKeys.put("layout/activity_call_insufficient_balance_recharge_0", com.garberex.message.R.layout.activity_call_insufficient_balance_recharge);
      sKeys.put("layout/activity_call_quick_mating_0", com.garberex.message.R.layout.activity_call_quick_mating);
      sKeys.put("layout/activity_chat_0", com.garberex.message.R.layout.activity_chat);
      sKeys.put("layout/activity_edit_friend_remark_0", com.garberex.message.R.layout.activity_edit_friend_remark);
      sKeys.put("layout/activity_fast_reply_0", com.garberex.message.R.layout.activity_fast_reply);
      sKeys.put("layout/activity_fast_reply_add_word_0", com.garberex.message.R.layout.activity_fast_reply_add_word);
      sKeys.put("layout/activity_friend_profile_0", com.garberex.message.R.layout.activity_friend_profile);
      sKeys.put("layout/activity_interactive_message_0", com.garberex.message.R.layout.activity_interactive_message);
      sKeys.put("layout/activity_message_0", com.garberex.message.R.layout.activity_message);
      sKeys.put("layout/activity_message_details_0", com.garberex.message.R.layout.activity_message_details);
      sKeys.put("layout/activity_trtc_audio_0", com.garberex.message.R.layout.activity_trtc_audio);
      sKeys.put("layout/activity_trtc_video_0", com.garberex.message.R.layout.activity_trtc_video);
      sKeys.put("layout/dialog_chat_big_horn_0", com.garberex.message.R.layout.dialog_chat_big_horn);
      sKeys.put("layout/dialog_chat_go_on_send_gift_0", com.garberex.message.R.layout.dialog_chat_go_on_send_gift);
      sKeys.put("layout/dialog_chat_sms_bottom_0", com.garberex.message.R.layout.dialog_chat_sms_bottom);
      sKeys.put("layout/dialog_chat_true_words_0", com.garberex.message.R.layout.dialog_chat_true_words);
      sKeys.put("layout/dialog_conversation_more_menu_bottom_0", com.garberex.message.R.layout.dialog_conversation_more_menu_bottom);
      sKeys.put("layout/dialog_group_chat_gift_bottom_0", com.garberex.message.R.layout.dialog_group_chat_gift_bottom);
      sKeys.put("layout/dialog_guess_dialect_0", com.garberex.message.R.layout.dialog_guess_dialect);
      sKeys.put("layout/dialog_open_notice_0", com.garberex.message.R.layout.dialog_open_notice);
      sKeys.put("layout/dialog_speed_dating_0", com.garberex.message.R.layout.dialog_speed_dating);
      sKeys.put("layout/dialog_sweet_card_gift_bottom_0", com.garberex.message.R.layout.dialog_sweet_card_gift_bottom);
      sKeys.put("layout/dialog_sweet_card_refuse_0", com.garberex.message.R.layout.dialog_sweet_card_refuse);
      sKeys.put("layout/fragment_call_log_0", com.garberex.message.R.layout.fragment_call_log);
      sKeys.put("layout/fragment_conversation_0", com.garberex.message.R.layout.fragment_conversation);
      sKeys.put("layout/fragment_interactive_follow_message_0", com.garberex.message.R.layout.fragment_interactive_follow_message);
      sKeys.put("layout/fragment_interactive_message_0", com.garberex.message.R.layout.fragment_interactive_message);
      sKeys.put("layout/fragment_intimate_0", com.garberex.message.R.layout.fragment_intimate);
      // The final entry brings the map to 32 keys, matching its initial capacity and the count of
      // registered layouts.
      sKeys.put("layout/fragment_message_0", com.garberex.message.R.layout.fragment_message);
    }
  }
}
