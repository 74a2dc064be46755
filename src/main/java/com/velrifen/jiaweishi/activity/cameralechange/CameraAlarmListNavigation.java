/*
 * Callbacks through which alarm list rows and the view model reach the list screen.
 */
package com.velrifen.jiaweishi.activity.cameralechange;

/**
 * 告警信息
 */
public interface CameraAlarmListNavigation {
    void onDelete(int position);

    void onClick(int position);

    void onDeleteFailed();

    void onRefreshComplete();
}
