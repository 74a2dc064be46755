/*
 * Takes the smoke detector 00124B0006S1 from bound to unbound to deleted in DeviceManageActivity.
 * At each step it checks both the expandable list text and the device's entry in the HGC0001
 * server record. HomeScreens.openHome runs before the screen is built. Each action opens a
 * confirmation popup held in a field of the activity, and the test clicks that popup's OK button.
 */
package com.velrifen.jiaweishi.activity.scene;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.mainnew.view.home.HomeScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceManageActivityTest {
    private static final String SMOKE = "00124B0006S1";

    @Test
    public void aDeviceIsUnboundThenDeletedAndTheListFollows() throws Exception {
        JsonObject host = StandIns.server().hostState("HGC0001");
        HomeScreens.openHome();
        DeviceManageActivity a = Robolectric.buildActivity(DeviceManageActivity.class).setup().get();
        ExpandableListView list = a.findViewById(R.id.elvDeviceManage);
        // Searches groups from the last one backwards for the group whose first child is the smoke
        // detector. Such a group must exist; otherwise the index drops below 0 and getGroup
        // throws.
        int group = a.adapter.getGroupCount() - 1;
        while (!a.adapter.getGroup(group).getChildList().get(0).getDevice().getAddr().equals(SMOKE)) {
            group--;
        }
        // Only an expanded group has child rows, and HomeScreens.advance runs before the list text
        // is read.
        list.expandGroup(group);
        HomeScreens.advance(100);
        // 安全报警（1） counts one device in the group, and while the device is bound its action reads
        // 解绑.
        assertTrue(StandIns.texts(list).contains("安全报警（1）\n烟雾报警器\n卧室\n解绑\n"));

        action(list).performClick();
        a.dismissScenePopUpWindow.getContentView().findViewById(R.id.tv_popup_ok).performClick();
        // After unbinding, the same button reads 删除 and the server marks the device dismiss.
        assertTrue(StandIns.waitFor(() -> StandIns.texts(list).contains("安全报警（1）\n烟雾报警器\n卧室\n删除\n")));
        assertTrue(smoke(host).get("dismiss").getAsBoolean());

        action(list).performClick();
        a.deleteScenePopUpWindow.getContentView().findViewById(R.id.tv_popup_ok).performClick();
        assertTrue(StandIns.waitFor(() -> !StandIns.texts(list).contains("烟雾报警器")));
        // Deleting the group's only device also removes the group heading.
        assertTrue(!StandIns.texts(list).contains("安全报警"));
        assertNull(smoke(host));
    }

    /** The unbind/delete action of the smoke detector's row. */
    private static TextView action(ExpandableListView list) {
        // Climbs two parents from the name's TextView to reach the row that holds the action
        // button.
        View row = (View) HomeScreens.find(list, "烟雾报警器").getParent().getParent();
        return row.findViewById(R.id.tv_row_action);
    }

    private static JsonObject smoke(JsonObject host) {
        for (JsonElement d : host.getAsJsonArray("devices")) {
            if (SMOKE.equals(d.getAsJsonObject().get("addr").getAsString())) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }
}
