/*
 * Wraps the file hashes from one device message in a single PkgObject.
 */
package com.lordevik.tt.genSrv.ccf.newArch.object;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The file hashes a device sent in one message.
 */
public class F7FileHashObjectList extends PkgObject
{
    private static final long serialVersionUID = 1L;

    private final List<F7FileHashObject> m_fileHashObjects;

    public F7FileHashObjectList(Collection<F7FileHashObject> fileHashObjects)
    {
        // The given collection is copied, so later changes to it do not show here; a null argument
        // throws NullPointerException.
        m_fileHashObjects = new ArrayList<F7FileHashObject>(fileHashObjects);
    }

    public List<F7FileHashObject> getFileHashObjects()
    {
        // Returns the internal list itself, so changes made through it change this object.
        return m_fileHashObjects;
    }

    public String getDescription()
    {
        return "F7FileHashObjectList " + m_fileHashObjects;
    }
}
