/*
 * Serializable base whose subclasses report whether a config is prepared or specific.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import java.io.Serializable;

public abstract class SelectorProvider implements Serializable
{
    private static final long serialVersionUID = -2931338818070866978L;
    
    public abstract boolean isPreparedOrSpecificConfig();
    

}
