package com.lordevik.tt.genSrv.Components.filters;

/**
 * This interface must be implemented by a class that is resolved onto by a particular IFdp instance.
 * The client Fdp's data is used to determine if a candidate DB object should be returned.
 */
public interface IFilter
{
    /**
     * Pull the relavant data off of the Fdp objects
     */
    public void init(IFdp fdp, IFdpResolver resolver) throws Exception;
    
    /**
     * Return TRUE if the argument is accepted.
     */
    public boolean accept(Object obj);
    
    /**
     * Return the correct filtering criteria (suitable for inserting into a prepared statement)
     */
    public String getWhereClause();
}
