/*
 * Carries the name and password of an agent that a device refused, tied to that device's id.
 */
package com.lordevik.tt.genSrv.ccf.newArch.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

/**
 * Agent (name and password) that a device refused.
 */
public class InvalidAgentObject extends PkgExchangedObject
{
    private static final long serialVersionUID = 1L;

    private String m_agentName;

    private String m_agentPassword;

    /**
     * Name and password stay null until their setters are called.
     */
    public InvalidAgentObject(PkgDeviceId deviceId)
    {
        super(deviceId);
    }

    public String getAgentName()
    {
        return m_agentName;
    }

    public void setAgentName(String agentName)
    {
        m_agentName = agentName;
    }

    public String getAgentPassword()
    {
        return m_agentPassword;
    }

    public void setAgentPassword(String agentPassword)
    {
        m_agentPassword = agentPassword;
    }

    public String getDescription()
    {
        // Only the agent name is shown; the password is left out of the description.
        return "InvalidAgentObject agent=" + m_agentName;
    }
}
