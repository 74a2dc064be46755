/*
 * Shows the gateway's rooms as a grid ending in an "add room" tile and lets the user add, rename
 * or delete rooms. The tile list lives in the adapter: setRoomInfo rebuilds it from the shared
 * Constant.GATEWAY, and saveRooms copies it back after each successful server change so both stay
 * in step. Every change goes through RoomController and is applied locally only when the parsed
 * reply has ret 0. An EventBus event toggles edit mode, which shows delete buttons and makes a
 * tapped room open the rename dialog instead of its furniture list. A broadcast receiver refreshes
 * the grid while the fragment is resumed or shown.
 */
package com.velrifen.jiaweishi.mainnew.view.smarthome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.scene.FurnitureListActivity;
import com.velrifen.jiaweishi.common.BaseApplication;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.adapter.CommonAbsListAdapter;
import com.velrifen.jiaweishi.mainnew.adapter.ViewHolder;
import com.velrifen.jiaweishi.mainnew.view.BaseFragment;
import com.velrifen.jiaweishi.mainnew.view.home.PermissionsApiHelper;
import com.velrifen.jiaweishi.model.Area;
import com.velrifen.jiaweishi.model.BaseResult;
import com.velrifen.jiaweishi.model.Gateway;
import com.velrifen.jiaweishi.model.Room;
import com.velrifen.jiaweishi.model.RoomResult;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.room.RoomController;
import com.velrifen.jiaweishi.utils.NetUtil;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.ToastHelper;
import com.velrifen.jiaweishi.utils.ToastUtils;
import com.velrifen.jiaweishi.view.popupWindow.AddScenePopUpWindow;
import com.velrifen.jiaweishi.view.popupWindow.DeleteScenePopUpWindow;
import com.velrifen.jiaweishi.view.popupWindow.SceneEditPopUpWindow;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AreaManagerFragment extends BaseFragment {
    @Bind(R.id.gridview)
    GridView gridView;
    private CommonAbsListAdapter<Room> mCommonAbsListAdapter;
    /**
     * Edit mode: flipped by each EmptyEvent and cleared after a successful add or rename. Both the
     * cell layout and the click handler read it.
     */
    private boolean isEdit;
    private AddScenePopUpWindow mAddScenePopUp;
    private DeleteScenePopUpWindow mDeleteScenePopUpWindow;
    private SceneEditPopUpWindow mEditPopUpWindow;
    /**
     * Last name read from the add dialog; addRoom receives it as a parameter, and getRoomInfo uses
     * its own local of the same name.
     */
    private String customName;
    private BroadcastReceiver mGateWayUpdateReceiver;
    /**
     * Tracks registration so unregisterReceiver is only called on a registered receiver, which
     * Android would otherwise reject with an exception.
     */
    private boolean mReceiverRegistered;
    public ToastUtils toastUtils;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_area_manager;
    }

    @Override
    protected void initView() {
        toastUtils = new ToastUtils(getActivity());
        // Binds each Room to a grid cell; position is captured so a recycled cell's delete button
        // acts on the row it currently shows.
        mCommonAbsListAdapter = new CommonAbsListAdapter<>(getActivity(), new CommonAbsListAdapter.ILayoutItem<Room>() {
            @Override
            public void layoutItem(final int position, View convertView, final Room item) {
                ImageView delete = ViewHolder.get(convertView, R.id.delete);
                TextView nameTv = ViewHolder.get(convertView, R.id.textView);
                ImageView ivIcon = ViewHolder.get(convertView, R.id.icon);
                if (item.getType() != null) {
                    ivIcon.setImageResource(Constant.setImage(item.getType(), 1));
                    // The placeholder tile has type "" and shows only its icon, with no label.
                    if (item.getType().equals("")) {
                        nameTv.setVisibility(View.GONE);
                    } else {
                        nameTv.setVisibility(View.VISIBLE);
                        nameTv.setText(item.getName());
                    }
                }

                // Delete buttons depend on edit mode at bind time, so the redraw after each toggle
                // is what shows or hides them.
                if (isEdit) {
                    delete.setVisibility(View.VISIBLE);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doDelete(position);
                        }
                    });
                } else {
                    delete.setVisibility(View.GONE);
                }

                // Keeps the placeholder tile undeletable even in edit mode.
                if (item.getName().equals(getString(R.string.area_manager_add_room))) {
                    delete.setVisibility(View.GONE);
                }
            }
        }, R.layout.layout_area_manager_item);
        // The adapter must be attached before setRoomInfo, which fills it and appends the
        // placeholder.
        gridView.setAdapter(mCommonAbsListAdapter);
        setRoomInfo();

        // Created once per fragment. It is registered while the fragment is resumed or shown, and
        // rebuilds the grid on each "com.velrifen.host.update" broadcast.
        if (mGateWayUpdateReceiver == null) {
            mGateWayUpdateReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    setRoomInfo();
                }
            };
        }
    }

    private void doDelete(final int position) {
        // A count of 2 means one room and the placeholder tile remain. The same check is repeated
        // in the confirm callback because the count can change while the dialog is open.
        if (mCommonAbsListAdapter.getCount() == 2) {
            toastUtils.showErrorWithStatus(getString(R.string.area_manager_last_room_tip));
            return;
        }
        String title = getString(R.string.scene_edit_delete_title);
        String str = getString(R.string.scene_edit_hint);
        mDeleteScenePopUpWindow = new DeleteScenePopUpWindow(getActivity(), title, str, new DeleteScenePopUpWindow.ClickResultListener() {
            @Override
            public void ClickResult(int result) {
                if (mCommonAbsListAdapter.getCount() == 2) {
                    toastUtils.showErrorWithStatus(getString(R.string.area_manager_last_room_tip));
                    return;
                }
                deleteRoom(position);
                mDeleteScenePopUpWindow.dismiss();
            }
        });

        mDeleteScenePopUpWindow.showAtLocation(getMyView(), Gravity.CENTER, 0, 0);
    }

    private void setRoomInfo() {
        // The list must end with exactly one placeholder; the old one is dropped first so repeated
        // refreshes do not stack tiles.
        List<Room> data = mCommonAbsListAdapter.getData();
        if (!data.isEmpty()) {
            data.remove(data.size() - 1); // the placeholder, appended again below
        }
        final Gateway gateway = Constant.GATEWAY;
        if (gateway != null) {
            final List<Room> rooms = gateway.getRoom();
            // With no gateway or no rooms the list is left as it was, so the grid keeps the rooms
            // it already showed and only the placeholder is renewed.
            if (rooms != null && rooms.size() > 0) {
                mCommonAbsListAdapter.setDataNoNotify(rooms);
            }
        }

        // A fresh placeholder on each refresh; its label is what layoutItem matches to hide the
        // delete button.
        Room addRoom = new Room(getString(R.string.area_manager_add_room));
        addRoom.setType("");
        mCommonAbsListAdapter.addOneData(addRoom);
    }

    /** Keeps the cached gateway's rooms in step with the grid, which onResume rebuilds from it. */
    private void saveRooms() {
        // Everything but the trailing placeholder is copied: [Kitchen, Bath, +] leaves the gateway
        // with [Kitchen, Bath]. The list must hold the placeholder, or subList(0, -1) throws.
        List<Room> data = mCommonAbsListAdapter.getData();
        if (Constant.GATEWAY != null && Constant.GATEWAY.getRoom() != null) {
            Constant.GATEWAY.getRoom().clear();
            Constant.GATEWAY.getRoom().addAll(data.subList(0, data.size() - 1));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not only while visible, so edit-mode toggles
        // arrive even when hidden; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * edit
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyEvent event) {
        // Each event flips the mode, so two posts cancel out; the redraw then shows or hides the
        // delete buttons.
        isEdit = !isEdit;
        mCommonAbsListAdapter.notifyDataSetChanged();
    }

    /**
     * delete room
     */
    private void deleteRoom(final int position) {
        // The progress is dismissed on success or after a parse exception; an error reply returns
        // early and leaves its error toast instead.
        toastUtils.showProgress("");
        // The room id is looked up by position now, and the removal on success reuses that same
        // index.
        RoomController.getInstance().removeRoom(getActivity(), 0, mCommonAbsListAdapter.getItem(position).getRoomId(), new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);
                    if (baseResult.getRet() != 0) {
                        toastUtils.showErrorWithStatus(baseResult.getMsg());
                        return;
                    } else {
                        // Grid first, then the gateway cache, because saveRooms copies from the
                        // adapter's list.
                        mCommonAbsListAdapter.removeData(position);
                        saveRooms();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                toastUtils.dismiss();
            }

            @Override
            public void onFailed(String result) {
                if (toastUtils != null) {
                    toastUtils.showErrorWithStatus(result);
                }
            }
        });
    }

    /**
     * edit room (get room info)
     *
     * @param room
     */
    private void getRoomInfo(final Room room, final int position) {
        // An empty name returns before dismiss, so the dialog stays open for another try; an empty
        // type is checked after dismiss, so the user must reopen it.
        final String customName = mEditPopUpWindow.getcustomName();
        final String checkRoomType = mEditPopUpWindow.getCheckType();
        if (StringUtil.isEmpty(customName)) {
            BaseApplication.showToast(getString(R.string.area_manager_input_room_name));
            return;
        }
        mEditPopUpWindow.dismiss();
        if (StringUtil.isEmpty(checkRoomType)) {
            ToastHelper.showShortMsg(getString(R.string.area_manager_select_room_type));
            return;
        }


        // If neither type nor name changed, no request is sent. The grid's Room keeps its values
        // until the server has saved the new ones, which then replace it.
        if (room.getType().equals(checkRoomType) && room.getName().equals(customName)) {
            return;
        }

        //go to edit
        RoomController.getInstance().roomShow(getActivity(), room.getRoomId(), new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    RoomResult baseResult = new Gson().fromJson(result, RoomResult.class);
                    if (baseResult.getRet() != 0) {
                        toastUtils.showErrorWithStatus(baseResult.getMsg());
                    } else {
                        Room room = baseResult.getResponse();
                        room.setType(checkRoomType);
                        room.setName(customName);
                        updateRoom(room, position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String result) {
                if (toastUtils != null) {
                    toastUtils.showErrorWithStatus(result);
                }
            }
        });
    }

    /**
     * edit room (do edit)
     *
     * @param room
     * @param position
     */
    private void updateRoom(final Room room, final int position) {
        // The same RoomController call renames existing rooms here and creates new ones in
        // addRoom.
        RoomController.getInstance().updateRoom(getActivity(), room, new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);
                    if (baseResult.getRet() != 0) {
                        toastUtils.showErrorWithStatus(baseResult.getMsg());
                    } else {
                        // On success edit mode ends locally, SmartHomeFragment.EmptyEvent is
                        // posted, and the server-confirmed Room replaces the clicked cell before
                        // the gateway cache is synced.
                        isEdit = false;
                        EventBus.getDefault().post(new SmartHomeFragment.EmptyEvent());
                        mCommonAbsListAdapter.setData(position, room);
                        saveRooms();
                        toastUtils.showSuccessWithStatus(getString(R.string.area_manager_modify_success));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String result) {
                if (toastUtils != null) {
                    toastUtils.showErrorWithStatus(result);
                }
            }
        });
    }

    /**
     * add room
     *
     * @param customName
     */
    private void addRoom(final String customName) {
        if (StringUtil.isEmpty(customName)) {
            BaseApplication.showToast(getString(R.string.area_manager_input_room_name));
            return;
        }
        // -1 means no room type was picked in the dialog.
        if (mAddScenePopUp.getCheckPosition() == -1) {
            BaseApplication.showToast(getString(R.string.area_manager_select_room_type));
            return;
        }

        Room room = new Room(customName);
        // getType() gives a string resource id, resolved here to the type text stored on the room.
        room.setType(getResources().getString(mAddScenePopUp.getSceneManage().getType()));
        // Every new room starts with one area, id "1" and the localized new-area name.
        List<Area> areas = new ArrayList<>();
        Area area = new Area();
        area.setAreaId("1");
        area.setName(getString(R.string.new_area));
        areas.add(area);
        room.setAreas(areas);
        // The dialog closes before the request, so a failure leaves only the error toast.
        mAddScenePopUp.dismiss();
        toastUtils.showProgress(getString(R.string.area_manager_committing));
        RoomController.getInstance().updateRoom(getActivity(), room, new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    RoomResult baseResult = new Gson().fromJson(result, RoomResult.class);
                    if (baseResult.getRet() != 0) {
                        toastUtils.showErrorWithStatus(baseResult.getMsg());
                    } else {
                        isEdit = false;
                        EventBus.getDefault().post(new SmartHomeFragment.EmptyEvent());
                        // The created room goes just before the placeholder: [A, B, +] becomes [A,
                        // B, C, +].
                        List<Room> data = mCommonAbsListAdapter.getData();
                        Room addRoom = data.remove(data.size() - 1);
                        data.add(baseResult.getResponse());
                        data.add(addRoom);
                        mCommonAbsListAdapter.notifyDataSetChanged();
                        saveRooms();
                        toastUtils.changeToSuccessWithStatus(getString(R.string.area_manager_add_success));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String result) {
                if (toastUtils != null) {
                    toastUtils.showErrorWithStatus(result);
                }
            }
        });

    }

    /**
     * grid view item click
     */
    @OnItemClick(R.id.gridview)
    void onGridViewItemClick(final int position, final View view) {
        // A missing network only shows a toast; the click still carries on.
        if (!NetUtil.checkNet(getActivity().getApplicationContext()))
            ToastHelper.showShortMsg(getString(R.string.toast_error_net));
        // The permission check runs only when Constant.IS_INTERNET_CONN is true, and a rejection
        // ends the click.
        if (Constant.IS_INTERNET_CONN) {
            if (PermissionsApiHelper.getInstance().isReject(4)) {
                toastUtils.showInfoWithStatus(getResources().getString(R.string.no_permission));
                return;
            }
        }
        // The last cell is always the placeholder, so tapping it opens the add dialog whether or
        // not edit mode is on.
        if (position == mCommonAbsListAdapter.getCount() - 1) { //add
            mAddScenePopUp = new AddScenePopUpWindow(getActivity(), new AddScenePopUpWindow.ClickResultListener() {
                @Override
                public void ClickResult(int result) {
                    // Only result 2 starts the add; any other result does nothing here.
                    if (result == 2) {
                        customName = mAddScenePopUp.getName();
                        addRoom(customName);
                    }
                }
            });
            mAddScenePopUp.showAtLocation(view, Gravity.CENTER, 0, 0);

        } else {
            if (isEdit) {
                if (position == mCommonAbsListAdapter.getCount() - 1) return;
                final Room room = mCommonAbsListAdapter.getItem(position);
                // Only one edit dialog is kept; one still showing is dismissed before it is
                // replaced.
                if (mEditPopUpWindow != null && mEditPopUpWindow.isShowing()) {
                    mEditPopUpWindow.dismiss();
                }
                mEditPopUpWindow = new SceneEditPopUpWindow(getActivity(), room, new SceneEditPopUpWindow.ClickResultListener() {
                    @Override
                    public void ClickResult(int result) {
                        getRoomInfo(room, position);
                    }
                });
                mEditPopUpWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            } else {
                final Room room = mCommonAbsListAdapter.getItem(position);
                // Maps the room type to an index handed to FurnitureListActivity as checkPosition.
                int setPosition = Constant.setPosition(room.getType());
                if (position != mCommonAbsListAdapter.getCount() - 1) {
                    Intent intent = new Intent(getActivity(), FurnitureListActivity.class);
                    intent.putExtra("room", room);
                    intent.putExtra("checkPosition", setPosition);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * on hidden change
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing rebuilds the grid and registers the receiver; hiding unregisters only if
        // registered, as a hide can come without a prior show.
        if (!hidden) {
            setRoomInfo();
            getActivity().registerReceiver(mGateWayUpdateReceiver, new IntentFilter("com.velrifen.host.update"));
            mReceiverRegistered = true;
        } else if (mReceiverRegistered) {
            getActivity().unregisterReceiver(mGateWayUpdateReceiver);
            mReceiverRegistered = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The grid is rebuilt on every resume, picking up gateway changes made while the fragment
        // was away.
        setRoomInfo();
        getActivity().registerReceiver(mGateWayUpdateReceiver, new IntentFilter("com.velrifen.host.update"));
        mReceiverRegistered = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onResume or onHiddenChanged; the flag keeps a second
        // pause from unregistering twice.
        if (mReceiverRegistered) {
            getActivity().unregisterReceiver(mGateWayUpdateReceiver);
            mReceiverRegistered = false;
        }
    }


    /**
     * Carries no data; its arrival alone toggles edit mode in onMessageEvent.
     */
    public static final class EmptyEvent {
    }
}
