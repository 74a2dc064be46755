/*
 * Lists the music devices passed in under the "devices" extra and opens a player screen for the
 * tapped one, chosen by brand. onCreate binds the view, sets a fixed title and backs
 * DeviceRelateAdapter with that same list, which OnItemClick later indexes by the clicked
 * position. Each row shows the device name, a brand label and a connected or disconnected status.
 */
package com.velrifen.jiaweishi.activity.scene.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseListenerActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.model.DeviceStatus;
import com.velrifen.jiaweishi.mvvmcomponent.views.MusicWiseActivity;

import java.util.List;

public class MusicListActivity extends BaseListenerActivity {
    @Bind(R.id.listView)
    ListView listView;
    private  List<DeviceRelate> objects;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        ButterKnife.bind(this);
        initTopBar(getString(R.string.music_control),null,true,false);
        // Unchecked cast of the "devices" extra. The adapter and the click handler both read this
        // one list.
        objects= (List<DeviceRelate>) getIntent().getSerializableExtra("devices");
        DeviceRelateAdapter arrAdapter = new DeviceRelateAdapter(this, R.layout.activity_music_list_item, objects);
        listView.setAdapter(arrAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Errors from unbinding are printed and swallowed after super.onDestroy has run.
        try{ButterKnife.unbind(this);}catch (Exception e){e.printStackTrace();}

    }

    @OnItemClick(R.id.listView)
    void OnItemClick(int position){
        // Only "Wise" and "Wise485" open a screen; any other brand leaves the tap without effect,
        // and a null brand throws at the first equals.
        String brand=objects.get(position).getDeviceProp().getBrand();

        if (brand.equals("Wise")) {
            // With LOCAL_CONNECTION_IP empty, the Wise branch shows the not-in-gateway toast and
            // returns without starting anything. The Wise485 branch has no such check.
            if(Constant.LOCAL_CONNECTION_IP.equals("")){
                toastUtils.showErrorWithStatus(R.string.toast_not_in_gateway);
                return;
            }
            Intent intent=new Intent(this,MusicWiseActivity.class);
            intent.putExtra("device",objects.get(position));
            startActivity(intent);
        } else if (brand.equals("Wise485")) {
            Intent intent=new Intent(this,MusicWise485Activity.class);
            intent.putExtra("device",objects.get(position));
            startActivity(intent);
        }

    }

    class DeviceRelateAdapter extends ArrayAdapter<DeviceRelate> {
        private int resourceId;
        public DeviceRelateAdapter(Context context, int textViewResourceId,List<DeviceRelate> objects) {
            super(context, textViewResourceId,objects);
            resourceId = textViewResourceId;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DeviceRelate deviceRelate = getItem(position);
            View view;
            ViewHolder viewHolder;
            // A fresh row is inflated and its three text views are cached in the tag. Recycled
            // rows reuse that holder, so each field is set again below.
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tvBrand = (TextView) view.findViewById(R.id.tvBrand);
                viewHolder.tvStatus = (TextView) view.findViewById(R.id.tvStatus);
                viewHolder.tvName = (TextView) view.findViewById(R.id.name);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            // The label starts empty, so a brand other than the two known ones clears a recycled
            // row's old label. "Wise485" gets the same waltz text with "485" appended.
            String brand="";
            if (deviceRelate.getDeviceProp().getBrand().equals("Wise")) {
                brand=MusicListActivity.this.getString(R.string.txt_waltz);
            } else if (deviceRelate.getDeviceProp().getBrand().equals("Wise485")) {
                brand=MusicListActivity.this.getString(R.string.txt_waltz)+"485";
            }
            viewHolder.tvBrand.setText(brand);
            viewHolder.tvName.setText(deviceRelate.getDeviceProp().getName());
            DeviceStatus deviceStatus=deviceRelate.getDeviceStatus();
            String stateStr;
            // The row shows connected only when the value and state are both present and the state
            // isn't "0"; "0", a null state or a missing value shows disconnected.
            if (deviceStatus.getValue()!=null&&deviceStatus.getValue().getState()!=null&&!deviceStatus.getValue().getState().equals("0")) {
                stateStr=MusicListActivity.this.getString(R.string.connstus_connected);
            }else{
                stateStr=MusicListActivity.this.getString(R.string.connstus_disconnect);
            }
            viewHolder.tvStatus.setText(stateStr);
            return view;
        }
        class ViewHolder {
            TextView tvName,tvBrand,tvStatus;
        }

    }
}
