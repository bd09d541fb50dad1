/*
 * Extends the standard layer counters with two request counts. The total is kept in a
 * TimeIntervalCounter built with 24 and read through getCountersValue; wrong requests are kept in
 * a plain int.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.transactional.TimeIntervalCounter;
import com.lordevik.tt.genSrv.Services.StackManager.StandardLayerCounters;

public class PndProtocolLayerCounters extends StandardLayerCounters {

    private static final long serialVersionUID = -8933302612664021245L;
    
    /**
     * The total number of received requests, counted over time intervals
     */
    private volatile TimeIntervalCounter m_totalRequestsNumber;
    
    /**
     * Wrong requests number
     */
    private volatile int m_wrongRequestsNumber;
    
    /**
     * Create a PND counters object.
     */
    public PndProtocolLayerCounters() {
        super();
        m_totalRequestsNumber = new TimeIntervalCounter(24);
        m_wrongRequestsNumber = 0;
    }
    
    public long getTotalRequestsNumber() {
        return m_totalRequestsNumber.getCountersValue();
    }
    
    public int getWrongRequestsNumber() {
        return m_wrongRequestsNumber;
    }
    
    /**
     * Nothing in this class resets the count, so it only grows.
     */
    public void incrementWrongRequestsNumber() {
        m_wrongRequestsNumber++;        
    }

    public void incrementTotalRequestsNumber() {
        m_totalRequestsNumber.increment();        
    }
}
