// Stand-in for the sakaprogressbar library's listener of SakaProgressBar.
package com.rangaofei.sakaprogressbarlibrary;

public interface SakaChangeListener {
    /** min is SakaProgressBar.MIN_REACHED when the count was already the lowest, else the lowest value. */
    void minClick(SakaProgressBar bar, int min, int count);

    /** max is SakaProgressBar.MAX_REACHED when the count was already the highest, else the highest value. */
    void maxClick(SakaProgressBar bar, int max, int count);

    /** The count chosen by dragging the bar. */
    void change(SakaProgressBar bar, int count);
}
