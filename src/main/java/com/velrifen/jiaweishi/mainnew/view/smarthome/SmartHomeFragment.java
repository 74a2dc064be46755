/*
 * Hosts two tabs that share one container: tvTab0 shows an AreaManagerFragment with the edit
 * button, and the other tab shows a DeviceManagerFragment with the info icon. Both child fragments
 * are created once in initView and swapped into R.id.content with replace. The info icon toggles
 * the device fragment's comment display. The edit button switches its label between edit and OK
 * and posts AreaManagerFragment.EmptyEvent; this fragment's own EmptyEvent resets the label to
 * edit.
 */
package com.velrifen.jiaweishi.mainnew.view.smarthome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.view.BaseFragment;
import com.velrifen.jiaweishi.mainnew.view.home.PermissionsApiHelper;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartHomeFragment extends BaseFragment {
    @Bind(R.id.tvTab0)
    TextView tvTab0;
    @Bind(R.id.ivInfo)
    ImageView ivInfo;
    @Bind(R.id.tvEdit)
    TextView tvEdit;

    private AreaManagerFragment areaManagerFragment;
    private DeviceManagerFragment deviceManagerFragment;
    private ToastUtils toastUtils;

    @Override
    protected void initView() {
        // Created once and reused on every tab switch. Being built without arguments, the device
        // fragment keeps type 0 and a null room name.
        areaManagerFragment = new AreaManagerFragment();
        deviceManagerFragment = new DeviceManagerFragment();
        setSelectedTap(tvTab0);
        toastUtils = new ToastUtils(getActivity());
    }

    @OnClick({R.id.tvTab0, R.id.tvTab1})
    void tabClick(View v) {
        setSelectedTap(v);
    }

    /**
     * Deselects every sibling in the tab's parent, then selects v; tvTab0 shows the area fragment
     * and any other id shows the device fragment. For example, tapping tvTab1 selects it, shows
     * devices, shows the info icon and hides edit.
     */
    private void setSelectedTap(View v) {
        ViewGroup rootView = (ViewGroup) v.getParent();
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);
            view.setSelected(false);
        }
        v.setSelected(true);
        if (v.getId() == R.id.tvTab0) {
            getChildFragmentManager().beginTransaction().replace(R.id.content, areaManagerFragment).commit();
            ivInfo.setVisibility(View.GONE);
            tvEdit.setVisibility(View.VISIBLE);
        } else {
            getChildFragmentManager().beginTransaction().replace(R.id.content, deviceManagerFragment).commit();
            ivInfo.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tvEdit, R.id.ivInfo})
    void onOptionClick(View v) {
        if (v.getId() == R.id.ivInfo) {
            // The info icon is visible only on the device tab, so the device fragment has been
            // shown and its adapter exists.
            deviceManagerFragment.setIsShowComment();
        } else if (v.getId() == R.id.tvEdit) {
            // The state is read from the label text: the edit label means edit mode is being
            // entered, which needs permission code 4 while connected. A denial returns before the
            // label changes or the event is posted.
            if (tvEdit.getText().toString().equals(StringUtil.getString(R.string.txt_edit))) {
                if (Constant.IS_INTERNET_CONN) {
                    if (PermissionsApiHelper.getInstance().isReject(4)) {
                        toastUtils.showInfoWithStatus(getResources().getString(R.string.no_permission));
                        return;
                    }
                }
                tvEdit.setText(R.string.ok);
            } else {
                tvEdit.setText(R.string.txt_edit);
            }
            // Posted on both transitions, so subscribers see each change between edit mode and
            // normal mode.
            EventBus.getDefault().post(new AreaManagerFragment.EmptyEvent());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart_home;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy so that onMessageEvent stops receiving
        // after destruction.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyEvent event) {
        // Leaves edit mode from the label's point of view without posting the area event again.
        tvEdit.setText(R.string.txt_edit);
    }

    public static final class EmptyEvent {
    }
}
