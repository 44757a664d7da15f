/*
 * Holds the mutable state of one attention session: the elapsed time since the last start, the
 * time saved from earlier focus spans, the last scroll position and the focus flag, and formats
 * the reported values as strings.
 */
package com.cyrivex.sdk.impl;

class InternalAttentionTimeParams {
    private long startTime;

    private long attentionTime = 0;
    private long attentionTimeSaved = 0;
    private int position = 0;
    private boolean isActionMade = false;
    private boolean isInFocus = false;

    public void setAttentionTime(long attentionTime) {
        this.attentionTime = attentionTime;
    }

    /**
     * Adds rather than replaces, so each resumed span accumulates onto the earlier ones.
     */
    public void setAttentionTimeSaved(long localAttentionTime) {
        this.attentionTimeSaved += localAttentionTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setInFocus(boolean inFocus) {
        isInFocus = inFocus;
    }

    public void setActionMade(boolean actionMade) {
        isActionMade = actionMade;
    }

    public String getAttentionTime() {
        return String.valueOf(attentionTime + attentionTimeSaved);
    }

    public String getTimePassedFrom(long someTime) {
        return "" + (attentionTime - someTime);
    }

    public long getStartTime() {
        return startTime;
    }

    public String getPosition() {
        return String.valueOf(position);
    }

    /**
     * Requires focus; the Long.MAX_VALUE bound fails only when attentionTime equals that maximum.
     */
    public boolean shouldSendAttentionRequest() {
        return isInFocus && attentionTime < Long.MAX_VALUE;
    }
}
