package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * Accepts an incoming connection only when the remote layer agrees to create a data call for a
 * ring from a phone number.
 */
public class SessionAcceptor implements IGcpSessionAcceptor
{
    /**
     * the reference to the GenericClientProtocol instance.
     */
    private GenericClientProtocol mGcp = null;

    /**
     * the reference to the remote layer.
     */
    private IDataCallCreator mRemoteLayer = null;

    /**
     * The name of the remote layer
     */
    private String mRemoteLayerStr;
    
    
    /**
     * the timeout value
     */
    private int mTimeout = 0;


    /**
     * Initialization of the session acceptor.
     * @param gcp a reference to the current GenericClientProtocol instance.
     * @param propertyGroup the list of property groups.
     * @throws Exception if an error occurs.
     */
    public void init(GenericClientProtocol gcp, PropertyReader.PropertyGroup[] propertyGroup) throws Exception
    {
        final String functionName =  "SessionAcceptor.init";
        //
        if (null == gcp) {
            throw new IllegalArgumentException("no reference to a GenericClientProtocol object");
        }
        mGcp = gcp;
        mGcp.enterFunction(functionName);
        //
        try {
            // A null array fails here with a NullPointerException; only the first group is read,
            // and later groups are ignored.
            if (0 == propertyGroup.length) {
                IllegalArgumentException except = new IllegalArgumentException("no property group");
                mGcp.logEvent(except);
                throw except;
                }
            //
            PropertyReader reader = propertyGroup[0].getPropertyReader();
            //
            // get remote layer name
            mRemoteLayerStr = reader.getAsString(Property.REMOTE_LAYER);
            mGcp.log(DebugLevel.INFO, functionName, Property.REMOTE_LAYER + ": " + mRemoteLayerStr);
            //
            mTimeout = reader.getAsInteger(Property.TIMEOUT, 1, 60000, 1000);
            mGcp.log(DebugLevel.INFO, functionName, Property.TIMEOUT + ": " + mTimeout);
            //
        } finally {
            mGcp.exitFunction(functionName);
        }
    }

    /**
     * Accept or refuse the connection that will be established according to the parameters it received.
     * @param connectionInfo the connection info
     * @return true if and only if the layer accepts the incoming connection.
     */
    public boolean accept(ProtocolConnectionInfo connectionInfo)
    {
        final String functionName = "SessionAcceptor.accept";
        mGcp.enterFunction(functionName);
        boolean result = false;
        try {
            // The remote layer is looked up on the first accept and then cached, so init() never
            // needs the remote layer to be published.
            if (null == mRemoteLayer) {
                mRemoteLayer = (IDataCallCreator) mGcp.getManager().getPublishedInterface(mRemoteLayerStr);
                mGcp.log(DebugLevel.INFO, functionName, "connected by RMI to layer " + mRemoteLayerStr);
            }
            //
            Map map = connectionInfo.getMap();
            CgsAddress remoteAddress = CgsUtilities.getRemoteAddressFromMap(map);
            CgsNetworkType networkType = CgsUtilities.getNetworkTypeFromMap(map);
            // we only handle rings from GSM, PSTN or unknown networks
            CgsLabelType labelType = CgsUtilities.getLabelTypeFromMap(map);
            // Addresses that are not phone numbers fall through and are refused without any log
            // entry.
            if (CgsAddressType.PHONE_NUMBER.equals(remoteAddress.getAddressType())) {
                // A null network type is accepted the same way as GSM, PSTN or UNKNOWN.
                if (null != networkType && !networkType.equals(CgsNetworkType.GSM) &&
                    !networkType.equals(CgsNetworkType.PSTN) && !networkType.equals(CgsNetworkType.UNKNOWN)) {
                    // not supported
                    mGcp.log(DebugLevel.ERROR, functionName, "unsupported request");
                } else if ( (null != labelType) &&  labelType.equals(CgsLabelType.RING)) {
                    result = mRemoteLayer.createDataCall(remoteAddress, mTimeout, true);
                    mGcp.log(DebugLevel.INFO, functionName, "ring result: " + result);
                } else {
                    mGcp.log(DebugLevel.ERROR, functionName, "missing or invalid label");
                }
            }
        } catch (RemoteException except) {
            mGcp.logEvent(except);
            mGcp.log(DebugLevel.WARNING, functionName, except);
        } catch (FailedRequestException except) {
            mGcp.logEvent(except);
            mGcp.log(DebugLevel.WARNING, functionName, except);
        } finally {
            mGcp.exitFunction(functionName);
        }
        return result;
    }


    private static interface Property
    {
        String REMOTE_LAYER = "rmiLayer";
        String TIMEOUT = "timeout";
    }

    /**
     * These are bit flags, so each level has its own bit: INFO is 0x04, WARNING 0x10 and ERROR
     * 0x20.
     */
    private static interface DebugLevel
    {
        int TRACE = 0x01;
        int DEBUG = 0x02;
        int INFO = 0x04;
        int BEHAVIOR = 0x08;
        int WARNING = 0x10;
        int ERROR = 0x20;     
        int FAILURE = 0x40;  
        int PERFORMANCE = 0x80;
        int STATISTICS = 0x100;
    }   
}
