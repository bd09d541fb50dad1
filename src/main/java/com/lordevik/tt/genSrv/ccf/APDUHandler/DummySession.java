/*
 * A session that is never open and only carries its device id; it refuses to queue APDUs and
 * reports no sent or unsent APDU references and no properties.
 */
package com.lordevik.tt.genSrv.ccf.APDUHandler;

import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Dummy session implementation
 *
 */
public class DummySession implements ISession
{
    private IDeviceId m_deviceId;

    public DummySession(final IDeviceId i_deviceId)
    {
        m_deviceId = i_deviceId;
    }

    public boolean isOpen()
    {
        // Always false, so callers see this session as closed.
        return false;
    }


    public IDeviceId getDeviceId()
    {
        return m_deviceId;
    }


    public Integer queueAPDUToSend(final IAPDU i_apdu)
    {
        // Throws on every call, a null APDU included, instead of returning a note number.
        throw new IllegalStateException("cannot queue for dummy session!");
    }


    public Collection getSentAPDURefs()
    {
        return Collections.EMPTY_SET;
    }


    public Collection getUnsentAPDURefs()
    {
        return Collections.EMPTY_SET;
    }


    public Object getProperty(final String i_key)
    {
        return null;
    }


    public Map getProperties()
    {
        // A fresh empty map, wrapped read-only, so callers cannot add properties through it.
        return Collections.unmodifiableMap(new HashMap());
    }

}
