/*
 * Shows a two-button dialog that data binding ties to CommonDialogViewModel. The Builder fills a
 * CommonDialogModel and hands it to a new dialog by plain field assignment. onCreateView pushes
 * that model into the view model's LiveData and installs a navigation that forwards each click to
 * the caller's callback, then dismisses. Because the model and the callback live only in fields, a
 * restored dialog closes itself in onCreate.
 */
package com.velrifen.jiaweishi.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.databinding.DialogCommonBinding;

/**
 * Confirmation dialog (layout dialog_common): title, optional text, left "cancel" and right "ok".
 * Either button calls the navigation, then closes the dialog.
 */
public class CommonDialog extends DialogFragment {
    /**
     * Created with new rather than through a ViewModelProvider, so it lives and dies with this
     * fragment instance.
     */
    private final CommonDialogViewModel viewModel = new CommonDialogViewModel();
    /**
     * Replaced by Builder.build. The default empty model shows no title, text or buttons.
     */
    private CommonDialogModel model = new CommonDialogModel();
    /**
     * The caller's callback. It may be null, and then the buttons only close the dialog.
     */
    private CommonDialogNavigation navigation;

    public void setNavigation(CommonDialogNavigation navigation) {
        this.navigation = navigation;
    }

    public void show(FragmentActivity activity) {
        // Shows under the tag "CommonDialog" in the activity's support fragment manager.
        show(activity.getSupportFragmentManager(), "CommonDialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (rotation, restore): the caller's model and callbacks went with
        // the old screen, so the dialog closes instead of showing without title or buttons.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Drops the platform window title.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        viewModel.setNavigation(new CommonDialogNavigation() {
            @Override
            public void onClickRight() {
                if (navigation != null) {
                    navigation.onClickRight();
                }
                // dismissAllowingStateLoss also works after the activity has saved its state,
                // where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }

            @Override
            public void onClickLeft() {
                if (navigation != null) {
                    navigation.onClickLeft();
                }
                dismissAllowingStateLoss();
            }
        });
        // Set before the binding is inflated and run, so executePendingBindings reads the model on
        // the first layout.
        viewModel.getData().setValue(model);
        DialogCommonBinding binding = DialogCommonBinding.inflate(inflater, container, false);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        return binding.getRoot();
    }

    public static class Builder {
        private final Context context;
        private final CommonDialogModel model = new CommonDialogModel();

        public Builder(Context context) {
            this.context = context;
            // Both buttons get default labels, so a built dialog shows cancel and ok unless they
            // are changed.
            model.setButtonLeft(context.getString(R.string.cancel));
            model.setButtonRight(context.getString(R.string.ok));
        }

        public Builder setTitle(int resId) {
            model.setTitle(context.getString(resId));
            return this;
        }

        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog();
            // The model is passed by field, not by fragment arguments, which is why onCreate
            // closes recreated instances.
            dialog.model = model;
            return dialog;
        }
    }
}
