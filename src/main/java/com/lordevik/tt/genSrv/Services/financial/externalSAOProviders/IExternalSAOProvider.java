package com.lordevik.tt.genSrv.Services.financial.externalSAOProviders;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.Collection;

/**
 * 
 * <p>Title: IExternalSAOProvider interface </p>
 * <p>Description: this interface allows to plug on this server some External Sale After Oriented connectivities</p>
 */
public interface IExternalSAOProvider
{
	/**
	 * <p>Title: init Method</p>
	 * <p>This method allows the hostContext (supervisor of financial server) to set the various variables of the object</p>
	 * @param propertyReader the propertyreader (group of the provider in the externalSAOProviders configuration)
	 * @param host the standard HostContext object (used in log methods)
	 */
	public void init(PropertyReader propertyReader, HostContext host)  throws Exception;
	
	/**
	 * <p>Title: getCollectsPacks Method </p>
	 * <p>Get last Collects from this SAO provider.</p>
	 * <p>
	 * If this method is called several times one after another, 
	 * it should return DIFFERENT Collects each time,
	 * in order NOT to be inserted several times in the database.
	 * </p>
	 * 
 	 * @return a collection of CollectsPack objects (which could be null or empty)
	 */
	public Collection<CollectsPack> getCollectsPacks() throws Exception;



	
	/**
	 * <p>Title: getTransactionsPack Method </p>
	 * <p>Get last Transactions from this SAO provider.</p>
	 * <p>
	 * If this method is called several times one after another, 
	 * it should return different Transactions each time,
	 * in order not to be inserted several times in the database.
	 * </p>
	 * 
 	 * @return a TransactionsPack object (which could be null or empty)
	 */
	public TransactionsPack getTransactionsPack() throws Exception;
	
}
