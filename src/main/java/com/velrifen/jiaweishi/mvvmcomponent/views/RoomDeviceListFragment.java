/*
 * Lists the DeviceRelate items from its arguments in a vertical RecyclerView with dividers. The
 * view model is scoped to the host activity, and the host must implement
 * RoomDeviceAdapter.ItemClickListener: clicks go straight to it, and without it no list is set up
 * at all. The adapter is only told to refresh when the view model's data changes.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.databinding.FragmentRoomDeviceListBinding;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.mvvmcomponent.listadapters.RoomDeviceAdapter;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.RoomDeviceListNavigation;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.RoomDeviceListViewModel;

import java.io.Serializable;
import java.util.List;

public class RoomDeviceListFragment extends Fragment implements RoomDeviceListNavigation {
    private static final String TAG = "RoomDeviceListFragment";
    private static final String LIST_KEY = "list_key";

    private List<DeviceRelate> deviceRelateList;
    private RoomDeviceListViewModel viewModel;
    private RoomDeviceAdapter adapter;
    private FragmentRoomDeviceListBinding binding;

    public RoomDeviceListFragment() {

    }

    /**
     * The cast to Serializable throws ClassCastException if the list implementation is not
     * Serializable.
     */
    public static RoomDeviceListFragment newInstance(List<DeviceRelate> deviceRelateList) {
        RoomDeviceListFragment fragment = new RoomDeviceListFragment();
        Bundle args = new Bundle();
        args.putSerializable(LIST_KEY, (Serializable) deviceRelateList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive recreation, so the list is restored from them each time the fragment
        // is created.
        if (getArguments() != null) {
            deviceRelateList = (List<DeviceRelate>) getArguments().getSerializable(LIST_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_room_device_list, container, false);
        initData();
        return binding.getRoot();
    }

    private void initData() {
        // The check both gates the whole setup and makes the listener cast below valid.
        if (getActivity() instanceof RoomDeviceAdapter.ItemClickListener) {
            // Activity scope shares the view model with the host and keeps it across configuration
            // changes; init still runs on each view creation.
            viewModel= ViewModelProviders.of(getActivity()).get(RoomDeviceListViewModel.class);
            viewModel.init(deviceRelateList);
            adapter = new RoomDeviceAdapter(viewModel.getData().getValue(), (RoomDeviceAdapter.ItemClickListener) getActivity());
            binding.rvRoomDevice.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.rvRoomDevice.setAdapter(adapter);
            DividerItemDecoration itemDecoration=new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            binding.rvRoomDevice.addItemDecoration(itemDecoration);
            // Tying the observer to the view lifecycle drops it when the view is destroyed, so a
            // recreated view does not add a second one; the observer only notifies the adapter and
            // never gives it a new list.
            viewModel.getData().observe(getViewLifecycleOwner(), new Observer<List<DeviceRelate>>() {
                @Override
                public void onChanged(@Nullable List<DeviceRelate> deviceRelates) {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
