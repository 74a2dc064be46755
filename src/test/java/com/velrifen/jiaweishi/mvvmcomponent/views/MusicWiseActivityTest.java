/*
 * Tests the background-music player against a MusicSystemServer on 127.0.0.1. setUp also sets
 * Constant.LOCAL_CONNECTION_IP to that address, and tearDown clears it. open() reaches the player
 * through the living-room tile and waits until the list and play bar are filled. Each step then
 * presses a control and waits until both the server's state and the views agree. Covered are play
 * and pause, track choice, next and previous, two zones, the detail fragment's seek, volume, loop
 * and EQ, an unreachable host, and linking the playing track to a home mode read back from the
 * host state.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import static com.velrifen.jiaweishi.mvvmcomponent.views.DeviceScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonElement;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.DeviceRelate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.MusicSystemServer;

@RunWith(RobolectricTestRunner.class)
public class MusicWiseActivityTest {
    /**
     * Records what the player sent: state() exposes playing, current index, zones, volume,
     * progress, loop and EQ values.
     */
    private MusicSystemServer music;
    /**
     * Set by open() or the unreachable-host test so tearDown can finish it; stays null if a test
     * fails before opening.
     */
    private MusicWiseActivity a;

    @Before
    public void setUp() throws Exception {
        DeviceScreens.logIn();
        Constant.LOCAL_CONNECTION_IP = "127.0.0.1";
        music = StandIns.music();
    }

    @After
    public void tearDown() {
        // Reset so later tests do not inherit the loopback address held in this static field.
        Constant.LOCAL_CONNECTION_IP = "";
        if (a != null) {
            a.finish();
        }
    }

    /** The living room's music tile opens the player on the music host; "host" is what the play bar shows. */
    private MusicWiseActivity open() throws Exception {
        Intent i = DeviceScreens.tapTile("1", "客厅", "背景音乐");
        assertEquals(MusicWiseActivity.class.getName(), i.getComponent().getClassName());
        a = DeviceScreens.open(MusicWiseActivity.class, i);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.prl_music_list)).getRefreshableView();
        // A count of 5 is the header plus four tracks with indexes 0..3, each shown at row index +
        // 1; 茉莉花 on the bar means the server's current track has loaded.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 5 && playing().equals("茉莉花")));
        return a;
    }

    private String playing() {
        // Reads the play bar title from the activity's content view.
        return text(a.findViewById(android.R.id.content), R.id.tvPlayBarTitle);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The play list row (the list's header is row 0) is shown in blue, the playing track's colour. */
    private static boolean highlighted(ListView list, int row) {
        // Builds a fresh row from the adapter instead of reading a visible child, so the check
        // does not depend on what is on screen.
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(R.id.tv_album)).getCurrentTextColor() == Color.BLUE;
    }

    private static int image(View root, int id) {
        // Compares icons by the resource id their drawable was created from, read through the
        // Robolectric shadow.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void controlsReachTheMusicHostAndTheScreenFollows() throws Exception {
        open();
        assertTrue(DeviceScreens.screen(a).contains("春江花月夜\n民乐团\n茉莉花\n宋祖英\n月光奏鸣曲"));

        a.findViewById(R.id.ivPlayBarPlay).performClick();
        assertTrue(waitFor(() -> music.state().playing == 1 && a.findViewById(R.id.ivPlayBarPlay).isSelected()));
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.prl_music_list)).getRefreshableView();
        // Row 4 is track index 3, since row 0 is the header.
        list.performItemClick(null, 4, 4);
        assertTrue(waitFor(() -> music.state().current == 3 && playing().equals("夜曲") && highlighted(list, 4)));
        // Next from the last track wraps round to index 0, in row 1.
        a.findViewById(R.id.ivPlayBarNext).performClick();
        assertTrue(waitFor(() -> music.state().current == 0 && playing().equals("春江花月夜") && highlighted(list, 1)));
        // Two previous steps go 0 → 3 → 2, shown in row 3.
        a.findViewById(R.id.ivPlayBarPre).performClick();
        a.findViewById(R.id.ivPlayBarPre).performClick();
        assertTrue(waitFor(() -> music.state().current == 2 && playing().equals("月光奏鸣曲") && highlighted(list, 3)));
        a.findViewById(R.id.ivPlayBarPlay).performClick();
        assertTrue(waitFor(() -> music.state().playing == 0 && !a.findViewById(R.id.ivPlayBarPlay).isSelected()));

        // zones (a U6 host has two): zone 1 on at 6, zone 2 off at 4
        a.findViewById(R.id.ivShowSubArea).performClick();
        // rlAreaTwo being shown proves the zone panel opened with both zones.
        assertTrue(waitFor(() -> a.findViewById(R.id.rlAreaTwo).isShown()));
        TextView one = a.findViewById(R.id.tvAreaOneVoice);
        assertEquals("6", one.getText().toString());
        // Zone 1 volume goes from 6 to 7.
        a.findViewById(R.id.ivVoiceOneUp).performClick();
        assertTrue(waitFor(() -> music.state().zones.get(0).getVolume() == 7 && one.getText().toString().equals("7")));
        // Both power buttons are pressed before one wait: zone 1 goes from on to off, zone 2 from
        // off to on.
        a.findViewById(R.id.ivAreaOnePlay).performClick();
        a.findViewById(R.id.ivAreaTwoPlay).performClick();
        assertTrue(waitFor(() -> !music.state().zones.get(0).isOn() && music.state().zones.get(1).isOn()
                && !a.findViewById(R.id.ivAreaOnePlay).isSelected() && a.findViewById(R.id.ivAreaTwoPlay).isSelected()));
        // Zone 2 volume goes from 4 to 3.
        a.findViewById(R.id.ivVoiceTwoDown).performClick();
        assertTrue(waitFor(() -> music.state().zones.get(1).getVolume() == 3
                && ((TextView) a.findViewById(R.id.tvAreaTwoVoice)).getText().toString().equals("3")));
    }

    @Test
    public void aHostThatCannotBeReachedIsTold() throws Exception {
        Intent i = DeviceScreens.tapTile("1", "客厅", "背景音乐");
        ((DeviceRelate) i.getSerializableExtra("device")).getDeviceProp().setAddr("127.0.0.2");
        a = DeviceScreens.open(MusicWiseActivity.class, i);
        assertTrue(waitFor(() -> "不能连接到音乐播放器".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theDetailSeeksSetsVolumeLoopAndEqAndLinksTheTrackToAMode() throws Exception {
        open();
        // Tapping the play bar opens the detail fragment; idle lets that transaction finish before
        // getFragments().get(0) is read.
        a.findViewById(R.id.fl_play_bar).performClick();
        DeviceScreens.idle();
        View v = a.getSupportFragmentManager().getFragments().get(0).getView();
        // Seeded track state: 茉莉花, length 03:18, at 01:01, with the loop icon.
        assertTrue(waitFor(() -> text(v, R.id.tvMusicName).equals("茉莉花") && text(v, R.id.tvTotalTime).equals("03:18")
                && text(v, R.id.tvCurrentPlaytime).equals("01:01") && image(v, R.id.ivPlayMode) == R.drawable.music_loop));

        SeekBar bar = v.findViewById(R.id.musicSeekBar);
        // A touch at the middle seeks to about half: 03:18 is 198000 ms and half is 99000, so the
        // range 80000..120000 allows for the bar's padding.
        DeviceScreens.touch(bar, bar.getWidth() / 2f, bar.getHeight() / 2f);
        long to = bar.getProgress();
        assertTrue(String.valueOf(to), to > 80000 && to < 120000);
        assertTrue(waitFor(() -> music.state().progress == to));
        // Formats milliseconds as mm:ss, e.g. 99000 gives 01 and 99 % 60 = 39, so 01:39.
        assertTrue(waitFor(() -> text(v, R.id.tvCurrentPlaytime).equals(String.format("%02d:%02d", to / 60000, to / 1000 % 60))));

        // From 8, one up gives 9 and two downs give 7; each change is shown as a toast of the new
        // value.
        v.findViewById(R.id.iv_voice_up).performClick();
        assertTrue(waitFor(() -> music.state().volume == 9 && "9".equals(ShadowToast.getTextOfLatestToast())));
        v.findViewById(R.id.iv_voice_down).performClick();
        v.findViewById(R.id.iv_voice_down).performClick();
        assertTrue(waitFor(() -> music.state().volume == 7 && "7".equals(ShadowToast.getTextOfLatestToast())));

        // From the loop icon, one press stores loop mode 2 and shows the single icon.
        v.findViewById(R.id.ivPlayMode).performClick();
        assertTrue(waitFor(() -> music.state().loopMode == 2 && image(v, R.id.ivPlayMode) == R.drawable.music_single));

        v.findViewById(R.id.tv_music_type).performClick();
        assertTrue(waitFor(() -> v.findViewById(R.id.ll_music_types).isShown()));
        // Type 3 turns EQ on with mode 2 and closes the list, which is checked right after the
        // wait.
        v.findViewById(R.id.tvMusicType3).performClick();
        assertTrue(waitFor(() -> music.state().eqOn && music.state().eqMode == 2 && text(v, R.id.tv_music_type).equals(a.getString(R.string.music_type_3))));
        assertTrue(!v.findViewById(R.id.ll_music_types).isShown());
        v.findViewById(R.id.tv_music_type).performClick();
        // The list must be open again before the off option is pressed.
        DeviceScreens.idle();
        v.findViewById(R.id.tvMusicTypeOff).performClick();
        assertTrue(waitFor(() -> !music.state().eqOn && text(v, R.id.tv_music_type).equals(a.getString(R.string.music_type_off))));

        // From index 1, next gives 2 and previous returns to 1.
        v.findViewById(R.id.ivPlayBarNext).performClick();
        assertTrue(waitFor(() -> music.state().current == 2 && text(v, R.id.tvMusicName).equals("月光奏鸣曲")));
        v.findViewById(R.id.iv_play_bar_pre).performClick();
        assertTrue(waitFor(() -> music.state().current == 1 && text(v, R.id.tvMusicName).equals("茉莉花")));

        // the drawer: the home's modes; 会客 gets the playing track
        v.findViewById(R.id.ivLinkMode).performClick();
        ExpandableListView modes = v.findViewById(R.id.exLv_model);
        // The drawer fills after a request, hence the wait for two groups.
        assertTrue(waitFor(() -> modes.getExpandableListAdapter().getGroupCount() == 2));
        modes.expandGroup(0);
        assertEquals("全局", modes.getExpandableListAdapter().getGroup(0));
        assertEquals("会客", ((com.velrifen.jiaweishi.model.ModeAct) modes.getExpandableListAdapter().getChild(0, 4)).getTag());
        // Flat position 5 is child 4 of expanded group 0, where position 0 is the group header,
        // which is the 会客 mode.
        modes.performItemClick(null, 5, 5);
        assertTrue(waitFor(() -> DeviceScreens.screen(a).contains("关联成功")));
        JsonElement linked = null;
        // Takes the first device entry of mode 5 in the host state; linked stays null if mode 5 is
        // absent, and the asserts below then fail.
        for (JsonElement m : StandIns.server().hostState("HGC0001").getAsJsonArray("modes")) {
            if (m.getAsJsonObject().get("modeId").getAsInt() == 5) {
                linked = m.getAsJsonObject().getAsJsonObject("devicelist").getAsJsonArray("HGC0001").get(0);
            }
        }
        assertEquals("127.0.0.1", linked.getAsJsonObject().get("deviceAddr").getAsString());
        // data 1 is the index of the track playing when the link was made.
        assertEquals("1", linked.getAsJsonObject().getAsJsonObject("params").get("data").getAsString());
    }
}
