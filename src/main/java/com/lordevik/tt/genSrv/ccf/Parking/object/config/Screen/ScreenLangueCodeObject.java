/*
 * Holds one screen language code, a mutable string whose value alone decides equality.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen;

import java.io.Serializable;

/**
 * Code of a language of the screens of a device (e.g. "fr").
 */
public class ScreenLangueCodeObject implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_code;

    public ScreenLangueCodeObject(String code)
    {
        m_code = code;
    }

    public String getCode()
    {
        return m_code;
    }

    public void setCode(String code)
    {
        m_code = code;
    }

    public String toString()
    {
        return "Screen Langue Code : " + m_code;
    }

    @Override
    public int hashCode()
    {
        // Matches equals: a null code hashes to 0, and equal codes give equal hashes.
        return m_code == null ? 0 : m_code.hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ScreenLangueCodeObject))
        {
            return false;
        }
        String other = ((ScreenLangueCodeObject) obj).m_code;
        // Two objects with null codes are equal, and the comparison is case-sensitive, so "fr" and
        // "FR" differ.
        return m_code == null ? other == null : m_code.equals(other);
    }
}
