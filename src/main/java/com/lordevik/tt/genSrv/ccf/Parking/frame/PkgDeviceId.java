/*
 * Identifies a parking device by park code, PnD code and encoding version, while subclasses supply
 * the device type and the behaviour that depends on it. Identity rests on a string key built from
 * the PnD code, the park code and the device type value. That key drives both equals and hashCode,
 * so two ids with the same key are equal whatever their encoding version. The key is computed on
 * first use and cached in a transient field.
 */
package com.lordevik.tt.genSrv.ccf.Parking.frame;

import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;

import java.io.Serializable;

/**
 * <p>Title: PkgDeviceId.java</p>
 * <p>Description: Package Device Id abstract class</p> 
 */
public abstract class PkgDeviceId implements IDeviceId, IPKFExternalRef, Serializable {

    private static final long serialVersionUID = -1890973489964480382L;

    public static final transient int DEV_TYPE_NSQUARE = 0;
    public static final transient int DEV_TYPE_EVI = 1;
    public static final transient int DEV_TYPE_WHOOSH = 2;
    public static final transient int DEV_TYPE_IEM = 3;
    public static final transient int DEV_TYPE_TVM = 4;
    public static final transient int DEV_TYPE_POS = 5;

    // virtual device types
    public static final transient int DEV_TYPE_F5 = -2;
    public static final transient int DEV_TYPE_F6 = -3;
    public static final transient int DEV_TYPE_F7 = -4;

    // attributes
    // encoding version
    private IEncodingVersion m_encodingVersion;

    private int m_parkCode;
    private String m_pndCode;
    protected transient String m_strStringRep;
    /**
     * Cached result of getBBKey; being transient, it is null after deserialization and is rebuilt
     * on the next call.
     */
    protected transient String m_strBBKey;

    public PkgDeviceId(int parkCode, String pndCode, IEncodingVersion encodingVersion) {
        m_parkCode = parkCode;
        m_pndCode = pndCode;
        m_encodingVersion = encodingVersion;
    }

    public String getPDCode() {
        return m_pndCode;
    }

    public int getPndCodeAsInt() {
        // Throws NumberFormatException when the PnD code is null or not a decimal integer, for
        // example "A1".
        return Integer.valueOf(m_pndCode).intValue();
    }

    public int getParkCode() {
        return m_parkCode;
    }

    /**
     * Key built from PnD code, park code and device type
     * @return key
     */
    public String getBBKey() {
        if (m_strBBKey == null) {
            // Concatenation starts from the String PnD code, so '-' is appended as text: PnD "12",
            // park 7 and a device type value of 3 give "12-7-3". getDeviceType must return
            // non-null here.
            m_strBBKey = m_pndCode + '-' + m_parkCode + '-' + getDeviceType().getVal();
        }
        return m_strBBKey;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId#getEncodingVersion()
     */
    @Override
    public IEncodingVersion getEncodingVersion() {
        return m_encodingVersion;
    }

    /**
     * Device type
     * @return device type
     */
    public abstract DeviceType getDeviceType();

    public Boolean isMigrationAllowed() {
        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PkgDeviceId) {
            // Ids of any two subclasses compare equal when their keys match, and the encoding
            // version plays no part.
            return ((PkgDeviceId) obj).getBBKey().equals(getBBKey());
        }
        return false;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return getBBKey().hashCode();
    }

    @Override
    public abstract Class<? extends Device> getMemberClass();

    public boolean equalsMember(Member m) {
        return false;
    }

    public abstract ConfigObject getNewConfigObject();

    public abstract String getAutoDeviceName();

    public abstract boolean isExportAllowed();
}
