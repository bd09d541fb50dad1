package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;

import java.util.EventListener;

/**
 * EventListener for financial transaction related events.
 * 
 * 
 */
public interface IFinancialEventListener extends DispatchableEventListener, EventListener {
	
	/**
	 * Manage a sale creation.
	 *
	 * @param p_sale Created sale
	 * @param p_saleId the created sale id
	 */
	public void saleAdded(Sale p_sale, Integer p_saleId);

	/**
	 * Manage a collection creation.
	 * 
	 * @param p_collect Created collection
	 */
	public void collectionAdded(ACollect p_collect);
}
