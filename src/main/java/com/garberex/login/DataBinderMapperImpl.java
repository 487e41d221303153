/*
 * Maps this login module's layouts to their generated binding classes for the data binding
 * runtime. getDataBinder turns a resource layout id into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the tag expected for that layout
 * and builds the matching BindingImpl. getLayoutId runs the other way, from tag string to layout
 * id. convertBrIdToString names the variable ids from BR, and collectDependencies returns the
 * mappers of other modules so layouts not listed here can be resolved by them.
 */
package com.garberex.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.login.databinding.ActivityELoginBindingImpl;
import com.garberex.login.databinding.ActivityLoginBindMobileBindingImpl;
import com.garberex.login.databinding.ActivityLoginBindingImpl;
import com.garberex.login.databinding.ActivityLoginHomeBindingImpl;
import com.garberex.login.databinding.ActivityLoginPerfectDataBindingImpl;
import com.garberex.login.databinding.ActivityLoginSmsBindingImpl;
import com.garberex.login.databinding.DialogAgreementEloginBindingImpl;
import com.garberex.login.databinding.DialogAgreementLoginBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYELOGIN = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_ACTIVITYLOGINBINDMOBILE = 3;

  private static final int LAYOUT_ACTIVITYLOGINHOME = 4;

  private static final int LAYOUT_ACTIVITYLOGINPERFECTDATA = 5;

  private static final int LAYOUT_ACTIVITYLOGINSMS = 6;

  private static final int LAYOUT_DIALOGAGREEMENTELOGIN = 7;

  private static final int LAYOUT_DIALOGAGREEMENTLOGIN = 8;

  /**
   * Resource layout id to local code 1..8; the local codes keep the switch below independent of
   * the generated R values.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_e_login, LAYOUT_ACTIVITYELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_bind_mobile, LAYOUT_ACTIVITYLOGINBINDMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_home, LAYOUT_ACTIVITYLOGINHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_perfect_data, LAYOUT_ACTIVITYLOGINPERFECTDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_sms, LAYOUT_ACTIVITYLOGINSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_agreement_elogin, LAYOUT_DIALOGAGREEMENTELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_agreement_login, LAYOUT_DIALOGAGREEMENTLOGIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an id not in the table, so any layout from another module
    // falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is set on the inflated root and is the only proof that the view really came from
      // the expected layout file.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYELOGIN: {
          // An exact tag match is required; a view whose tag names another layout throws instead
          // of being bound with the wrong class.
          if ("layout/activity_e_login_0".equals(tag)) {
            return new ActivityELoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_e_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINBINDMOBILE: {
          if ("layout/activity_login_bind_mobile_0".equals(tag)) {
            return new ActivityLoginBindMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_bind_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINHOME: {
          if ("layout/activity_login_home_0".equals(tag)) {
            return new ActivityLoginHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINPERFECTDATA: {
          if ("layout/activity_login_perfect_data_0".equals(tag)) {
            return new ActivityLoginPerfectDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_perfect_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINSMS: {
          if ("layout/activity_login_sms_0".equals(tag)) {
            return new ActivityLoginSmsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_sms is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAGREEMENTELOGIN: {
          if ("layout/dialog_agreement_elogin_0".equals(tag)) {
            return new DialogAgreementEloginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_agreement_elogin is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAGREEMENTLOGIN: {
          if ("layout/dialog_agreement_login_0".equals(tag)) {
            return new DialogAgreementLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_agreement_login is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the runtime this mapper does not own the layout, so it moves on to the dependency
    // mappers.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or missing view array cannot be bound, so it is rejected before the lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; no layout here is handled in this multi-root form,
      // so the method returns null after the check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0, meaning "not a layout of this module".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id missing from InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added: the library's base adapters and the common module,
    // whose layout_common_toolbar is included by the login screens.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garberex.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so the table is built only when a BR id is first converted; keys match
   * the constants in BR.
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
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP keyed by the root tag strings checked in getDataBinder;
   * built lazily on first getLayoutId call.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_e_login_0", com.garberex.login.R.layout.activity_e_login);
      sKeys.put("layout/activity_login_0", com.garberex.login.R.layout.activity_login);
      sKeys.put("layout/activity_login_bind_mobile_0", com.garberex.login.R.layout.activity_login_bind_mobile);
      sKeys.put("layout/activity_login_home_0", com.garberex.login.R.layout.activity_login_home);
      sKeys.put("layout/activity_login_perfect_data_0", com.garberex.login.R.layout.activity_login_perfect_data);
      sKeys.put("layout/activity_login_sms_0", com.garberex.login.R.layout.activity_login_sms);
      sKeys.put("layout/dialog_agreement_elogin_0", com.garberex.login.R.layout.dialog_agreement_elogin);
      sKeys.put("layout/dialog_agreement_login_0", com.garberex.login.R.layout.dialog_agreement_login);
    }
  }
}
