package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.ccf.Parking.codec.DeviceCountersSize;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * Class implementing the cumulated Cards collect.
 *
 */
public class ACCardsCollect extends ACardsCollect implements CumulatedCollect
{
   private static final long serialVersionUID = 3713265191781179254L;

   /**
    * Constructor creating a cumulated collect with no content. Use only setters and adder after using this constructor
    */
   public ACCardsCollect()
   {
      super();
   }

   /**
    * Constructor creating a cumulated collect with date and number but no optional content. Use only setters and adder after using this constructor
    */
   public ACCardsCollect(Calendar date, int number)
   {
      super(date, number);
   }

   @Override
   public void setResetRamDate(Date resetRamDate)
   {
      getCollectCore().setResetRamDate(resetRamDate);
   }

   @Override
   public Date getResetRamDate()
   {
      return getCollectCore().getResetRamDate();
   }

   @Override
   public void fillNullValuesWithValuesIn(CumulatedCollect refCollect)
   {
      if(refCollect == null)
      {
         return;
      }

      // The reference must be an ACCardsCollect, else ClassCastException.
      ACCardsCollect ref = (ACCardsCollect)refCollect;
      CollectCore refCC      = ref.getCollectCore();
      
      {
         CollectCore collectCore = getCollectCore();
         collectCore.fillNullValuesWithValuesIn(refCC);
      }
      {
         // Only the reload amount is taken from the reference; debit and reload numbers are not
         // filled here.
         if(getReloadAmount() == null)
         {
            setReloadAmount(ref.getReloadAmount());
         }
      }
   }

   @Override
   public Collect buildCollect(CumulatedCollect lastCumulatedCollect, PKFCurrency currency)
         throws ClassCastException
   {
      ACardsCollect collect = new ACardsCollect(getDateAsCalendar(), getNumber());
      ACCardsCollect lastCollect = (ACCardsCollect) lastCumulatedCollect;
      collect.setDevice(getDevice());
      collect.setCurrency(currency);
      collect.setCardType(getCardType());
      collect.setStatus(getStatus());
      if (lastCumulatedCollect == null)
      {
         // first collect having been received
         collect.setPaymentType(getPaymentType());
         // First collect: the cumulated counters are used as the collect's own values.
         collect.setCollectCore(getCollectCore().clone(collect));
         collect.setDebitNumber(getDebitNumber());
         collect.setReloadAmount(getReloadAmount());
         collect.setReloadNumber(getReloadNumber());
         return collect;
      }
      //counter size is based on the device 
      Map<Integer,Number> countersSize = DeviceCountersSize.getCounterSizeFor(getDevice().getClass());
      int numberCounterSize  = (Integer) countersSize.get(DeviceCountersSize.NUMBER_MAX);
      // Largest value of the amount counter before it wraps, held as BigInteger.
      BigInteger AmountCounterSize = (BigInteger) countersSize.get(DeviceCountersSize.AMOUNT_MAX);
      

      CollectCore lastCC = lastCollect.getCollectCore();
      CollectCore newCC = getCollectCore();
      collect.setPaymentType(getPaymentType());
      CollectCore cc = CollectCore.buildDiff(getDevice(), newCC, lastCC);
      collect.setCollectCore(cc);
      int result = computeDelta(getDebitNumber(), lastCollect.getDebitNumber());
      // Negative debit delta means the counter wrapped; e.g. max 65535, last 65530, now 3: 3 +
      // 65535 + 1 - 65530 = 9.
      if (result < 0)
      {
         // negative delta: compute the delta using the size of the counter.
         int value1 = getDebitNumber() + numberCounterSize + 1;
         result = computeDelta(value1, lastCollect.getDebitNumber());
      }
      collect.setDebitNumber(result);

      BigInteger intDelta = computeDelta(getReloadAmount(), lastCollect.getReloadAmount());
      // The sign is taken from longValue, so it is correct only while the delta fits in a long.
      if (intDelta.longValue() < 0)
      {
         // negative delta: compute the delta using the size of the counter.
         BigInteger value1 = getReloadAmount().add(AmountCounterSize).add(new BigInteger("1"));
         intDelta = computeDelta(value1, lastCollect.getReloadAmount());
      }
      collect.setReloadAmount(intDelta);

      result = computeDelta(getReloadNumber(), lastCollect.getReloadNumber());
      // Reload numbers wrap on the same number counter size as debits.
      if (result < 0)
      {
         // negative delta: compute the delta using the size of the counter.
         int value1 = getReloadNumber() + numberCounterSize + 1;
         result = computeDelta(value1, lastCollect.getReloadNumber());
      }
      collect.setReloadNumber(result);

      return collect;
   }

   @Override
   public DBCumulCollect getDBCumulCollect()
   {
      return DBACCardsCollect.getInstance();
   }

   @Override
   public boolean isMoreRecent(CumulatedCollect cumulatedCollect)
   {
      Collect collect = (Collect) cumulatedCollect;
      return getDateAsCalendar().after(collect.getDateAsCalendar());
   }

   @Override
   public boolean isResetDone(CumulatedCollect cumulatedCollect)
   {
      return getResetRamDate().after(cumulatedCollect.getResetRamDate());
   }

}
