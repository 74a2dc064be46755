/*
 * Binding adapters that fill TextViews. They show an equaliser mode label from a MusicWiseModel,
 * pressure and heart-rate labels with colours looked up by index in lists from DealWithValues, and
 * a LoadingTextView's text. Each list entry is a map with a "title" and a "color" key, and the
 * colour's string form must parse as an int.
 */
package com.velrifen.jiaweishi.mvvmcomponent.databindingadapters;

import android.databinding.BindingAdapter;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.healthylife.tool.DealWithValues;
import com.velrifen.jiaweishi.mvvmcomponent.models.MusicWiseModel;
import com.velrifen.jiaweishi.mvvmcomponent.widgets.LoadingTextView;

import java.util.ArrayList;
import java.util.Map;

public class TextViewAttrAdapters {

    @BindingAdapter("eq_mode")
    public static void setEqMode(TextView textView, MusicWiseModel musicWiseModel) {
        // The off check comes first, so when the EQ is off the mode value is never read.
        if (!musicWiseModel.isEqIsOn()) {//EQ 关闭。则显示 “关闭”
            textView.setText(textView.getContext().getText(R.string.music_type_off));
            return;
        }
        // Modes 0-9 map to music_type_1 through music_type_10, offset by one. Any other mode
        // leaves the previous text in place.
        switch (musicWiseModel.getEqMode()) {
            case 0:
                textView.setText(textView.getContext().getText(R.string.music_type_1));
                break;
            case 1:
                textView.setText(textView.getContext().getText(R.string.music_type_2));
                break;
            case 2:
                textView.setText(textView.getContext().getText(R.string.music_type_3));
                break;
            case 3:
                textView.setText(textView.getContext().getText(R.string.music_type_4));
                break;
            case 4:
                textView.setText(textView.getContext().getText(R.string.music_type_5));
                break;
            case 5:
                textView.setText(textView.getContext().getText(R.string.music_type_6));
                break;
            case 6:
                textView.setText(textView.getContext().getText(R.string.music_type_7));
                break;
            case 7:
                textView.setText(textView.getContext().getText(R.string.music_type_8));
                break;
            case 8:
                textView.setText(textView.getContext().getString(R.string.music_type_9));
                break;
            case 9:
                textView.setText(textView.getContext().getString(R.string.music_type_10));
                break;
            default:
                break;
        }
    }

    @BindingAdapter("pressureText")
    public static void setPressureText(TextView tv, int index) {

        // The list is fetched from DealWithValues on every binding, even when the index check
        // below then rejects the index.
        ArrayList<Map<String, Object>> list =
                DealWithValues.getInstance().dealWithPressure();
        // Only indices 0 to 6 are shown. Any other index returns early and keeps the previous text
        // and colour.
        if (index < 0 || index > 6) return;
        tv.setText(list.get(index).get("title").toString());
        // The colour entry goes through Integer.parseInt on its string form, so it must be a
        // decimal integer; otherwise a NumberFormatException is thrown.
        tv.setTextColor(
                Integer.parseInt(list.get(index).get("color").toString()));
    }
    @BindingAdapter("heartRateText")
    public static void setHeartRateText(TextView tv, int index) {

        ArrayList<Map<String, Object>> list =
                DealWithValues.getInstance().dealWithHeartRate();
        // No range check is made here, so index must already be a valid position in the heart-rate
        // list.
        tv.setText(list.get(index).get("title").toString());
        tv.setTextColor(
                Integer.parseInt(list.get(index).get("color").toString()));
    }



    @BindingAdapter("loadingText")
    public static void setLoadingText(LoadingTextView tv, String loadingStr) {

        tv.setLoadingText(loadingStr);
    }
}
