package com.velrifen.jiaweishi.activity.scene;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

import java.io.Serializable;

/**
 * A device's settings (extra "device"). Its ChoosedEntity names the output a device is linked to,
 * which RoomDetailsActivity preselects.
 */
public class ModifyDeviceActivity extends InfoActivity {

    /** The chosen link: area, device address and output key ("name1".."name4"). */
    public static class ChoosedEntity implements Serializable {
        public String areaId;
        public String addr;
        public String keyName;
    }

    @Override
    protected String getInfoTitle() {
        return deviceTitle(R.string.device_manage);
    }

    @Override
    protected void fillRows() {
        addDeviceRows();
    }
}
