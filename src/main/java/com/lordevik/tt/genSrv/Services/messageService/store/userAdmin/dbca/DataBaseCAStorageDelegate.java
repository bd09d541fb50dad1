package com.lordevik.tt.genSrv.Services.messageService.store.userAdmin.dbca;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddress;

/**
 * Interface that defines the necessary functions
 * for the storage of an {@link IContactAddress} in a {@link CARepository}.<br>
 * 
 */
public interface DataBaseCAStorageDelegate<T extends IContactAddress>
{        
	/**
	 * Initializes this delegate for a {@link IContactAddress}.
	 * @param host the HostContext.
	 * @throws Exception if an error occurs.
	 */
	void init(HostContext host) throws Exception;
	
    /**
	 * This function loads the data for a {@link IContactAddress} type T from the database.
	 * @param addr the {@link IContactAddress} to load data for.
	 * @param userId the userId identifier of the owner of this {@link IContactAddress} -> addr.
     * @throws Exception if an error occurs.
	 */
	void load(T addr,Object userId) throws Exception;

	/**
	 * This function stores the data for a {@link IContactAddress} type T into the database.
	 * @param addr the {@link IContactAddress} to be stored.
	 * @param userId the userId identifier of the owner of this {@link IContactAddress} -> addr.
	 * @param tr the transaction to use. 
     * @throws Exception if an error occurs.
	 */
	void store(T addr,Object userId,Transaction tr) throws Exception;	    
	
	/**
	 * Deletes all the data in the database for a {@link IContactAddress} type T associated with
	 * an userId.
	 * @param addr the {@link IContactAddress} that is being deleted.
	 * @param userId the userId of the user being deleted.
	 * @param tr the transaction to be used.
     * @throws Exception if an error occurs.
	 */
	void delete(T addr,Object userId,Transaction tr) throws Exception;
}
