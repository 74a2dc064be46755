/*
 * Shows one row per camera channel taken from the uuid list in the intent, each with a name built
 * from the title and a snapshot bitmap read from external storage. Tapping a row opens
 * MediaPlayActivity for that channel and passes the row position as MonitorIndex. When that screen
 * returns RESULT_OK, the index it sends back picks which row's snapshot is reloaded and pushed to
 * the adapter. The uuids, names and icons lists are indexed in parallel, so one position means the
 * same channel in all three.
 */
package com.velrifen.jiaweishi.activity.cameralechange;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.adapter.LechangeDeviceListAdapter;
import com.velrifen.jiaweishi.common.BaseListenerActivity;
import com.velrifen.jiaweishi.utils.ExternalStorageUtils;
import com.velrifen.jiaweishi.utils.cameralechange.Business;
import com.velrifen.jiaweishi.utils.cameralechange.entity.ChannelInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LechangeDeviceListActivity extends BaseListenerActivity {
    @Bind(R.id.lv_camera)
    ListView lvCamera;

    private List<String> uuids;
    private List<String> names;
    private List<Bitmap> icons;
    private LechangeDeviceListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lechange_device_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Requires the uuids extra; its list is then edited in place by the loop below.
        uuids = getIntent().getStringArrayListExtra("uuids");
        String title = getIntent().getStringExtra("title");
        names = new ArrayList<>(uuids.size());
        icons = new ArrayList<>(uuids.size());
        // An explicit iterator is used so that unknown uuids can be removed while looping.
        for (Iterator<String> it = uuids.iterator(); it.hasNext(); ) {
            ChannelInfo info = Business.getInstance().getChannel(it.next());
            // Channels unknown to Business are dropped, so uuids stays aligned with names and icons.
            if (info == null) {
                it.remove();
                continue;
            }
            // The label is the title, a dash, the channel string and the one-based index, so
            // channel index 0 shows as 1.
            names.add(title + "-" + getString(R.string.channel) + (info.getIndex() + 1));
            // The snapshot file name is the device code followed by the channel index, read from
            // the bitmap folder under the package directory. Whatever comes back, null included,
            // is added so that positions stay aligned.
            Bitmap bitmap = ExternalStorageUtils.getImageToBitmap(Environment.getExternalStorageDirectory() + "/" + this.getPackageName() + "/bitmap", info.getDeviceCode() + info.getIndex());
            icons.add(bitmap);
        }
        initTopBar(title, null, true, false);
        adapter = new LechangeDeviceListAdapter(this, names, icons, uuids);
        lvCamera.setAdapter(adapter);
    }

    @OnItemClick(R.id.lv_camera)
    public void onItemClick(int position) {
        Intent intent = new Intent(this, MediaPlayActivity.class);
        intent.putExtra("UUID", uuids.get(position));
        intent.putExtra("TYPE", MediaPlayActivity.IS_VIDEO_ONLINE);
        intent.putExtra("title", names.get(position));
        // The channel is looked up again here; it was found when the list was built, since unknown
        // uuids were removed.
        intent.putExtra("deviceId", Business.getInstance().getChannel(uuids.get(position)).getDeviceCode());
        intent.putExtra("MonitorIndex", position);
        intent.putExtra("deviceCatalog", "NVR");
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Falls back to row 0 when the result carries no MonitorIndex.
            int index = data.getIntExtra("MonitorIndex", 0);
            ChannelInfo info = Business.getInstance().getChannel(uuids.get(index));
            Bitmap bitmap = ExternalStorageUtils.getImageToBitmap(Environment.getExternalStorageDirectory() + "/" + this.getPackageName() + "/bitmap", info.getDeviceCode() + info.getIndex());
            // A null reload keeps the previous icon instead of blanking the row.
            if (bitmap != null) {
                icons.set(index, bitmap);
                adapter.setIcons(icons);
            }
        }
    }
}
