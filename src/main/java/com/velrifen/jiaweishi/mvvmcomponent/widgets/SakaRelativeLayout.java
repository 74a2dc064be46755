/*
 * Exposes view visibility as a plain int property: setVisible stores the value and applies it, and
 * getVisible returns the stored value, which does not follow changes made through setVisibility
 * directly.
 */
package com.velrifen.jiaweishi.mvvmcomponent.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SakaRelativeLayout extends RelativeLayout {
    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
        this.setVisibility(visible);
    }

    private int visible;

    public SakaRelativeLayout(Context context) {
        super(context);
    }

    public SakaRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
