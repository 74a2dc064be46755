/*
 * Checks that the home tab's weather panel shows the temperature, city and sky for the location it
 * is given. The location comes from the jiaweishi.location.lat and .lon system properties. A
 * second fix is requested directly from WeatherFragment's location client, and the panel must
 * follow it to the new city.
 */
package com.velrifen.jiaweishi.mainnew.view.home;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNew;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherFragmentTest {

    @After
    public void tearDown() {
        // System properties are JVM-wide, so they are cleared after the test to keep later tests
        // in the same JVM from seeing this location.
        System.clearProperty("jiaweishi.location.lat");
        System.clearProperty("jiaweishi.location.lon");
    }

    @Test
    public void theHomeTabShowsTheWeatherOfTheLocation() throws Exception {
        // Shenzhen: the stand-in answers 35 - 22.54/2 + (114.06 mod 3) = 24 degrees, sunny
        System.setProperty("jiaweishi.location.lat", "22.54");
        System.setProperty("jiaweishi.location.lon", "114.06");
        MainActivityNew main = HomeScreens.openHome();
        TextView temp = main.findViewById(R.id.tv_temp);
        // The wait's result is not asserted, so a wrong or missing answer fails on the
        // assertEquals below with the actual text.
        StandIns.waitFor(() -> temp.getText().length() > 0);
        assertEquals("24℃", temp.getText().toString());
        assertEquals("深圳", ((TextView) main.findViewById(R.id.tvAddr)).getText().toString());
        assertEquals("晴", ((TextView) main.findViewById(R.id.tvCloud)).getText().toString());

        // a second fix, in Harbin: the answer names the city nearest to it
        System.setProperty("jiaweishi.location.lat", "45.80");
        System.setProperty("jiaweishi.location.lon", "126.53");
        // The home fragment sits in fl_content, and its weather child in fl_weather;
        // requestLocation makes the client read the updated properties.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        ((WeatherFragment) home.getChildFragmentManager().findFragmentById(R.id.fl_weather)).mLocationClient.requestLocation();
        TextView city = main.findViewById(R.id.tvAddr);
        StandIns.waitFor(() -> "哈尔滨".equals(city.getText().toString()));
        assertEquals("哈尔滨", city.getText().toString());
        // By the same formula, 35 − 45.80/2 + (126.53 mod 3) = 35 − 22.90 + 0.53 = 12.63, shown as
        // 13℃.
        assertEquals("13℃", temp.getText().toString());
    }
}
