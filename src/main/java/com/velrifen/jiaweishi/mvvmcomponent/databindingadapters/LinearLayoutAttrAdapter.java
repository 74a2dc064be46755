/*
 * Binding adapter for a lightBackground attribute that colours a LinearLayout from a
 * LightAdjustModel's state and cold rate. It uses the same state codes and cold-rate bands as the
 * lamp image adapters. States 1 and 7 pick one of four rhythm colours by cold rate, states 2 to 5
 * each get a fixed colour, and everything else gets the default.
 */
package com.velrifen.jiaweishi.mvvmcomponent.databindingadapters;

import android.databinding.BindingAdapter;
import android.widget.LinearLayout;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mvvmcomponent.models.LightAdjustModel;

public class LinearLayoutAttrAdapter {
    @BindingAdapter("lightBackground")
    public static void setBackground(LinearLayout linearLayout, LightAdjustModel lightAdjustModel) {
        int colorValue = lightAdjustModel.getValue().getColdRate();
        int state = lightAdjustModel.getValue().getState();
        // Stays in effect for states 0, 6 and 8, for unlisted states, and for a cold rate outside
        // 0..100 under state 1 or 7.
        int resId = R.color.bg_adjust_default;
        /**
         * 节律       选中rhythm1
         * 调光       选中dim
         * 暖光-琥珀色 选中warm
         * 明亮       选中bright
         * 电影       选中movie
         */
        switch (state) {
            case 1: //当前状态为节律时，进行颜色赋值
            case 7:
                // Example: cold rate 20 fails the first band and lands in bg_adjust_rhythm_2. The
                // last band includes 100 itself.
                if (colorValue >= 0 && colorValue < 20) {
                    resId = R.color.bg_adjust_rhythm_1;
                } else if (colorValue >= 20 && colorValue < 40) {
                    resId = R.color.bg_adjust_rhythm_2;
                } else if (colorValue >= 40 && colorValue < 70) {
                    resId = R.color.bg_adjust_rhythm_3;
                } else if (colorValue >= 70 && colorValue <= 100) {
                    resId = R.color.bg_adjust_rhythm_4;
                }
                break;
            case 2: //调光,背景色为  bg_adjust_dim
                resId = R.color.bg_adjust_dim;
                break;
            case 3: //暖光-琥珀色,背景色为  bg_adjust_warm
                resId = R.color.bg_adjust_warm;
                break;
            case 4: //电影,背为  bg_adjust_movie
                resId = R.color.bg_adjust_movie;
                break;
            case 5: //明亮,背景色为  bg_adjust_bright
                resId = R.color.bg_adjust_bright;
                break;
            case 0:
            case 6:
            case 8:
                resId = R.color.bg_adjust_default;
                break;
            default:

                break;
        }
        // resId names a colour resource, so it is resolved to a colour int through the view's
        // context before being applied.
        linearLayout.setBackgroundColor(linearLayout.getContext().getResources().getColor(resId));
    }
}
