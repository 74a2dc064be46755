package com.velrifen.jiaweishi.mainnew.model;

/**
 * A home-page tile: title and the drawable names of its icon and background.
 */
public class BottomLayoutItemBean {

    public BottomLayoutItemBean() {
    }

    public BottomLayoutItemBean(String title, String iconId, String bgId) {
        this.title = title;
        this.iconId = iconId;
        this.bgId = bgId;
    }

    private String title;
    private String iconId;
    private String bgId;

    public String getTitle() {
        return title;
    }

    public String getIconId() {
        return iconId;
    }

    public String getBgId() {
        return bgId;
    }
}
