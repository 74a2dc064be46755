/*
 * Shows a frameless, titleless edit dialog that opens with the keyboard up on the model-name field
 * and lowers it again on dismiss. newInstance stores an int type and a string in the arguments,
 * and onCreate reads them. onCreateView inflates the layout and calls initData, which passes both
 * values to an activity-scoped EditDialogViewModel and attaches the host as navigation when it
 * implements EditDialogNavigation. initData then binds the view model and focuses the field.
 * dismiss relies on binding having been created by onCreateView.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.databinding.FragmentEditDialogBinding;
import com.velrifen.jiaweishi.mvvmcomponent.baseclass.BaseDialogFragment;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.EditDialogNavigation;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.EditDialogViewModel;

public class EditDialogFragment extends BaseDialogFragment {

	private static final String TYPE_KEY = "type";

	private static final String DATA_KEY = "data";

	private FragmentEditDialogBinding binding;

	private EditDialogViewModel viewModel;

	/**
	 * Stays 0, and data stays null, when the fragment is created without arguments.
	 */
	private int type;

	private String data;

	public static EditDialogFragment newInstance(int type, String data) {

		EditDialogFragment fragment = new EditDialogFragment();

		Bundle bundle = new Bundle();

		bundle.putInt(TYPE_KEY, type);
		bundle.putString(DATA_KEY, data);

		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The style is set here because it must be in place before the dialog is built.
		setStyle(STYLE_NO_FRAME, R.style.CustomFragmentDialog);

		if (getArguments() != null) {

			type = getArguments().getInt(TYPE_KEY);

			data = getArguments().getString(DATA_KEY);

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window window = getDialog().getWindow();

		WindowManager.LayoutParams params = window.getAttributes();

		params.windowAnimations = R.style.BottomDialogAnimation;

		window.setAttributes(params);

		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_dialog, container, false);

		initData();

		return binding.getRoot();

	}

	private void initData() {

		// Scoping to the activity means the dialog reads and writes the same view model instance
		// that the host activity holds.
		viewModel = ViewModelProviders.of(getActivity()).get(EditDialogViewModel.class);

		viewModel.initViewModel(type, data);

		if (getActivity() instanceof EditDialogNavigation) {

			viewModel.setNavigation((EditDialogNavigation) getActivity());

		}

		binding.setViewModel(viewModel);

		// Focus is requested first so that the keyboard shown below sends its input to this field.
		binding.etModelName.requestFocus();

		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.showSoftInput(binding.etModelName, InputMethodManager.SHOW_FORCED);

		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

	}

	@Override
	public void dismiss() {

		// The keyboard is hidden with the field's window token before super.dismiss tears down the
		// dialog window that the token belongs to.
		hideKeyboard(binding.etModelName);
		super.dismiss();

	}

	public void hideKeyboard(View v) {

		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		// Hiding is skipped when the input method service is not available.
		if (imm != null) {

			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

		}

	}

}
