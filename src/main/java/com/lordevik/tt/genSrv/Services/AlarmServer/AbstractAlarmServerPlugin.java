package com.lordevik.tt.genSrv.Services.AlarmServer;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.pluginLoader.AbstractPlugin;

import java.util.Collection;

/**
 * Abstract class to be extended by plugin specific code. Needs to be loaded by a plugin manager.
 */
public abstract class AbstractAlarmServerPlugin extends AbstractPlugin implements IAlarmServerPlugin {
    /**
     * Filter and server id are fixed at construction; the plugin manager reads getFdp to select
     * which events this plugin gets.
     */
    private String      m_serverId;
    private IFdp        m_fdp;


    public AbstractAlarmServerPlugin(IFdp fdp, String serverId) {
        m_serverId  =serverId;
        m_fdp       =fdp;
    }

    /** {@inheritDoc} */
    public IFdp getFdp() {
        return m_fdp;
    }
        
    /** @return the identifier of the server this plugin belongs to. */
    public String getServerId() {
        return m_serverId;
    }
        
    /** {@inheritDoc} */
    public final void init(HostContext host, PropertyReader rdr)  throws Exception {
        // The host is set before implInit so that subclasses can use host services while
        // initialising. The method is final so this order is kept.
        setHost(host);
        implInit(rdr);
    }

    /** This method can be implemented in order to perform the plugin initialisation.
     * 
     * @param rdr the configuration reader which can be used to interrogate the settings.
     * @throws Exception any exception raised during the initialisation.
     */
    public void implInit(PropertyReader rdr) throws Exception {}

    /** {@inheritDoc} */
    public void end() {
    }

    /** {@inheritDoc} */
    public void beforeAck(Collection<IIntEvent> cExtAlarm) {
    }

    /** {@inheritDoc} */
    public void afterAck(Collection<IIntEvent> cExtAlarm) {
    }

    /** {@inheritDoc} */
    public void beforeInsert(Collection<IIntEvent> cExtAlarm) {
    }

    /** {@inheritDoc} */
    public void afterInsert(Collection<IIntEvent> cExtAlarm) {
    }

    /** {@inheritDoc} */
    public void beforePurge(Collection<IIntEvent> cExtAlarm) {
    }

    /** {@inheritDoc} */
    public void afterPurge(Collection<IIntEvent> cExtAlarm) {
    }
}
