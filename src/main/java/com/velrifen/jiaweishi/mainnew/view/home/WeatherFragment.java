/*
 * Shows the temperature, city and weather condition for the device's location, and opens the scene
 * mode screen behind a permission check. initData starts a location client that reports a fix
 * every 600000 ms, which is 10 minutes. Each fix stores the coordinates in Constant.latitude and
 * Constant.longitude and calls getWeatherInfo, which parses the first result's first day and posts
 * the text to the three views on the UI thread. onDestroy removes the listener and stops the
 * client.
 */
package com.velrifen.jiaweishi.mainnew.view.home;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.view.BaseFragment;
import com.velrifen.jiaweishi.mainnew.view.mode.SceneModeActivity;
import com.velrifen.jiaweishi.model.Weather;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.device.DeviceController;
import com.velrifen.jiaweishi.utils.L;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.ToastUtils;
import com.google.gson.Gson;

/**
 * 天气fragment
 */

public class WeatherFragment extends BaseFragment {

    @Bind(R.id.tvAddr)
    TextView tvAddr;
    @Bind(R.id.tvCloud)
    TextView tvCloud;
    @Bind(R.id.tv_temp)
    TextView tvTemp;

    /**
     * Created in initData; onDestroy uses it without a null check, so initData must have run
     * first.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    private ToastUtils toastUtils;

    @OnClick(R.id.ivToSceneMode)
    void ivToSceneMode() {
        // Same gate as room opening, but it checks permission index 5: a rejection over the
        // internet shows a toast instead of opening the screen.
        if (!Constant.IS_INTERNET_CONN) {
            //局域网
        } else {
            if (PermissionsApiHelper.getInstance().isReject(5)) {
                //外网并且没有权限
                toastUtils.showInfoWithStatus(getResources().getString(R.string.no_permission));
                return;
            }
        }
        startActivity(new Intent(getActivity(), SceneModeActivity.class));

    }

    @Override
    protected void initData() {
        //定位服务的客户端。宿主程序在客户端声明此类，并调用，目前只支持在主线程中启动
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        //声明LocationClient类实例并配置定位参数
        mLocationClient.registerLocationListener(myListener);        //注册监听函数
        // The options must be set before start so that the first request already uses them.
        initLocation();
        mLocationClient.start();
        toastUtils=new ToastUtils(getActivity());
    }

    private void getWeatherInfo() {
        // A position of (0, 0) counts as no fix yet, so no weather request is sent.
        if (Constant.latitude == 0.0 && Constant.longitude == 0.0) {
            return;
        }
        DeviceController.getInstance().getWeatherTemperature(new RequestResultListener() {
            @Override
            public void onSuccess(String requestValue) {
                try {
                    if (StringUtil.isEmpty(requestValue)) {
                        return;
                    }
                    Weather weather = new Gson().fromJson(requestValue, Weather.class);
                    // A non-zero error code returns quietly, and the views keep their previous
                    // text.
                    if (weather.getError() != 0) {
                        return;
                    }
                    // Only the first result and its first day are read; an empty list throws, and
                    // the catch below handles it.
                    final String locationDistrict = weather.getResults().get(0).getCurrentCity();//地区
                    String updateTime = weather.getResults().get(0).getWeather_data()
                            .get(0).getDate();
                    final String condition = weather.getResults().get(0)
                            .getWeather_data().get(0).getWeather();//天气状况
                    String[] updateTimeTemp = weather.getDate().split("-");
                    updateTimeTemp = updateTime.split(" ");
                    String greenYearFlat = getString(R.string.green_year);
                    String midAutumnDay = getString(R.string.txt_midweek);
                    String realTime = getString(R.string.txt_realtime);
                    String tempCondition = weather.getResults().get(0).getWeather_data()
                            .get(0).getDate();
                    // The temperature is cut out of the date text: it is whatever follows the
                    // first realtime marker, up to the first ")". For example, with marker "R:"
                    // the text "Mon (R:21℃)" gives "21℃)" and then "21℃". split treats the marker
                    // as a regex, and text without the marker throws.
                    tempCondition = tempCondition.split(realTime)[1];
                    tempCondition = tempCondition.split("\\)")[0];   //去除)
                    final String temp = tempCondition;
                    // The views are set on the UI thread, so the update is correct whichever
                    // thread runs the callback.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvTemp.setText(temp);
                            tvAddr.setText(locationDistrict);
                            tvCloud.setText(condition);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }

    /**
     * 实现实时位置回调
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Every fix overwrites the shared coordinates and sends a new weather request.
            Constant.latitude = location.getLatitude();
            Constant.longitude = location.getLongitude();
            getWeatherInfo();
            L.e("Constant.latitude:" + Constant.latitude);
            L.e("Constant.longitude:" + Constant.longitude);
        }

    }

    /**
     * 配置定位参数
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy
        );//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        // 600000 ms means a new fix, and so a new weather request, every 10 minutes.
        option.setScanSpan(600000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onDestroy() {
        // Stopping the client here ends the periodic fixes that would otherwise keep calling
        // getWeatherInfo after the fragment is destroyed.
        mLocationClient.unRegisterLocationListener(myListener);    //注销掉监听
        mLocationClient.stop();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weather;
    }
}
