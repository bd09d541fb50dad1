/*
 * Records the file type, name and hash that one device reports for one file. All three are fixed
 * at construction, and the device id goes to the exchanged object base class.
 */
package com.lordevik.tt.genSrv.ccf.newArch.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;

/**
 * Hash of a file held by a new architecture device: its file type, its name (relative to the
 * type's path) and its hash.
 */
public class F7FileHashObject extends PkgExchangedObject
{
    private static final long serialVersionUID = 1L;

    private final NewArchFileEnum m_newArchFileType;

    private final String m_name;

    private final Integer m_hash;

    public F7FileHashObject(NewArchFileEnum newArchFileType, String name, Integer hash, PkgDeviceId deviceId)
    {
        // The device id is handed to PkgExchangedObject, which keeps it for the base toString used
        // below.
        super(deviceId);
        m_newArchFileType = newArchFileType;
        m_name = name;
        m_hash = hash;
    }

    public NewArchFileEnum getNewArchFileType()
    {
        return m_newArchFileType;
    }

    public String getName()
    {
        return m_name;
    }

    public Integer getHash()
    {
        return m_hash;
    }

    public String getDescription()
    {
        // The simple class name is used, so a subclass prints its own name here.
        return getClass().getSimpleName() + " type=" + m_newArchFileType + " name=" + m_name + " hash=" + m_hash;
    }

    public String toString()
    {
        // Adds the type, name and hash to the base class text.
        return super.toString() + " " + getDescription();
    }
}
