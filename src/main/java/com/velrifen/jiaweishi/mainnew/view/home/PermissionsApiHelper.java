package com.velrifen.jiaweishi.mainnew.view.home;

import android.content.Context;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseApplication;
import com.velrifen.jiaweishi.constant.Constant;

import java.util.Arrays;

/**
 * The logged-in user's rights on the current home, from the permission string received at login
 * (Constant.PERMISSIONS, e.g. "1,1,0,1,1,1,1,1": one entry per module of
 * R.array.ui_permission_modules, "0" = refused). Index 0 opens rooms, 3 manages devices, 4 manages
 * rooms, 5 scene modes; modules can also be named by their title.
 */
public class PermissionsApiHelper {
    private static PermissionsApiHelper instance;

    public static synchronized PermissionsApiHelper getInstance() {
        if (instance == null) {
            instance = new PermissionsApiHelper();
        }
        return instance;
    }

    private PermissionsApiHelper() {
    }

    /** The entries of a permission string, padded with "1" (allowed) to count entries. */
    public static String[] split(String permissions, int count) {
        String[] result = new String[count];
        Arrays.fill(result, "1");
        if (permissions != null) {
            String[] parts = permissions.split(",");
            for (int i = 0; i < parts.length && i < count; i++) {
                result[i] = parts[i].trim();
            }
        }
        return result;
    }

    private static String[] modules() {
        Context context = BaseApplication.getAppContext();
        return context.getResources().getStringArray(R.array.ui_permission_modules);
    }

    /** True when the module at index is refused to the user. */
    public boolean isReject(int index) {
        String[] modules = modules();
        if (index < 0 || index >= modules.length) {
            return false;
        }
        return "0".equals(split(Constant.PERMISSIONS, modules.length)[index]);
    }

    /** True when the module with this title is refused; unknown titles are not refused. */
    public boolean isReject(String moduleName) {
        return isReject(Arrays.asList(modules()).indexOf(moduleName));
    }
}
