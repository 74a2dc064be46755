package com.velrifen.jiaweishi.utils.cameralechange;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.camera.CameraHome;
import com.velrifen.jiaweishi.utils.cameralechange.entity.ChannelInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.CameraCloudServer;

@RunWith(RobolectricTestRunner.class)
public class LeChangeInstanceTest {
    private static final String PHONE = "13800000000";
    private CameraCloudServer cloud;

    /** What a BindDeviceCallBack is told, in order ("ok", "failed:<msg>" or the status texts). */
    private static class Steps implements BindDeviceCallBack {
        final List<String> told = new ArrayList<>();

        public void onSuccess() {
            told.add("ok");
        }

        public void onFailed(String msg) {
            told.add("failed:" + msg);
        }

        public void onStatus(String status) {
            told.add(status);
        }

        boolean done() {
            String last = told.isEmpty() ? "" : told.get(told.size() - 1);
            return last.equals("ok") || last.startsWith("failed:");
        }
    }

    @Before
    public void setUp() throws Exception {
        cloud = StandIns.cameraCloud();
    }

    @Test
    public void bindsACameraFromItsQrCodeAndUnbindsIt() throws Exception {
        String[] snRc = LeChangeInstance.getInstance().getSNAndRC("{SN:4L0C9D2NEW00001,RC:L2C9D7QK}");
        assertArrayEquals(new String[]{"4L0C9D2NEW00001", "L2C9D7QK"}, snRc);
        assertArrayEquals(new String[]{"4L0C9D2NEW00001", ""}, LeChangeInstance.getInstance().getSNAndRC("4L0C9D2NEW00001"));
        System.setProperty("jiaweishi.lechange.lan", "4L0C9D2NEW00001,a0:bc:11:22:33:44,127.0.0.1,0");

        Steps bind = new Steps();
        LeChangeInstance.getInstance().bindDevice(PHONE, snRc[0], snRc[1], bind);
        assertTrue(CameraHome.waitTicking(bind::done));
        assertEquals("[正在登录, 正在查询绑定状态, 正在搜索设备, 正在检测设备在线, 正在绑定设备, ok]", bind.told.toString());
        assertEquals(PHONE, cloud.devices.get(snRc[0]).get("owner").getAsString());

        List<List<ChannelInfo>> got = new ArrayList<>();
        LeChangeInstance.getInstance().getDevice(PHONE, snRc[0], new GetDeviceCallBack() {
            public void onSuccess(List<ChannelInfo> list) {
                got.add(list);
            }

            public void onFailed(String error) {
            }
        });
        assertTrue(StandIns.waitFor(() -> got.size() == 1));
        assertEquals(snRc[0] + "_0", got.get(0).get(0).getUuid());

        Steps unbind = new Steps();
        LeChangeInstance.getInstance().unBindDevice(PHONE, snRc[0], unbind);
        assertTrue(StandIns.waitFor(unbind::done));
        assertFalse(cloud.devices.get(snRc[0]).has("owner"));
        assertTrue(Business.getInstance().getChannelList(snRc[0]).isEmpty());
        // unbinding a camera no account holds any more still counts as done
        Steps again = new Steps();
        LeChangeInstance.getInstance().unBindDevice(PHONE, snRc[0], again);
        assertTrue(StandIns.waitFor(again::done));
        assertEquals("ok", again.told.get(again.told.size() - 1));
    }

    @Test
    public void bindRegistersANewPhoneAndRefusesOthersOrOfflineCameras() throws Exception {
        Steps others = new Steps();
        LeChangeInstance.getInstance().bindDevice("13700000001", "4L0C9D2OLD00001", "", others);
        assertTrue(StandIns.waitFor(others::done));
        assertTrue(cloud.devices.toString(), cloud.devices.get("4L0C9D2OLD00001").get("owner").getAsString().equals("13900000009"));
        assertEquals("failed:设备已被他人绑定", others.told.get(others.told.size() - 1));
        assertTrue(others.told.toString(), others.told.indexOf("正在登录") < others.told.lastIndexOf("正在登录"));

        // an offline camera is asked 10 times, 2 s apart, then given up
        Steps offline = new Steps();
        LeChangeInstance.getInstance().bindDevice(PHONE, "4L0C9D2OFF00001", "", offline);
        assertTrue(CameraHome.waitTicking(offline::done));
        assertEquals("failed:设备在线确认失败", offline.told.get(offline.told.size() - 1));
        assertEquals(10, offline.told.stream().filter("正在检测设备在线"::equals).count());
        assertFalse(cloud.devices.get("4L0C9D2OFF00001").has("owner"));
    }
}
