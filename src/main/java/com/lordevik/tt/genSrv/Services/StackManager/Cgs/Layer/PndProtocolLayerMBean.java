package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Services.StackManager.LayerMBean;

/** PND protocol layer MBean interface.
 */
public interface PndProtocolLayerMBean extends LayerMBean
{
    /**
     * Returns the wrong requests number
     *
     */
    int getNbWrongRequests();

    /**
     * Returns the total requests number
     *
     */
    long getNbTotalRequests();

}
