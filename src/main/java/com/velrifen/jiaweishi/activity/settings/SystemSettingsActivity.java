package com.velrifen.jiaweishi.activity.settings;

import com.velrifen.jiaweishi.BuildConfig;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * System settings page from the mine tab (no extras): shows the app version.
 */
public class SystemSettingsActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return getString(R.string.ui_system_settings);
    }

    @Override
    protected void fillRows() {
        addRow(R.string.ui_label_version, BuildConfig.VERSION_NAME);
    }
}
