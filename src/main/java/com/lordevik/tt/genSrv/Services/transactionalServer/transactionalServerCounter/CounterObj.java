/*
 * Bundles the importer's counter parameters, the per-service counter parameters, the park list,
 * the update frequency and the backup ratio into one serializable value. The constructor keeps the
 * given references as they are, and the getters return those same references, so any list is
 * shared with whoever built the object.
 */
package com.lordevik.tt.genSrv.Services.transactionalServer.transactionalServerCounter;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder of the counter parameters and settings.
 * 
 */
public class CounterObj implements Serializable{
    private static final long serialVersionUID = 1L;
    private TSCounterParameter m_importerParams; 
    private List<TSCounterParameter> m_servicesParams;
    /**
     * A raw List: the element type is not fixed here, unlike the typed services list.
     */
    private List m_parks;
    private Integer m_updateFrequency;
    private Integer m_backUpRatio;

    
    public CounterObj(TSCounterParameter importerParams, List<TSCounterParameter> servicesParams, 
            List parks, Integer updateFrequency,Integer backUpRatio) {
        m_importerParams = importerParams;
        m_servicesParams = servicesParams;
        m_parks = parks;
        m_updateFrequency = updateFrequency;
        m_backUpRatio = backUpRatio;
    }
    
    public Integer getBackUpRatio() {
        return m_backUpRatio;
    }

    public TSCounterParameter getImporterParams(){
        return m_importerParams;
    }
    
    public List getParks() {
        return m_parks;
    }
    public List<TSCounterParameter> getServicesParams(){
        return m_servicesParams;
    }
    public Integer getUpdateFrequency() {
        return m_updateFrequency;
    }
}
