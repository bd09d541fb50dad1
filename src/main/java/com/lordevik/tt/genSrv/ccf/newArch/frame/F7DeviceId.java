package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.ccf.Parking.frame.DeviceType;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.importer.SingletonFrib7IdlVersions;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

/**
 * Identifies a NewArch (F7) device.
 */
public class F7DeviceId extends PkgDeviceId {
    private static final long serialVersionUID = -2123665726993892183L;
    public static final String SOAPVersion = "SOAP";

    /**
     * Same as the other constructor with the first two arguments swapped; the parameter types
     * differ, so both overloads can coexist.
     */
    public F7DeviceId(String pdNum, int park, String version) {
        this(park, pdNum, version);
    }

    public F7DeviceId(int park, String pdNum, String version) {
        // Encoding versions are shared instances per version string.
        super(park, pdNum, F7EncodingVersion.getInstance(version));
    }

    /**
     * Returns a string representation of the device. (Cached for performance)
     */
    @Override
    public String toString() {
        // The text is built once and reused; it depends on the PD and park codes staying fixed
        // afterwards.
        if (m_strStringRep == null) {
            m_strStringRep = "F7:" + getPDCode() + ":" + getParkCode();
        }

        return m_strStringRep;
    }

    @Override
    public ConfigObject getNewConfigObject() {
        return new F7ConfigObject(this);
    }

    /**
     * Returns the F7Device class
     */
    @Override
    public Class<? extends Device> getMemberClass() {
        return F7Device.class;
    }

    @Override
    public String getAutoDeviceName() {
        // A leading asterisk marks the name as generated rather than user-given.
        return "*" + getPDCode() + " (Neops)";
    }

    /**
     * Check if F7Device is allowed for export (on DB and Xml format)
     * This is decided based on its IDL version.
     * Only those devices whose IDL versions are according the singleton
     * will be allowed for export
     */
    @Override
    public boolean isExportAllowed() {
        final SingletonFrib7IdlVersions singletonF7Versions = SingletonFrib7IdlVersions.getCreatedInstance();
        // Assumes the encoding version is always an F7EncodingVersion, as set by the constructor.
        if (singletonF7Versions.exists(((F7EncodingVersion) getEncodingVersion()).getVersion())) {
            return true;
        }
        return false;
    }

    /**
     * Accessor giving the type of device concerned
     * @return the device Type 
     */
    @Override
    public DeviceType getDeviceType() {
        return DeviceType.F7;
    }
    
}
