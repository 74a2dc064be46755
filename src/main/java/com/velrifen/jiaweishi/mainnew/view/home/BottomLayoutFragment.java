/*
 * Shows the home screen's feature tiles in a two-column grid and sends a tap to the matching
 * screen. initView loads the order saved after an earlier drag, falling back to the default six
 * tiles, builds the adapter over that list, and attaches a touch helper that lets a long press
 * drag tiles in any direction. When a drag ends, the adapter's list is written to shared
 * preferences as JSON, so the next initView restores the same order. Taps are matched by localized
 * title, and most tiles need a current host, network access or a permission check before an
 * activity starts.
 */
package com.velrifen.jiaweishi.mainnew.view.home;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.Bind;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.camera.MainActivity;
import com.velrifen.jiaweishi.activity.greenlive.GreenLiveActivity;
import com.velrifen.jiaweishi.activity.healthylife.HealthLifeActivity;
import com.velrifen.jiaweishi.activity.scene.LockControlActivity;
import com.velrifen.jiaweishi.activity.smartmirror.SmartMirrorActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.adapter.RecycleViewAdapter;
import com.velrifen.jiaweishi.mainnew.model.BottomLayoutItemBean;
import com.velrifen.jiaweishi.mainnew.util.DividerItemDecoration;
import com.velrifen.jiaweishi.mainnew.view.BaseFragment;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.utils.CommonMethod;
import com.velrifen.jiaweishi.utils.Loger;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.ToastHelper;
import com.velrifen.jiaweishi.utils.ToastUtils;
import com.velrifen.jiaweishi.utils.sharedPreferences.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:网关下通用主功能界面
 */

@SuppressWarnings("ALL")
public class BottomLayoutFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private RecycleViewAdapter adapter;
    /**
     * Handed to the adapter in initView; onMove reorders this list in place while tiles are
     * dragged.
     */
    private List<BottomLayoutItemBean> list;
    /**
     * Created at the end of initView; only the click handler and hasHost use it, and both run
     * after initView returns.
     */
    private ToastUtils toastUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bottom_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // With two columns, the six default tiles form three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The order saved after the last drag, else the default one.
        list = readSortData();
        // A saved list is dropped when any of its titles no longer matches a current default
        // title, for example after a language change alters the localized strings.
        if (list == null || !hasCurrentTitles(list)) {
            list = getData();
        }
        adapter = new RecycleViewAdapter(list, R.layout.layout_bottom_item);

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Dragging is allowed in all four directions, so a tile can move across columns as
                // well as rows; the swipe flags are zero, so tiles cannot be swiped away.
                int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP
                        | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // The backing list is moved before the move is announced, so adapter data keeps
                // matching the on-screen order.
                list.add(target.getAdapterPosition(), list.remove(viewHolder.getAdapterPosition()));
                // For a drag from position 0 to 2 over [A,B,C,D], removing A and inserting it at 2
                // gives [B,C,A,D], the same order the move announcement shows.
                adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                list.remove(viewHolder.getAdapterPosition());
                adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
            }

            @Override
            public boolean isLongPressDragEnabled() {
                //是否可拖拽
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // The idle state comes after the dragged tile is released, so divider offsets are
                // recomputed for the tiles in their new cells, and the order is saved once per
                // gesture rather than on every onMove step.
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    recyclerView.invalidateItemDecorations();
                    saveSortData();
                }
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);

        adapter.setOnRecyleViewItemClick(new RecycleViewAdapter.OnRecyleViewItemClick() {
            @Override
            public void onItemClick(int pos) {
                // Tiles are told apart by comparing their title with the localized strings, so
                // titles must match getData exactly.
                Intent intent = null;
                String name = adapter.getItem(pos).getTitle();
                // The mirror tile skips the host check; any other tile goes on only if hasHost
                // passes. Because of short-circuiting, hasHost runs, and may show its toast, only
                // for tiles other than the mirror.
                if (name.equals(getString(R.string.main_page_mo_mirror)) || hasHost()) {
                    if (name.equals(getString(R.string.main_page_health_life))) {
                        CommonMethod.startCommonActivity(getActivity(), HealthLifeActivity.class);
                    } else if (name.equals(getString(R.string.main_page_safe_life))) {
                        // The safe-life tile is refused only when both checks report a block;
                        // being offline blocks both, since setSldingMenuClick returns true for any
                        // name without a connection.
                        if (setSldingMenuClick(getString(R.string.main_page_safe_life)) &&
                                setSldingMenuClick("家庭安全")) {
                            toastUtils.showInfoWithStatus(getResources().getString(R.string.no_permission));
                        } else {
                            CommonMethod.startCommonActivity(getActivity(), MainActivity.class);
                        }
                    } else if (name.equals(getString(R.string.main_page_green_life))) {
                        if (setSldingMenuClick(getString(R.string.main_page_green_life)) &&
                                setSldingMenuClick("绿色生活")) {
                            toastUtils.showInfoWithStatus(getResources().getString(R.string.no_permission));
                        } else {
                            startActivity(new Intent(getActivity(), GreenLiveActivity.class));
                        }
                    } else if (name.equals(getString(R.string.main_page_smart_door_lock))) {
                        // The lock tile opens the lock screen only when the global device list
                        // holds a device of type Lock.
                        if (isExistLockDevice()) {
                            intent = new Intent(getActivity(), LockControlActivity.class);
                            startActivity(intent);
                        } else {
                            ToastHelper.showShortMsg(getString(R.string.main_page_no_device_tip));
                        }
                    } else if (name.equals(getString(R.string.main_page_mo_mirror))) {
                        // The mirror screen needs a network connection but no current host.
                        if (Constant.IS_INTERNET_CONN) {
                            CommonMethod.startCommonActivity(getActivity(), SmartMirrorActivity.class);
                        } else {
                            toastUtils.showInfoWithStatus(getString(R.string.main_page_no_net));
                        }
                    } else if (name.equals(getString(R.string.main_page_smart_door_forbid))) {
                        // This tile shows the no-device tip and opens no screen.
                        ToastHelper.showShortMsg(getString(R.string.main_page_no_device_tip));
                    }
                }
            }
        });
        toastUtils = new ToastUtils(getActivity());
    }

    // 判断当前家庭
    private boolean hasHost() {
        // A null or empty host id counts as no current host; in that case the no-host toast is
        // shown before returning false, so callers need no toast of their own.
        if (Constant.CURRENTHOSTID != null && Constant.CURRENTHOSTID.length() > 0) {
            return true;
        }
        toastUtils.showInfoWithStatus(getResources().getString(R.string.no_host));
        return false;
    }

    /**
     * 判断当前是否无权限（无网络或被拒绝时返回true）
     */
    private boolean setSldingMenuClick(String name) {
        // True means blocked: the result is true whenever there is no connection, and otherwise
        // only when PermissionsApiHelper reports the given name as rejected.
        if (!Constant.IS_INTERNET_CONN) return true;
        if (PermissionsApiHelper.getInstance().isReject(name)) return true;
        return false;
    }


    /**
     * Default tiles in default order; each has a title, used for click routing and to check a
     * saved order, plus icon and background resource names.
     */
    private List<BottomLayoutItemBean> getData() {
        List<BottomLayoutItemBean> routeList = new ArrayList<>();
        routeList.add(new BottomLayoutItemBean(getString(R.string.main_page_health_life), "ic_home_bottom_item0", "bg_home_bottom_item0"));
        routeList.add(new BottomLayoutItemBean(getString(R.string.main_page_safe_life), "ic_home_bottom_item1", "bg_home_bottom_item1"));
        routeList.add(new BottomLayoutItemBean(getString(R.string.main_page_green_life), "ic_home_bottom_item2", "bg_home_bottom_item2"));
        routeList.add(new BottomLayoutItemBean(getString(R.string.main_page_smart_door_lock), "ic_home_bottom_item3", "bg_home_bottom_item3"));
        routeList.add(new BottomLayoutItemBean(getString(R.string.main_page_mo_mirror), "ic_home_bottom_item4", "bg_home_bottom_item4"));
        routeList.add(new BottomLayoutItemBean(getString(R.string.main_page_smart_door_forbid), "ic_home_bottom_item5", "bg_home_bottom_item5"));
        return routeList;
    }


    /**
     * Returns on the first entry whose device type equals "Lock"; an empty device list gives
     * false.
     */
    private boolean isExistLockDevice() {
        List<DeviceRelate> devList = Constant.DEVICE_RELATE;
        for (int i = 0; i < devList.size(); i++) {
            DeviceRelate relate = devList.get(i);
            if (relate.getDeviceProp().getType().equals("Lock")) {
                return true;
            }
        }
        return false;
    }

    private boolean isExistGuardDevice() {
        List<DeviceRelate> devList = Constant.DEVICE_RELATE;
        for (int i = 0; i < devList.size(); i++) {
            DeviceRelate relate = devList.get(i);
            if (relate.getDeviceProp().getType().equals("Guard")) {
                return true;
            }
        }
        return false;
    }

    /*排序后数据保存*/
    private void saveSortData() {
        Loger.v("gl", "saveSortData===");
        // The adapter's list is kept in the on-screen order, off-screen tiles included.
        List<BottomLayoutItemBean> datas = adapter.getDataResources();
        // The JSON is stored under "SortData", the key readSortData reads, so the next initView
        // restores this order.
        Gson gson = new Gson();
        String tempString = gson.toJson(datas);
        SharedPreferencesUtils.saveString(this.getActivity(), "SortData", tempString);
    }

    /**
     * Accepts a saved list only if every saved title is among the current default titles; only
     * membership is checked, so an empty saved list also passes.
     */
    private boolean hasCurrentTitles(List<BottomLayoutItemBean> saved) {
        List<String> titles = new ArrayList<>();
        for (BottomLayoutItemBean item : getData()) {
            titles.add(item.getTitle());
        }
        for (BottomLayoutItemBean item : saved) {
            if (!titles.contains(item.getTitle())) return false;
        }
        return true;
    }

    private List<BottomLayoutItemBean> readSortData() {
        String json = SharedPreferencesUtils.readString(this.getActivity(), "SortData", "");
        // When nothing has been saved yet this returns null, which initView replaces with getData.
        if (StringUtil.isEmpty(json)) return null;
        Type listType = new TypeToken<List<BottomLayoutItemBean>>() {
        }.getType();
        return new Gson().fromJson(json, listType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
