/*
 * Fdp defaulting to NullFilter, which accepts every object and adds no WHERE clause.
 */
package com.lordevik.tt.genSrv.Components.filters;

public class NullFdp extends AbstractFdp
{
    /**
     * Default mapping.
     */
    public Class getDefaultImplementation()
    {
        return NullFilter.class;
    }
    
    public boolean equals(Object obj)
    {
        // Any two NullFdps are equal.
        return obj instanceof NullFdp ? true : false;
    }
}
