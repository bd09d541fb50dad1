package com.lordevik.tt.genSrv.Components.RmiUtilities.socketFactories;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

/**
 * RMISocketFactory  
 * 
 * Interface to be implemented by any RMISocketFactory to allow initialization
 *
 */
public interface CustomSocketFactory
{
    /**
     * Called just after instantiation, 
     * if any initialization failure occurs throw Exception
     */
    public void init( PropertyReader rdr, HostContext hostcontext, long debuglevel)  throws Exception;
}
