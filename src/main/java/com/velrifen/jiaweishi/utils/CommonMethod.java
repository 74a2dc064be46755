/*
 * Starts an activity of the given class from the given activity, and does nothing when the
 * activity is null.
 */
package com.velrifen.jiaweishi.utils;

import android.app.Activity;
import android.content.Intent;

public class CommonMethod {
    /** Opens the screen without extras. */
    public static void startCommonActivity(Activity activity, Class<?> cls) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, cls));
        }
    }
}
