package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Modules.ParkEditor.IParkTreeProviderHost;

/**
 * Interface implemented by classes which hold collect data.
 */
public interface ICollectDataHost extends IParkTreeProviderHost {

  /**
   * Single Id of entity to which collect data are associated if any.
   * 
   * @return associated id or null.
   * @throws Exception
   */
  public String getTreeId() throws Exception;
}
