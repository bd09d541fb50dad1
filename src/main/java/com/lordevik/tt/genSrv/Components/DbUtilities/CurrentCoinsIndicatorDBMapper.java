/*
 * Specialises CurrentMoneyDBMapper for coins. getIndicator returns a new CoinsIndicator each time
 * it is called, and getIndicatorType reports IndicatorType.COINS.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.CoinsIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.MoneyIndicator;

public class CurrentCoinsIndicatorDBMapper extends CurrentMoneyDBMapper
{

   /**
    * @see com.lordevik.tt.genSrv.Components.DbUtilities.CurrentMoneyDBMapper#getIndicator()
    */
   public MoneyIndicator getIndicator()
   {
      // A fresh object per call, so indicators for different rows stay independent.
      return new CoinsIndicator();
   }

   public IndicatorType getIndicatorType()
   {
      return IndicatorType.COINS;
   }
}
