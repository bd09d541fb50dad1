/*
 * Identifies a session to a named site and carries that session's auto-reconnect flag and
 * auto-release timeout. Identity rests only on two values. One is a stamp taken once per JVM when
 * the class loads. The other is a counter drawn under a shared lock. Copies of one id compare
 * equal, and the site name and flags play no part in equality.
 */
package com.lordevik.tt.genSrv.Services.wanManager;

import java.io.Serializable;

class SessionId implements Serializable {
    static final long serialVersionUID = -4213769903815862625L;

    private static transient long g_lVMId = System.currentTimeMillis();
    private static transient int g_seqNo = 0;
    private static transient Object g_mutex = new Object();

    // constructors

    SessionId(String siteName, boolean isAutoReconnect, int autoReleaseTimeout) {
        m_siteName = siteName;
        m_isAutoReconnect = isAutoReconnect;
        m_nAutoReleaseTimeout = autoReleaseTimeout;
        m_lVMId = g_lVMId;
        synchronized (g_mutex) {
            // Drawn under g_mutex so two threads never get the same number; the first id gets 0
            // and the next gets 1.
            m_seqNo = g_seqNo++;
        }
    }

    // site name

    public String getSiteName() {
        return m_siteName;
    }

    // auto reconnection

    public boolean isAutoReconnect() {
        return m_isAutoReconnect;
    }

    // auto-release timeout

    public int getAutoReleaseTimeout() {
        return m_nAutoReleaseTimeout;
    }

    // Object's methods

    public boolean equals(Object obj) {
        if (obj instanceof SessionId) {
            SessionId other = (SessionId) obj;
            return other.m_lVMId == m_lVMId && other.m_seqNo == m_seqNo;
        }
        return false;
    }

    public int hashCode() {
        // The cast binds to m_lVMId alone before the multiply, so an id with sequence 0 hashes to
        // 0.
        return (int) m_lVMId * m_seqNo;
    }

    public String toString() {
        return "id=" + hashCode();
    }

    // data members

    private long   m_lVMId;
    private int    m_seqNo;
    private boolean  m_isAutoReconnect;
    private int    m_nAutoReleaseTimeout;
    private String m_siteName;
}
