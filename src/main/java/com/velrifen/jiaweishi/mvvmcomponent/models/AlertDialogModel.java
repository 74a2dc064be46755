/*
 * Holds the four texts of a two-button alert dialog: title, left and right button labels, and
 * body. The static factory fills them from the app's string resources for a numeric dialog type,
 * reading the application context on each call. Callers then read the texts through the getters,
 * and the setters let a caller replace any of them afterwards.
 */
package com.velrifen.jiaweishi.mvvmcomponent.models;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseApplication;

public class AlertDialogModel {

    private String title;

    private String leftBtn;

    private String rightBtn;

    private String content;

    /**
     * Maps a type code to resource strings. Codes 1, 3 and 4 each set all four texts. msgString is
     * used only by code 1, where String.format substitutes it into the content template; the other
     * codes ignore it.
     */
    public static AlertDialogModel createAlertDialogModelByType(int type,String msgString){
        AlertDialogModel alertDialogModel = new AlertDialogModel();
        switch (type){
            // gateway dialog
            case 1:
                alertDialogModel.setLeftBtn(BaseApplication.getAppContext().getString(R.string.cancel));
                alertDialogModel.setRightBtn(BaseApplication.getAppContext().getString(R.string.gateway_popup_apply));
                alertDialogModel.setTitle(BaseApplication.getAppContext().getString(R.string.delete_prompt));
                alertDialogModel.setContent(String.format(BaseApplication.getAppContext().getString(R.string.gateway_popup_content), msgString));
                break;
            // ble filter no permission
            case 3:
                alertDialogModel.setLeftBtn(BaseApplication.getAppContext().getString(R.string.cancel));
                alertDialogModel.setRightBtn(BaseApplication.getAppContext().getString(R.string.alert_dialog_model_reapply));
                alertDialogModel.setTitle(BaseApplication.getAppContext().getString(R.string.delete_prompt));
                alertDialogModel.setContent(BaseApplication.getAppContext().getString(R.string.alert_dialog_model_no_ble_permission));
                break;
            // not done
            case 4:
                alertDialogModel.setLeftBtn(BaseApplication.getAppContext().getString(R.string.permission_manager_quit));
                alertDialogModel.setRightBtn(BaseApplication.getAppContext().getString(R.string.alert_dialog_model_wait_finish));
                alertDialogModel.setTitle(BaseApplication.getAppContext().getString(R.string.delete_prompt));
                alertDialogModel.setContent(BaseApplication.getAppContext().getString(R.string.alter_dialog_model_unfinish));
                break;
            // Any other code falls through with nothing set, so a caller reading the getters gets
            // null for all four texts.
            default:
                break;
        }
        return alertDialogModel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLeftBtn() {
        return leftBtn;
    }

    public void setLeftBtn(String leftBtn) {
        this.leftBtn = leftBtn;
    }

    public String getRightBtn() {
        return rightBtn;
    }

    public void setRightBtn(String rightBtn) {
        this.rightBtn = rightBtn;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
