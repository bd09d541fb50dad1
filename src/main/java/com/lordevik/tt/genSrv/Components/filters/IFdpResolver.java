package com.lordevik.tt.genSrv.Components.filters;

/**
 * This interface is designed to resolve IFdp instances to IFilter instances.
 */
public interface IFdpResolver
{
    /**
     * Composite filters call back into this method to resolve their children recursively.
     */
    public IFilter resolve(IFdp fdp) throws FdpResolutionException;
}
