/*
 * Resolves an inflated layout's root view to the generated binding class for one of this app's 24
 * data-binding layouts, and answers the reverse lookups the binding runtime asks for. A layout
 * resource id is first turned into a small internal number through INTERNAL_LAYOUT_ID_LOOKUP. The
 * switch in getDataBinder then picks the binding class for that number, and the view's tag must
 * match the expected string or the call fails. getLayoutId and convertBrIdToString answer from two
 * holder tables built on first use: one maps tag strings to layout ids, the other maps BR ids to
 * variable names. The constants, the lookup table, the switch cases and the tag table must all
 * agree for a layout to be resolved.
 */
package com.velrifen.jiaweishi;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.velrifen.jiaweishi.databinding.ActivityBindGatewayBindingImpl;
import com.velrifen.jiaweishi.databinding.ActivityCameraAlarmInfoBindingImpl;
import com.velrifen.jiaweishi.databinding.ActivityCameraAlarmListBindingImpl;
import com.velrifen.jiaweishi.databinding.ActivityCameraDeviceBindingImpl;
import com.velrifen.jiaweishi.databinding.ActivityFloorHeatingBindingImpl;
import com.velrifen.jiaweishi.databinding.ActivityLightAdjustBindingImpl;
import com.velrifen.jiaweishi.databinding.ActivityMusicWiseBindingImpl;
import com.velrifen.jiaweishi.databinding.ActivityPressureMeasureBindingImpl;
import com.velrifen.jiaweishi.databinding.ActivityRoomDeviceListBindingImpl;
import com.velrifen.jiaweishi.databinding.ActivityRoomModeChooseDeviceBindingImpl;
import com.velrifen.jiaweishi.databinding.ActivityRoomModeSettingBindingImpl;
import com.velrifen.jiaweishi.databinding.DialogCommonBindingImpl;
import com.velrifen.jiaweishi.databinding.FragmentAlertDialogBindingImpl;
import com.velrifen.jiaweishi.databinding.FragmentEditDialogBindingImpl;
import com.velrifen.jiaweishi.databinding.FragmentEleFloorHeatingBindingImpl;
import com.velrifen.jiaweishi.databinding.FragmentMusicWiseDetailBindingImpl;
import com.velrifen.jiaweishi.databinding.FragmentRoomDeviceListBindingImpl;
import com.velrifen.jiaweishi.databinding.FragmentWaterFloorHeatingBindingImpl;
import com.velrifen.jiaweishi.databinding.ItemCameraAlarmBindingImpl;
import com.velrifen.jiaweishi.databinding.ItemCameraDeviceBindingImpl;
import com.velrifen.jiaweishi.databinding.ItemModeSettingDeviceBindingImpl;
import com.velrifen.jiaweishi.databinding.ItemRoomDeviceListBindingImpl;
import com.velrifen.jiaweishi.databinding.ItemRoomModeChooseDeviceBindingImpl;
import com.velrifen.jiaweishi.databinding.ItemUnbindGatewayNameBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 24 with no gaps or repeats. 0 is never used because
   * INTERNAL_LAYOUT_ID_LOOKUP.get returns 0 for an unregistered layout, and both getDataBinder
   * overloads treat any value above 0 as a layout this mapper owns.
   */
  private static final int LAYOUT_ACTIVITYBINDGATEWAY = 1;

  private static final int LAYOUT_ACTIVITYCAMERAALARMINFO = 2;

  private static final int LAYOUT_ACTIVITYCAMERAALARMLIST = 3;

  private static final int LAYOUT_ACTIVITYCAMERADEVICE = 4;

  private static final int LAYOUT_ACTIVITYFLOORHEATING = 5;

  private static final int LAYOUT_ACTIVITYLIGHTADJUST = 6;

  private static final int LAYOUT_ACTIVITYMUSICWISE = 7;

  private static final int LAYOUT_ACTIVITYPRESSUREMEASURE = 8;

  private static final int LAYOUT_ACTIVITYROOMDEVICELIST = 9;

  private static final int LAYOUT_ACTIVITYROOMMODECHOOSEDEVICE = 10;

  private static final int LAYOUT_ACTIVITYROOMMODESETTING = 11;

  private static final int LAYOUT_DIALOGCOMMON = 12;

  private static final int LAYOUT_FRAGMENTALERTDIALOG = 13;

  private static final int LAYOUT_FRAGMENTEDITDIALOG = 14;

  private static final int LAYOUT_FRAGMENTELEFLOORHEATING = 15;

  private static final int LAYOUT_FRAGMENTMUSICWISEDETAIL = 16;

  private static final int LAYOUT_FRAGMENTROOMDEVICELIST = 17;

  private static final int LAYOUT_FRAGMENTWATERFLOORHEATING = 18;

  private static final int LAYOUT_ITEMCAMERAALARM = 19;

  private static final int LAYOUT_ITEMCAMERADEVICE = 20;

  private static final int LAYOUT_ITEMMODESETTINGDEVICE = 21;

  private static final int LAYOUT_ITEMROOMDEVICELIST = 22;

  private static final int LAYOUT_ITEMROOMMODECHOOSEDEVICE = 23;

  private static final int LAYOUT_ITEMUNBINDGATEWAYNAME = 24;

  /**
   * Keyed by R.layout resource id and valued by the internal numbers above. It is sized for
   * exactly the 24 layouts registered in the static block below, which fills it once when the
   * class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Each registered layout needs an entry here, a matching case in getDataBinder and a tag entry
    // in InnerLayoutIdLookup. If a layout is left out here, getDataBinder returns null for it even
    // when the other two entries exist.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_gateway, LAYOUT_ACTIVITYBINDGATEWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_alarm_info, LAYOUT_ACTIVITYCAMERAALARMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_alarm_list, LAYOUT_ACTIVITYCAMERAALARMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_device, LAYOUT_ACTIVITYCAMERADEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_floor_heating, LAYOUT_ACTIVITYFLOORHEATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_light_adjust, LAYOUT_ACTIVITYLIGHTADJUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_music_wise, LAYOUT_ACTIVITYMUSICWISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pressure_measure, LAYOUT_ACTIVITYPRESSUREMEASURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_room_device_list, LAYOUT_ACTIVITYROOMDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_room_mode_choose_device, LAYOUT_ACTIVITYROOMMODECHOOSEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_room_mode_setting, LAYOUT_ACTIVITYROOMMODESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common, LAYOUT_DIALOGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alert_dialog, LAYOUT_FRAGMENTALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_dialog, LAYOUT_FRAGMENTEDITDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ele_floor_heating, LAYOUT_FRAGMENTELEFLOORHEATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_music_wise_detail, LAYOUT_FRAGMENTMUSICWISEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_device_list, LAYOUT_FRAGMENTROOMDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_water_floor_heating, LAYOUT_FRAGMENTWATERFLOORHEATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camera_alarm, LAYOUT_ITEMCAMERAALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camera_device, LAYOUT_ITEMCAMERADEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mode_setting_device, LAYOUT_ITEMMODESETTINGDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room_device_list, LAYOUT_ITEMROOMDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room_mode_choose_device, LAYOUT_ITEMROOMMODECHOOSEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_unbind_gateway_name, LAYOUT_ITEMUNBINDGATEWAYNAME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.dialog_common gives 12 here, and any resource id not put in the static
    // block gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag is reported before the switch, so every known layout fails the same way. It
      // raises a RuntimeException rather than the IllegalArgumentException used for a wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch: a positive internal number without a case falls out of the
      // switch to the final return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBINDGATEWAY: {
          // The tag must equal the string exactly. Because equals is called on the literal, a tag
          // object that is not a String simply compares unequal and leads to the exception below.
          if ("layout/activity_bind_gateway_0".equals(tag)) {
            return new ActivityBindGatewayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_gateway is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERAALARMINFO: {
          if ("layout/activity_camera_alarm_info_0".equals(tag)) {
            return new ActivityCameraAlarmInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_alarm_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERAALARMLIST: {
          if ("layout/activity_camera_alarm_list_0".equals(tag)) {
            return new ActivityCameraAlarmListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_alarm_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERADEVICE: {
          if ("layout/activity_camera_device_0".equals(tag)) {
            return new ActivityCameraDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLOORHEATING: {
          if ("layout/activity_floor_heating_0".equals(tag)) {
            return new ActivityFloorHeatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_floor_heating is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIGHTADJUST: {
          if ("layout/activity_light_adjust_0".equals(tag)) {
            return new ActivityLightAdjustBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_light_adjust is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMUSICWISE: {
          if ("layout/activity_music_wise_0".equals(tag)) {
            return new ActivityMusicWiseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_music_wise is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRESSUREMEASURE: {
          if ("layout/activity_pressure_measure_0".equals(tag)) {
            return new ActivityPressureMeasureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pressure_measure is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROOMDEVICELIST: {
          if ("layout/activity_room_device_list_0".equals(tag)) {
            return new ActivityRoomDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_room_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROOMMODECHOOSEDEVICE: {
          if ("layout/activity_room_mode_choose_device_0".equals(tag)) {
            return new ActivityRoomModeChooseDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_room_mode_choose_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROOMMODESETTING: {
          if ("layout/activity_room_mode_setting_0".equals(tag)) {
            return new ActivityRoomModeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_room_mode_setting is invalid. Received: " + tag);
        }
        // Trace: layoutId R.layout.dialog_common maps to 12 and selects this case. A view tagged
        // "layout/dialog_common_0" yields a new DialogCommonBindingImpl, while a view tagged
        // "layout/fragment_alert_dialog_0" throws with that tag in the message.
        case  LAYOUT_DIALOGCOMMON: {
          if ("layout/dialog_common_0".equals(tag)) {
            return new DialogCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALERTDIALOG: {
          if ("layout/fragment_alert_dialog_0".equals(tag)) {
            return new FragmentAlertDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alert_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITDIALOG: {
          if ("layout/fragment_edit_dialog_0".equals(tag)) {
            return new FragmentEditDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTELEFLOORHEATING: {
          if ("layout/fragment_ele_floor_heating_0".equals(tag)) {
            return new FragmentEleFloorHeatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ele_floor_heating is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMUSICWISEDETAIL: {
          if ("layout/fragment_music_wise_detail_0".equals(tag)) {
            return new FragmentMusicWiseDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_music_wise_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOMDEVICELIST: {
          if ("layout/fragment_room_device_list_0".equals(tag)) {
            return new FragmentRoomDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWATERFLOORHEATING: {
          if ("layout/fragment_water_floor_heating_0".equals(tag)) {
            return new FragmentWaterFloorHeatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_water_floor_heating is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAMERAALARM: {
          if ("layout/item_camera_alarm_0".equals(tag)) {
            return new ItemCameraAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_camera_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAMERADEVICE: {
          if ("layout/item_camera_device_0".equals(tag)) {
            return new ItemCameraDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_camera_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMODESETTINGDEVICE: {
          if ("layout/item_mode_setting_device_0".equals(tag)) {
            return new ItemModeSettingDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mode_setting_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROOMDEVICELIST: {
          if ("layout/item_room_device_list_0".equals(tag)) {
            return new ItemRoomDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_room_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROOMMODECHOOSEDEVICE: {
          if ("layout/item_room_mode_choose_device_0".equals(tag)) {
            return new ItemRoomModeChooseDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_room_mode_choose_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUNBINDGATEWAYNAME: {
          if ("layout/item_unbind_gateway_name_0".equals(tag)) {
            // Each case builds a new binding object on success, so calling this twice for the same
            // view creates two separate bindings.
            return new ItemUnbindGatewayNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_unbind_gateway_name is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layouts not in INTERNAL_LAYOUT_ID_LOOKUP. Null tells the caller this mapper has
    // no binding for the layout, unlike the exceptions above, which mean the layout is known but
    // the view's tag is wrong.
    return null;
  }

  /**
   * The multi-view variant never builds a binding: every path returns null or throws. Its only
   * check mirrors the single-view one, and it inspects only the first view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same positive-means-known test as the single-view overload; for an unknown layout
    // no view is inspected at all.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Known layouts whose first view is tagged still end here, because this overload has no switch
    // to choose a binding class.
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder by mapping a tag string to its R.layout id. For
   * example, "layout/item_camera_alarm_0" gives R.layout.item_camera_alarm, while a null tag or
   * any string not in the table gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first call here loads InnerLayoutIdLookup and runs its static block, so the 24-entry map
    // is only built when a tag is first looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test guards the unboxing: HashMap.get returns null for a missing key, and unboxing
    // null into int would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a BR id from InnerBrLookup; for example, 3 gives "viewModel",
   * matching BR.viewModel. Ids with no entry, such as 7 or any negative number, give null, since
   * SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of two other modules: the library's base adapters and the one in
   * com.velrifen.wiselibrary. Each call builds new instances, and the initial list capacity of 2
   * matches the two entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velrifen.wiselibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the BR id-to-name table in a nested class, so it is initialized only when
   * convertBrIdToString first reads sKeys. The ids must stay equal to the constants in BR, from 0
   * for _all to 6 for timerTime; a mismatch would make convertBrIdToString report the wrong name
   * for an id.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 8 leaves room for the 7 entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "mode");
      sKeys.put(2, "modeName");
      sKeys.put(3, "viewModel");
      sKeys.put(4, "model");
      sKeys.put(5, "gatewayInfo");
      sKeys.put(6, "timerTime");
    }
  }

  /**
   * Keeps the tag-to-layout-id table, loaded on first use by getLayoutId. Its keys are the same
   * strings getDataBinder compares view tags against, so a tag accepted there resolves here to the
   * layout id that selects that same case.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      // Keys follow the pattern "layout/<name>_0", and values are the R.layout ids also used as
      // keys in INTERNAL_LAYOUT_ID_LOOKUP; the two tables must list the same 24 layouts.
      sKeys.put("layout/activity_bind_gateway_0", com.velrifen.jiaweishi.R.layout.activity_bind_gateway);
      sKeys.put("layout/activity_camera_alarm_info_0", com.velrifen.jiaweishi.R.layout.activity_camera_alarm_info);
      sKeys.put("layout/activity_camera_alarm_list_0", com.velrifen.jiaweishi.R.layout.activity_camera_alarm_list);
      sKeys.put("layout/activity_camera_device_0", com.velrifen.jiaweishi.R.layout.activity_camera_device);
      sKeys.put("layout/activity_floor_heating_0", com.velrifen.jiaweishi.R.layout.activity_floor_heating);
      sKeys.put("layout/activity_light_adjust_0", com.velrifen.jiaweishi.R.layout.activity_light_adjust);
      sKeys.put("layout/activity_music_wise_0", com.velrifen.jiaweishi.R.layout.activity_music_wise);
      sKeys.put("layout/activity_pressure_measure_0", com.velrifen.jiaweishi.R.layout.activity_pressure_measure);
      sKeys.put("layout/activity_room_device_list_0", com.velrifen.jiaweishi.R.layout.activity_room_device_list);
      sKeys.put("layout/activity_room_mode_choose_device_0", com.velrifen.jiaweishi.R.layout.activity_room_mode_choose_device);
      sKeys.put("layout/activity_room_mode_setting_0", com.velrifen.jiaweishi.R.layout.activity_room_mode_setting);
      sKeys.put("layout/dialog_common_0", com.velrifen.jiaweishi.R.layout.dialog_common);
      sKeys.put("layout/fragment_alert_dialog_0", com.velrifen.jiaweishi.R.layout.fragment_alert_dialog);
      sKeys.put("layout/fragment_edit_dialog_0", com.velrifen.jiaweishi.R.layout.fragment_edit_dialog);
      sKeys.put("layout/fragment_ele_floor_heating_0", com.velrifen.jiaweishi.R.layout.fragment_ele_floor_heating);
      sKeys.put("layout/fragment_music_wise_detail_0", com.velrifen.jiaweishi.R.layout.fragment_music_wise_detail);
      sKeys.put("layout/fragment_room_device_list_0", com.velrifen.jiaweishi.R.layout.fragment_room_device_list);
      sKeys.put("layout/fragment_water_floor_heating_0", com.velrifen.jiaweishi.R.layout.fragment_water_floor_heating);
      sKeys.put("layout/item_camera_alarm_0", com.velrifen.jiaweishi.R.layout.item_camera_alarm);
      sKeys.put("layout/item_camera_device_0", com.velrifen.jiaweishi.R.layout.item_camera_device);
      sKeys.put("layout/item_mode_setting_device_0", com.velrifen.jiaweishi.R.layout.item_mode_setting_device);
      sKeys.put("layout/item_room_device_list_0", com.velrifen.jiaweishi.R.layout.item_room_device_list);
      sKeys.put("layout/item_room_mode_choose_device_0", com.velrifen.jiaweishi.R.layout.item_room_mode_choose_device);
      sKeys.put("layout/item_unbind_gateway_name_0", com.velrifen.jiaweishi.R.layout.item_unbind_gateway_name);
    }
  }
}
