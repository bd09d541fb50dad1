/*
 * Defines what every received device info object must provide: a FRIB hardware version as an int
 * code drawn from the constants below, plus production and application version numbers, a separate
 * FRIB7 version string, and the network type, address and address type.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager;

import com.lordevik.tt.genSrv.pkf.IReceivedObject;

/**
 * <p>Title: IDeviceInfos</p>
 * <p>Description: Base interface for all Device info classes.</p>
 */
public interface IDeviceInfos extends IReceivedObject
{
    // Constants for the FRIB Version
    public static final int UNKNOWN_FRIB_PROD_VERSION = 0;
    /**
     * Zero marks an unknown production or application version.
     */
    public static final int UNKNOWN_FRIB_APPL_VERSION = 0;
    /**
     * FRIB5 through FRIB6F use consecutive codes 1 to 7.
     */
    public static final int FRIB5_VERSION  = 1;
    public static final int FRIB6A_VERSION = 2;
    public static final int FRIB6B_VERSION = 3;
    public static final int FRIB6C_VERSION = 4;
    public static final int FRIB6D_VERSION = 5;
    public static final int FRIB6E_VERSION = 6;
    public static final int FRIB6F_VERSION = 7;
    /**
     * FRIB7 uses -1, which is outside the 1 to 7 range of the earlier codes.
     */
    public static final int FRIB7_VERSION  = -1;

    public abstract int getFribVersion();
    public abstract int getFribProdVersion();
    public abstract int getFribApplVersion();
    public abstract String getFrib7Version();
    public abstract String getNetworkType();
    public abstract String getNetworkAddress();
    public abstract String getAddressType();
}
