/*
 * Gives an MDOT layer the standard layer management bean, built from the layer's context, with no
 * attributes or operations of its own.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolLayerContext;
import com.lordevik.tt.genSrv.Services.StackManager.StandardLayerMgt;

import javax.management.NotCompliantMBeanException;

/**
 * Management of an MDOT layer: the standard layer management.
 */
public class MdotLayerMgt extends StandardLayerMgt
{
    public MdotLayerMgt(ProtocolLayerContext context) throws NotCompliantMBeanException
    {
        super(context);
    }
}
