/*
 * Robolectric tests of room management in the smart-home tab's grid: adding, renaming, retyping,
 * deleting and opening rooms of host HGC0001. setUp saves the server state and logs in through
 * SmartHomeTab, and tearDown restores that state, so each test may change rooms. The grid starts
 * with two rooms followed by an add tile that is a Room with an empty type. Checks compare the
 * grid, window text and toasts with the host's rooms JSON on the server.
 */
package com.velrifen.jiaweishi.mainnew.view.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.scene.FurnitureListActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNew;
import com.velrifen.jiaweishi.model.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AreaManagerFragmentTest {
    private MainActivityNew main;
    private SmartHomeFragment home;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        // save runs before logIn so that restore returns the server to its state before this test.
        SmartHomeTab.save();
        main = SmartHomeTab.logIn();
    }

    @After
    public void tearDown() throws Exception {
        SmartHomeTab.restore();
    }

    /**
     * Builds the tab fresh in each test and caches its grid for the helpers below.
     */
    private void open() {
        home = SmartHomeTab.openTab(main);
        grid = home.getView().findViewById(R.id.gridview);
    }

    private String name(int position) {
        return ((TextView) SmartHomeTab.item(grid, position).findViewById(R.id.textView)).getText().toString();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private String screen() {
        return StandIns.texts(main.getWindow().getDecorView());
    }

    @Test
    public void addARoom() throws Exception {
        open();
        assertEquals(3, grid.getCount());
        // Position 2 is the add tile. Confirming with no name shows the enter-a-name toast and
        // keeps the popup open.
        SmartHomeTab.tap(grid, 2);
        PopupWindow add = popup();
        add.getContentView().findViewById(R.id.tv_popup_ok).performClick();
        assertEquals(main.getString(R.string.area_manager_input_room_name), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());

        ((EditText) add.getContentView().findViewById(R.id.et_popup_first)).setText("书房");
        GridView types = add.getContentView().findViewById(R.id.gv_popup_types);
        // Type grid position 4 is saved as the study room-type string.
        types.performItemClick(null, 4, 4);
        add.getContentView().findViewById(R.id.tv_popup_ok).performClick();
        // The new room takes position 2 and the add tile moves to 3.
        assertTrue(StandIns.waitFor(() -> grid.getCount() == 4));
        assertEquals("书房", name(2));
        assertEquals("", ((Room) grid.getItemAtPosition(3)).getType());
        assertTrue(screen().contains(main.getString(R.string.area_manager_add_success)));
        String rooms = SmartHomeTab.host().getAsJsonArray("rooms").toString();
        assertTrue(rooms, rooms.contains("\"name\":\"书房\",\"type\":\"" + main.getString(R.string.room_type_study) + "\""));

        // the grid is rebuilt from the cached gateway when the screen comes back
        home.getChildFragmentManager().findFragmentById(R.id.content).onResume();
        assertEquals(4, grid.getCount());
        assertEquals("书房", name(2));
    }

    @Test
    public void renameAndRetypeARoomInEditMode() throws Exception {
        open();
        TextView edit = home.getView().findViewById(R.id.tvEdit);
        // Entering edit mode turns the edit button's text into the ok label.
        SmartHomeTab.click(edit);
        assertEquals(main.getString(R.string.ok), edit.getText().toString());
        // another member has just removed the room: the edit fails and the room keeps its name
        synchronized (StandIns.server()) {
            SmartHomeTab.hosts().getAsJsonObject("HGC0001").getAsJsonArray("rooms").remove(1);
        }
        // The same edit runs twice: the first pass meets the removed room and shows the
        // room-not-found text with the old name kept; restore brings the room back and the second
        // pass succeeds.
        for (int attempt = 0; attempt < 2; attempt++) {
            SmartHomeTab.tap(grid, 1);
            PopupWindow popup = popup();
            EditText name = popup.getContentView().findViewById(R.id.et_popup_first);
            assertEquals("卧室", name.getText().toString());
            name.setText("书房");
            ((GridView) popup.getContentView().findViewById(R.id.gv_popup_types)).performItemClick(null, 4, 4);
            popup.getContentView().findViewById(R.id.tv_popup_ok).performClick();
            if (attempt == 0) {
                assertTrue(StandIns.waitFor(() -> screen().contains("房间不存在")));
                assertEquals("卧室", name(1));
                SmartHomeTab.restore(); // the same edit again once the room is back
            }
        }

        // A successful edit leaves edit mode: the button returns to the edit label and the delete
        // marks are hidden.
        assertTrue(StandIns.waitFor(() -> main.getString(R.string.txt_edit).equals(edit.getText().toString())));
        assertEquals("书房", name(1));
        assertFalse(SmartHomeTab.item(grid, 1).findViewById(R.id.delete).isShown());
        String rooms = SmartHomeTab.host().getAsJsonArray("rooms").toString();
        // roomId 2 keeps its id but gets the new name and the study type.
        assertTrue(rooms, rooms.contains("{\"roomId\":\"2\",\"name\":\"书房\",\"type\":\"" + main.getString(R.string.room_type_study)));
    }

    @Test
    public void deleteARoomButNotTheLast() throws Exception {
        open();
        SmartHomeTab.click(home.getView().findViewById(R.id.tvEdit));
        SmartHomeTab.item(grid, 1).findViewById(R.id.delete).performClick();
        PopupWindow confirm = popup();
        confirm.getContentView().findViewById(R.id.tv_popup_ok).performClick();
        // After the delete the grid shows one room plus the add tile, and the server has one room.
        assertTrue(StandIns.waitFor(() -> grid.getCount() == 2));
        assertEquals("客厅", name(0));
        assertEquals(1, SmartHomeTab.host().getAsJsonArray("rooms").size());

        // Deleting the last room is refused: the tip shows, no new popup opens (the latest is
        // still the confirm), and nothing changes.
        SmartHomeTab.item(grid, 0).findViewById(R.id.delete).performClick();
        assertTrue(screen().contains(main.getString(R.string.area_manager_last_room_tip)));
        assertEquals(confirm, popup());
        assertEquals(2, grid.getCount());
        assertEquals(1, SmartHomeTab.host().getAsJsonArray("rooms").size());
    }

    @Test
    public void openARoom() throws Exception {
        open();
        SmartHomeTab.tap(grid, 0);
        // Tapping the room at position 0 starts FurnitureListActivity with checkPosition 0.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FurnitureListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("checkPosition", -1));
        FurnitureListActivity room = Robolectric.buildActivity(FurnitureListActivity.class, intent).setup().get();
        assertTrue(StandIns.texts(room.getWindow().getDecorView()).contains("客厅"));
    }

    @Test
    public void aGatewayWithoutRoomsKeepsTheGridWithOneAddTile() throws Exception {
        open();
        // With GATEWAY null, onResume keeps the earlier grid: the bedroom stays at 1 and the add
        // tile at 2.
        Constant.GATEWAY = null;
        home.getChildFragmentManager().findFragmentById(R.id.content).onResume();
        assertEquals(3, grid.getCount());
        assertEquals("卧室", name(1));
        assertEquals("", ((Room) grid.getItemAtPosition(2)).getType());
    }
}
