package com.lordevik.tt.genSrv.Components.filters;

import com.lordevik.tt.genSrv.Components.Utilities.MappableImplementationDataProvider;

import java.io.Serializable;

/**
 * IFdp's are collections of parameters that map to IFilter instances.
 * A particular IFdp is mapped onto a particular IFilter via the appropriate property files.
 */
public interface IFdp extends Serializable, MappableImplementationDataProvider 
{
    /**
     * IFdp's can be named to allow users to identify/re-use them.
     */
    public void setDisplayName(String s);
    
    /**
     * IFdp's can be named to allow users to identify/re-use them.
     */
    public String getDisplayName();
}
