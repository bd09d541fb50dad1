package com.lordevik.tt.genSrv.Components.filters;

import com.lordevik.tt.genSrv.Components.identifiable.IdentRef;

/**
 * This is a classed referencing an IFdp somewhere else.
 * It allows for them to be re-used (they must implement IdentRef) and changed by callers. Callers must do all of their changes with the getFdp() method.
 */
public interface IFdpRef extends IdentRef
{
    /**
     * Changes to the referenced fdp must be made through the returned object.
     */
    public IFdp getFdp();
}
