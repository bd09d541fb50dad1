/*
 * Base for collect tasks that builds one BillionaireCollectDetector at construction and gives
 * subclasses access to it.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;

public abstract class CollectServiceTask<T> extends ServiceTask<T> {

  private BillionaireCollectDetector m_billionaireCollectDetector;

  public CollectServiceTask(String threadName, PkfRemoteService service, IAttributeManager attributeMng) {
    super(threadName, service, attributeMng);

    // getService must return a FinancialServer here, otherwise the cast throws ClassCastException
    // and the task is not created.
    m_billionaireCollectDetector = new BillionaireCollectDetector((FinancialServer) getService(), attributeMng);
  }

  protected BillionaireCollectDetector getBillionaireCollectDetector() {
    return m_billionaireCollectDetector;
  }

}
