/*
 * Shows the devices of a chosen scene mode and lets the user set what each does. Each bind wraps
 * the row's ModeDevice in a RoomModeDeviceModel for data binding, then childClick attaches
 * handlers that act on that ModeDevice. Toggle buttons and the dimming radio group pass a numbered
 * action to Constant.controlDeviceValue, and the seek bar stores a coefficient in its
 * ControlDeviceValue. Switch rows of Wise485 audio devices open a MusicChoosePopupWindow, whose
 * result is stored and shown in the row. The Context must be an Activity.
 */
package com.velrifen.jiaweishi.mvvmcomponent.listadapters;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.databinding.ItemModeSettingDeviceBinding;
import com.velrifen.jiaweishi.model.ControlDeviceValue;
import com.velrifen.jiaweishi.model.ModeDevice;
import com.velrifen.jiaweishi.mvvmcomponent.models.RoomModeDeviceModel;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.view.popupWindow.MusicChoosePopupWindow;

import java.util.List;

/**
 * 选择情景模式后，设备列表
 */
public class RoomModeSettingDeviceAdapter extends RecyclerView.Adapter<RoomModeSettingDeviceAdapter.ViewHolder> {
    /**
     * Held as passed in; the row handlers are given these same ModeDevice objects.
     */
    private List<ModeDevice> modeDeviceList;// 情景设备
    /**
     * Used to build the music popup and, cast to Activity, to supply its anchor window, so it must
     * be an Activity context.
     */
    private Context context;

    public RoomModeSettingDeviceAdapter(List<ModeDevice> modeDeviceList, Context context) {
        this.modeDeviceList = modeDeviceList;
        this.context = context;
    }

    /**
     * Only replaces the reference; call notifyDataSetChanged afterwards so the rows rebind.
     */
    public void setModeDeviceList(List<ModeDevice> modeDeviceList) {
        this.modeDeviceList = modeDeviceList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemModeSettingDeviceBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_mode_setting_device, parent, false);
        ViewHolder holder = new ViewHolder(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.binding.setModel(new RoomModeDeviceModel(modeDeviceList.get(position)));
        // The device type picks the row layout below. It must not be null, because a switch on a
        // String calls its hashCode.
        String deviceType = modeDeviceList.get(position).getDevicetype();
        // Listeners are reattached on every bind, before check() below fires the radio group's
        // listener, so the handlers capture this row's ModeDevice, not one from a recycled row.
        childClick(holder.binding, modeDeviceList.get(position));
        // 判断是否是调光面板
        switch (deviceType) {
            // Dimming panels hide the plain switch row and show the radio group of light modes;
            // every other type hides that group.
            case "LightAdjustPannel": // 调光面板
                holder.binding.llSwitch1.setVisibility(View.GONE);
                holder.binding.llLightAdjustPannel.setVisibility(View.VISIBLE);
                // 设置选中的调光类型，未知类型时不选中
                String lightAdjustModel = modeDeviceList.get(position).getParams().getState();
                int rbIconCheckedId = -1;
                // The state string must also be non-null, for the same reason. Its values "1" to
                // "6" line up with the numbers the radio listener sends back.
                switch (lightAdjustModel) {
                    case "1": // 律动
                        rbIconCheckedId = R.id.rb_light_adjust_rhythm;
                        break;
                    case"2": // 朦胧
                        rbIconCheckedId = R.id.rb_light_adjust_hazy;
                        break;
                    case "3": // 暖灯
                        rbIconCheckedId = R.id.rb_light_adjust_warm;
                        break;
                    case "4": // 胶片
                        rbIconCheckedId = R.id.rb_light_adjust_film;
                        break;
                    case "5": // 明亮
                        rbIconCheckedId = R.id.rb_light_adjust_bright;
                        break;
                    case "6": // 关闭
                        rbIconCheckedId = R.id.rb_light_adjust_off;
                        break;
                    default:
                        break;
                }
                // check() fires the listener set in childClick, so binding re-sends the stored
                // mode. For example, state "3" checks the warm button, whose handler passes 3 to
                // Constant.controlDeviceValue.
                holder.binding.rgLightAdjust.check(rbIconCheckedId);
                break;
            default:
                holder.binding.llLightAdjustPannel.setVisibility(View.GONE);
                break;
        }
        // Applies the model now so the row is laid out with this device's values.
        holder.binding.executePendingBindings();
    }

    @Override

    public int getItemCount() {
        return modeDeviceList.size();
    }

    /**
     * 子控件点击事件
     */
    private void childClick(final ItemModeSettingDeviceBinding binding, final ModeDevice modeDevice) {
        String devicetype = modeDevice.getDevicetype();
        // Taken once per bind; the seek bar handler writes its coefficient into this object.
        final ControlDeviceValue deviceValue = modeDevice.getParams();
        // 一个开关
        binding.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the button's checked state after this toggle() call, with switch index 1.
                // The other three buttons do the same with indices 2 to 4.
                binding.toggleButton.toggle();
                Constant.controlDeviceValue(modeDevice, 1, binding.toggleButton.isChecked());
            }
        });
        // 2个开关
        binding.toggleButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.toggleButton1.toggle();
                Constant.controlDeviceValue(modeDevice, 2, binding.toggleButton1.isChecked());
            }
        });
        // 3个开关
        binding.toggleButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.toggleButton2.toggle();
                Constant.controlDeviceValue(modeDevice, 3, binding.toggleButton2.isChecked());
            }
        });
        // 4个开关
        binding.toggleButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.toggleButton3.toggle();
                Constant.controlDeviceValue(modeDevice, 4, binding.toggleButton3.isChecked());
            }
        });
        // 进度条，停止拖动时保存系数
        binding.seekBarAdjust.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is stored as text only when the drag ends; for example, releasing at 42
                // sets the coefficient to "42". Values passed during the drag are not saved.
                deviceValue.setCoeff(seekBar.getProgress() + "");
            }
        });
        // 开关行：Wise485 音响时弹出音乐设置
        binding.llSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because && stops early, the brand is only read for Audio devices, and there it
                // must be non-null for equals. Taps on other devices do nothing.
                if (modeDevice.getDevicetype().equals("Audio") && modeDevice.getBrand().equals("Wise485")) {
                    showChooseMusic(binding, modeDevice);
                }
            }
        });
        // The second and third switch rows use the same check, so any of the three rows opens the
        // same chooser for the device.
        binding.llSwitch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modeDevice.getDevicetype().equals("Audio") && modeDevice.getBrand().equals("Wise485")) {
                    showChooseMusic(binding, modeDevice);
                }
            }
        });
        binding.llSwitch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modeDevice.getDevicetype().equals("Audio") && modeDevice.getBrand().equals("Wise485")) {
                    showChooseMusic(binding, modeDevice);
                }
            }
        });
        // 调光面板类型
        binding.rgLightAdjust.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The numbers 1 to 6 match the state values read in onBindViewHolder, and the
                // boolean argument is false for every mode. A cleared group (checkedId -1) matches
                // no case and sends nothing.
                switch (checkedId) {
                    case R.id.rb_light_adjust_rhythm: // 律动
                        Constant.controlDeviceValue(modeDevice, 1, false);
                        break;
                    case R.id.rb_light_adjust_hazy: // 朦胧
                        Constant.controlDeviceValue(modeDevice, 2, false);
                        break;
                    case R.id.rb_light_adjust_warm: // 暖灯
                        Constant.controlDeviceValue(modeDevice, 3, false);
                        break;
                    case R.id.rb_light_adjust_film: // 胶片
                        Constant.controlDeviceValue(modeDevice, 4, false);
                        break;
                    case R.id.rb_light_adjust_bright: // 明亮
                        Constant.controlDeviceValue(modeDevice, 5, false);
                        break;
                    case R.id.rb_light_adjust_off: // 关闭
                        Constant.controlDeviceValue(modeDevice, 6, false);
                        break;
                }
            }
        });
    }

    /**
     * 显示音乐播放设置界面
     */
    private void showChooseMusic(final ItemModeSettingDeviceBinding binding, final ModeDevice modeDevice) {
        // A new popup is built for each tap, with its own listener bound to this row's binding and
        // device.
        MusicChoosePopupWindow musicSettingPopupWindow = new MusicChoosePopupWindow(context);
        musicSettingPopupWindow.setListener(new MusicChoosePopupWindow.OnChooseResultListener() {
            @Override
            public void OnChooseResult(String startVol, String endVol, String time) {
                ControlDeviceValue deviceValue = modeDevice.getParams();
                deviceValue.setVolume(startVol);
                // The end volume is stored one higher than chosen; for example, "7" becomes "8".
                // endVol must be a decimal integer, or parseInt throws NumberFormatException.
                deviceValue.setMaxVol((Integer.parseInt(endVol) + 1) + "");
                deviceValue.setPeriod(time);
                // The row labels are refilled from the stored values, so the end-volume line shows
                // the incremented number.
                binding.tvDeviceNameChild.setText(String.format(StringUtil.getString(R.string.text_start_volume), modeDevice.getParams().getVolume()));
                binding.tvDeviceNameChild1.setText(String.format(StringUtil.getString(R.string.text_end_volume), modeDevice.getParams().getMaxVol()));
                binding.tvDeviceNameChild2.setText(String.format(StringUtil.getString(R.string.text_gradual_time), modeDevice.getParams().getPeriod()));
            }
        });
        // Anchored to the Activity's decor view rather than to the tapped row. The cast throws
        // ClassCastException if context is not an Activity.
        musicSettingPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), 0, 0, 80);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemModeSettingDeviceBinding binding;

        public ViewHolder(ItemModeSettingDeviceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
