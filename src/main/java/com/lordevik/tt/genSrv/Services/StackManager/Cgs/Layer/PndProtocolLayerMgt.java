/*
 * Exposes a protocol layer's request statistics through a JMX management bean. The public
 * constructor passes PndProtocolLayerMBean as the management interface and rejects any context
 * whose layer is not an AbstractPndProtocolLayer; both getters cast the layer's statistics
 * counters to PndProtocolLayerCounters.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolLayerContext;
import com.lordevik.tt.genSrv.Services.StackManager.StandardLayerMgt;

import javax.management.NotCompliantMBeanException;

public class PndProtocolLayerMgt extends StandardLayerMgt implements PndProtocolLayerMBean
{
    public PndProtocolLayerMgt(ProtocolLayerContext context) throws NotCompliantMBeanException
    {
        this(context, PndProtocolLayerMBean.class);
    }
    
    private PndProtocolLayerMgt(ProtocolLayerContext context, Class management) throws NotCompliantMBeanException
    {
        super(context, management);
        // The check runs after the superclass call because Java requires that call first; a
        // mismatched layer throws IllegalStateException.
        if (false == context.getLayer() instanceof AbstractPndProtocolLayer) {
            throw new IllegalStateException("not a PndProtocolLayer layer");
        }
    }
    
    public int getNbWrongRequests()
    {
        return getStatisticsCounters().getWrongRequestsNumber();
    }
    
    public long getNbTotalRequests()
    {
        return getStatisticsCounters().getTotalRequestsNumber();
    }
    
    private PndProtocolLayerCounters getStatisticsCounters()
    {
        // Counters are looked up through the context on every call rather than held in a field.
        return (PndProtocolLayerCounters) getContext().getLayer().getStatisticsCounters();
    }
}
