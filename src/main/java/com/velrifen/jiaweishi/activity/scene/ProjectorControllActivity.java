/*
 * Projector screen whose title is the "name" extra, or project_controll when that extra is absent,
 * and whose rows come from InfoActivity's addDevicesRows.
 */
package com.velrifen.jiaweishi.activity.scene;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * Projectors: extras "name" (title) and "devices" (List<DeviceRelate>).
 */
public class ProjectorControllActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        String name = getIntent().getStringExtra("name");
        return name == null ? getString(R.string.project_controll) : name;
    }

    @Override
    protected void fillRows() {
        addDevicesRows();
    }
}
