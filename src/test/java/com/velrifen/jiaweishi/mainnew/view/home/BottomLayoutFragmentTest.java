/*
 * Tests the home screen's tile strip: what each tile does when tapped, reordering by long-press
 * and drag, and refusals for permission, network or a missing home. taps() records for each tile
 * the short class name of the screen it started, or else the latest toast, or else the HUD text,
 * so one string covers all six tiles. The drag test also rebuilds MainActivityNew from the same
 * Intent to check that the new order survives a restart.
 */
package com.velrifen.jiaweishi.mainnew.view.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.velrifen.jiaweishi.constant.Constant;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BottomLayoutFragmentTest {

    @Test
    public void eachTileOpensItsScreenByTitleAndADraggedOrderIsKept() throws Exception {
        MainActivityNew main = HomeScreens.openHome();
        RecyclerView tiles = main.findViewById(R.id.recyclerView);
        assertEquals("健康生活 家庭安全 绿色生活 智能门锁 智能魔镜 智能门禁", titles(tiles));
        assertEquals("健康生活=HealthLifeActivity 家庭安全=MainActivity 绿色生活=GreenLiveActivity 智能门锁=暂无该设备"
                + " 智能魔镜=SmartMirrorActivity 智能门禁=暂无该设备", taps(main, tiles));

        // long-press the first tile and drag it onto the second
        View first = tiles.getChildAt(0);
        View second = tiles.getChildAt(1);
        // The touch starts at the first tile's centre. The drag ends 2 px inside the second tile's
        // right edge, past that tile's centre.
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        float toX = second.getRight() - 2;
        long t = SystemClock.uptimeMillis();
        tiles.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding 1000 ms before moving outlasts the long-press delay, so the moves below drag the
        // tile.
        HomeScreens.advance(1000);
        // Four moves 50 ms apart, each covering another quarter of the distance from x to toX.
        for (int step = 1; step <= 4; step++) {
            tiles.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 + step * 50, MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 4, y, 0));
            HomeScreens.advance(50);
        }
        tiles.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, toX, y, 0));
        // Gives the drop time to settle before the order is read.
        HomeScreens.advance(500);
        assertEquals("家庭安全 健康生活 绿色生活 智能门锁 智能魔镜 智能门禁", titles(tiles));
        assertEquals("家庭安全=MainActivity 健康生活=HealthLifeActivity 绿色生活=GreenLiveActivity 智能门锁=暂无该设备"
                + " 智能魔镜=SmartMirrorActivity 智能门禁=暂无该设备", taps(main, tiles));

        // the next start shows the tiles in the dragged order
        MainActivityNew again = Robolectric.buildActivity(MainActivityNew.class, main.getIntent()).setup().get();
        assertEquals("家庭安全 健康生活 绿色生活 智能门锁 智能魔镜 智能门禁", titles(again.findViewById(R.id.recyclerView)));
    }

    @Test
    public void tilesAreRefusedWithoutTheRightTheNetworkOrAHome() throws Exception {
        // A Lock device in the home makes the lock tile open LockControlActivity instead of
        // showing its no-device message.
        StandIns.server().hostState("HGC0001").getAsJsonArray("devices").add(new JsonParser().parse(
                "{\"addr\":\"00124B0009K1\",\"type\":\"Lock\",\"name\":\"门锁\",\"roomId\":\"1\",\"value\":{}}"));
        MainActivityNew main = HomeScreens.openHome();
        RecyclerView tiles = main.findViewById(R.id.recyclerView);
        Constant.PERMISSIONS = "1,1,1,1,1,1,0,1"; // home safety refused
        assertEquals("健康生活=HealthLifeActivity 家庭安全=没有权限 绿色生活=GreenLiveActivity 智能门锁=LockControlActivity"
                + " 智能魔镜=SmartMirrorActivity 智能门禁=暂无该设备", taps(main, tiles));
        // Offline, the green-living and mirror tiles are refused too, as the expected string
        // shows.
        Constant.IS_INTERNET_CONN = false;
        assertEquals("健康生活=HealthLifeActivity 家庭安全=没有权限 绿色生活=没有权限 智能门锁=LockControlActivity"
                + " 智能魔镜=网络不可用 智能门禁=暂无该设备", taps(main, tiles));
        // With an empty host id, every tile but the mirror asks for a gateway first, and the
        // mirror keeps its network message.
        Constant.CURRENTHOSTID = "";
        assertEquals("健康生活=请先添加网关 家庭安全=请先添加网关 绿色生活=请先添加网关 智能门锁=请先添加网关"
                + " 智能魔镜=网络不可用 智能门禁=请先添加网关", taps(main, tiles));
    }

    private static String titles(RecyclerView tiles) {
        // StandIns.texts joins texts with newlines; trimming and turning them into spaces gives
        // one line of titles.
        return StandIns.texts(tiles).trim().replace('\n', ' ');
    }

    /** Taps each tile in turn: the screen it opens, or the message it shows. */
    private static String taps(MainActivityNew main, RecyclerView tiles) {
        StringBuilder sb = new StringBuilder();
        for (int p = 0; p < tiles.getChildCount(); p++) {
            // Resetting toasts keeps a message from the previous tile from being read for this
            // one.
            ShadowToast.reset();
            View tile = tiles.getChildAt(p);
            tile.performClick();
            HomeScreens.idle();
            Intent i = HomeScreens.next(main);
            // The HUD view may be absent, in which case hud is null.
            String hud = ((TextView) main.findViewById(R.id.hud_text)) == null ? null
                    : ((TextView) main.findViewById(R.id.hud_text)).getText().toString();
            // Records the started screen's short class name if there is one, else the latest
            // toast, else the HUD text, which may be null.
            sb.append(p == 0 ? "" : " ").append(StandIns.texts(tile).trim()).append('=').append(i != null
                    ? i.getComponent().getShortClassName().replaceAll(".*\\.", "")
                    : ShadowToast.getLatestToast() != null ? ShadowToast.getTextOfLatestToast() : hud);
            HomeScreens.advance(1600); // the message goes
        }
        return sb.toString();
    }
}
