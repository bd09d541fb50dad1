/*
 * Records the version of each peripheral of one device as name-to-version pairs, kept in insertion
 * order. It meets the received-and-exportable contract with fixed answers: no event codes, no
 * internal alarm and no codec.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VersionObjectList extends PkgExchangedObject implements IReceivedAndExportable
{
    private static final long serialVersionUID = 1L;
    
    public static final String SEL_SYMBOL = "SEL-SYMBOL";
    public static final String TZ_NAME = "TZ-NAME";
    public static final String TZ_VERSION = "TZ-VERSION";
    
    /**
     * LinkedHashMap keeps the order of first insertion; adding an existing peripheral again
     * replaces its version but keeps its place.
     */
    private LinkedHashMap<String,String> m_peripherals; 
    
    public VersionObjectList(PkgDeviceId deviceId)
    {
        super(deviceId);
        m_peripherals = new LinkedHashMap<String,String>();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject#getDescription()
     */
    @Override
    public String getDescription()
    {
        return "VersionObjectList";
    }
    
    public void add(String peripheral,String version){
        m_peripherals.put(peripheral, version);
    }
    
    /**
     * Returns the live map, so changes made by a caller alter this object.
     */
    public Map<String, String> getVersionsOfPeripherals(){
        return m_peripherals;
    }
    
    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        for (String periph : m_peripherals.keySet())
        {
            // Writes one "name : version" line per peripheral in map order; an empty map gives an
            // empty string.
            str.append(periph).append(" : ").append(m_peripherals.get(periph)).append("\n");
        }
        return str.toString();
    }
    public List<Integer> getEventCodes() {
        return new ArrayList<Integer>();
    }
    
    public boolean isGenerateInternalAlarm() {
        return false;
    }
    
    public Class getCodec() {
        return null;
    }
    
    /**
     * Ignores the argument, so getCodec still returns null.
     */
    public void setCodec(Class codecClass) {}
}
