/*
 * Shows a list of gateways filled by setData and reports one result to the listener: the tapped
 * gateway, or null when the popup closes any other way. Both paths go through answer. A tap calls
 * answer and then dismiss, which fires the dismiss listener as well, and the answered flag drops
 * that second call.
 */
package com.velrifen.jiaweishi.view.popupWindow;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.model.GatewayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the gateways found on the LAN. A tap returns that gateway; closing without a choice
 * returns null.
 */
public class HostSelectPopUpWindow extends BasePopUpWindow {

    public interface ClickResultListener {
        void result(GatewayInfo gatewayInfo);
    }

    private final ClickResultListener listener;
    private final List<GatewayInfo> gateways = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private boolean answered;

    public HostSelectPopUpWindow(Context context, ClickResultListener listener) {
        super(context, R.layout.popup_list);
        this.listener = listener;
        setText(R.id.tv_popup_title, R.string.ui_select_gateway);
        // There is no ok button; a choice is made by tapping a row.
        find(R.id.tv_popup_ok).setVisibility(View.GONE);
        adapter = new ArrayAdapter<>(context, R.layout.item_popup_choice);
        ListView listView = (ListView) find(R.id.lv_popup_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                answer(gateways.get(position));
                dismiss();
            }
        });
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                answer(null);
            }
        });
    }

    public void setData(List<GatewayInfo> list) {
        gateways.clear();
        adapter.clear();
        if (list != null) {
            // Copies while holding the list's own lock, so a caller that changes the same list
            // under that lock cannot change it mid-copy.
            synchronized (list) {
                gateways.addAll(list);
            }
        }
        for (GatewayInfo info : gateways) {
            adapter.add(info.getHostName() + "\n" + info.getHostId() + "  " + info.getIp());
        }
        View empty = find(R.id.tv_popup_msg);
        // The message view is shown only when the list is empty; its text is set on every call
        // either way.
        empty.setVisibility(gateways.isEmpty() ? View.VISIBLE : View.GONE);
        setText(R.id.tv_popup_msg, R.string.ui_no_gateway_found);
    }

    private void answer(GatewayInfo info) {
        // answered is never reset, so showing the same instance again reports nothing.
        if (answered) {
            return;
        }
        answered = true;
        if (listener != null) {
            listener.result(info);
        }
    }
}
