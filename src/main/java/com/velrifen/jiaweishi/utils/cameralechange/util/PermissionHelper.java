/*
 * Narrows the given permissions to those not yet granted and asks for them in a single system
 * request tagged with REQUEST_CODE.
 */
package com.velrifen.jiaweishi.utils.cameralechange.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions not granted yet.
 */
public class PermissionHelper {

    public static final int REQUEST_CODE = 100;

    public static void requestPermission(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        // When all are already granted, or the array is empty, no request is made, so the
        // activity's onRequestPermissionsResult is not called.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
