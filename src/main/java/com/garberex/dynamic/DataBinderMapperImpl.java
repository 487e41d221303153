/*
 * Resolves this module's data-binding layouts: each of 21 layout resources maps to a local number,
 * a root-view tag string and a binding class. getDataBinder turns a resource id into the local
 * number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected
 * "layout/<name>_0" string, and builds the matching binding. getLayoutId goes from a tag string
 * back to the resource id through InnerLayoutIdLookup. convertBrIdToString names the variable ids
 * declared in BR, and collectDependencies hands back three other mappers. All lookup tables are
 * static and filled once, when their class is initialized.
 */
package com.garberex.dynamic;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.dynamic.databinding.ActivityCsVideoRecordBindingImpl;
import com.garberex.dynamic.databinding.ActivityDynamicDetailsBindingImpl;
import com.garberex.dynamic.databinding.ActivityDynamicNewDetailsBindingImpl;
import com.garberex.dynamic.databinding.ActivityDynamicVideoDetailsBindingImpl;
import com.garberex.dynamic.databinding.ActivityPublishDynamicBindingImpl;
import com.garberex.dynamic.databinding.ActivityPublishDynamicPictureBindingImpl;
import com.garberex.dynamic.databinding.ActivityPublishDynamicSelectAddressBindingImpl;
import com.garberex.dynamic.databinding.ActivityPublishDynamicSelectAtPeopleBindingImpl;
import com.garberex.dynamic.databinding.ActivityPublishDynamicSelectTopicBindingImpl;
import com.garberex.dynamic.databinding.ActivityPublishDynamicVideoBindingImpl;
import com.garberex.dynamic.databinding.ActivityTcvideoRecordBindingImpl;
import com.garberex.dynamic.databinding.ActivityVideoPreviewBindingImpl;
import com.garberex.dynamic.databinding.ActivityVideoshowDetailsBindingImpl;
import com.garberex.dynamic.databinding.DialogDynamicVideoContentBottomBindingImpl;
import com.garberex.dynamic.databinding.DialogRemindPublishDynamicBindingImpl;
import com.garberex.dynamic.databinding.FragmentDynamicBindingImpl;
import com.garberex.dynamic.databinding.FragmentDynamicFocusBindingImpl;
import com.garberex.dynamic.databinding.FragmentDynamicMyBindingImpl;
import com.garberex.dynamic.databinding.FragmentDynamicRecommendBindingImpl;
import com.garberex.dynamic.databinding.FragmentPublishDynamicPictureBindingImpl;
import com.garberex.dynamic.databinding.FragmentPublishDynamicVideoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every table and method below must agree on the same 21 layouts: adding one means a new constant,
 * a lookup entry, a switch case and a tag entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 21, one per layout; none is 0 because SparseIntArray.get returns 0
   * for an absent key, and getDataBinder reads 0 as a layout this mapper does not own.
   */
  private static final int LAYOUT_ACTIVITYCSVIDEORECORD = 1;

  private static final int LAYOUT_ACTIVITYDYNAMICDETAILS = 2;

  private static final int LAYOUT_ACTIVITYDYNAMICNEWDETAILS = 3;

  private static final int LAYOUT_ACTIVITYDYNAMICVIDEODETAILS = 4;

  private static final int LAYOUT_ACTIVITYPUBLISHDYNAMIC = 5;

  private static final int LAYOUT_ACTIVITYPUBLISHDYNAMICPICTURE = 6;

  private static final int LAYOUT_ACTIVITYPUBLISHDYNAMICSELECTADDRESS = 7;

  private static final int LAYOUT_ACTIVITYPUBLISHDYNAMICSELECTATPEOPLE = 8;

  private static final int LAYOUT_ACTIVITYPUBLISHDYNAMICSELECTTOPIC = 9;

  private static final int LAYOUT_ACTIVITYPUBLISHDYNAMICVIDEO = 10;

  private static final int LAYOUT_ACTIVITYTCVIDEORECORD = 11;

  private static final int LAYOUT_ACTIVITYVIDEOPREVIEW = 12;

  private static final int LAYOUT_ACTIVITYVIDEOSHOWDETAILS = 13;

  private static final int LAYOUT_DIALOGDYNAMICVIDEOCONTENTBOTTOM = 14;

  private static final int LAYOUT_DIALOGREMINDPUBLISHDYNAMIC = 15;

  private static final int LAYOUT_FRAGMENTDYNAMIC = 16;

  private static final int LAYOUT_FRAGMENTDYNAMICFOCUS = 17;

  private static final int LAYOUT_FRAGMENTDYNAMICMY = 18;

  private static final int LAYOUT_FRAGMENTDYNAMICRECOMMEND = 19;

  private static final int LAYOUT_FRAGMENTPUBLISHDYNAMICPICTURE = 20;

  private static final int LAYOUT_FRAGMENTPUBLISHDYNAMICVIDEO = 21;

  /**
   * Keys are R.layout resource ids and values the local numbers above; the initial capacity of 21
   * matches the number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Runs once when the class is loaded, so the table is complete before any getDataBinder call
    // reads it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cs_video_record, LAYOUT_ACTIVITYCSVIDEORECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dynamic_details, LAYOUT_ACTIVITYDYNAMICDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dynamic_new_details, LAYOUT_ACTIVITYDYNAMICNEWDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dynamic_video_details, LAYOUT_ACTIVITYDYNAMICVIDEODETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_publish_dynamic, LAYOUT_ACTIVITYPUBLISHDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_publish_dynamic_picture, LAYOUT_ACTIVITYPUBLISHDYNAMICPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_publish_dynamic_select_address, LAYOUT_ACTIVITYPUBLISHDYNAMICSELECTADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_publish_dynamic_select_at_people, LAYOUT_ACTIVITYPUBLISHDYNAMICSELECTATPEOPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_publish_dynamic_select_topic, LAYOUT_ACTIVITYPUBLISHDYNAMICSELECTTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_publish_dynamic_video, LAYOUT_ACTIVITYPUBLISHDYNAMICVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tcvideo_record, LAYOUT_ACTIVITYTCVIDEORECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_preview, LAYOUT_ACTIVITYVIDEOPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_videoshow_details, LAYOUT_ACTIVITYVIDEOSHOWDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_dynamic_video_content_bottom, LAYOUT_DIALOGDYNAMICVIDEOCONTENTBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_remind_publish_dynamic, LAYOUT_DIALOGREMINDPUBLISHDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dynamic, LAYOUT_FRAGMENTDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dynamic_focus, LAYOUT_FRAGMENTDYNAMICFOCUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dynamic_my, LAYOUT_FRAGMENTDYNAMICMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dynamic_recommend, LAYOUT_FRAGMENTDYNAMICRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_publish_dynamic_picture, LAYOUT_FRAGMENTPUBLISHDYNAMICPICTURE);
    // The last entry maps fragment_publish_dynamic_video to 21, the largest local number, matching
    // the capacity given above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_publish_dynamic_video, LAYOUT_FRAGMENTPUBLISHDYNAMICVIDEO);
  }

  /**
   * Builds the binding for a single root view: the resource id selects a case, and the view's tag
   * must be that case's exact string, or the call fails instead of binding the wrong class.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_dynamic gives 16 and leads to the FragmentDynamicBindingImpl
    // case; an id from another module gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Ids outside this module skip the tag check entirely and fall through to the null at the end.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be checked, so this throws rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the literal, so a tag that is not a String just fails the
      // comparison and reaches the throw, with no cast error.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCSVIDEORECORD: {
          // The _0 suffix is part of the expected string; a tag such as
          // "layout/activity_cs_video_record" without it is rejected below.
          if ("layout/activity_cs_video_record_0".equals(tag)) {
            // The component and view go straight to the binding constructor; nothing is cached
            // here, so each call makes a new instance.
            return new ActivityCsVideoRecordBindingImpl(component, view);
          }
          // The message carries the received tag, so the mismatching value can be read from the
          // exception.
          throw new IllegalArgumentException("The tag for activity_cs_video_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDYNAMICDETAILS: {
          if ("layout/activity_dynamic_details_0".equals(tag)) {
            return new ActivityDynamicDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dynamic_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDYNAMICNEWDETAILS: {
          if ("layout/activity_dynamic_new_details_0".equals(tag)) {
            return new ActivityDynamicNewDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dynamic_new_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDYNAMICVIDEODETAILS: {
          if ("layout/activity_dynamic_video_details_0".equals(tag)) {
            return new ActivityDynamicVideoDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dynamic_video_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUBLISHDYNAMIC: {
          if ("layout/activity_publish_dynamic_0".equals(tag)) {
            return new ActivityPublishDynamicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_publish_dynamic is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUBLISHDYNAMICPICTURE: {
          if ("layout/activity_publish_dynamic_picture_0".equals(tag)) {
            return new ActivityPublishDynamicPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_publish_dynamic_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUBLISHDYNAMICSELECTADDRESS: {
          if ("layout/activity_publish_dynamic_select_address_0".equals(tag)) {
            return new ActivityPublishDynamicSelectAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_publish_dynamic_select_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUBLISHDYNAMICSELECTATPEOPLE: {
          if ("layout/activity_publish_dynamic_select_at_people_0".equals(tag)) {
            return new ActivityPublishDynamicSelectAtPeopleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_publish_dynamic_select_at_people is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUBLISHDYNAMICSELECTTOPIC: {
          if ("layout/activity_publish_dynamic_select_topic_0".equals(tag)) {
            return new ActivityPublishDynamicSelectTopicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_publish_dynamic_select_topic is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUBLISHDYNAMICVIDEO: {
          if ("layout/activity_publish_dynamic_video_0".equals(tag)) {
            return new ActivityPublishDynamicVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_publish_dynamic_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTCVIDEORECORD: {
          if ("layout/activity_tcvideo_record_0".equals(tag)) {
            return new ActivityTcvideoRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tcvideo_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOPREVIEW: {
          if ("layout/activity_video_preview_0".equals(tag)) {
            return new ActivityVideoPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOSHOWDETAILS: {
          if ("layout/activity_videoshow_details_0".equals(tag)) {
            return new ActivityVideoshowDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_videoshow_details is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDYNAMICVIDEOCONTENTBOTTOM: {
          if ("layout/dialog_dynamic_video_content_bottom_0".equals(tag)) {
            return new DialogDynamicVideoContentBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_dynamic_video_content_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREMINDPUBLISHDYNAMIC: {
          if ("layout/dialog_remind_publish_dynamic_0".equals(tag)) {
            return new DialogRemindPublishDynamicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_remind_publish_dynamic is invalid. Received: " + tag);
        }
        // Local number 16; this case and the lookup entry must use the same constant, since the
        // switch value comes from INTERNAL_LAYOUT_ID_LOOKUP rather than from the resource id.
        case  LAYOUT_FRAGMENTDYNAMIC: {
          if ("layout/fragment_dynamic_0".equals(tag)) {
            return new FragmentDynamicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dynamic is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDYNAMICFOCUS: {
          if ("layout/fragment_dynamic_focus_0".equals(tag)) {
            return new FragmentDynamicFocusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dynamic_focus is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDYNAMICMY: {
          if ("layout/fragment_dynamic_my_0".equals(tag)) {
            return new FragmentDynamicMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dynamic_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDYNAMICRECOMMEND: {
          if ("layout/fragment_dynamic_recommend_0".equals(tag)) {
            return new FragmentDynamicRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dynamic_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUBLISHDYNAMICPICTURE: {
          if ("layout/fragment_publish_dynamic_picture_0".equals(tag)) {
            return new FragmentPublishDynamicPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_publish_dynamic_picture is invalid. Received: " + tag);
        }
        // Last case; a new layout needs its own case here, otherwise its local number matches
        // nothing and the call falls through to the null return.
        case  LAYOUT_FRAGMENTPUBLISHDYNAMICVIDEO: {
          if ("layout/fragment_publish_dynamic_video_0".equals(tag)) {
            return new FragmentPublishDynamicVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_publish_dynamic_video is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids with no local number; every one of the 21 cases either returns a
    // binding or throws.
    return null;
  }

  /**
   * Array form, taking several root views; it has no switch, so it never builds a binding and only
   * returns null or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guarding null and empty arrays first keeps views[0] below from throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not examined.
      final Object tag = views[0].getTag();
      // An untagged first view of a known layout throws, as in the single-view form, even though
      // no binding would be built either way.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check: maps a tag string to its resource id, with 0 for null or unknown
   * tags, so callers can test for 0 instead of catching anything.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // "layout/fragment_dynamic_my_0" gives R.layout.fragment_dynamic_my, while
    // "layout/fragment_dynamic_my" without the suffix gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before unboxing avoids a NullPointerException on a missing key.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Ids 0, 1 and 2 give "_all", "activity" and "fragment", matching BR; any other id gives null
   * from the SparseArray, not an exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Creates fresh mapper instances on each call; the list capacity of 3 matches the three entries
   * added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.aiyaapp.aiya.effecthandler.DataBinderMapperImpl());
    result.add(new com.garberex.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is built only when convertBrIdToString first touches it,
   * under the JVM's class-initialization rules.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 matches the three BR ids put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Keys are the BR constants' values and values their names, so BR.activity, which is 1,
      // converts to "activity".
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "fragment");
    }
  }

  /**
   * Keys must be the same literals the switch in getDataBinder compares against, or getLayoutId
   * and getDataBinder disagree about a layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // Each entry pairs a tag string with the resource id INTERNAL_LAYOUT_ID_LOOKUP uses, so a
      // round trip from tag to id to local number ends at the case expecting that tag.
      sKeys.put("layout/activity_cs_video_record_0", R.layout.activity_cs_video_record);
      sKeys.put("layout/activity_dynamic_details_0", R.layout.activity_dynamic_details);
      sKeys.put("layout/activity_dynamic_new_details_0", R.layout.activity_dynamic_new_details);
      sKeys.put("layout/activity_dynamic_video_details_0", R.layout.activity_dynamic_video_details);
      sKeys.put("layout/activity_publish_dynamic_0", R.layout.activity_publish_dynamic);
      sKeys.put("layout/activity_publish_dynamic_picture_0", R.layout.activity_publish_dynamic_picture);
      sKeys.put("layout/activity_publish_dynamic_select_address_0", R.layout.activity_publish_dynamic_select_address);
      sKeys.put("layout/activity_publish_dynamic_select_at_people_0", R.layout.activity_publish_dynamic_select_at_people);
      sKeys.put("layout/activity_publish_dynamic_select_topic_0", R.layout.activity_publish_dynamic_select_topic);
      sKeys.put("layout/activity_publish_dynamic_video_0", R.layout.activity_publish_dynamic_video);
      sKeys.put("layout/activity_tcvideo_record_0", R.layout.activity_tcvideo_record);
      sKeys.put("layout/activity_video_preview_0", R.layout.activity_video_preview);
      sKeys.put("layout/activity_videoshow_details_0", R.layout.activity_videoshow_details);
      sKeys.put("layout/dialog_dynamic_video_content_bottom_0", R.layout.dialog_dynamic_video_content_bottom);
      sKeys.put("layout/dialog_remind_publish_dynamic_0", R.layout.dialog_remind_publish_dynamic);
      sKeys.put("layout/fragment_dynamic_0", R.layout.fragment_dynamic);
      sKeys.put("layout/fragment_dynamic_focus_0", R.layout.fragment_dynamic_focus);
      sKeys.put("layout/fragment_dynamic_my_0", R.layout.fragment_dynamic_my);
      sKeys.put("layout/fragment_dynamic_recommend_0", R.layout.fragment_dynamic_recommend);
      sKeys.put("layout/fragment_publish_dynamic_picture_0", R.layout.fragment_publish_dynamic_picture);
      sKeys.put("layout/fragment_publish_dynamic_video_0", R.layout.fragment_publish_dynamic_video);
    }
  }
}
