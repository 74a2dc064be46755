// Stand-in for the music client library's answer from the music host: the command it answers
// and the fields that command fills (see WiseProtocol.Command). Unset numbers read as 0.
package com.velrifen.wiselibrary;

public class MessageReceiver {
    private WiseProtocol.Command command;
    private String deviceName;
    private Integer musicListCount;
    private MusicInfoModel musicInfo;
    private Integer loopMode;
    private String musicArtist;
    private String musicName;
    private Long musicProgress;
    private Long musicDuration;
    private Integer playStatus;
    private Long musicSetProgress;
    private Integer playPosition;
    private Integer vol;
    private Integer volCtrl;
    private Integer eqMode;
    private Boolean eqSwitch;
    private SubAreaModel subArea;

    public MessageReceiver() {
    }

    public MessageReceiver(WiseProtocol.Command command) {
        this.command = command;
    }

    private static int of(Integer i) {
        return i == null ? 0 : i;
    }

    private static long of(Long l) {
        return l == null ? 0 : l;
    }

    public WiseProtocol.Command getCommand() {
        return command;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public MessageReceiver setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public int getMusicListCount() {
        return of(musicListCount);
    }

    public MessageReceiver setMusicListCount(int musicListCount) {
        this.musicListCount = musicListCount;
        return this;
    }

    public MusicInfoModel getMusicInfo() {
        return musicInfo;
    }

    public MessageReceiver setMusicInfo(MusicInfoModel musicInfo) {
        this.musicInfo = musicInfo;
        return this;
    }

    public int getLoopMode() {
        return of(loopMode);
    }

    public MessageReceiver setLoopMode(int loopMode) {
        this.loopMode = loopMode;
        return this;
    }

    public String getMusicArtist() {
        return musicArtist;
    }

    public MessageReceiver setMusicArtist(String musicArtist) {
        this.musicArtist = musicArtist;
        return this;
    }

    public String getMusicName() {
        return musicName;
    }

    public MessageReceiver setMusicName(String musicName) {
        this.musicName = musicName;
        return this;
    }

    public long getMusicProgress() {
        return of(musicProgress);
    }

    public MessageReceiver setMusicProgress(long musicProgress) {
        this.musicProgress = musicProgress;
        return this;
    }

    public long getMusicDuration() {
        return of(musicDuration);
    }

    public MessageReceiver setMusicDuration(long musicDuration) {
        this.musicDuration = musicDuration;
        return this;
    }

    public int getPlayStatus() {
        return of(playStatus);
    }

    public MessageReceiver setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
        return this;
    }

    public long getMusicSetProgress() {
        return of(musicSetProgress);
    }

    public MessageReceiver setMusicSetProgress(long musicSetProgress) {
        this.musicSetProgress = musicSetProgress;
        return this;
    }

    public int getPlayPosition() {
        return of(playPosition);
    }

    public MessageReceiver setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        return this;
    }

    public int getVol() {
        return of(vol);
    }

    public MessageReceiver setVol(int vol) {
        this.vol = vol;
        return this;
    }

    public int getVolCtrl() {
        return of(volCtrl);
    }

    public MessageReceiver setVolCtrl(int volCtrl) {
        this.volCtrl = volCtrl;
        return this;
    }

    public int getEqMode() {
        return of(eqMode);
    }

    public MessageReceiver setEqMode(int eqMode) {
        this.eqMode = eqMode;
        return this;
    }

    public boolean getEqSwitch() {
        return eqSwitch != null && eqSwitch;
    }

    public MessageReceiver setEqSwitch(boolean eqSwitch) {
        this.eqSwitch = eqSwitch;
        return this;
    }

    public SubAreaModel getSubArea() {
        return subArea;
    }

    public MessageReceiver setSubArea(SubAreaModel subArea) {
        this.subArea = subArea;
        return this;
    }

    @Override
    public String toString() {
        return "MessageReceiver" + WiseProtocol.encodeReply(this).trim();
    }
}
