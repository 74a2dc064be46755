/*
 * Lets the user pick a group of gateways: it loads every host from the server, shows each with
 * alias, name, online icon and a check mark, and hands back the chosen ones. refreshData fills the
 * adapter, marks the hosts passed in the launching intent as selected, then starts one online
 * probe per host, and each reply switches that host's icon. Taps toggle selection while keeping
 * the count between one and five. The title-bar OK button posts the selected beans on the default
 * EventBus and closes the screen. All row state lives in the adapter's beans, where a non-empty
 * string means selected or online.
 */
package com.velrifen.jiaweishi.mainnew.view.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.adapter.CommonAbsListAdapter;
import com.velrifen.jiaweishi.mainnew.adapter.ViewHolder;
import com.velrifen.jiaweishi.mainnew.model.AddGatewayItemBean;
import com.velrifen.jiaweishi.mainnew.util.FamilyUtils;
import com.velrifen.jiaweishi.mainnew.view.BaseActivity;
import com.velrifen.jiaweishi.model.BaseResult;
import com.velrifen.jiaweishi.model.Host;
import com.velrifen.jiaweishi.model.HostResult;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.gateway.GatewayController;
import com.velrifen.jiaweishi.utils.GsonUtil;
import com.velrifen.jiaweishi.utils.L;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.ToastHelper;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 批量添加网关
 */
@SuppressWarnings("AccessStaticViaInstance")
public class AddGatewayActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_batch_add_gateway;
    }

    @Bind(R.id.listView)
    ListView listView;

    /**
     * Holds every row's bean; the tap handler, the OK button, the preselection and the online
     * probes all read and write selection and online state through this adapter.
     */
    private CommonAbsListAdapter<AddGatewayItemBean> mCommonAbsListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        refreshData();
    }


    /**
     * Creates the adapter that draws each row from its bean and installs the OK action;
     * onItemClick and the callbacks started by refreshData all use the adapter created here.
     */
    private void initView() {
        mCommonAbsListAdapter = new CommonAbsListAdapter<>(this, new CommonAbsListAdapter.ILayoutItem<AddGatewayItemBean>() {
            @Override
            public void layoutItem(int pos, View view, AddGatewayItemBean itemBean) {
                ImageView icon = ViewHolder.get(view, R.id.icon);
                TextView title = ViewHolder.get(view, R.id.title);
                TextView content = ViewHolder.get(view, R.id.content);
                title.setText(itemBean.getHostAlias());
                content.setText(itemBean.getHostName());
                // An empty hostState means no probe has confirmed the host yet, so rows show the
                // offline icon until connectTestWithHostId sets it to "1".
                if (StringUtil.isEmpty(itemBean.getHostState())) {
                    icon.setImageResource(R.drawable.host_offline);
                } else {
                    icon.setImageResource(R.drawable.host_online);
                }
                ImageView ivSel = ViewHolder.get(view, R.id.ivSel);
                // Any non-empty hostSelState, such as the "1" written by a tap or by preselection,
                // shows the row as selected.
                ivSel.setSelected(!StringUtil.isEmpty(itemBean.getHostSelState()));
            }
        }, R.layout.item_batch_add_gateway);
        listView.setAdapter(mCommonAbsListAdapter);

        setTitlebarOption(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the selected beans in list order; the list can be empty when nothing
                // was preselected and nothing tapped, since the one-item floor only applies when
                // deselecting.
                List<AddGatewayItemBean> addGatewayItemBeen = new ArrayList<>();
                for (int i = 0; i < mCommonAbsListAdapter.getCount(); i++) {
                    if (!StringUtil.isEmpty(mCommonAbsListAdapter.getItem(i).getHostSelState())) {
                        addGatewayItemBeen.add(mCommonAbsListAdapter.getItem(i));
                    }
                }
                // The list itself is the event object, so subscribers receive it through its List
                // type.
                EventBus.getDefault().post(addGatewayItemBeen);
                finish();
            }
        });
    }

    /**
     * Toggles the tapped row while keeping the count between one and five: with three selected,
     * clearing one leaves two and adding one makes four; with one selected the last cannot be
     * cleared, and with five a sixth is refused, each time with a toast and no change.
     */
    @OnItemClick(R.id.listView)
    void onItemClick(int pos) {
        AddGatewayItemBean item = mCommonAbsListAdapter.getItem(pos);
        if (!StringUtil.isEmpty(item.getHostSelState())) {
            if (selectedCount() == 1) {
                ToastHelper.showShortMsg(getString(R.string.add_gateway_fewer_than_1));
                return;
            }
            item.setHostSelState("");
        } else {
            if ((selectedCount() == 5)) {
                ToastHelper.showShortMsg(getString(R.string.add_gateway_more_than_5));
                return;
            }
            item.setHostSelState("1");
        }
        mCommonAbsListAdapter.notifyDataSetInvalidated();
    }

    /**
     * Counts rows whose hostSelState is non-empty with a full pass over the adapter, done once per
     * tap.
     */
    private int selectedCount() {
        int count = 0;
        for (int i = 0; i < mCommonAbsListAdapter.getCount(); i++) {
            if (!StringUtil.isEmpty(mCommonAbsListAdapter.getItem(i).getHostSelState())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Does nothing when no current host id is set; otherwise asks the controller for all hosts and
     * builds the rows from the reply.
     */
    private void refreshData() {
        if (StringUtil.isEmpty(Constant.CURRENTHOSTID)) {
            return;
        }
        GatewayController.getInstance().queryAllHost(this, new RequestResultListener() {
            @Override
            public void onSuccess(String tag) {
                HostResult result = new Gson().fromJson(tag, HostResult.class);
                // A non-zero ret leaves the list empty and is not logged.
                if (result.getRet() != 0) {
                    return;
                }
                List<Host> hosts = result.getHosts();
                FamilyUtils.instance.sortHostList(hosts);
                List<AddGatewayItemBean> items = new ArrayList<>();
                for (Host item : hosts) {
                    AddGatewayItemBean itemBean = new AddGatewayItemBean();
                    itemBean.setHostId(item.getHostId());
                    itemBean.setHostName(item.getName());
                    String hostAlias = FamilyUtils.getInstance().getHostAlias(item);
                    // Hosts without an alias get the generic my-gateway label as title, with the
                    // host name still shown below it.
                    if (StringUtil.isEmpty(hostAlias)) {
                        hostAlias = getString(R.string.my_gateway);
                    }
                    itemBean.setHostAlias(hostAlias);
                    items.add(itemBean);
                }
                // Rows are added without a redraw because the preselection below changes the same
                // beans; the single notifyDataSetChanged afterwards draws both.
                mCommonAbsListAdapter.addDataNoNotify(items);

                // Every row whose hostId matches a bean the caller passed under "data" is marked
                // selected; passed ids that are not in the fetched list are ignored.
                List<AddGatewayItemBean> datas = (List<AddGatewayItemBean>) getIntent().getSerializableExtra("data");
                for (AddGatewayItemBean itemBean : datas) {
                    for (int i = 0; i < mCommonAbsListAdapter.getCount(); i++) {
                        if (itemBean.getHostId().equals(mCommonAbsListAdapter.getItem(i).getHostId())) {
                            mCommonAbsListAdapter.getItem(i).setHostSelState("1");
                        }
                    }
                }
                mCommonAbsListAdapter.notifyDataSetChanged();
                // The probes start only after the rows exist, because each reply finds its row by
                // host id.
                connectTest();
            }

            @Override
            public void onFailed(String tag) {
                LogUtils.d(tag);
            }
        });
    }

    private void connectTest() {
        for (int i = 0; i < mCommonAbsListAdapter.getCount(); i++) {
            // One request per row; replies can arrive in any order, and each one updates only the
            // row with its own host id.
            connectTestWithHostId(mCommonAbsListAdapter.getItem(i).getHostId());
        }
    }

    private void connectTestWithHostId(final String hostId) {
        GatewayController.getInstance().isGatewayOnline(this, hostId, new RequestResultListener() {
            @Override
            public void onSuccess(String tag) {
                try {
                    // Parse errors and other exceptions in a reply are caught and printed, so a
                    // bad reply leaves its row unchanged without ending the handler with an error.
                    BaseResult result = GsonUtil.getObject(tag, BaseResult.class);
                    L.d("FamilyManageActivity connectTestWithHostId() onSuccess() ++++++++++++++++++");
                    // Only ret 0 marks the host online; the first row with a matching id is
                    // updated and the search stops there.
                    if (result.getRet() == 0) {
                        for (int i = 0; i < mCommonAbsListAdapter.getCount(); i++) {
                            if (mCommonAbsListAdapter.getItem(i).getHostId().equals(hostId)) {
                                mCommonAbsListAdapter.getItem(i).setHostState("1");
                                break;
                            }
                        }
                        mCommonAbsListAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String tag) {
                // A failed probe only logs, so the row keeps the offline icon.
                L.d("FamilyManageActivity connectTestWithHostId() onFailed() " + tag);
            }
        });
    }
}
