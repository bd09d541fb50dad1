package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.transactional;

import java.io.Serializable;

/**
 * Counts events over the last N hours: one counter an hour, the counters older than N hours being
 * dropped as time goes.
 */
public class TimeIntervalCounter implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3600000, so dividing a timestamp by it gives
     * whole hours since the epoch.
     */
    private static final long INTERVAL = 3600000L;

    private final long[] m_counters;

    /** interval (hours since the epoch) of each counter */
    private final long[] m_intervals;

    /**
     * @param nbIntervals the number of hours counted
     */
    public TimeIntervalCounter(int nbIntervals) {
        // nbIntervals must be positive; with 0 the modulo in increment throws ArithmeticException.
        m_counters = new long[nbIntervals];
        m_intervals = new long[nbIntervals];
    }

    public synchronized void increment() {
        long now = System.currentTimeMillis() / INTERVAL;
        // The slot is the hour modulo N; for example, with N of 24, hour 480000 lands in slot 0.
        int i = (int) (now % m_counters.length);
        // The slot still holds an hour N or more hours old, so it restarts at 0 before counting.
        if (m_intervals[i] != now) {
            m_intervals[i] = now;
            m_counters[i] = 0;
        }
        m_counters[i]++;
    }

    /** @return the number of events of the last N hours */
    public synchronized long getCountersValue() {
        long now = System.currentTimeMillis() / INTERVAL;
        long res = 0;
        for (int i = 0; i < m_counters.length; i++) {
            // Only slots written within the last N hours count; untouched slots keep hour 0 and
            // fall outside this window.
            if (now - m_intervals[i] < m_counters.length) {
                res += m_counters[i];
            }
        }
        return res;
    }
}
