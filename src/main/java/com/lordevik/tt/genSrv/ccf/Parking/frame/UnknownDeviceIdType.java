/*
 * Identifies a device whose type is unknown, keyed by PnD code and park code alone. It carries no
 * encoding version, configuration object or automatic name, and it is not exportable.
 */
package com.lordevik.tt.genSrv.ccf.Parking.frame;

import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;

import java.io.Serializable;

/**
 * <p>Title: UnknownDeviceIdType.java</p>
 * <p>Description: Device id of unknown device type</p>
 */
public class UnknownDeviceIdType implements IDeviceId, IPKFExternalRef, Serializable {
	
	private static final long serialVersionUID = 1L;

	private int m_parkCode;
    private String m_pndCode;
    protected transient String m_strStringRep;
    /**
     * Cached key; being transient, it is rebuilt after deserialization.
     */
    protected transient String m_strBBKey;

    public UnknownDeviceIdType(int parkCode, String pndCode) {
        m_parkCode = parkCode;
        m_pndCode = pndCode;
    }

    public String getPDCode() {
        return m_pndCode;
    }

    public int getParkCode() {
        return m_parkCode;
    }

    public String getBBKey() {
        if (m_strBBKey == null)
            m_strBBKey = m_pndCode + '-' + m_parkCode;
        return m_strBBKey;
    }

    @Override
    public IEncodingVersion getEncodingVersion() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // Only another UnknownDeviceIdType can be equal, so this id never equals a PkgDeviceId,
        // even with matching codes.
        if (obj instanceof UnknownDeviceIdType) {
            return ((UnknownDeviceIdType) obj).getBBKey().equals(getBBKey());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getBBKey().hashCode();
    }

    @Override
    public Class getMemberClass() {
        // Returns this class itself rather than a tree member class.
        return this.getClass();
    }

    public boolean equalsMember(Member m) {
        return false;
    }

    public ConfigObject getNewConfigObject() {
        return null;
    }

    public String getAutoDeviceName() {
        return null;
    }

    public boolean isExportAllowed() {
        return false;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
    	return "Park=" + m_parkCode + " PndCode=" + m_pndCode;
    }
}
