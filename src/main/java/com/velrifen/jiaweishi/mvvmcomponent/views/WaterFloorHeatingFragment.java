/*
 * Shows one water floor heating device and lets the user set its target temperature on a circular
 * control. newInstance stores the DeviceRelate in the arguments, onCreate reads it back, and
 * onCreateView binds it to a FloorHeatingFragmentViewModel scoped to the host activity. Circle
 * progress runs 0–100 and maps to a temperature of 5–35. Drag events mirror the progress into
 * saTempFloor and ivPointer, and a confirm sends the derived temperature through setTemp. The view
 * model reports back through requestStatusCallback and errStateCallback, which drive toasts.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.databinding.FragmentWaterFloorHeatingBinding;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.mvvmcomponent.models.FloorHeatingModel;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.FloorHeatingFragmentNavigation;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.FloorHeatingFragmentViewModel;
import com.velrifen.jiaweishi.utils.ToastUtils;
import com.rangaofei.sakaprogressbarlibrary.SakaCircleChangeListener;
import com.rangaofei.sakaprogressbarlibrary.SakaCircleProgressBar;

/**
 * A simple {@link Fragment} subclass.
 */
public class WaterFloorHeatingFragment extends Fragment implements FloorHeatingFragmentNavigation,SakaCircleChangeListener{


    private static final String TAG = "WaterFloorHeatingFragment";
    private static final String DEVICE_KEY = "device_relate";
    private FragmentWaterFloorHeatingBinding binding;

    private DeviceRelate deviceRelate;
    private ToastUtils toastUtils;

    private FloorHeatingFragmentViewModel viewModel;

    public WaterFloorHeatingFragment() {
        // Required empty public constructor
    }

    public static WaterFloorHeatingFragment newInstance(DeviceRelate deviceRelate) {

        WaterFloorHeatingFragment fragment = new WaterFloorHeatingFragment();
        Bundle args = new Bundle();
        args.putSerializable(DEVICE_KEY, deviceRelate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            deviceRelate=(DeviceRelate)getArguments().getSerializable(DEVICE_KEY);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding= DataBindingUtil.inflate(inflater,R.layout.fragment_water_floor_heating, container, false);
        initData();
        return binding.getRoot();
    }

    private void initData() {
        // Being activity-scoped, every fragment of the host shares one view model instance, and it
        // is re-initialised with this fragment's deviceRelate each time the view is created.
        viewModel= ViewModelProviders.of(getActivity()).get(FloorHeatingFragmentViewModel.class);
        viewModel.initViewModel(this,deviceRelate);
        // onCreateView can run again for the same fragment, and clearing first keeps one observer
        // tied to this fragment instead of stacking a new one per view.
        viewModel.getModelData().removeObservers(this);
        viewModel.getModelData().observe(this, new Observer<FloorHeatingModel>() {
            @Override
            public void onChanged(@Nullable FloorHeatingModel floorHeatingModel) {
                binding.setViewModel(viewModel);
                // The cast applies to (setTemp-5), so the division is in float. For example,
                // setTemp 20 gives (20-5)/30*100 = 50.0, while 5 gives 0 and 35 gives 100.
                binding.ivPointer.setProgress((float) (floorHeatingModel.getSetTemp()-5)/30*100);
                binding.executePendingBindings();
            }
        });
        // Binds right away so the layout has data before the first LiveData delivery.
        binding.setViewModel(viewModel);
        toastUtils=new ToastUtils(getActivity());
        binding.ivPointer.setListener(this);
    }

    @Override
    public void requestStatusCallback(int type, int status) {
        switch (status)
        {
            case 0: // 成功
                toastUtils.dismiss();
                break;
            case 1: // 提交中
                // Type 1 shows the heat-status message; any other type shows the temperature
                // message.
                toastUtils.showProgress(getString(type==1?R.string.txt_setting_heat_status:R.string.txt_setting_heat_temp));
                break;
            case 2: // 失败
                toastUtils.showErrorWithStatus(R.string.txt_set_failed);
                break;
            case 3: // 失败
                toastUtils.showErrorWithStatus(R.string.txt_set_failed);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the pointer back in line with saTempFloor whenever the fragment resumes.
        binding.ivPointer.setProgress(binding.saTempFloor.getProgress());

    }

    @Override
    public void errStateCallback(int code) {
        // toastUtils is created only in initData, so a callback arriving before the view exists
        // does nothing.
        if(toastUtils!=null)
            switch (code)
            {
                case 1: //关闭状态
                    toastUtils.showErrorWithStatus(R.string.txt_heat_close);
                    break;
                case 2: //无法降低
                    toastUtils.showErrorWithStatus(R.string.txt_no_lower_temp);
                    break;
                case 3: //无法升高
                    toastUtils.showErrorWithStatus(R.string.txt_no_higher_temp);
                    break;
            }
    }

    @Override
    public void onSakaCircleChangeListener(SakaCircleProgressBar circle, float progress) {
            Log.e(TAG,"progress="+progress);
            // saTempFloor takes an int, so the fraction is truncated there while the pointer keeps
            // the exact float.
            binding.saTempFloor.setProgress((int) progress);
            binding.ivPointer.setProgress(progress);
    }

    @Override
    public void onSakaCircleProgressConfirm(SakaCircleProgressBar circle, float finallyProgress) {
        Log.e(TAG,"confirm="+finallyProgress);
        // A negative value is handled as a cancelled drag. The pointer is reset from the model's
        // set temperature with the same formula as the observer, and re-setting the view model
        // refreshes the bindings.
        if(finallyProgress<0){
            binding.setViewModel(viewModel);
            binding.ivPointer.setProgress((float) (viewModel.getModelData().getValue().getSetTemp()-5)/30*100);

        }else{
            binding.saTempFloor.setProgress((int) finallyProgress);
            binding.ivPointer.setProgress(finallyProgress);
            //下发目标温度
            viewModel.setTemp((int)((int)(finallyProgress/100*30)+5.0));

        }
    }
}
