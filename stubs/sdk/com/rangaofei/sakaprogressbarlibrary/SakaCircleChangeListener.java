// Stand-in for the sakaprogressbar library's listener of SakaCircleProgressBar.
package com.rangaofei.sakaprogressbarlibrary;

public interface SakaCircleChangeListener {
    /** While the pointer is dragged; progress 0..100. */
    void onSakaCircleChangeListener(SakaCircleProgressBar circle, float progress);

    /** When the drag ends; a negative value means the drag was cancelled. */
    void onSakaCircleProgressConfirm(SakaCircleProgressBar circle, float finallyProgress);
}
