/*
 * Abstract PreparedConfig subtype that adds nothing but a serialization version id.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

public abstract class AbstracttFilesPreparedConfig extends PreparedConfig
{
    private static final long serialVersionUID = 7236389094667673787L;

    
}
