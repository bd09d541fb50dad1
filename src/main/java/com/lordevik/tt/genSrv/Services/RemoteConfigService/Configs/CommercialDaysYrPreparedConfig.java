/*
 * Holds the parent's special yearly days and writes them into a config object's misc section under
 * the yearly special-periods key. A copy is a new instance of this subclass that holds a copy of
 * those days.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

public class CommercialDaysYrPreparedConfig extends SpecialDaysYrPreparedConfig
{
  private static final long serialVersionUID = 546613167034778745L;
  
  
  @Override
  public PreparedConfig getCopyImpl()
  {
    // The copy is built as this subclass, not the parent, so it keeps this class's override of
    // insertIntoConfigObject.
    CommercialDaysYrPreparedConfig result = new CommercialDaysYrPreparedConfig(); 
    result.setSpecialYrDays(this.getSpecialYrDays().getCopy());
    return result;
  }
  
  
  @Override
  public void insertIntoConfigObject(ConfigObject configObject,
      IConfigsProvider configsProvider)
  {
    // The misc section is created if it does not exist yet, and configsProvider is not used.
    configObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.SPECIAL_PERIODS_YR, this.getSpecialYrDays());
  }


  @Override
  protected void CheckValidityForSoap() throws Exception
  {
  }
}
