/*
 * Turns tree-node callbacks into RabbitMQ messages for parks and devices. Each handler checks
 * whether the node's member is a Device or a Park, and for a device it resolves the owning park
 * through the inherited `m_parkFinder`. It then builds a RabbitMessage whose routing key comes
 * from the superclass's `key` with the verb "delete", "post" or "put". The message is published
 * with `pub2RabbitMq` and logged only when a routing key results. Every handler catches its own
 * exceptions and only logs them, so a failure never reaches the code that changed the tree.
 */
package com.lordevik.tt.genSrv.Services.gateway;

import com.rabbitmq.client.ConnectionFactory;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeEventListener;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Circuit;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Zone;

import java.util.Map;

/**
 * Gateway Tree Event listener: sends events on the RabbitMQ bus about park
 * and PND device addition, deletion and change or move inside the tree
 * 
 *
 */ 
public class GatewayTreeEventListener extends RabbitEventListener implements NodeEventListener {

    
    /**
     * GatewayTreeEventListener constructor
     * @param factory
     * @param routingKeyMap
     * @param debug
     * @param mbn 
     */
    public GatewayTreeEventListener(final ConnectionFactory factory, final Map<String, String> routingKeyMap,
            final DebugDispatcher debug, final GatewayServiceMgt mbn){
        // `key`, `pub2RabbitMq`, `m_parkFinder` and the log helpers used below are not defined
        // here and come from RabbitEventListener.
        super(factory, routingKeyMap, debug, mbn);
    }
    

    /**
     * Method called when a node is deleted from the tree
     * @param deletedTreeNode
     * @param parentTreeNode
     */
    public void nodeDeleted(final IExTreeNode deletedTreeNode, final IExTreeNode parentTreeNode) {
        try 
        {
            // Only Device and Park members produce a message; any other member type falls through
            // and the event is ignored.
            if (deletedTreeNode.getMember() instanceof Device) {
                final Device d = (Device)deletedTreeNode.getMember();
                Park p = null;
                
                // A Park parent is used directly. Otherwise the finder is asked for the park of
                // the parent's member rather than of the deleted device. If the finder fails, `p`
                // stays null and the message is still built with a null park.
                if (parentTreeNode.getMember() instanceof Park) 
                    p = (Park)parentTreeNode.getMember();                        
                else 
                    try {
                        p = m_parkFinder.getParkOfMember(parentTreeNode.getMember());
                    } catch (final Exception e) {}
                
                
                // The routing key combines verb "delete", the park, "pnd" and the device code, and
                // the message carries both park and device.
                final RabbitMessage m = new RabbitMessage(key("delete", p, "pnd", d.getCode()), p, d);
                
                // When `key` yields no routing key the event is dropped without publishing or
                // logging.
                if (m != null && m.getRoutingKey() != null) {
                    pub2RabbitMq(m);
                    logMessage("[nodeDeleted] delete pnd "+p+d+m.getData().toString());
                }
                
            } else 
                if (deletedTreeNode.getMember() instanceof Park) {
                    final Park p = (Park)deletedTreeNode.getMember();
                    final RabbitMessage m = new RabbitMessage(key("delete", p), p, null);
                    
                    if (m != null && m.getRoutingKey() != null) {
                        pub2RabbitMq(m);
                        logMessage("[nodeDeleted] delete park "+p+m.getData().toString());
                    }
                }
                
        } catch (final Exception e) {
            // The failure is logged twice, as text and through the formatted-exception logger, and
            // is not rethrown.
            logException(" -nodeDeleted- "+e.getMessage());  
            logExceptionDuringFormating(e);
        }
    }
    
    /**
     * Method called when a node is inserted in the tree
     * @param addedTreeNode
     * @param parentTreeNode
     */
    public void nodeAdded(final IExTreeNode addedTreeNode, final IExTreeNode parentTreeNode) {
        
        try {
            if (addedTreeNode.getMember() instanceof Device) {
                final Device d = (Device)addedTreeNode.getMember();
                Park p = null;
                
                try {
                    // For an added device the park is resolved from the device itself. A finder
                    // failure leaves `p` null, but the message is still sent.
                    p = m_parkFinder.getParkOfMember(d);
                } catch (final Exception e) {}

                // Additions use the verb "post".
                final RabbitMessage m = new RabbitMessage(key("post", p, "pnd", d.getCode()), p, d);
                
                if (m != null && m.getRoutingKey() != null) {
                    pub2RabbitMq(m);
                    logMessage("[nodeAdded] post pnd "+p+d+m.getData().toString());
                }
                
            } else 
                if (addedTreeNode.getMember() instanceof Park) {
                    final Park p = (Park)addedTreeNode.getMember();
                    final RabbitMessage m = new RabbitMessage(key("post", p), p, null);
                    
                    if (m != null && m.getRoutingKey() != null) {
                        pub2RabbitMq(m);
                        logMessage("[nodeAdded] post park "+p+m.getData().toString());
                    }
                }
                
        } catch (final Exception e) {
            logException(" -nodeAdded- "+e.getMessage());     
            logExceptionDuringFormating(e);
        }
    }

    /**
     * Method called when a node is changed
     * @param newTreeNode 
     * @param oldTreeNode
     * @param parentTreeNode
     */
    public void nodeChanged(final IExTreeNode newTreeNode, final IExTreeNode oldTreeNode, final IExTreeNode parentTreeNode) {
        
        try {
            if (newTreeNode.getMember() instanceof Device) {
                final Device d = (Device)newTreeNode.getMember();
                // The old member is cast to Device on the assumption that it has the same type as
                // the new one. A ClassCastException here is caught by the outer catch and nothing
                // is published.
                final Device d2 = (Device)oldTreeNode.getMember();
                Park p = null;
                
                try {
                    p = m_parkFinder.getParkOfMember(d);
                } catch (final Exception e) {}
                
                // Changes use the verb "put".
                final RabbitMessage m = new RabbitMessage(key("put", p, "pnd", d.getCode()), p, d);
                
                if (m != null && m.getRoutingKey() != null) {
                    
                    // Old values are added only when they differ. A rename from "A1" to "A2" with
                    // the same label adds only "oldpndcode"="A1". A null new code or label throws
                    // here and ends in the outer catch.
                    if (!d.getCode().equals(d2.getCode()))                        
                        m.put("oldpndcode", d2.getCode());
                        
                    if (!d.getLabel().equals(d2.getLabel())) 
                        m.put("oldpnddesc", d2.getLabel());
                    
                    pub2RabbitMq(m);
                    logMessage("[nodeChanged] put pnd "+p+"new pnd"+d+"old pnd"+d2+m.getData().toString());
                }
                
            } else 
                if (newTreeNode.getMember() instanceof Park) {
                    final Park p = (Park)newTreeNode.getMember();
                    final Park p2 = (Park)oldTreeNode.getMember();
                    final RabbitMessage m = new RabbitMessage(key("put", p), p, null);
                    
                    if (m != null && m.getRoutingKey() != null) {
                        
                        // The same rule applies to parks: only a changed code or label adds its
                        // old value to the message.
                        if (!p.getCode().equals(p2.getCode()))
                            m.put("oldparkcode", p2.getCode());
                            
                        if (!p.getLabel().equals(p2.getLabel())) 
                            m.put("oldparkdesc", p2.getLabel());
                        
                        pub2RabbitMq(m);
                        logMessage("[nodeChanged] put park "+p+" old park "+p2+m.getData().toString());
                    }
                }
                
        } catch (final Exception e) {
            logException(" -nodeChanged- "+e.getMessage());
            logExceptionDuringFormating(e);
        }
    }

    /**
     * Method called when a node is moved inside the tree
     */
    public void nodeMoved(final IExTreeNode movedTreeNode, final IExTreeNode oldParentTreeNode, final IExTreeNode newParentTreeNode) {
        
        try 
        {
            // Only moved devices are reported; moving a park or any other member sends nothing.
            if (movedTreeNode.getMember() instanceof Device) {
                final Device d = (Device)movedTreeNode.getMember();
                Park p = null;
                
                try {
                    p = m_parkFinder.getParkOfMember(d);
                } catch (final Exception e) {}
                
                final RabbitMessage m = new RabbitMessage(key("put", p, "pnd", d.getCode()), p, d);
                
                if (m != null && m.getRoutingKey() != null) {

                    // This default parent entry holds the parent's unique device id when the parent
                    // is a Park or a Circuit, and the member object otherwise.
                    if (newParentTreeNode.getMember() instanceof Park)
                        m.put("oracleparentid", ((Park)newParentTreeNode.getMember()).getUniqueDeviceId());
                    else if (newParentTreeNode.getMember() instanceof Circuit)
                        m.put("oracleparentid", ((Circuit)newParentTreeNode.getMember()).getUniqueDeviceId());
                    else
                        m.put("oracleparentid", newParentTreeNode.getMember());
                    
                    // device moved from a circuit to park level: zone and circuit information is cleared
                    if (newParentTreeNode.getMember() instanceof Park && oldParentTreeNode.getMember() instanceof Circuit) {
                        
                        // The parent id set above is overwritten with the same park id, and the
                        // four zone and circuit fields are sent as empty strings. For example, a
                        // device moved from a circuit to park P carries P's unique device id and
                        // four "" values.
                        final Park pt = (Park)newParentTreeNode.getMember();
                        m.put("oracleparentid", pt.getUniqueDeviceId());
                        m.put("zonecode", "");
                        m.put("zonedesc", "");
                        m.put("circuitcode", "");
                        m.put("circuitdesc", "");
                  
                    }else 

                        // when newParent is a circuit and oldParent is either another circuit or a park then
                        // the zone and circuit information is sent
                        if (newParentTreeNode.getMember() instanceof Circuit && // actual circuit
                            (oldParentTreeNode.getMember() instanceof Park || oldParentTreeNode.getMember() instanceof Circuit)) {
                            
                            // The zone comes from the nearest Zone ancestor of the new circuit
                            // node. A move into a circuit from any other parent type sends only
                            // the parent id entry, without zone or circuit data.
                            final Circuit c = (Circuit)newParentTreeNode.getMember();
                            final Zone z = (Zone)(newParentTreeNode.getAncestor(Zone.class).getMember()); // actual zone
                            m.put("oracleparentid", c.getUniqueDeviceId());
                            m.put("zonecode", z.getCode());
                            m.put("zonedesc", z.getLabel());
                            m.put("circuitcode", c.getCode());
                            m.put("circuitdesc", c.getLabel());
                            
                        }
                    
                    // Publishing happens in every branch. A move between two parks, for example,
                    // sends just the routing key, park, device and parent id.
                    pub2RabbitMq(m);
                    logMessage("[nodeMoved] put pnd "+p+" pnd "+d+m.getData().toString());
                }
            }
                
        } catch (final Exception e) {
            logException(" -nodeMoved- "+e.getMessage());
            logExceptionDuringFormating(e);
        }
    }

    /** 
     * @see com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeEventListener#nodeForbidden(com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode, com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode)
     */
    public void nodeForbidden(final IExTreeNode forbiddenTreeNode, final IExTreeNode parentNode) {
        // stub
    }

    /**
     * @see com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeEventListener#remainAuthorizedPDNumber(int)
     */
    public void remainAuthorizedPDNumber(final int nbPD) {
        // stub
    }

    /**
     * @see com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeEventListener#nodeGlobal(String)
     */
    public void nodeGlobal(String treeId) {
	//stub
    }
    

}
