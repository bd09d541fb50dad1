package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Modules.ParkEditor.IParkTreeProviderHost;

/**
 * Interface implemented by classes which hold financial data.
 */
public interface IFinancialDataHost extends IParkTreeProviderHost {

  /**
   * Single Id of entity to which financial data are associated if any.
   * 
   * @return associated id or null.
   * @throws Exception
   */
  public String getTreeId() throws Exception;

}
