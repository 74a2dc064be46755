/*
 * Builds three wheels of decimal strings: volumes 1 to 15 on two of them and fade time 1 to 60 on
 * the third. On confirm it closes and passes the three selected strings to the listener set with
 * setListener. The listener is optional; without one, confirm only closes.
 */
package com.velrifen.jiaweishi.view.popupWindow;

import android.content.Context;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Background music action: start volume, end volume and fade time, picked on three wheels.
 * Confirm reports the three values as decimal strings and closes.
 */
public class MusicChoosePopupWindow extends BasePopUpWindow {
    private static final int MAX_VOLUME = 15;
    private static final int MAX_MINUTES = 60;

    public interface OnChooseResultListener {
        void OnChooseResult(String startVolume, String endVolume, String gradualTime);
    }

    private OnChooseResultListener listener;
    private final WheelView wvStart;
    private final WheelView wvEnd;
    private final WheelView wvTime;

    public MusicChoosePopupWindow(Context context) {
        super(context, R.layout.popup_music_choose);
        wvStart = (WheelView) find(R.id.wv_start_volume);
        wvEnd = (WheelView) find(R.id.wv_end_volume);
        wvTime = (WheelView) find(R.id.wv_gradual_time);
        wvStart.setOffset(1);
        wvEnd.setOffset(1);
        wvTime.setOffset(1);
        // numbers(1, 15) gives "1" through "15", so wheel index i holds the value i + 1.
        wvStart.setItems(numbers(1, MAX_VOLUME));
        wvEnd.setItems(numbers(1, MAX_VOLUME));
        wvTime.setItems(numbers(1, MAX_MINUTES));
        // setItems must come first, because setSeletion ignores calls on an empty wheel. Index 1
        // on the end wheel starts it at "2", while the start wheel starts at "1".
        wvStart.setSeletion(0);
        wvEnd.setSeletion(1);
        wvTime.setSeletion(0);
    }

    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    public void setListener(OnChooseResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        dismiss();
        if (listener != null) {
            listener.OnChooseResult(wvStart.getSeletedItem(), wvEnd.getSeletedItem(), wvTime.getSeletedItem());
        }
    }
}
