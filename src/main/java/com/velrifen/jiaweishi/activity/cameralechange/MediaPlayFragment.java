package com.velrifen.jiaweishi.activity.cameralechange;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the player fragments; the hosting activity offers them the back key first.
 */
public abstract class MediaPlayFragment extends Fragment {

    public interface BackHandlerInterface {
        void setSelectedFragment(MediaPlayFragment fragment);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BackHandlerInterface) {
            ((BackHandlerInterface) context).setSelectedFragment(this);
        }
    }

    /** true when the fragment handled the back key. */
    public boolean onBackPressed() {
        return false;
    }
}
