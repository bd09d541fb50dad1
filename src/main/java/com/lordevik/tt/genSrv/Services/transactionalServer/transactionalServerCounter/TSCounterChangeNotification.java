/*
 * Notification carrying the importer's and the services' counter parameters. Unlike the
 * registration notification, it has no parks, update frequency or backup ratio.
 */
package com.lordevik.tt.genSrv.Services.transactionalServer.transactionalServerCounter;

import java.util.List;

//class serving only to notify changes on instances
public class TSCounterChangeNotification implements ITSCounterNotification
{
    private static final long serialVersionUID = 3257849874501154359L;

    private TSCounterParameter m_importerParams; 
    /**
     * A raw List holding whatever the caller passed. It is stored by reference, not copied.
     */
    private List m_servicesParams;
    
    public TSCounterChangeNotification(TSCounterParameter importerParams, List servicesParams) {
        m_importerParams = importerParams;
        m_servicesParams = servicesParams;
    }
    public TSCounterParameter getImporterParams(){
        return m_importerParams;
    }
    public List getServicesParams(){
        return m_servicesParams;
    }
}
