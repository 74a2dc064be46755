/*
 * Shows the scene modes in a list and lets the user activate, delete or add one. onCreate builds
 * the list and its callbacks. onResume calls getGlobalMode, which fetches the modes, caches them
 * in Constant.GLOBAL_MODE together with an MD5 of the response, and fills the adapter. Tapping a
 * row sends a multi-mode or single-mode activation request, chosen by two Constant flags, and then
 * marks the row current. Deleting a row sends a delete request and removes the row on success.
 * Each request shows a progress dialog through toastUtils and dismisses it in its callbacks.
 */
package com.velrifen.jiaweishi.mainnew.view.mode;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.Bind;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.adapter.RecycleViewSceneModeAdapter;
import com.velrifen.jiaweishi.mainnew.model.BottomLayoutItemBean;
import com.velrifen.jiaweishi.mainnew.model.LinkModelBean;
import com.velrifen.jiaweishi.mainnew.util.DividerItemLinearDecoration;
import com.velrifen.jiaweishi.mainnew.view.BaseActivity;
import com.velrifen.jiaweishi.mainnew.view.mode.bean.ModeActBean;
import com.velrifen.jiaweishi.model.BaseResult;
import com.velrifen.jiaweishi.model.LinkResult;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.link.LinkManageController;
import com.velrifen.jiaweishi.utils.GsonUtil;
import com.velrifen.jiaweishi.utils.L;
import com.velrifen.jiaweishi.utils.Loger;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.ToastHelper;
import com.velrifen.jiaweishi.utils.ToastUtils;
import com.velrifen.jiaweishi.utils.sharedPreferences.SharedPreferencesUtils;
import com.velrifen.jiaweishi.utils.sign.MD5Utils;
import com.velrifen.jiaweishi.view.SwipeItemLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneModeActivity extends BaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds the displayed modes. getGlobalMode fills it, and the click, delete and touch callbacks
     * read and change its list by position.
     */
    private RecycleViewSceneModeAdapter adapter;
    /**
     * Shared by every request in this activity to show and dismiss the progress dialog. It is
     * created in initView, so it is null until onCreate has run.
     */
    public ToastUtils toastUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_mode;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView dereferences recyclerView, which this class never binds itself, so the view
        // must already be bound when super.onCreate returns.
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }


    private void initView() {
        toastUtils = new ToastUtils(this);
        setTitlebarOption(getString(R.string.link), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener passed along with the title opens LinkPlanActivity.
                startActivity(new Intent(mContext, LinkPlanActivity.class));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecycleViewSceneModeAdapter(R.layout.item_scene_mode);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemLinearDecoration(this, adapter));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Both direction masks are zero, so the helper allows no drag or swipe direction
                // on any row.
                return makeMovementFlags(0, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // change position A --> B
                Collections.swap(adapter.getDataResources(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                //slide to delete
                adapter.getDataResources().remove(viewHolder.getAdapterPosition());
                adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        });
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        adapter.setOnRecyleViewItemClick(new RecycleViewSceneModeAdapter.OnRecyleViewItemClick() {
            @Override
            public void onItemClick(int position) {
                // The bean is held as final so that the response callbacks below can mark this
                // same object current once the request returns.
                final LinkModelBean link = adapter.getItem(position);
                // The multi-mode request is used only when both flags are set. Otherwise the
                // single-mode activate call below is sent with just the mode id.
                if (Constant.isNewInterface && Constant.IS_INTERNET_CONN) {
                    // A mode must carry at least one device. A null or JSON-null devicelist, an
                    // empty array, or an object with no entries each stop here with a hint toast,
                    // and no request is sent.
                    if (link.getDevicelist() == null || link.getDevicelist().isJsonNull()) {
                        ToastHelper.showShortMsg(R.string.txt_conf_device_to_mode);
                        return;
                    }

                    if (link.getDevicelist().isJsonArray()) {
                        if (link.getDevicelist().getAsJsonArray().size() == 0) {
                            ToastHelper.showShortMsg(R.string.txt_conf_device_to_mode);
                            return;
                        }

                    } else {
                        if (link.getDevicelist().getAsJsonObject().entrySet().size() == 0) {
                            ToastHelper.showShortMsg(R.string.txt_conf_device_to_mode);
                            return;
                        }
                    }

                    Map<String, Object> newPram = new HashMap<>();

                    newPram.put("modeId", link.getModeId());
                    // An array devicelist is wrapped under the key Constant.CURRENTHOSTID, giving
                    // {mode: {modeId, devicelist: {CURRENTHOSTID: [...]}}}. An object devicelist
                    // is sent as it is.
                    if (link.getDevicelist().isJsonArray()) {
                        Map<String, Object> hostIdParam = new HashMap<>();
                        hostIdParam.put(Constant.CURRENTHOSTID, link.getDevicelist());
                        newPram.put("devicelist", hostIdParam);
                    } else {
                        if (link.getDevicelist().getAsJsonObject().entrySet().size() > 0) {
                            newPram.put("devicelist", link.getDevicelist());
                        } else {
                            newPram.put("devicelist", new JsonArray());
                        }
                    }

                    toastUtils.showProgress("");
                    Map<String, Object> param = new HashMap<String, Object>();
                    // The whole mode map is nested under a single "mode" key of the request
                    // parameters.
                    param.put("mode", newPram);
                    LinkManageController.getInstance().activateMultiMode(mContext, param, new RequestResultListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int ret = jsonObject.getInt("ret");
                                // A ret of 0 flags the tapped mode current and redraws the whole
                                // list so its state shows. Any other ret shows the server's msg
                                // text.
                                if (ret == 0) {
                                    ToastHelper.showShortMsg(R.string.txt_change_mode_success);
                                    link.setCurrent(true);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastHelper.showShortMsg(jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The dismissal sits after the try, so the progress dialog closes even
                            // when the response is not valid JSON.
                            toastUtils.dismiss();
                        }

                        @Override
                        public void onFailed(String message) {
                            LogUtils.d(message);
                            toastUtils.dismiss();
                        }
                    });

                } else {

                    toastUtils.showProgress("");
                    // Activates by mode id alone, with null in place of a device list, and handles
                    // the reply the same way as the multi-mode path.
                    LinkManageController.getInstance().activate(mContext, link.getModeId(), null, new RequestResultListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int ret = jsonObject.getInt("ret");
                                if (ret == 0) {
                                    ToastHelper.showShortMsg(R.string.txt_change_mode_success);
                                    link.setCurrent(true);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastHelper.showShortMsg(jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            toastUtils.dismiss();
                        }

                        @Override
                        public void onFailed(String message) {
                            LogUtils.d(message);
                            toastUtils.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onItemDelete(int position) {
                doDeleteMode(position);
            }

            @Override
            public void onAddItem() {
                toAddMode();
            }
        });
    }


    private void initData() {
    }


    /**
     * 获取模式
     */
    public void getGlobalMode() {
        toastUtils.showProgress("");
        LinkManageController.getInstance().requestGlobalModes(this, new RequestResultListener() {
            @Override
            public void onSuccess(String response) {
                // The dialog is closed before parsing, so neither an exception nor an early return
                // below can leave it showing.
                toastUtils.dismiss();
                try {
                    Gson gson = new Gson();
                    LinkResult linkResult = gson.fromJson(response, LinkResult.class);
                    // A non-zero ret leaves both the cache and the list as they were.
                    if (linkResult.getRet() != 0) {
                        return;
                    }

                    // The hash of the raw response text works as a change check. A reply identical
                    // to the last one processed reuses Constant.GLOBAL_MODE instead of replacing
                    // it.
                    String md5Value = MD5Utils.MD5(response);
                    if (Constant.GLOBALMODE_MD5_VALUE.equals(md5Value)) {
                        if (Constant.GLOBAL_MODE.size() > 0) {
                            // Only the last entry is checked: if its name equals the open-door
                            // mode string, it is removed from the shared list. An empty list skips
                            // setData, so the adapter keeps its previous rows.
                            if (Constant.GLOBAL_MODE.get(Constant.GLOBAL_MODE.size() - 1).getName().equals(getString(R.string.txt_model_open_door))) {
                                Constant.GLOBAL_MODE.remove(Constant.GLOBAL_MODE.size() - 1);
                            }
                            adapter.setData(Constant.GLOBAL_MODE);
                        }
                        return;
                    }

                    // The server list replaces the cache. A missing response becomes an empty list
                    // so that the size checks below do not hit null.
                    Constant.GLOBAL_MODE = linkResult.getResponse();
                    if (null == Constant.GLOBAL_MODE) {
                        Constant.GLOBAL_MODE = new ArrayList<LinkModelBean>();
                    }
                    if (Constant.GLOBAL_MODE.size() > 0) {
                        if (Constant.GLOBAL_MODE.get(Constant.GLOBAL_MODE.size() - 1).getName().equals(getString(R.string.txt_model_open_door))) {
                            Constant.GLOBAL_MODE.remove(Constant.GLOBAL_MODE.size() - 1);
                        }
                        adapter.setData(Constant.GLOBAL_MODE);
                    }
                    Loger.d("getGlobalMode()");
                    // The hash is stored last. If anything above throws, the next call with the
                    // same response is processed in full again.
                    Constant.GLOBALMODE_MD5_VALUE = md5Value;
                } catch (Exception e) {
                    L.e("getGlobalMode:" + e);
                }
            }

            @Override
            public void onFailed(String message) {
                L.e("getGlobalMode:" + message);
                toastUtils.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is refetched each time. Unchanged
        // replies are caught by the MD5 check.
        getGlobalMode();
    }

    /**
     * 保存模式布局界面的排序数据
     */
    private void saveSortData() {
        // Stores the adapter's current order as JSON under the preference key "SceneModeSortData".
        SharedPreferencesUtils.saveString(this, "SceneModeSortData", new Gson().toJson(adapter.getDataResources()));
    }

    /**
     * 读取排序数据
     */
    private List<BottomLayoutItemBean> readSortData() {
        // An absent or empty stored value yields null rather than an empty list.
        String str = SharedPreferencesUtils.readString(this, "SceneModeSortData", "");
        if (StringUtil.isEmpty(str)) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // BottomLayoutItemBean objects and not plain maps.
        Type listType = new TypeToken<List<BottomLayoutItemBean>>() {
        }.getType();
        return new Gson().fromJson(str, listType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void doDeleteMode(final int position) {
        LinkModelBean item = adapter.getItem(position);

        // Ids up to 6 are treated as system modes and are not deleted. For example, id 6 only
        // shows a notice, while id 7 goes on to the request. The notice uses the tag plus the mode
        // suffix when a tag is set, and the plain name otherwise.
        if (item.getModeId() <= 6) {
            String itemName = StringUtil.isEmpty(item.getTag()) ? item.getName() : (item.getTag() + getString(R.string.txt_model));
            toastUtils.showInfoWithStatus(itemName + getString(R.string.txt_system_mode)); //系统模式
            return;
        }

        ModeActBean param = new ModeActBean();

        // The id is sent as a string inside ModeActBean.
        param.setModeId(String.valueOf(adapter.getItem(position).getModeId()));

        toastUtils.showProgress(R.string.txt_deleting_mode);
        LinkManageController.getInstance().deleteRoomMode(this, param, new RequestResultListener() {
            @Override
            public void onSuccess(String response) {
                toastUtils.dismiss();
                BaseResult baseResult = GsonUtil.getObject(response, BaseResult.class);
                // On ret 0 the row at the tapped position is removed locally. Otherwise the
                // server's msg is shown and the list stays as it is.
                if (baseResult.getRet() == 0) {
                    adapter.removeItem(position);
                } else {
                    ToastHelper.showShortMsg(baseResult.getMsg());
                }
            }

            @Override
            public void onFailed(String message) {
                toastUtils.dismiss();
                // A request failure shows a generic delete-failed message, not the server text.
                ToastHelper.showShortMsg(R.string.txt_delete_failed);
            }
        });
    }

    private void toAddMode() {
        // Passes the extra "add" with value "new" to SceneTimerActivity.
        startActivity(new Intent(this, SceneTimerActivity.class).putExtra("add", "new"));
    }
}
