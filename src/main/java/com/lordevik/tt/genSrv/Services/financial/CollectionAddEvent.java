/*
 * Event carrying a newly added collect, keyed by its identifier, that reaches a listener through
 * collectionAdded.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;

public class CollectionAddEvent extends FinancialEvent<ACollect> {

  public CollectionAddEvent(ACollect bo) {
    // bo must not be null, because its identifier is read to key the event.
    super(bo, bo.getIdentifier());
  }
  


  /**
   * {@inheritDoc}
   */
  @Override
  protected void implDispatch(IFinancialEventListener listener) {
    listener.collectionAdded(obj);
    
  }

 
 
}
