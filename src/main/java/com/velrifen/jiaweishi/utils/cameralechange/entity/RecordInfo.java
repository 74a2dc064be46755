package com.velrifen.jiaweishi.utils.cameralechange.entity;

/**
 * One recording kept on a LeChange device (its storage card).
 */
public class RecordInfo {

    public enum RecordEventType {
        All, Manual, Event
    }

    private String id;
    private String recordID;
    private String channelUuid;
    private long startTime;
    private long endTime;
    private RecordEventType eventType;

    public RecordInfo(String channelUuid, String recordID, long startTime, long endTime, RecordEventType eventType) {
        this.id = channelUuid + "#" + recordID;
        this.channelUuid = channelUuid;
        this.recordID = recordID;
        this.startTime = startTime;
        this.endTime = endTime;
        this.eventType = eventType;
    }

    /** App-wide id (channel and record), as Business.getRecord takes it. */
    public String getId() {
        return id;
    }

    /** The device's own record id. */
    public String getRecordID() {
        return recordID;
    }

    public String getChannelUuid() {
        return channelUuid;
    }

    /** ms */
    public long getStartTime() {
        return startTime;
    }

    /** ms */
    public long getEndTime() {
        return endTime;
    }

    public RecordEventType getEventType() {
        return eventType;
    }
}
