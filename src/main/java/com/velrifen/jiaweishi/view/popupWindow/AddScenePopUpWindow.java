package com.velrifen.jiaweishi.view.popupWindow;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;

/**
 * New room: a name and a room type. Confirm reports 2; the caller checks both and dismisses.
 */
public class AddScenePopUpWindow extends BasePopUpWindow {

    public interface ClickResultListener {
        void ClickResult(int result);
    }

    /** A room type: its label string and its icon. */
    public static class SceneManage {
        private final int type;
        private final int icon;

        public SceneManage(int type, int icon) {
            this.type = type;
            this.icon = icon;
        }

        /** String resource of the type label. */
        public int getType() {
            return type;
        }

        public int getIcon() {
            return icon;
        }
    }

    private final ClickResultListener listener;
    private final EditText etName;
    private final IconGridAdapter typeAdapter;

    public AddScenePopUpWindow(Activity context, ClickResultListener listener) {
        super(context, R.layout.popup_room);
        this.listener = listener;
        setText(R.id.tv_popup_title, R.string.area_manager_add_room);
        etName = (EditText) find(R.id.et_popup_first);
        typeAdapter = roomTypeAdapter(context, (GridView) find(R.id.gv_popup_types));
    }

    /** Fills a grid with the room types of Constant.ROOM_TYPES; a tap selects one. */
    static IconGridAdapter roomTypeAdapter(Activity context, GridView grid) {
        String[] labels = new String[Constant.ROOM_TYPES.length];
        int[] icons = new int[Constant.ROOM_TYPES.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = context.getString(Constant.ROOM_TYPES[i][0]);
            icons[i] = Constant.ROOM_TYPES[i][2];
        }
        final IconGridAdapter adapter = new IconGridAdapter(context, labels, icons);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelected(position);
            }
        });
        return adapter;
    }

    public String getName() {
        return etName.getText().toString().trim();
    }

    /** Index of the chosen type in Constant.ROOM_TYPES, -1 when none. */
    public int getCheckPosition() {
        return typeAdapter.getSelected();
    }

    /** The chosen type, null when none. */
    public SceneManage getSceneManage() {
        int pos = typeAdapter.getSelected();
        return pos < 0 ? null : new SceneManage(Constant.ROOM_TYPES[pos][0], Constant.ROOM_TYPES[pos][2]);
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            listener.ClickResult(2);
        }
    }
}
