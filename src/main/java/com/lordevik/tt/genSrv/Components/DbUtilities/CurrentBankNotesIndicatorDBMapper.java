/*
 * Specialises CurrentMoneyDBMapper for bank notes through two overrides. getIndicator yields a new
 * BankNotesIndicator on every call, and getIndicatorType reports IndicatorType.BANK_NOTES.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.BankNotesIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.MoneyIndicator;

public class CurrentBankNotesIndicatorDBMapper extends CurrentMoneyDBMapper
{

   /**
    * @see com.lordevik.tt.genSrv.Components.DbUtilities.CurrentMoneyDBMapper#getIndicator()
    */
   public MoneyIndicator getIndicator()
   {
      // A new object per call, so indicators returned for different rows are never the same
      // instance.
      return new BankNotesIndicator();
   }

   public IndicatorType getIndicatorType()
   {
      return IndicatorType.BANK_NOTES;
   }
}
