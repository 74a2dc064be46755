/*
 * Shows a full-screen dimmed popup that names a permission the user still has to grant. It offers
 * two choices: cancel, or go to the system settings. Both buttons dismiss the popup. The settings
 * button opens this app's details page, and if that screen cannot be started it opens the general
 * settings page instead.
 */
package com.velrifen.jiaweishi.utils.userPermissionCheck;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;

/**
 * Asks the user to allow a permission (e.g. notifications) and opens the app's system settings.
 */
public class PermissionPopupWindow extends PopupWindow {

    public PermissionPopupWindow(final Activity activity, String permissionName) {
        // The content fills the whole screen in both directions, and the final true makes the
        // popup focusable so it takes key input such as back.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_permission, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A semi-transparent black background dims the screen behind the popup's full-screen
        // content.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        View root = getContentView();
        ((TextView) root.findViewById(R.id.tv_permission_tip))
                .setText(activity.getString(R.string.common_permission_tip, permissionName));
        root.findViewById(R.id.tv_permission_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.tv_permission_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The package: URI points the details screen at this app's own entry.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + activity.getPackageName()));
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // If no activity can handle the details request, the general settings screen
                    // is the fallback, so the button still leads somewhere.
                    activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
            }
        });
    }
}
