package com.lordevik.tt.genSrv.Services.MPPayment.Transaction;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractAlarmServerPlugin;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;
import com.lordevik.tt.genSrv.Services.MPPayment.MPPayService;
import com.lordevik.tt.genSrv.Services.MPPayment.PluginInitialisationException;

import java.util.Collection;

/**
 * Alarm-server plugin that hands every batch of inserted events to the MPPay service, tagged with
 * this plugin's server id.
 */
public class ASMPPayPlugin extends AbstractAlarmServerPlugin {

    private MPPayService m_server = null;

    /**
     * Create MPPay plugin
     *
     * @param server MPPayService
     * @param fdp IFdp
     * @param asName java.lang.String
     * @throw PluginInitialisationException
     */
    public ASMPPayPlugin(MPPayService server, IFdp fdp, String asName) throws PluginInitialisationException {
        super(fdp, asName);

        // A null service is rejected here, so m_server is never null once an instance exists, and
        // afterInsert relies on that.
        if (server != null) {
            m_server = server;
        } else {
            throw new PluginInitialisationException("Unknown MPPayService", "MPPayervice server null");
        }
    }

    /**
     * This method is called after an event is inserted
     *
     * @param cIntEvent Collection of IIntEvent
     */
    @Override
    public void afterInsert(Collection<IIntEvent> cIntEvent) {

        debug(Log.DEBUG_METHOD.getMask(), " ASMPPayPlugin afterInsert");
        try {

            // Any exception from the service is logged and swallowed, so this plugin never aborts
            // the alarm server's insert.
            m_server.insertEvent(cIntEvent, getServerId());


        } catch (Exception ex) {
            logEvent(ex);
        }

    }
}
