/*
 * Records one activity step of a named pocket PC: the activity, a state code, and the creation
 * time in milliseconds since the epoch. The state is given as STARTED, ENDED or ERROR, and
 * getStateAsString and toString turn it into text.
 */
package com.lordevik.tt.cmmtool.pocketpc.activity;

/**
 * An activity of a Pocket PC
 */
public class PPcActivityEvent
{
    public static final int STARTED = 0; 
    public static final int ENDED = 1;
    public static final int ERROR = -1;
    
    private PPcActivity m_currentActivity;
    /**
     * Stamped when the event object is created, not when the activity itself happened.
     */
    private long m_time = System.currentTimeMillis();
    private int m_state;
    private String m_pocketName;
    
    /**
     * 
     * @param pocketName
     * @param activity
     * @param state activity state (started | ended | error)
     */
    public PPcActivityEvent(String pocketName, PPcActivity activity, int state)
    {
        m_pocketName = pocketName;
        m_currentActivity = activity;
        m_state = state;
    }
    
    public PPcActivity getCurrentActivity() {
        return m_currentActivity;
    }

    public int getState() {
        return m_state;
    }

    public long getTime() {
        return m_time;
    }

    public String getPocketName()
    {
        return m_pocketName;
    }

    public String getStateAsString() 
    {
        String st;
        // Maps by sign rather than exact value: 0 gives "STARTED", any positive code gives "ENDED"
        // (for example 5), and any negative code gives "ERROR" (for example -3).
        if (m_state == STARTED) {
            st = "STARTED";
        }else if (m_state > STARTED) {
            st = "ENDED";
        }else {
            st = "ERROR";
        }
        return st;
    }
    @Override
    public String toString()
    {
        // Needs a non-null activity, because getName is called on it.
        return "PPcActivityEvent : " + m_pocketName + ", " + getStateAsString() + ",  " + m_currentActivity.getName();
    }
}
