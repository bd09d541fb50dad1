/*
 * Notification carrying a full counter setup: importer and service parameters, parks, update
 * frequency and backup ratio. These are the same fields as CounterObj, but with raw lists.
 */
package com.lordevik.tt.genSrv.Services.transactionalServer.transactionalServerCounter;

import java.util.List;

public class TSCounterRegistrationNotification implements ITSCounterNotification {
	private static final long serialVersionUID = 3762820406553228341L;

	private TSCounterParameter m_importerParams;
    private List m_servicesParams;
    private List m_parks;
    private Integer m_updateFrequency; 
    private Integer m_backUpRatio; 
    
    /**
     * update becomes the update frequency and ratio the backup ratio. Nothing is checked, so nulls
     * are stored as given.
     */
    public TSCounterRegistrationNotification(TSCounterParameter importerParams, List servicesParams, List parks, Integer update, Integer ratio){
        m_importerParams = importerParams;
        m_servicesParams = servicesParams;
        m_parks = parks;
        m_updateFrequency = update;
        m_backUpRatio = ratio;
    }

    public TSCounterParameter getImporterParams() {
        return m_importerParams;
    }

    public List getServicesParams() {
        return m_servicesParams;
    }

    public List getParks() {
        return m_parks;
    }

    public Integer getUpdateFrequency() {
        return m_updateFrequency;
    }
    public Integer getBackUpRatio(){
        return m_backUpRatio;
    }
}
