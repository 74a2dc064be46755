/*
 * Checks that the home screen's health tile leads to HealthLifeActivity and that the hub's three
 * entries start the three measuring screens. The tile is found by its text among the
 * RecyclerView's children and clicked. The Intent it starts is fed to a newly built hub. Each
 * entry is then clicked in turn, and the screen it starts is recorded by its bare class name.
 */
package com.velrifen.jiaweishi.activity.healthylife;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNew;
import com.velrifen.jiaweishi.mainnew.view.home.HomeScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthLifeActivityTest {

    @Test
    public void theHealthTileOpensTheHubWhichOpensTheThreeMeasurements() throws Exception {
        MainActivityNew main = HomeScreens.openHome();
        RecyclerView tiles = main.findViewById(R.id.recyclerView);
        // Only children the RecyclerView has laid out are searched, so a tile outside them would
        // never be clicked.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (StandIns.texts(tiles.getChildAt(i)).contains("健康生活")) {
                tiles.getChildAt(i).performClick();
            }
        }
        HomeScreens.idle();
        Intent hub = HomeScreens.next(main);
        HealthLifeActivity health = Robolectric.buildActivity(HealthLifeActivity.class, hub).setup().get();
        // StandIns.texts joins the texts of the views in layout order, one per line, so this pins
        // both the labels and their order.
        assertEquals("健康生活\n血压\n血糖仪\n体脂秤\n", StandIns.texts(health.findViewById(android.R.id.content)));

        StringBuilder opened = new StringBuilder();
        for (int id : new int[]{R.id.ll_health_pressure, R.id.ll_health_sugar, R.id.ll_health_scale}) {
            health.findViewById(id).performClick();
            // The regex drops everything up to the last dot, which turns a short class name like
            // ".x.PressureMeasureActivity" into "PressureMeasureActivity". Each click is read
            // right after it is made, so the names follow the order of the id array.
            opened.append(HomeScreens.next(health).getComponent().getShortClassName().replaceAll(".*\\.", "")).append(' ');
        }
        assertEquals("PressureMeasureActivity SugarConnActivity ScaleConnActivity ", opened.toString());
    }
}
