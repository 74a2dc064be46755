package com.velrifen.jiaweishi.mvvmcomponent.models;

import android.content.Context;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseApplication;

/**
 * Texts of the edit dialog; editText holds what the user typed.
 */
public class EditDialogModel {

    /** Type of the dialog that renames a mode. */
    public static final int TYPE_MODE_NAME = 2;

    private String title;

    private String hintText;

    private String leftText;

    private String rightText;

    private String editText;

    /**
     * Builds the texts for a dialog type, with data as the text already in the field. Unknown
     * types give a model whose texts are all null.
     */
    public static EditDialogModel createDialogByType(int type, String data) {
        EditDialogModel model = new EditDialogModel();
        if (type == TYPE_MODE_NAME) {
            Context context = BaseApplication.getAppContext();
            model.title = context.getString(R.string.mvvm_edit_mode_name);
            model.hintText = context.getString(R.string.txt_input_mode_name);
            model.leftText = context.getString(R.string.cancel);
            model.rightText = context.getString(R.string.ok);
        }
        model.editText = data;
        return model;
    }

    public String getTitle() {
        return title;
    }

    public String getHintText() {
        return hintText;
    }

    public String getLeftText() {
        return leftText;
    }

    public String getRightText() {
        return rightText;
    }

    public String getEditText() {
        return editText;
    }

    public void setEditText(String editText) {
        this.editText = editText;
    }
}
