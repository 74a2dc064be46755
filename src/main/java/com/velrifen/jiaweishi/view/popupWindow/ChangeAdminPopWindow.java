/*
 * Lists the host's members other than the current user (Constant.USERID) and the entry whose
 * userId is "-99". On confirm it passes the checked member's userId to the callback without
 * dismissing. members and the adapter are filled in the same loop, so row i of the ListView is
 * members.get(i).
 */
package com.velrifen.jiaweishi.view.popupWindow;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Family;
import com.velrifen.jiaweishi.model.Host;
import com.velrifen.jiaweishi.utils.ToastHelper;
import com.velrifen.jiaweishi.view.InfoRows;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the member who becomes the home's administrator; confirm passes that member's userId.
 */
public class ChangeAdminPopWindow extends BasePopUpWindow {

    public interface ResultCallBack {
        void resultCallBack(String permission);
    }

    private final ResultCallBack callBack;
    private final List<Family> members = new ArrayList<>();
    private final ListView listView;

    public ChangeAdminPopWindow(Activity context, Host host, ResultCallBack callBack) {
        super(context, R.layout.popup_list);
        this.callBack = callBack;
        setText(R.id.tv_popup_title, R.string.ui_change_admin);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_popup_choice);
        if (host != null && host.getFamilies() != null) {
            for (Family f : host.getFamilies()) {
                // Entries with a null userId are skipped first, which keeps the equals calls from
                // throwing.
                if (f.getUserId() != null && !f.getUserId().equals(Constant.USERID) && !"-99".equals(f.getUserId())) {
                    members.add(f);
                    adapter.add(InfoRows.memberName(f));
                }
            }
        }
        listView = (ListView) find(R.id.lv_popup_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onConfirm() {
        int position = listView.getCheckedItemPosition();
        // With no row checked the position is INVALID_POSITION; the popup then stays open and
        // shows a toast instead of calling back.
        if (position == ListView.INVALID_POSITION || position >= members.size()) {
            ToastHelper.showShortMsg(R.string.ui_choose_new_admin);
            return;
        }
        if (callBack != null) {
            callBack.resultCallBack(members.get(position).getUserId());
        }
    }
}
