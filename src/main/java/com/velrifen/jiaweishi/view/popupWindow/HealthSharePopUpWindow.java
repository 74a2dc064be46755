/*
 * Splits families into the current user's own entry and everyone else, and shows the others as a
 * multi-choice list. A row starts ticked when its userId is in the own entry's shareIds. On
 * confirm the popup dismisses and hands back the ticked others plus the own entry. others and the
 * adapter are filled in one loop, so row i always matches others.get(i).
 */
package com.velrifen.jiaweishi.view.popupWindow;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Family;
import com.velrifen.jiaweishi.view.InfoRows;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the members who may see the current user's health data. Members already in the user's
 * shareIds start ticked; confirm returns the ticked members and the user's own family entry.
 */
public class HealthSharePopUpWindow extends BasePopUpWindow {

    public interface ClickResultListener {
        void result(List<Family> families, Family family);
    }

    private final ClickResultListener listener;
    private final List<Family> others = new ArrayList<>();
    private Family self;
    private final ListView listView;

    public HealthSharePopUpWindow(Activity context, List<Family> families, ClickResultListener listener) {
        super(context, R.layout.popup_list);
        this.listener = listener;
        setText(R.id.tv_popup_title, R.string.ui_health_share);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_popup_choice);
        // families must not be null, since it is iterated without a check.
        for (Family f : families) {
            if (f.getUserId() != null && f.getUserId().equals(Constant.USERID)) {
                self = f;
            } else {
                others.add(f);
                adapter.add(InfoRows.memberName(f));
            }
        }
        // If the current user is absent from the list, a new entry carrying only that userId is
        // used, so the listener always gets a non-null own entry. A null shareIds list below
        // leaves every row unticked.
        if (self == null) {
            self = new Family();
            self.setUserId(Constant.USERID);
        }
        listView = (ListView) find(R.id.lv_popup_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);
        List<String> shared = self.getShareIds();
        for (int i = 0; i < others.size(); i++) {
            listView.setItemChecked(i, shared != null && shared.contains(others.get(i).getUserId()));
        }
    }

    @Override
    protected void onConfirm() {
        List<Family> chosen = new ArrayList<>();
        for (int i = 0; i < others.size(); i++) {
            if (listView.isItemChecked(i)) {
                chosen.add(others.get(i));
            }
        }
        // Dismissed before the callback, so the listener runs with the popup already closed.
        dismiss();
        if (listener != null) {
            listener.result(chosen, self);
        }
    }
}
