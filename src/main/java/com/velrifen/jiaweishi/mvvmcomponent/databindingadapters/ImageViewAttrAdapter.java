/*
 * Binding adapters that set an ImageView's selected flag or its image. The image can be a music
 * play-mode icon chosen from an int code, a raw drawable id, or a lamp picture derived from a
 * LightAdjustModel's state and cold rate. The two model-based adapters call getValue() on every
 * binding, so the model's value must be non-null by then.
 */
package com.velrifen.jiaweishi.mvvmcomponent.databindingadapters;

import android.databinding.BindingAdapter;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mvvmcomponent.models.LightAdjustModel;

public class ImageViewAttrAdapter {

    @BindingAdapter("selected")
    public static void setSelected(ImageView imageView, boolean selected) {
        imageView.setSelected(selected);
    }

    @BindingAdapter("play_mode")
    public static void setPlayMode(ImageView imageView, int playMode) {
       /*播放模式 顺序：0，列表循环：1，单曲循环：2:随机：3*/
        switch (playMode) {
            // -1 shares the sequential icon with 0. Any value outside -1..3 matches no case and
            // leaves the current image unchanged.
            case -1:
            case 0:
                imageView.setImageResource(R.drawable.music_order);
                break;
            case 1:
                imageView.setImageResource(R.drawable.music_loop);
                break;

            case 2:
                imageView.setImageResource(R.drawable.music_single);
                break;

            case 3:
                imageView.setImageResource(R.drawable.music_random);
                break;
        }
    }

    @BindingAdapter("android:src")
    public static void setSrc(ImageView imageView, @DrawableRes int src) {
        imageView.setImageResource(src);
    }

    /**
     * Picks a lamp drawable from the model's state. For states 1 and 7 it uses the cold rate,
     * banded 0-19, 20-39, 40-69 and 70-100; for example, state 1 with cold rate 55 gives
     * lamp_light3.
     */
    @BindingAdapter("android:src")
    public static void setSrc(ImageView imageView, LightAdjustModel lightAdjustModel) {
        int colorValue = lightAdjustModel.getValue().getColdRate();
        int state = lightAdjustModel.getValue().getState();
        // This default is what remains for state 6, for unlisted states, and for a cold rate
        // outside 0..100 under state 1 or 7.
        int resId = R.drawable.lamp_light1;
        switch (state) {
            case 1:
            case 7: //当前状态为节律时，进行颜色赋值
                if (colorValue >= 0 && colorValue < 20) {
                    resId = R.drawable.lamp_light1;
                } else if (colorValue >= 20 && colorValue < 40) {
                    resId = R.drawable.lamp_light2;
                } else if (colorValue >= 40 && colorValue < 70) {
                    resId = R.drawable.lamp_light3;
                } else if (colorValue >= 70 && colorValue <= 100) {
                    resId = R.drawable.lamp_light4;
                }
                break;
            case 2: //调光,背景色为  bg_adjust_dim
            // State 4 shows the same picture as state 2, lamp_light2.
            case 4:
                resId = R.drawable.lamp_light2;
                break;
            case 3: //暖光-琥珀色,背景色为  bg_adjust_warm
                resId = R.drawable.lamp_light3;
                break;
            case 5: //明亮,背景色为  bg_adjust_bright
                resId = R.drawable.lamp_light4;
                break;
            case 6:

                break;
            case 0:
            case 8:
                resId = R.drawable.lamp_light1;
                break;
            default:

                break;
        }
        imageView.setImageResource(resId);
    }

    /**
     * Uses the same cold-rate bands as setSrc, but only state 1 selects a coloured rhythm
     * drawable. State 7, which setSrc treats like state 1, shows lamp_rhythm_nor here, as do
     * states 0, 2-6 and 8, any other state, and an out-of-range cold rate.
     */
    @BindingAdapter("rhythmImg")
    public static void setRhythmImg(ImageView imageView, LightAdjustModel lightAdjustModel) {
        int colorValue = lightAdjustModel.getValue().getColdRate();
        int state = lightAdjustModel.getValue().getState();
        int resId = R.drawable.lamp_rhythm_nor;
        switch (state) {
            case 1: //当前状态为节律时，进行颜色赋值
                if (colorValue >= 0 && colorValue < 20) {
                    resId = R.drawable.lamp_rhythm_sel1;
                } else if (colorValue >= 20 && colorValue < 40) {
                    resId = R.drawable.lamp_rhythm_sel2;
                } else if (colorValue >= 40 && colorValue < 70) {
                    resId = R.drawable.lamp_rhythm_sel3;
                } else if (colorValue >= 70 && colorValue <= 100) {
                    resId = R.drawable.lamp_rhythm_sel4;
                }
                break;
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                resId = R.drawable.lamp_rhythm_nor;
                break;
            default:

                break;
        }
        imageView.setImageResource(resId);

    }

}
