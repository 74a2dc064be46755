/*
 * Builds the home tab from child fragments and keeps the gateway row's visibility in step with an
 * arrow label. On creation it registers with EventBus and starts PollService when a current host
 * id exists. initView wires the header, adds the child fragments once, and restores the arrow from
 * the gateway fragment's hidden state. A header tap toggles the row through an animated
 * transaction, a String event updates the shown host name, and an EmptyEvent closes an open row.
 * onDestroy unregisters, matching the registration in onCreate.
 */
package com.velrifen.jiaweishi.mainnew.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.view.BaseFragment;
import com.velrifen.jiaweishi.service.PollService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab: weather and scene button on top, the current home's name (tap to show or hide the
 * gateway row), the rooms with the gateway row over them, and the feature tiles at the bottom.
 * Starts polling the current gateway.
 */
public class HomeFragment extends BaseFragment {

    /** Posted after a gateway switch attempt: the gateway row closes. */
    public static class EmptyEvent {
    }

    /**
     * Looked up again in initView each time the view is recreated, so it always refers to the
     * fragment the child manager holds.
     */
    private GatewayFragment gatewayFragment;
    private TextView tvGatewayName;
    private TextView tvGatewayArrow;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // PollService starts only once a host is selected, and each new fragment instance sends
        // another start request.
        if (!TextUtils.isEmpty(Constant.CURRENTHOSTID)) {
            getActivity().startService(new Intent(getActivity(), PollService.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep the destroyed fragment and still call its handlers.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        tvGatewayName = (TextView) getMyView().findViewById(R.id.tv_home_gateway_name);
        tvGatewayArrow = (TextView) getMyView().findViewById(R.id.tv_home_gateway_arrow);
        // A null or empty name shows the no_host text.
        showHostName(Constant.CURRENTHOSTNAME);
        getMyView().findViewById(R.id.ll_home_gateway).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleGateway();
            }
        });

        // initView runs on every onCreateView, the children are added once
        FragmentManager fm = getChildFragmentManager();
        // Null only on the first pass. Later passes find the existing fragment, so no duplicates
        // are added.
        gatewayFragment = (GatewayFragment) fm.findFragmentById(R.id.fl_gateway);
        // Read before adding, because a new gateway fragment is added hidden. On the first pass
        // hidden is true and the arrow points down.
        boolean hidden = gatewayFragment == null || gatewayFragment.isHidden();
        if (gatewayFragment == null) {
            gatewayFragment = new GatewayFragment();
            fm.beginTransaction()
                    .add(R.id.fl_weather, new WeatherFragment())
                    .add(R.id.fl_room, new RoomListFragment())
                    .add(R.id.fl_gateway, gatewayFragment)
                    .hide(gatewayFragment)
                    .add(R.id.fl_bottom, new BottomLayoutFragment())
                    .commit();
        }
        // Restores the arrow from the real state after the view is recreated.
        tvGatewayArrow.setText(hidden ? R.string.ui_arrow_down : R.string.ui_arrow_up);
    }

    private void showHostName(String name) {
        tvGatewayName.setText(TextUtils.isEmpty(name) ? getString(R.string.no_host) : name);
    }

    /** Shows or hides the gateway row, unless its slide is still running. */
    private void toggleGateway() {
        // A second tap during the slide is ignored, so no opposite transaction starts half-way.
        // The isAdded check prevents getChildFragmentManager from being called on a detached
        // fragment, which would throw.
        if (gatewayFragment == null || gatewayFragment.isInAnimation() || !isAdded()) {
            return;
        }
        // The first animation plays on show and the second on hide.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.ui_gateway_show, R.anim.ui_gateway_hide);
        // Read before committing, because commit runs later and isHidden still gives the old state
        // here.
        boolean show = gatewayFragment.isHidden();
        if (show) {
            transaction.show(gatewayFragment);
        } else {
            transaction.hide(gatewayFragment);
        }
        transaction.commit();
        // The arrow is set at once, ahead of the commit that runs later.
        tvGatewayArrow.setText(show ? R.string.ui_arrow_up : R.string.ui_arrow_down);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String hostName) {
        if (tvGatewayName != null) {
            showHostName(hostName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyEvent event) {
        // Hides the row only while it is open and the fragment is attached.
        if (gatewayFragment != null && !gatewayFragment.isHidden() && isAdded()) {
            // commitAllowingStateLoss keeps an event that arrives after the state is saved from
            // throwing, though the hide may be lost if the fragment is restored.
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.ui_gateway_show, R.anim.ui_gateway_hide)
                    .hide(gatewayFragment)
                    .commitAllowingStateLoss();
            // The arrow is set here directly, because toggleGateway is not used.
            tvGatewayArrow.setText(R.string.ui_arrow_down);
        }
    }
}
