/*
 * Resolves this module's data-binding lookups. A layout resource id plus the inflated root's tag
 * selects a binding class, a tag string gives back a layout id, and a variable id gives its name.
 * Resource ids are first narrowed to small local numbers so one switch can choose the class, and
 * the tag then confirms the view really came from that layout. Anything outside this module's ten
 * layouts yields null or 0, and collectDependencies names the mappers that cover the rest.
 */
package com.garberex.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.home.databinding.ActivityPersonalDetailsBindingImpl;
import com.garberex.home.databinding.ActivityPersonalDynamicBindingImpl;
import com.garberex.home.databinding.ActivityPersonalGiftBindingImpl;
import com.garberex.home.databinding.ActivitySearchBindingImpl;
import com.garberex.home.databinding.ActivityTopicDetailsBindingImpl;
import com.garberex.home.databinding.FragmentHomeBindingImpl;
import com.garberex.home.databinding.FragmentHotPushBindingImpl;
import com.garberex.home.databinding.FragmentNearbyVillagersBindingImpl;
import com.garberex.home.databinding.FragmentPersonalDetailsBindingImpl;
import com.garberex.home.databinding.FragmentPreferentialZoneBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids and view tags to their binding classes. Adding a layout
 * means updating four tables that must agree: a LAYOUT_ constant, INTERNAL_LAYOUT_ID_LOOKUP, a
 * switch case in getDataBinder, and InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers 1 to 10 are used only inside this class; 0 is left free because
   * SparseIntArray.get returns 0 for an unknown key.
   */
  private static final int LAYOUT_ACTIVITYPERSONALDETAILS = 1;

  private static final int LAYOUT_FRAGMENTHOME = 2;

  private static final int LAYOUT_FRAGMENTHOTPUSH = 3;

  private static final int LAYOUT_FRAGMENTNEARBYVILLAGERS = 4;

  private static final int LAYOUT_FRAGMENTPERSONALDETAILS = 5;

  private static final int LAYOUT_FRAGMENTPREFERENTIALZONE = 6;

  private static final int LAYOUT_ACTIVITYPERSONALDYNAMIC = 7;

  private static final int LAYOUT_ACTIVITYPERSONALGIFT = 8;

  private static final int LAYOUT_ACTIVITYSEARCH = 9;

  private static final int LAYOUT_ACTIVITYTOPICDETAILS = 10;

  /**
   * Sized for the ten layouts; keys are resource ids and values are the local numbers above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Each put pairs a layout with its LAYOUT_ constant; a layout missing here is never matched,
    // even if it has a switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_details, LAYOUT_ACTIVITYPERSONALDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hot_push, LAYOUT_FRAGMENTHOTPUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nearby_villagers, LAYOUT_FRAGMENTNEARBYVILLAGERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal_details, LAYOUT_FRAGMENTPERSONALDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preferential_zone, LAYOUT_FRAGMENTPREFERENTIALZONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_dynamic, LAYOUT_ACTIVITYPERSONALDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_gift, LAYOUT_ACTIVITYPERSONALGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_topic_details, LAYOUT_ACTIVITYTOPICDETAILS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module is not a key here, so it reads as 0 and the method falls
    // through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root of a binding layout carries a tag naming its layout; without that tag the view
      // cannot be matched, so this throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: fragment_home's resource id maps to 2, the tag must then equal
      // "layout/fragment_home_0", and a FragmentHomeBindingImpl is built over the view; any other
      // tag throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPERSONALDETAILS: {
          if ("layout/activity_personal_details_0".equals(tag)) {
            return new ActivityPersonalDetailsBindingImpl(component, view);
          }
          // The layout id matched but the tag did not, so the view was not inflated from
          // activity_personal_details; this throws rather than returning null.
          throw new IllegalArgumentException("The tag for activity_personal_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOTPUSH: {
          if ("layout/fragment_hot_push_0".equals(tag)) {
            return new FragmentHotPushBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hot_push is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEARBYVILLAGERS: {
          if ("layout/fragment_nearby_villagers_0".equals(tag)) {
            return new FragmentNearbyVillagersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nearby_villagers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONALDETAILS: {
          if ("layout/fragment_personal_details_0".equals(tag)) {
            return new FragmentPersonalDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREFERENTIALZONE: {
          if ("layout/fragment_preferential_zone_0".equals(tag)) {
            return new FragmentPreferentialZoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preferential_zone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALDYNAMIC: {
          if ("layout/activity_personal_dynamic_0".equals(tag)) {
            return new ActivityPersonalDynamicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_dynamic is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALGIFT: {
          if ("layout/activity_personal_gift_0".equals(tag)) {
            return new ActivityPersonalGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOPICDETAILS: {
          if ("layout/activity_topic_details_0".equals(tag)) {
            return new ActivityTopicDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_topic_details is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller this mapper does not own the layout, so another mapper can handle it.
    return null;
  }

  /**
   * This variant takes several root views. Only the first view's tag is checked, and no branch
   * builds a binding, so every path either returns null or throws on a missing tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only to check that it exists; its value is not compared.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag counts as unknown rather than as an error.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/activity_search_0" gives R.layout.activity_search; any tag not in the table
    // gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id missing from InnerBrLookup, for example 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the mappers for the library's base adapters and for the common module, which cover
    // layouts and variables outside this module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garberex.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so the table is built only when convertBrIdToString first uses it; the
   * keys are the BR ids 0 to 2.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "fragment");
    }
  }

  /**
   * Maps tag strings to resource ids, the reverse of the check getDataBinder makes; the table is
   * built on first use by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_personal_details_0", R.layout.activity_personal_details);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_hot_push_0", R.layout.fragment_hot_push);
      sKeys.put("layout/fragment_nearby_villagers_0", R.layout.fragment_nearby_villagers);
      sKeys.put("layout/fragment_personal_details_0", R.layout.fragment_personal_details);
      sKeys.put("layout/fragment_preferential_zone_0", R.layout.fragment_preferential_zone);
      sKeys.put("layout/activity_personal_dynamic_0", R.layout.activity_personal_dynamic);
      sKeys.put("layout/activity_personal_gift_0", R.layout.activity_personal_gift);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_topic_details_0", R.layout.activity_topic_details);
    }
  }
}
