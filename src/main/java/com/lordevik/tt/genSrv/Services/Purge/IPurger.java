package com.lordevik.tt.genSrv.Services.Purge;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

import java.io.Serializable;

/**
 * One purge action on the database, registered in a {@link PurgerList} and run by the Purge service.
 */
public interface IPurger extends Serializable
{
    /**
     * @param descrType class of a purge descriptor
     * @return true if this purger can apply descriptors of that type
     */
    boolean accepts(Class descrType);

    /**
     * Deletes what the descriptor designates.
     *
     * @return number of deleted rows
     */
    int processPurge(IPurgeDescriptor descr, HostContext host, Transaction transaction) throws Exception;
}
