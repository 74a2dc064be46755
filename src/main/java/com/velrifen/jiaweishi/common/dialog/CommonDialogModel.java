/*
 * Holds the texts of CommonDialog and turns each one into a View visibility for the layout. A null
 * text gives GONE and anything else gives VISIBLE, so an empty string still counts as text and
 * stays visible.
 */
package com.velrifen.jiaweishi.common.dialog;

import android.view.View;

/**
 * What CommonDialog shows; a part without text is hidden.
 */
public class CommonDialogModel {
    private String title;
    private String content;
    private String editContent;
    private String editHint;
    private String buttonLeft;
    private String buttonRight;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEditContent() {
        return editContent;
    }

    public void setEditContent(String editContent) {
        this.editContent = editContent;
    }

    public String getEditHint() {
        return editHint;
    }

    public String getButtonLeft() {
        return buttonLeft;
    }

    public void setButtonLeft(String buttonLeft) {
        this.buttonLeft = buttonLeft;
    }

    public String getButtonRight() {
        return buttonRight;
    }

    public void setButtonRight(String buttonRight) {
        this.buttonRight = buttonRight;
    }

    public int getTitleVisible() {
        return visible(title != null);
    }

    public int getContentVisible() {
        return visible(content != null);
    }

    /**
     * The edit field shows when there is a hint or a prefilled text, or both.
     */
    public int getEditVisible() {
        return visible(editHint != null || editContent != null);
    }

    public int getLeftButtonVisible() {
        return visible(buttonLeft != null);
    }

    public int getRightButtonVisible() {
        return visible(buttonRight != null);
    }

    /**
     * Shared mapping from presence to View.VISIBLE or View.GONE, used by every visibility getter.
     */
    private static int visible(boolean shown) {
        return shown ? View.VISIBLE : View.GONE;
    }
}
