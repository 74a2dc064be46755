package com.velrifen.jiaweishi.activity.scene;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * Door locks; started with an optional room ("roomId") or from the home page without one.
 */
public class LockControlActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return getString(R.string.main_page_smart_door_lock);
    }

    @Override
    protected void fillRows() {
        addRoomIdRow();
    }
}
