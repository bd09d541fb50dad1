/*
 * Serializable record tying a card and a device to a maintenance Profile and a technician name; it
 * has no setters once built. The maintenance service builds one per row of the profile table.
 * Equality and hashing cover all four fields.
 */
package com.lordevik.tt.genSrv.Services.maintenance;

import java.io.Serializable;

public class CardProfile implements Serializable
{
    private static final long serialVersionUID = 3033115175771304216L;

    private Profile m_profile;

    private Integer m_cardID;

    private Integer m_deviceId;

    private String m_technicianName;

    public CardProfile(Profile profile, Integer cardID, Integer deviceId, String technicianName)
    {
        this.m_profile = profile;
        this.m_cardID = cardID;
        this.m_deviceId = deviceId;
        this.m_technicianName = technicianName;

    }


    public Profile getProfile()
    {
        return m_profile;
    }


    public Integer getCardID()
    {
        return m_cardID;
    }


    public Integer getDeviceId()
    {
        return m_deviceId;
    }


    public String getTechnicianName()
    {
        return m_technicianName;
    }


    /**
     * Combines the four fields with the multiply-by-31 scheme, counting null as 0, in the same
     * field order that equals checks. With every field null the steps give 31, 961, 29791, then
     * 923521. Objects that are equal therefore hash alike.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((m_cardID == null) ? 0 : m_cardID.hashCode());
        result = prime * result + ((m_deviceId == null) ? 0 : m_deviceId.hashCode());
        result = prime * result + ((m_profile == null) ? 0 : m_profile.hashCode());
        result = prime * result + ((m_technicianName == null) ? 0 : m_technicianName.hashCode());
        return result;
    }


    /**
     * Two null fields count as equal, while a null against a non-null does not. The exact-class
     * check means objects of different classes never compare equal, even a subclass with identical
     * fields.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        CardProfile other = (CardProfile) obj;
        if (m_cardID == null)
        {
            if (other.m_cardID != null)
            {
                return false;
            }
        }
        else if (!m_cardID.equals(other.m_cardID))
        {
            return false;
        }
        if (m_deviceId == null)
        {
            if (other.m_deviceId != null)
            {
                return false;
            }
        }
        else if (!m_deviceId.equals(other.m_deviceId))
        {
            return false;
        }
        if (m_profile == null)
        {
            if (other.m_profile != null)
            {
                return false;
            }
        }
        else if (!m_profile.equals(other.m_profile))
        {
            return false;
        }
        if (m_technicianName == null)
        {
            if (other.m_technicianName != null)
            {
                return false;
            }
        }
        else if (!m_technicianName.equals(other.m_technicianName))
        {
            return false;
        }
        return true;
    }

}
