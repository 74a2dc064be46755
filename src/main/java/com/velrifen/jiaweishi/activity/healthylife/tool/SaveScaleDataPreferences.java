/*
 * Stores one scale measurement per call by packing the eight values, as given, into a JSON object.
 * It hands that object to SaveSugarDataPreferences.append on the "scale_data" preferences, which
 * rewrites "records" and keeps only the newest 100 entries, the same cap as for blood sugar.
 */
package com.velrifen.jiaweishi.activity.healthylife.tool;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body-fat scale measurements kept on the phone: SharedPreferences "scale_data", key "records" = JSON
 * array of {"weight","bmi","bf","muscle","water","bone","bmr","time"}, oldest first.
 */
public class SaveScaleDataPreferences {

    private static class Instance {
        static SaveScaleDataPreferences instance = new SaveScaleDataPreferences();
    }

    public static SaveScaleDataPreferences getInstance() {
        return Instance.instance;
    }

    public void writeScaleDataXml(Context context, String weight, String bmi, String bf, String muscle, String water,
                                  String bone, String bmr, String time) {
        try {
            SaveSugarDataPreferences.append(context.getSharedPreferences("scale_data", Context.MODE_PRIVATE),
                    new JSONObject().put("weight", weight).put("bmi", bmi).put("bf", bf).put("muscle", muscle)
                            .put("water", water).put("bone", bone).put("bmr", bmr).put("time", time));
        } catch (JSONException e) {
            // On a JSON error the reading is only logged and nothing is written.
            e.printStackTrace();
        }
    }
}
