package com.velrifen.jiaweishi.mvvmcomponent.baseclass;

import android.support.v4.app.DialogFragment;

/**
 * Base of the data binding dialogs (alert and edit); they set their style and content themselves.
 */
public class BaseDialogFragment extends DialogFragment {
}
