/*
 * Holds the playback state a music player view binds to: the current and shown tracks, equalizer
 * and loop modes, progress, play status, volume, and up to four sub-area models with a count and a
 * show flag. Most members are plain accessors, but some values are derived on read. The maximum
 * progress comes from the shown track's duration, playing comes from playStatus, and two methods
 * format duration and progress as mm:ss text. version starts at 0 and changes only through its
 * setter.
 */
package com.velrifen.jiaweishi.mvvmcomponent.models;

import com.velrifen.wiselibrary.MusicInfoModel;
import com.velrifen.wiselibrary.SubAreaModel;

public class MusicWiseModel {

    private MusicInfoModel currentMusic;
    private MusicInfoModel showMusic;
    private int eqMode;
    private boolean eqIsOn;
    private int loopMode;
    private long progress;
    private long maxProgress;
    private boolean playing;
    private int playStatus;
    private int volume;
    private boolean showSubArea;
    private int subAreaCount;
    private SubAreaModel subArea1;
    private SubAreaModel subArea2;
    private SubAreaModel subArea3;
    private SubAreaModel subArea4;

    private int version = 0;

    public MusicInfoModel getCurrentMusic() {
        return currentMusic;
    }

    public void setCurrentMusic(MusicInfoModel currentMusic) {
        this.currentMusic = currentMusic;
    }

    public MusicInfoModel getShowMusic() {
        return showMusic;
    }

    public void setShowMusic(MusicInfoModel showMusic) {
        this.showMusic = showMusic;
    }

    public int getEqMode() {
        return eqMode;
    }

    public void setEqMode(int eqMode) {
        this.eqMode = eqMode;
    }

    public int getLoopMode() {
        return loopMode;
    }

    public void setLoopMode(int loopMode) {
        this.loopMode = loopMode;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    /**
     * Returns the shown track's duration, or 0 when no track is shown. The value given to
     * setMaxProgress is not returned here and appears only in toString.
     */
    public long getMaxProgress() {
        if (showMusic != null) {
            return showMusic.getDuration();
        } else {
            return 0;
        }
    }

    public void setMaxProgress(long maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * True only when playStatus is 1; the flag passed to setPlaying has no effect on the result.
     */
    public boolean isPlaying() {
        return playStatus == 1;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getSubAreaCount() {
        return subAreaCount;
    }

    public void setSubAreaCount(int subAreaCount) {
        this.subAreaCount = subAreaCount;
    }

    public boolean isShowSubArea() {
        return showSubArea;
    }

    public void setShowSubArea(boolean showSubArea) {
        this.showSubArea = showSubArea;
    }

    public SubAreaModel getSubArea1() {
        return subArea1;
    }

    public void setSubArea1(SubAreaModel subArea1) {
        this.subArea1 = subArea1;
    }

    public SubAreaModel getSubArea2() {
        return subArea2;
    }

    public void setSubArea2(SubAreaModel subArea2) {
        this.subArea2 = subArea2;
    }

    public SubAreaModel getSubArea3() {
        return subArea3;
    }

    public void setSubArea3(SubAreaModel subArea3) {
        this.subArea3 = subArea3;
    }

    public SubAreaModel getSubArea4() {
        return subArea4;
    }

    public void setSubArea4(SubAreaModel subArea4) {
        this.subArea4 = subArea4;
    }

    public boolean isEqIsOn() {
        return eqIsOn;
    }

    public void setEqIsOn(boolean eqIsOn) {
        this.eqIsOn = eqIsOn;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Treats the duration as milliseconds, splits it into whole minutes and seconds with fractions
     * truncated, and pads each part to two digits. For example, 215500 gives 215.5 seconds, which
     * is 3 minutes 35 seconds, so 03:35. Minutes are not folded into hours, so 3725000 gives
     * 62:05. No shown track, or a duration of 0, gives 00:00.
     */
    public String getMaxProgressString() {
        if (showMusic != null && showMusic.getDuration() != 0) {
            float maxProgressLeft = showMusic.getDuration() / 1000f;
            int minute = (int) (maxProgressLeft / 60);
            int second = (int) (maxProgressLeft - minute * 60);
            String minuteStr = minute < 10 ? ("0" + minute) : minute + "";
            String secondStr = second < 10 ? ("0" + second) : second + "";
            return minuteStr + ":" + secondStr;
        }
        return "00:00";
    }

    /**
     * Formats progress the same way, with 0 returning 00:00 directly. For example, 59999 gives
     * 59.999 seconds, which truncates to 00:59.
     */
    public String getProgressString() {
        if (progress == 0) {
            return "00:00";
        } else {
            float maxProgressLeft = progress / 1000f;
            int minute = (int) (maxProgressLeft / 60);
            int second = (int) (maxProgressLeft - minute * 60);
            String minuteStr = minute < 10 ? ("0" + minute) : minute + "";
            String secondStr = second < 10 ? ("0" + second) : second + "";
            return minuteStr + ":" + secondStr;
        }
    }

    @Override
    public String toString() {
        return "MusicWiseModel{" +
            "currentMusic=" + currentMusic +
            ", showMusic=" + showMusic +
            ", eqMode=" + eqMode +
            ", eqIsOn=" + eqIsOn +
            ", loopMode=" + loopMode +
            ", progress=" + progress +
            ", maxProgress=" + maxProgress +
            ", playing=" + playing +
            ", playStatus=" + playStatus +
            ", volume=" + volume +
            ", showSubArea=" + showSubArea +
            ", subAreaCount=" + subAreaCount +
            ", subArea1=" + subArea1 +
            ", subArea2=" + subArea2 +
            ", subArea3=" + subArea3 +
            ", subArea4=" + subArea4 +
            ", version=" + version +
            '}';
    }
}
