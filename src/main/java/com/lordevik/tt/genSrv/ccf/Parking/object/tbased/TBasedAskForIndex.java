/*
 * Carries a request for the current tbased indexes: a TBasedIndexes holder plus a park code and a
 * device code. These are set through the three-argument constructor or the setters. The
 * no-argument constructor leaves the holder null and both codes at zero.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

public class TBasedAskForIndex extends PkgObject {

    private static final long serialVersionUID = -6827800967208045362L;
    
    private TBasedIndexes m_tBasedIndexes = null;
    private long m_parkCode = 0;
    private long m_deviceCode = 0;
    
    public TBasedAskForIndex() {
    }
    
    /**
     * The holder is stored by reference, so changes made to it through another reference also show
     * up here.
     */
    public TBasedAskForIndex(TBasedIndexes tBasedIndexes, long parkCode, long deviceCode) {
        setTBasedIndexes(tBasedIndexes);
        setParkCode(parkCode);
        setDeviceCode(deviceCode);
    }
    
    public String getDescription() {
        return "The object representing the ask for current indexes request sent by a pnd";
    }

    public void setTBasedIndexes(TBasedIndexes tBasedIndexes) {
        m_tBasedIndexes = tBasedIndexes;
    }
    public TBasedIndexes getTBasedIndexes() {
        return m_tBasedIndexes;
    }
    public void setParkCode(long parkCode) {
        m_parkCode = parkCode;
    }
    public long getParkCode() {
        return m_parkCode;
    }
    public void setDeviceCode(long deviceCode) {
        m_deviceCode = deviceCode;
    }
    public long getDeviceCode() {
        return m_deviceCode;
    }
}
