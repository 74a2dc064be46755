/*
 * Keeps one of two message lists for the current home in step with pushes and home switches.
 * load() records the home it loads for and takes a new request number; a reply is applied only if
 * it is still the latest and the fragment is still attached, so replies from an earlier tab or
 * pull are dropped. shown() runs from onResume and onHiddenChanged; it clears the stored unread
 * count and reloads when staleList is set or the home has changed. Deleting goes through a confirm
 * popup and removes the row only when the reply has ret 0.
 */
package com.velrifen.jiaweishi.mainnew.view.information;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.model.UnreadMessageBean;
import com.velrifen.jiaweishi.mainnew.view.BaseFragment;
import com.velrifen.jiaweishi.request.BaseController;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.utils.ToastHelper;
import com.velrifen.jiaweishi.utils.sharedPreferences.SharedPreferencesUtils;
import com.velrifen.jiaweishi.view.popupWindow.DeleteScenePopUpWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Messages tab: the current home's alarms (/alarm/show1) or the system messages
 * (/systemMessage/show), newest as sent; pull to reload, long-press to delete. While the tab shows,
 * the unread push count is reset; a push that arrives reloads the list (at once or on return), and so
 * does a switch of home.
 */
public class InformationFragment extends BaseFragment {
    private static final int TAB_ALARM = 0;
    private static final int TAB_SYSTEM = 1;

    /** One message: {"id","title","content","time"}. */
    public static class MessageItem {
        public String id;
        public String title;
        public String content;
        public String time;

        @Override
        public String toString() {
            // Missing parts become empty text rather than the word null; the ArrayAdapter shows
            // this string in each row.
            return (title == null ? "" : title) + "\n" + (content == null ? "" : content)
                    + "\n" + (time == null ? "" : time);
        }
    }

    /** Reply of the message lists: {"ret":0,"response":[MessageItem]}. */
    static class MessageResult {
        /**
         * A reply without "ret" leaves it 0, which load() treats as success.
         */
        int ret;
        String msg;
        List<MessageItem> response;
    }

    /** Message requests, sent through the controllers' plumbing. */
    static class MessageRequests extends BaseController {
        /**
         * The alarm tab uses one request code and any other tab value uses the other; hostParams()
         * supplies the base parameters.
         */
        static void query(int tab, RequestResultListener listener) {
            send(tab == TAB_ALARM ? "A98" : "A99", hostParams(), listener);
        }

        static void delete(int tab, String id, RequestResultListener listener) {
            HashMap<String, Object> params = hostParams();
            params.put("id", id);
            send(tab == TAB_ALARM ? "A100" : "A101", params, listener);
        }
    }

    private TextView tvTabAlarm;
    private TextView tvTabSystem;
    private TextView tvEmpty;
    private SwipeRefreshLayout refreshLayout;
    private ArrayAdapter<MessageItem> adapter;
    /**
     * Backing list of the adapter. It is changed in place and then notifyDataSetChanged is called,
     * so it must stay this same instance.
     */
    private final List<MessageItem> items = new ArrayList<>();
    private int tab = TAB_ALARM;
    /**
     * Starts true so the first showing loads. load() clears it when it starts; a push or a failed
     * load sets it again, so the next showing reloads.
     */
    private boolean staleList = true;
    private String listHostId;
    /**
     * Request number. Each load takes the next value and remembers it; a reply whose number is no
     * longer the latest is ignored. Example: loads 3 and 4 start, and the reply of 3 arrives after
     * 4 started, so it is dropped.
     */
    private int loadCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole created lifetime, not only while visible, so a push that
        // arrives while the tab is hidden still marks the list stale.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        View root = getMyView();
        tvTabAlarm = (TextView) root.findViewById(R.id.tv_info_tab_alarm);
        tvTabSystem = (TextView) root.findViewById(R.id.tv_info_tab_system);
        tvEmpty = (TextView) root.findViewById(R.id.tv_info_empty);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.srl_info);
        ListView listView = (ListView) root.findViewById(R.id.lv_info);
        adapter = new ArrayAdapter<>(getActivity(), R.layout.item_info_row, items);
        listView.setAdapter(adapter);
        tvTabAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(TAB_ALARM);
            }
        });
        tvTabSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(TAB_SYSTEM);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(items.get(position));
                return true;
            }
        });
        // Colours the tabs for the initial alarm tab. There is no load here; the first load comes
        // from shown().
        showTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while this fragment is hidden by a transaction; the check keeps a tab
        // that is not shown from resetting the unread count.
        if (!isHidden()) {
            shown();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            shown();
        }
    }

    /** The tab is on screen: the unread count is read, and a stale list or one of another home reloads. */
    private void shown() {
        // The count is reset before the load decision, so it is cleared even when the list is
        // current.
        SharedPreferencesUtils.saveUnreadMessageCount(getActivity(), 0);
        // tvEmpty is null until initView has run, so this keeps load() from touching views that do
        // not exist yet.
        if ((staleList || !TextUtils.equals(listHostId, Constant.CURRENTHOSTID)) && tvEmpty != null) {
            load();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnreadMessageBean bean) {
        // Set first, so that if the tab is not visible now, the next shown() reloads. The event is
        // delivered on the main thread, so the views may be touched here.
        staleList = true;
        if (isResumed() && !isHidden()) {
            shown();
        }
    }

    private void selectTab(int newTab) {
        if (tab == newTab) {
            return;
        }
        tab = newTab;
        showTabs();
        // The old tab's rows are cleared at once, so they are not shown under the new tab while
        // the request runs.
        items.clear();
        adapter.notifyDataSetChanged();
        load();
    }

    private void showTabs() {
        tvTabAlarm.setTextColor(Color.parseColor(tab == TAB_ALARM ? "#00a0e9" : "#939393"));
        tvTabSystem.setTextColor(Color.parseColor(tab == TAB_SYSTEM ? "#00a0e9" : "#939393"));
    }

    private void load() {
        staleList = false;
        listHostId = Constant.CURRENTHOSTID;
        final int requestTab = tab;
        final int request = ++loadCount;
        refreshLayout.setRefreshing(true);
        MessageRequests.query(requestTab, new RequestResultListener() {
            @Override
            public void onSuccess(String json) {
                // A superseded or detached reply neither stops the spinner nor touches the views;
                // the newer load is in charge of them.
                if (request != loadCount || !isAdded()) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                MessageResult result = parse(json);
                items.clear();
                // An unparseable reply, a ret other than 0, or a missing response all leave the
                // list empty; a toast appears only when the reply carries a msg.
                if (result != null && result.ret == 0 && result.response != null) {
                    items.addAll(result.response);
                } else if (result != null && result.msg != null) {
                    ToastHelper.showShortMsg(result.msg);
                }
                adapter.notifyDataSetChanged();
                showEmpty();
            }

            @Override
            public void onFailed(String message) {
                if (request != loadCount || !isAdded()) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // The rows already shown are kept but marked stale, so the next showing retries.
                staleList = true;
                showEmpty();
            }
        });
    }

    /**
     * Any Gson runtime exception, such as malformed JSON, gives null, which callers treat as a
     * failed reply.
     */
    private static MessageResult parse(String json) {
        try {
            return new Gson().fromJson(json, MessageResult.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void showEmpty() {
        tvEmpty.setText(R.string.ui_no_message);
        tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void confirmDelete(final MessageItem item) {
        // The tab is captured now, so the delete uses the request code of the list the item came
        // from, even if the tab changes while the popup is open.
        final int itemTab = tab;
        // A one-element array lets the listener, which is built before the popup exists, reach the
        // popup to dismiss it.
        final DeleteScenePopUpWindow[] popup = new DeleteScenePopUpWindow[1];
        popup[0] = new DeleteScenePopUpWindow(getActivity(), getString(R.string.delete),
                getString(R.string.ui_delete_message_confirm), new DeleteScenePopUpWindow.ClickResultListener() {
            @Override
            public void ClickResult(int result) {
                popup[0].dismiss();
                MessageRequests.delete(itemTab, item.id, new RequestResultListener() {
                    @Override
                    public void onSuccess(String json) {
                        MessageResult r = parse(json);
                        if (r != null && r.ret == 0) {
                            // MessageItem does not override equals, so this removes that exact
                            // object. The backing list is updated even when the views are gone.
                            items.remove(item);
                            if (isAdded()) {
                                adapter.notifyDataSetChanged();
                                showEmpty();
                            }
                        } else {
                            ToastHelper.showShortMsg(R.string.txt_delete_failed);
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        ToastHelper.showShortMsg(R.string.txt_delete_failed);
                    }
                });
            }
        });
        popup[0].showAtLocation(getMyView(), Gravity.CENTER, 0, 0);
    }
}
