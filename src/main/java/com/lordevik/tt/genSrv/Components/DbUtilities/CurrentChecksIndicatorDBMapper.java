/*
 * Specialises CurrentMoneyDBMapper for checks by overriding two hooks. getIndicator creates a new
 * ChecksIndicator on each call, and getIndicatorType answers IndicatorType.CHECKS.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ChecksIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.MoneyIndicator;

public class CurrentChecksIndicatorDBMapper extends CurrentMoneyDBMapper
{

   /**
    * @see com.lordevik.tt.genSrv.Components.DbUtilities.CurrentMoneyDBMapper#getIndicator()
    */
   public MoneyIndicator getIndicator()
   {
      // Each call returns a distinct instance, so separate rows never share one indicator.
      return new ChecksIndicator();
   }

   public IndicatorType getIndicatorType()
   {
      return IndicatorType.CHECKS;
   }

}
