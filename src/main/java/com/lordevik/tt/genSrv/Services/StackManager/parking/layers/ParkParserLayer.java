package com.lordevik.tt.genSrv.Services.StackManager.parking.layers;

import com.lordevik.tt.genSrv.Components.Utilities.ListIntervalComma;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.AbstractProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsLabelType;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsUtilities;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Routes each session to a hook chosen by the park code parsed from its first data. The parser is
 * picked by the device label type recorded at connection time.
 */
public class ParkParserLayer extends AbstractProtocolLayer {

    private Map<ProtocolSession, CgsLabelType> m_hashDeviceType;
    private Map<Integer, String> m_hashParkRoute;
    private Map<ProtocolSession, ProtocolConnectionInfo> m_mapProtocolSessionConnectionInfo;
    private IDeviceParser m_f7Parser;
    private IDeviceParser m_f6Parser;

    private static final String PROPERTY_PARK_CODE = "park";
    private static final String PROPERTY_ROUTE = "route";
    
    /**
     * Constructor
     */
    public ParkParserLayer() {
        // These maps are wrapped as synchronized because connection, data and end callbacks may
        // touch them from different threads.
        m_hashDeviceType = Collections.synchronizedMap(new HashMap<>());
        m_hashParkRoute = Collections.synchronizedMap(new HashMap<>());
        m_mapProtocolSessionConnectionInfo = Collections.synchronizedMap(new HashMap<>());
        m_f7Parser = new F7DeviceParser();
        m_f6Parser = new F6DeviceParser();
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.StackManager.AbstractProtocolLayer#init()
     */
    public void init() throws Exception {
        super.init();
        PropertyReader reader = getPropertyReader();
        // Each "park" group holds a list of park codes as intervals and commas, plus a route.
        // Every code in the list maps to that route.
        PropertyReader.PropertyGroup[] groupPark = reader.getAsGroups(PROPERTY_PARK_CODE);
        String parks;
        PropertyReader prop;
        String route;
        Integer objParkCode;
        List parkList;
        for (PropertyReader.PropertyGroup park : groupPark) {
            parks = park.getMasterValue();
            prop = park.getPropertyReader();
            parkList = ListIntervalComma.getIntervalAsIntegerList(parks);
            route = prop.getAsString(PROPERTY_ROUTE);
            for (Iterator it = parkList.iterator(); it.hasNext(); ) {
                objParkCode = (Integer)it.next();
                // A park code listed in more than one group keeps the route of the last group
                // read.
                m_hashParkRoute.put(objParkCode, route);
            }
        }
    }

    /**
     * Process a data chunk from a top layer to a bottom layer.
     * Should not be called by layer implementation
     * 
     * @param session
     *            the session in which operation is currently pending 
     * @param data
     *            the data to be consumed
     * @throws ProtocolException
     *             in case of problem
     */

    public void downData(ProtocolSession session, ProtocolBuffer data)
        throws ProtocolException {
        try {
            passDownData(session, data);
        } catch (StackTopologyException ex) {
            handleException(ex);
        }
    }

    /**
     * Returns null when the park code is null or has no configured route. No hook is connected in
     * that case.
     */
    private String getHook(Integer parkCode) {
        String route = null;
        if (null != parkCode) {
            route = m_hashParkRoute.get(parkCode);
        }
        return route;
    }
    
    /**
     * Process a data chunk from a bottom layer to a top layer.
     * Should not be called by layer implementation
     * 
     * @param session
     *            the session in which operation is currently pending
     * @param data
     *            the data to be consumed
     */
    public void upData(ProtocolSession session, ProtocolBuffer data) {
        CgsLabelType type = m_hashDeviceType.get(session);
        IDeviceParser parser = null;
        // Only PND32 sessions use the F7 parser. A session with any other type, or with no
        // recorded type, falls back to F6.
        if (CgsLabelType.PND32.equals(type)) {
            parser = m_f7Parser;
        } else {
            parser = m_f6Parser;
        }
        
        try {
            // Parsing moves the buffer position, so it is reset to 0 before the data is passed up.
            int parkCode = parser.parseParkCode(data);
            // data extract needs a valid position to start extract
            data.setPos(0); 
            String route = getHook((Integer)parkCode);
            if (null != route) {
                connectTopToHook(session, route);
            }
            
            // The saved connection info is removed before it is passed up. The connection is
            // therefore announced once, on the first data, after the route hook is set.
            ProtocolConnectionInfo pInfo = m_mapProtocolSessionConnectionInfo.get(session);
            if (null != pInfo) {
                m_mapProtocolSessionConnectionInfo.remove(session);
                passUpConnection(session, pInfo);
            }
            
            passUpData(session, data);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Callback to notify the layer of a new incoming connection.
     * 
     * @param session
     *            the libSession instance (can be used in communication)
     */
    public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo info) {
        // Information written in labels will be used in upData() method
        
        m_mapProtocolSessionConnectionInfo.put(session, info); // save info
        // The label type is derived from the connection info map and is what upData later uses to
        // pick the parser.
        CgsLabelType labelType = CgsUtilities.getLabelTypeFromMap(info.getMap());
        m_hashDeviceType.put(session, labelType);
    }

    /**
     * Callback to notify the layer of a terminated connection
     * 
     * @param session
     *            the libSession instance
     */
    public void notifyEndOfConnection(ProtocolSession session) {
        // The device type and any connection info saved for a session that never sent data are
        // dropped here.
        m_hashDeviceType.remove(session);
        m_mapProtocolSessionConnectionInfo.remove(session);

        try { 
            passUpEndOfConnection(session);
        } catch (StackTopologyException ex) {
            handleException(ex);
        }    
    }

    /**
     * Requests the layer to terminate a connection. This method should be called
     * only in a downward scheme. Request will be propagated down to process layers
     * until termination instance is reached. Session must be returned as soon as
     * possible.
     *
     * @param session
     *            the libSession instance
     * @throws ProtocolException
     *             in case of problem
     */
    public void terminateConnection(ProtocolSession session)
        throws ProtocolException {

        m_hashDeviceType.remove(session);
        m_mapProtocolSessionConnectionInfo.remove(session);

        try {
            passDownTerminateRequest(session);
        } catch (StackTopologyException ex) {
            handleException(ex);
        }    
    }

    /**
     * Requests the layer to connect to some communication target. Request will
     * be propagated down to process layers until initial session instance is
     * reached. Session must be available for use when returned.
     * 
     * @param session
     *            the libSession instance allocator
     * @param connectionInfo
     *            a container to transmit information to initiate the
     *            connection
     * @throws ProtocolException
     *             in case of problem
     */
    public void requestConnection(ProtocolSession session,
            ProtocolConnectionInfo connectionInfo) throws ProtocolException {
        try {
            passDownConnectionRequest(session, connectionInfo);
        } catch (StackTopologyException ex) {
            handleException(ex);
        }     
    }

    private void handleException(Exception ex) {
        debug("*** Exception " + ex);
        logEvent(ex);
    }
}
