/*
 * Immutable carrier of a single unread-message count, set once in the constructor.
 */
package com.velrifen.jiaweishi.mainnew.model;

public class UnreadMessageBean {
    private int count;

    public UnreadMessageBean(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
