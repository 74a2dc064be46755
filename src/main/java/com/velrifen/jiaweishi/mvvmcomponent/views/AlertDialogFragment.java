/*
 * Shows a frameless, titleless dialog whose content is bound to an AlertDialogViewModel scoped to
 * the host activity. newInstance packs an int type and a string into the arguments bundle, and
 * onCreate reads them back. onCreateView styles the window, inflates the layout and then passes
 * both values to the view model. When the host implements AlertDialogNavigation, it is also set as
 * the view model's navigation. Because the view model comes from the activity's provider, the
 * dialog and its activity share one instance.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.databinding.FragmentAlertDialogBinding;
import com.velrifen.jiaweishi.mvvmcomponent.baseclass.BaseDialogFragment;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.AlertDialogNavigation;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.AlertDialogViewModel;

public class AlertDialogFragment extends BaseDialogFragment {

	private static final String TYPE_KEY = "type";

	private static final String DATA_KEY = "data";

	private FragmentAlertDialogBinding binding;

	private AlertDialogViewModel viewModel;

	/**
	 * These defaults last only when there are no arguments. When arguments exist, both fields are
	 * overwritten, so data becomes null if newInstance was given null.
	 */
	private int type = -1;

	private String data = "";

	/**
	 * Values travel in the arguments bundle so that a fragment recreated by the framework gets the
	 * same type and data back.
	 */
	public static AlertDialogFragment newInstance(int type, String data) {

		AlertDialogFragment fragment = new AlertDialogFragment();

		Bundle bundle = new Bundle();

		bundle.putInt(TYPE_KEY, type);
		bundle.putString(DATA_KEY, data);

		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The style has to be set before the dialog is created, which is why it is done here and
		// not in onCreateView.
		setStyle(STYLE_NO_FRAME, R.style.CustomFragmentDialog);

		if (getArguments() != null) {

			type = getArguments().getInt(TYPE_KEY);

			data = getArguments().getString(DATA_KEY);

		}

	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The title feature must be requested before the dialog's content is set, so it happens
		// before the layout is returned.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window window = getDialog().getWindow();

		WindowManager.LayoutParams params = window.getAttributes();

		// Only the animation field of the current attributes is changed, so the window's other
		// settings are kept.
		params.windowAnimations = R.style.BottomDialogAnimation;

		window.setAttributes(params);

		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_alert_dialog, container, false);

		// initData needs binding to exist already, because it ends by binding the view model to
		// it.
		initData();

		return binding.getRoot();

	}

	private void initData() {

		// Without an activity there is no provider to scope the view model to, so the layout is
		// returned unbound.
		if (getActivity() == null)
			return;

		viewModel = ViewModelProviders.of(getActivity()).get(AlertDialogViewModel.class);

		viewModel.setType(type, data);

		if (getActivity() instanceof AlertDialogNavigation) {

			viewModel.setNavigation((AlertDialogNavigation) getActivity());

		}

		binding.setViewModel(viewModel);

	}

}
