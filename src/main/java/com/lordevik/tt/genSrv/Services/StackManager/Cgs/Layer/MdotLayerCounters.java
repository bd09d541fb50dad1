package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Services.StackManager.StandardLayerCounters;

/**
 * Statistics of an MDOT layer: the standard layer counters, the number of MDOT frames received
 * and the time of the last activity.
 */
public class MdotLayerCounters extends StandardLayerCounters {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields are volatile so that a reader on another thread sees the latest written value
     * without taking a lock.
     */
    private volatile long m_receivedMdotFramesCount = 0;

    private volatile long m_lastActivityTimeStamp = 0;

    public void incReceivedMdotFramesCount() {
        m_receivedMdotFramesCount++;
    }

    public long getReceivedMdotFramesCount() {
        return m_receivedMdotFramesCount;
    }

    public void setLastActivityTimeStamp(long timeStamp) {
        m_lastActivityTimeStamp = timeStamp;
    }

    public long getLastActivityTimeStamp() {
        return m_lastActivityTimeStamp;
    }
}
