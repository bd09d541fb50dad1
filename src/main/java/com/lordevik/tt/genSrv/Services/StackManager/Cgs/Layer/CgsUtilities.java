/*
 * Static helpers that store and fetch CGS values under fixed string keys: local and remote
 * CgsAddress, CgsReceptionDate, CgsNetworkType and CgsLabelType. A value goes into a plain Map, a
 * ProtocolConnectionInfo map entry, or a ProtocolBuffer data property. A value written by a put
 * method is read back by the matching get...FromMap method on the same map, because both sides use
 * the MapKey constants. Getters cast the stored object to the expected type, so an object of
 * another type under the key raises ClassCastException.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;

import java.util.Iterator;
import java.util.Map;

public abstract class CgsUtilities 
{
    /**
     * The key strings shared by every put/get pair; renaming one makes values already stored under
     * the old key unreadable through these helpers.
     */
    private interface MapKey
    {
        final String LOCAL_ADDRESS	 	= "LocalAddress";
        final String REMOTE_ADDRESS 	= "RemoteAddress";
        final String RECEPTION_DATE 	= "ReceptionDate";
        final String NETWORK_TYPE 	= "NetworkType";
        final String LABEL_TYPE	 	= "LabelType";
    }
    
    
    public static CgsAddress getLocalAddressFromMap(Map<?,?> map)
    {
        // Returns whatever the map yields for the key, typically null when no local address was
        // stored.
        return (CgsAddress) map.get(MapKey.LOCAL_ADDRESS);
    }
    
    public static void putLocalAddressToMap(CgsAddress address, Map<Object,Object> map)
    {
        map.put(MapKey.LOCAL_ADDRESS, address);
    }

    public static void putLocalAddressToConnectionInfo(CgsAddress address, ProtocolConnectionInfo connectionInfo)
    {
        connectionInfo.setMapEntry(MapKey.LOCAL_ADDRESS, address);
    }

    public static CgsAddress getRemoteAddressFromMap(Map<?,?> map)
    {
        return (CgsAddress) map.get(MapKey.REMOTE_ADDRESS);
    }
    
    public static void putRemoteAddressToMap(CgsAddress address, Map<Object,Object> map)
    {
        map.put(MapKey.REMOTE_ADDRESS, address);
    }
    
    public static void putRemoteAddressToConnectionInfo(CgsAddress address, ProtocolConnectionInfo connectionInfo)
    {
        connectionInfo.setMapEntry(MapKey.REMOTE_ADDRESS, address);
    }

    public static CgsReceptionDate getReceptionDateFromMap(Map<?,?> map)
    {
        return (CgsReceptionDate) map.get(MapKey.RECEPTION_DATE);
    }

    public static void putReceptionDateToMap(CgsReceptionDate date, Map<Object,Object> map)
    {
        map.put(MapKey.RECEPTION_DATE, date);
    }

    public static void putReceptionDateToConnectionInfo(CgsReceptionDate date, ProtocolConnectionInfo connectionInfo)
    {
        connectionInfo.setMapEntry(MapKey.RECEPTION_DATE, date);
    }

    public static void putReceptionDateToProtocolBuffer(CgsReceptionDate date, ProtocolBuffer buffer)
    {
        // Buffer data properties use the same key names as connection-info maps, so the same date
        // object can be attached to a connection and to individual data buffers.
        buffer.setDataProperty(MapKey.RECEPTION_DATE, date);
    }

    public static CgsNetworkType getNetworkTypeFromMap(Map<?,?> map)
    {
        return (CgsNetworkType) map.get(MapKey.NETWORK_TYPE);
    }

    public static void putNetworkTypeToMap(CgsNetworkType date, Map<Object,Object> map)
    {
        map.put(MapKey.NETWORK_TYPE, date);
    }

    public static void putNetworkTypeToConnectionInfo(CgsNetworkType date, ProtocolConnectionInfo connectionInfo)
    {
        connectionInfo.setMapEntry(MapKey.NETWORK_TYPE, date);
    }
    
    public static void putLabelTypeToConnectionInfo(CgsLabelType cgsLabelType,
            ProtocolConnectionInfo connectionInfo)
    {
        // No getter is paired with this key for ProtocolConnectionInfo itself; it is read back
        // with getLabelTypeFromMap on the info's map.
        connectionInfo.setMapEntry(MapKey.LABEL_TYPE, cgsLabelType);
        
    }

    public static CgsLabelType getLabelTypeFromMap(Map<?, ?> map)
    {
        return (CgsLabelType) map.get(MapKey.LABEL_TYPE);
    }

    public static void putNetworkTypeToProtocolBuffer(CgsNetworkType date, ProtocolBuffer buffer)
    {
        buffer.setDataProperty(MapKey.NETWORK_TYPE, date);
    }
    
    public static void copyProtocolConnectionInfoMap(ProtocolConnectionInfo srcPci, ProtocolConnectionInfo destPci)
    {
        // Reset destination PCI map  
        destPci.getMap().clear();
        
        // Retrieve source PCI map
        Map<?, ?> mapConnectionInfo = srcPci.getMap();
        
        // Copy source PCI map entries to destination PCI map
        Iterator<?> it = mapConnectionInfo.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it.next();
            // Each key is cast to String for setMapEntry, so a non-String key in the source raises
            // ClassCastException part-way through the copy.
            destPci.setMapEntry((String)entry.getKey(), entry.getValue());
        }
    }
}
