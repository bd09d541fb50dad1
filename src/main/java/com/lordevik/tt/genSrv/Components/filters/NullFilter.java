package com.lordevik.tt.genSrv.Components.filters;

/**
 * Accepts every object; its null where clause is skipped by composites and leaves the query
 * unfiltered.
 */
public class NullFilter implements IFilter
{
    /**
     * Nothing to initialise.
     */
    public void init(IFdp fdp, IFdpResolver resolver) throws Exception
    {
        
    }

    /**
     * Return TRUE if the argument is accepted by the instance.
     */
    public boolean accept(Object obj)
    {
        return true;
    }

    public String getWhereClause()
    {
        return null;
    }
}
