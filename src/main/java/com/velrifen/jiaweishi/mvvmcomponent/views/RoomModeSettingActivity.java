/*
 * Shows and edits one room scene mode. The ModeAct read from the "modeAct" intent extra is handed
 * to RoomModeSettingViewModel, and the activity observes the view model's LiveData to refresh the
 * title and the device list adapter. The top bar's add button opens the device chooser, and the
 * timer entry opens LinkModeTimerActivity. Both return through onActivityResult, which passes
 * their results back to the view model. The view model in turn reports to this activity through
 * the navigation callbacks, which show toasts, open the name-edit dialog or close the screen.
 * getIntentData must run before initData, because initViewModel consumes modeAct.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.link.LinkModeTimerActivity;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.common.BaseApplication;
import com.velrifen.jiaweishi.databinding.ActivityRoomModeSettingBinding;
import com.velrifen.jiaweishi.model.ModeAct;
import com.velrifen.jiaweishi.model.TimeTask;
import com.velrifen.jiaweishi.mvvmcomponent.listadapters.RoomModeSettingDeviceAdapter;
import com.velrifen.jiaweishi.mvvmcomponent.models.EditDialogModel;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.EditDialogNavigation;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.RoomModeSettingNavigation;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.RoomModeSettingViewModel;
import com.velrifen.jiaweishi.utils.ToastUtils;

import java.io.Serializable;
import java.util.List;

public class RoomModeSettingActivity extends BaseActivity implements RoomModeSettingNavigation,EditDialogNavigation{

    private RoomModeSettingViewModel viewModel;
    private RoomModeSettingDeviceAdapter adapter;
    private ActivityRoomModeSettingBinding binding;

    private EditDialogFragment editDialogFragment;
    private ToastUtils toastUtils;

    private ModeAct modeAct;
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult; they only need
     * to differ from each other.
     */
    private final static int CHOOSE_DEVICE=0x64;
    private final static int TIMER_SETTING=0xc8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_room_mode_setting);
        getIntentData();
        initData();

    }


    private void getIntentData()
    {
        // If the extra is absent, modeAct stays null and that null is what initViewModel receives.
        modeAct=(ModeAct)getIntent().getSerializableExtra("modeAct");
    }
    private void initData() {
        toastUtils=new ToastUtils(this);

        viewModel= ViewModelProviders.of(this).get(RoomModeSettingViewModel.class);
        viewModel.initViewModel(this,modeAct);
        binding.setViewModel(viewModel);
        // The observer is registered before initRecyclerView assigns the adapter. LiveData only
        // delivers values once the activity is started, which is after onCreate returns, so the
        // adapter already exists at the first onChanged.
        viewModel.getModeActMutableLiveData().observe(this, new Observer<ModeAct>() {
            @Override
            public void onChanged(@Nullable ModeAct modeAct) {
                TextView tvTitle=findViewById(R.id.tvTitle);
                // Rebuilds the title the same way initTopBar does, as the mode name followed by
                // the txt_model suffix.
                tvTitle.setText(viewModel.getRoomModeSettingModel().getModeName()+ getString(R.string.txt_model));
                // Reads the LiveData's current value rather than the onChanged parameter, then
                // pushes that device list into the existing adapter.
                RoomModeSettingActivity.this.adapter.setModeDeviceList(viewModel.getModeActMutableLiveData().getValue().getDevicelist());
                RoomModeSettingActivity.this.adapter.notifyDataSetChanged();

            }
        });
        initTopBar();
        initRadioGroup();
        initRecyclerView();

    }

    /**
     * 选择手动和自动按钮点击监听
     */
    private void initRadioGroup() {
        // 选择手动和自动
        binding.rgTriggerCondition.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the manual button is handled here; checking any other button in the group
                // triggers no view model call.
                if (checkedId == R.id.rb_trigger_manual) {
                    viewModel.updateManualMode(false);
                }
            }
        });
    }

    private void initRecyclerView() {

        DividerItemDecoration mDividerItemDecoration=new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        // The adapter starts from the device list of the current LiveData value, so initViewModel
        // must already have set a ModeAct or getValue() is null here.
        adapter=new RoomModeSettingDeviceAdapter(viewModel.getModeActMutableLiveData().getValue().getDevicelist(),this);
        binding.rvRoomModeDevice.setAdapter(adapter);
        binding.rvRoomModeDevice.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRoomModeDevice.addItemDecoration(mDividerItemDecoration);

    }

    @Override
    public void cancel() {
        finish();
    }

    @Override
    public void confirm() {

    }

    @Override
    public void clickTimerSetting(View view) {
        Intent intent=new Intent(this,LinkModeTimerActivity.class);
        Bundle bundle=new Bundle();

        // "task" is only put into the bundle when the mode has a timer, so for a mode without one
        // the timer screen gets no "task" extra.
        TimeTask task = viewModel.getModeActMutableLiveData().getValue().getTimeTask();
        if(task!=null)
            bundle.putSerializable("task",task);
        // The mode id is passed as a string, built by concatenating it onto an empty string.
        bundle.putString("modeId",""+viewModel.getModeActMutableLiveData().getValue().getModeId());
        intent.putExtras(bundle);
        startActivityForResult(intent,TIMER_SETTING);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    public void editModeNameCallBack(int errorCode) {
        // Negative codes are validation failures, each shown as a message; 0 opens the name dialog
        // of type TYPE_MODE_NAME with a null second argument. Other codes are ignored.
        switch (errorCode){
            // 请输入模式名称
            case -1: BaseApplication.showToast(this.getString(R.string.txt_input_mode_name));break;
            case -2: BaseApplication.showToast(this.getString(R.string.not_exceed));break;
            case -3: BaseApplication.showToast(this.getString(R.string.txt_mode_name_chinese_only));break;
            case -4:toastUtils.showErrorWithStatus(this.getString(R.string.toast_mode_icon));break;
            case 0:
                // The dialog is kept in a field so that rightClick and leftClick can dismiss it
                // later.
                editDialogFragment=EditDialogFragment.newInstance(EditDialogModel.TYPE_MODE_NAME,null);
                editDialogFragment.show(getSupportFragmentManager(),"edit");

                break;
            default:break;

        }
    }

    @Override
    public void requestStatusCallback(int type, int status) {
        // The type argument is not used; only status selects the reaction. 102 is the only status
        // that sets RESULT_OK and closes the screen, and it dismisses the progress toast first.
        // Statuses not listed here do nothing.
        switch (status){
            case 0://成功
                toastUtils.showSuccessWithStatus(R.string.edit_success);
                break;
            case 1: //提交中
                toastUtils.showProgress(R.string.txt_submitting);
                break;
            case 2://失败
                toastUtils.showErrorWithStatus(R.string.edit_fail);
                break;
            case 3://失败
                toastUtils.showErrorWithStatus(R.string.edit_fail);
                break;
            case 101://提交中
                toastUtils.showProgress(R.string.txt_submitting);
                break;
            case 102://成功
                setResult(RESULT_OK);
                toastUtils.dismiss();
                finish();
                break;
            case 103://失败
                toastUtils.showErrorWithStatus(getString(R.string.link_modeActivity_updataMode_fail));
                break;

            case 104://失败

                if(toastUtils!=null)
                    toastUtils.showErrorWithStatus(R.string.link_modeActivity_updataMode_fail);
                break;
            case 202:   //设置为手动模式失败
            case 302:   //设置为手动模式失败
                toastUtils.showErrorWithStatus(R.string.txt_set_manual_mode_failed);
                break;
        }
    }

    /**
     * 编辑情景模式名称点击回调接口
     */
    @Override
    public void rightClick(String modeName) {

        // The new name goes to the view model before the dialog closes; the null check covers a
        // call when no dialog was ever created.
        viewModel.updateModeName(modeName);
        if(editDialogFragment!=null){
            editDialogFragment.dismiss();
        }
    }

    @Override
    public void leftClick() {
        if(editDialogFragment!=null){
            editDialogFragment.dismiss();
        }
    }

    /**
     * 从设备选择界面或定时设置界面返回，将结果传给ViewModel
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        switch (requestCode){
            case CHOOSE_DEVICE://选择设备
                if(resultCode== RESULT_OK){
                    // The chooser's reply is read under "deviceList", a different key from the
                    // "device_list" extra used to send the list.
                    List deviceList=(List)data.getSerializableExtra("deviceList");
                    viewModel.updateDeviceList(deviceList);
                }
                break;

            case TIMER_SETTING:

                // RESULT_TIME_TASK carries the chosen TimeTask under "TIME_TASK".
                if(resultCode==LinkModeTimerActivity.RESULT_TIME_TASK){
                    TimeTask temp = (TimeTask)data.getSerializableExtra("TIME_TASK");
                    // A chosen task is passed with the flag true; the other branch passes the
                    // model's own isMode() value instead.
                    viewModel.updateTimeTask(temp,true);

                }else if(resultCode==0){
                    // Left without a choice: the mode keeps its timer, and the radio buttons are
                    // bound back to it.
                    viewModel.updateTimeTask(viewModel.getModeActMutableLiveData().getValue().getTimeTask(),viewModel.getRoomModeSettingModel().isMode());
                }
                break;



        }
    }

    private void initTopBar() {
        // Uses the base class overload to build the top bar, with the same title text as the
        // observer sets.
        initTopBar(viewModel.getRoomModeSettingModel().getModeName()+ getString(R.string.txt_model),null,true,true);
        ImageView ivRight= findViewById(R.id.ivRight);
        ivRight.setImageResource(R.drawable.option_add);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始选择设备的界面
                startTargetActivityForResult(RoomModeChooseDeviceActivity.class, "device_list",(Serializable) viewModel.getModeActMutableLiveData().getValue().getDevicelist(), CHOOSE_DEVICE);
            }
        });
    }

    private void startTargetActivityForResult(Class<?> targetClass, String name, Serializable data, int requestCode){
        Intent intent = new Intent(RoomModeSettingActivity.this, targetClass);
        intent.putExtra(name, data);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
    }

    @Override
    public void finish() {
        // Every exit from this screen, including cancel() and status 102, plays the reverse slide
        // animation because of this override.
        super.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }
}
