package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.Serializable;

public class WANConnectionRequestParameters implements Serializable {
    static final long serialVersionUID = 2993145698876002948L;

    private static final String IDINI_AUTORECONNECT = "autoReconnect";
    private static final String IDINI_AUTORELEASE   = "autoReleaseTimer";
    private static final String IDINI_MAXRETRIES    = "maxConnectRetries";
    private static final String IDINI_RETRYTIMER    = "connectRetryPeriod";

    public WANConnectionRequestParameters() {}

    public WANConnectionRequestParameters(PropertyReader rdr)
            throws PropertyException
    {
        // Each key falls back to the current field value, so missing keys keep the defaults.
        m_isReconnectOnDrop = rdr.getAsBoolean(IDINI_AUTORECONNECT, m_isReconnectOnDrop);
        // Long values are cast to int; values beyond int range wrap.
        m_iAutoReleaseTimer = (int) rdr.getAsLong(IDINI_AUTORELEASE, m_iAutoReleaseTimer);
        m_iMaxRetries = (int) rdr.getAsLong(IDINI_MAXRETRIES, m_iMaxRetries);
        m_iRetryPeriod = (int) rdr.getAsLong(IDINI_RETRYTIMER, m_iRetryPeriod);
    }

    public void setReconnectOnDrop(boolean isReconnectOnDrop) {
        m_isReconnectOnDrop = isReconnectOnDrop;
    }

    public boolean isReconnectOnDrop() {
        return m_isReconnectOnDrop;
    }

    public void setMaxRetries(int maxRetires) {
        m_iMaxRetries = maxRetires;
    }

    public int getMaxRetries() {
        return m_iMaxRetries;
    }

    public void setRetryPeriod(int period) {
        m_iRetryPeriod = period;
    }

    public int getRetryPeriod() {
        return m_iRetryPeriod;
    }

    public void setAutoReleaseTimer(int timer) {
        m_iAutoReleaseTimer = timer;
    }

    public int getAutoReleaseTimer() {
        return m_iAutoReleaseTimer;
    }

    // merges the given parameters into this one. 'other' is unmodified
    public void merge(WANConnectionRequestParameters other) {
        // max retries: we take the MAX
        m_iMaxRetries = Math.max(m_iMaxRetries, other.m_iMaxRetries);
        // retry period: we take the MIN. zero is a special case: means unspecified
        if (m_iRetryPeriod == 0) {
            // Zero means the period is unset here, so the other side's value is used as is.
            m_iRetryPeriod = other.m_iRetryPeriod;
        } else if (other.m_iRetryPeriod != 0) {
            // A zero from the other side means unspecified and keeps the period set here.
            m_iRetryPeriod = Math.min(m_iRetryPeriod, other.m_iRetryPeriod);
        }
        // reconnect on drop: we take if from 'other' if not true. if true keep as is
        if (!m_isReconnectOnDrop) {
            // Reconnect is an OR of both sides: once true, it stays true.
            m_isReconnectOnDrop = other.m_isReconnectOnDrop;
        }
        // auto-release timer: we take the MAX
        m_iAutoReleaseTimer = Math.max(other.m_iAutoReleaseTimer, m_iAutoReleaseTimer);
    }

    // data members

    private int     m_iMaxRetries    = 0;   // max number of connection retries
    private int     m_iRetryPeriod   = 0;   // period between connection retries
    private boolean m_isReconnectOnDrop = false; // reconnect on unexpected drop

    private int     m_iAutoReleaseTimer = 0; // timer before auto-release
}
