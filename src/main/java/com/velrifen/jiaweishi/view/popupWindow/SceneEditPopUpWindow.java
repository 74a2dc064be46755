package com.velrifen.jiaweishi.view.popupWindow;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Room;

/**
 * Edits a room's name and type, starting from the room's current values. Confirm calls the
 * listener; the caller reads the values, checks them and dismisses.
 */
public class SceneEditPopUpWindow extends BasePopUpWindow {

    public interface ClickResultListener {
        void ClickResult(int result);
    }

    private final ClickResultListener listener;
    private final EditText etName;
    private final IconGridAdapter typeAdapter;

    public SceneEditPopUpWindow(Activity context, Room room, ClickResultListener listener) {
        super(context, R.layout.popup_room);
        this.listener = listener;
        setText(R.id.tv_popup_title, R.string.ui_edit_room);
        etName = (EditText) find(R.id.et_popup_first);
        typeAdapter = AddScenePopUpWindow.roomTypeAdapter(context, (GridView) find(R.id.gv_popup_types));
        if (room != null) {
            etName.setText(room.getName());
            etName.setSelection(etName.getText().length());
            typeAdapter.setSelected(Constant.setPosition(room.getType()));
        }
    }

    public String getcustomName() {
        return etName.getText().toString().trim();
    }

    /** Label of the chosen room type, "" when none. */
    public String getCheckType() {
        int pos = typeAdapter.getSelected();
        return pos < 0 ? "" : typeAdapter.getItem(pos);
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            listener.ClickResult(1);
        }
    }
}
