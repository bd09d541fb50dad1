package com.lordevik.tt.genSrv.Services.EpsumConnector;

import java.io.Serializable;

/**
 * A session opened on the MoneoTool (Epsum) connector: its id, and the ICS id of the MoneoTool.
 */
public class SessionInfo implements Serializable
{
    static final long serialVersionUID = 1L;

    public String m_sessionId;
    public String m_icsId;

    public SessionInfo(String sessionId, String icsId)
    {
        m_sessionId = sessionId;
        m_icsId = icsId;
    }
}
