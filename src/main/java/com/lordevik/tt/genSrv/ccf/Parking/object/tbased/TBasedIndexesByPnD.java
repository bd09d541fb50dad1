package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import java.util.Map;

public class TBasedIndexesByPnD {
    
    /**
     * m_status is one of these three codes; nothing here checks that it matches the index
     * contents.
     */
    public final static int STATUS_EMPTY = 0;
    public final static int STATUS_ZEROS = 1;
    public final static int STATUS_FILLED = 2;
    
    Integer m_deviceId = null;
    /**
     * Starts with an empty index map, so setMaxIndex throws until the indexes are filled or
     * replaced.
     */
    TBasedIndexes m_indexes = new TBasedIndexes();
    int m_status = STATUS_EMPTY;
    
    @Override
    public String toString() {
        return m_indexes.toString();
    }
    
    /**
     * @return One of the status in (EMPTY, ZEROS, FILLED)
     */
    public int getStatus() {
        return m_status;
    }
    
    /**
     * 
     * @param status EMPTY, ZEROS or FILLED
     */
    public void setStatus(int status) {
        this.m_status = status;
    }
    
    /**
     * 
     * @param indexTB set the object containing the tb indexes
     */
    public void setTBased(TBasedIndexes indexTB){
        m_indexes = indexTB;
    }
    
    /**
     * 
     * @return TBasedIndexes container
     */
    public TBasedIndexes getTBased(){
        return m_indexes;
    }
    
    public Map<TBasedIndexes.IndexType, Integer> getIndexes(){
        return m_indexes.getIndexes();
    }
    
    /**
     * Set the given tbased index
     * @param indexType
     * @param value
     * Takes the max between past index and new one
     */
    public void setMaxIndex(TBasedIndexes.IndexType indexType, int value){
        getTBased().setMaxIndex(indexType, value);
    }

    /**
     * @return the deviceId
     */
    public Integer getDeviceId() {
        return m_deviceId;
    }
    
    /**
     * @param deviceId the deviceId
     */
    public void setDeviceId(Integer deviceId) {
        m_deviceId = deviceId;
    }
}
