package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;

/**
 * PKF event for dispatch when a sale is added to the repositories
 * 
 */
public class SaleAddEvent extends FinancialEvent<Sale> {

   /**
    * creates the PKF event
    * 
    * @param bo
    *           the added sale
    * @param id
    *           the caller id (for notification)
    */
   public SaleAddEvent(final Sale bo, final Integer id) {
      super(bo, id);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected void implDispatch(final IFinancialEventListener listener) {
      listener.saleAdded(obj, m_id);
   }
}
