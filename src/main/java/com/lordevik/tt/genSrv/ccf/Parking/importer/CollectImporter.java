/*
 * Turns a received collect list into Collect objects for one device, records its currency and
 * reset date through the attribute manager, and inserts the sorted collects through the financial
 * server. connectToService creates both connections, and getServiceConnection calls it again
 * whenever the financial connection is still null. implImportObject first resolves the device,
 * then returns early if the list is empty. Device lookup failures and financial-server
 * IllegalStateException are rethrown as AbortedRequestException so the request is aborted.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerConnection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectComparator;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 *
 * Import Collects
 */
public class CollectImporter extends AbstractPKFDbServiceImporter 
{
    /**
     * Set by connectToService and returned as this importer's service connection.
     */
    private FinancialServerConnection m_financialServerCnx;
    private AttributeManagerConnection m_attributeManagerCnx = null;

    // -------------------------------------------------------------------
    // connectToService
    // -------------------------------------------------------------------

    /**
     * Connect to the attribute manager and the financial server
     *
     * @return the financial server connection
     */
    @Override
    protected ServiceConnectionBase connectToService() {
        // This connection gets a listener whose callbacks are empty, so its connect and reconnect
        // events are ignored.
        m_attributeManagerCnx = new AttributeManagerConnection(new ServiceConnectionListener() {
            @Override
            public void connected(ServiceConnectionBase src, String strInstanceId) {
            }

            public void reconnected(ServiceConnectionBase src, String strInstanceId) {
            }
        });
        // -----------------------------------
        // Connect to financial server
        // -----------------------------------
        m_financialServerCnx = new FinancialServerConnection(getServiceInstance(), getServiceListener());
        return m_financialServerCnx;
    }


    /**
     * Manage Collect object
     *
     * @param session
     * @param object
     * @throws Exception
     */
    @Override
    protected void implImportObject(IImporterSession session,
                                     ITDObject object) throws Exception {
        CollectObjectList o =(CollectObjectList)object;
        Device de;
        try {
            // Goes through getServiceConnection, so a missing financial connection is created
            // first. The lookup runs before the empty-list check, so a failing lookup aborts even
            // an empty import.
            de = ((FinancialServerConnection) getServiceConnection()).getDevice(o.getDeviceId());
        } catch (Exception e) {
            debug(128L, "unable to get device for the collect" + e.getMessage());
            throw new AbortedRequestException(e.getMessage());
        }

        //Nothing to do if no collect received
        if (o.getObjectList() == null || o.getObjectList().size() == 0)
            return;

        // Collects are gathered into a list so they can be sorted before insertion.
        ArrayList<Collect> collectlist = new ArrayList<Collect>();
        
        Iterator<SaoChildObject> iter = o.getObjectList().iterator();
        while (iter.hasNext()) {
            SaoChildObject element = iter.next();
            Collect collect = (Collect)element.toObject();

            // Every collect takes the currency of the enclosing list, so all inserted collects
            // share one currency.
            collect.setCurrency(o.getCurrency());

            collectlist.add(collect);
        }

        //Update currency in AttributeManager
        debug("Update currency in AttributeManager");
        // The ISO currency code is mapped to its decimal code. The reset date is converted to a
        // Timestamp, so it must be non-null. This update runs before the insert, so it stays
        // applied even when the insert later fails.
        m_attributeManagerCnx.updateCurrencyAndResetDateAttr(CurrencyMapper.getDecimalCode(o.getCurrency().getIsoCode())
                ,o.getDeviceId(), o.getDatePC(), new Timestamp(o.getResetDate().getTime()));
        
        //Sort the collect list
        Collections.sort(collectlist, new CollectComparator());

        // Call service
        try {
            // Only IllegalStateException is converted to AbortedRequestException. Any other
            // exception from the insert propagates unchanged.
            m_financialServerCnx.insertCollects(collectlist, de, o.getResetDate(), o.getCurrency());
        } catch (IllegalStateException e) {
            debug(128L, "unable to access financial server" + e.getMessage());
            throw new AbortedRequestException(e.getMessage());
        }


    }


    /**
     * Reconnect if the financial server connection is not set
     * @return FinancialServerConnection
     */
    @Override
    protected ServiceConnectionBase getServiceConnection(){
        
        // Lazy reconnect: connectToService rebuilds both the attribute manager and financial
        // connections, not only this one.
        if (m_financialServerCnx == null){
            //No connection, try to connect
            this.connectToService();
        }
        return m_financialServerCnx;
    }
}
