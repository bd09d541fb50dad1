package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

/**
 * Extension names used for prefix thread names with, extract from names of spawned threads
 * and facilitate identifying origin of reported events.
 */
public final class CgsThreadExtensionName
{
    /**
     * Instances exist only as these constants because the constructor is private, and toString
     * yields the suffix that is appended to thread names.
     */
    public static final CgsThreadExtensionName GCR_UPCONNECTION_INJ = new CgsThreadExtensionName(".GcrConnectInj");
    public static final CgsThreadExtensionName DATAGRAM_INJECTOR = new CgsThreadExtensionName(".DtgInj");
    public static final CgsThreadExtensionName GCP_PS_MANAGER = new CgsThreadExtensionName(".GcpPs");
    
    private final String mExtensionName;
    
    private CgsThreadExtensionName(String extensionName)
    {
        mExtensionName = extensionName;
    }

    @Override
    public String toString()
    {
        return mExtensionName;
    }
}
