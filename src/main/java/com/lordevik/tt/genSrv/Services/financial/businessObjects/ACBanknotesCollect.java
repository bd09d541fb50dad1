/*
 * Holds a banknote collect whose counters are cumulative readings, and derives from it a plain
 * ABanknotesCollect for one period. buildCollect compares this reading with the previous cumulated
 * collect, diffing the CollectCore and each channel's encashed quantity, or copies everything when
 * there is no previous reading. fillNullValuesWithValuesIn fills in missing data from a reference
 * collect. isMoreRecent and isResetDone compare dates with another cumulated collect. The reset
 * RAM date is kept in the CollectCore, so a core must be set before those accessors are used.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.ccf.Parking.codec.DeviceCountersSize;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Class implementing a cumulated Banknotes collect.
 *
 */
public class ACBanknotesCollect extends ABanknotesCollect implements CumulatedCollect
{
   private static final long serialVersionUID = 2038830881332185325L;

   /**
    * Constructor creating a cumulated collect with no content. Use only setters and adder after using this constructor
    */
   public ACBanknotesCollect()
   {
      super();
   }

   /**
    * Constructor creating a cumulated collect with date and number but no optional content. Use only setters and adder after using this constructor
    */
   public ACBanknotesCollect(Calendar date, int number)
   {
      super(date, number);
   }

   @Override
   public void setResetRamDate(Date resetRamDate)
   {
      this.getCollectCore().setResetRamDate(resetRamDate);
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
      
      // The reference must be an ACBanknotesCollect; any other CumulatedCollect throws
      // ClassCastException here.
      ACBanknotesCollect ref = (ACBanknotesCollect)refCollect;
      CollectCore refCC      = ref.getCollectCore();
      
      {
         CollectCore collectCore = getCollectCore();        
         collectCore.fillNullValuesWithValuesIn(refCC);         
      }
     
      // no channel: take the channels of the reference collect
      Collection<Channel> chanels = getChannels();
      // Channels are copied only when this collect has none. Each copy takes the reference's
      // encashed quantity as its quantity.
      if (chanels.size() == 0)
      {
         Collection<Channel> refChanels = ref.getChannels();
         Iterator<Channel> chanelIt = refChanels.iterator();
         while(chanelIt.hasNext())
         {
            Channel channel = chanelIt.next();
            this.addChannel(channel.getChannelDesc(), channel.getQtyEncashed().getAsInteger(),
                            channel.getChannelUnitValue(), channel.getCurrency());
         }

      }
   }


   @Override
   public Collect buildCollect(CumulatedCollect lastCumulatedCollect, PKFCurrency currency)
         throws ClassCastException
   {
      ABanknotesCollect collect = new ABanknotesCollect(getDateAsCalendar(), getNumber());
      ACBanknotesCollect lastCollect = (ACBanknotesCollect) lastCumulatedCollect;
      
      collect.setStatus(getStatus());
      collect.setDevice(getDevice());
      collect.setCurrency(currency);
      if (lastCumulatedCollect == null)
      {
         // first collect having been received
         collect.setPaymentType(getPaymentType());
         // The core is cloned with the new collect as its parent. Channels keep their full
         // encashed quantities, since there is no earlier reading to subtract.
         collect.setCollectCore(getCollectCore().clone(collect));
         Collection<Channel> chanels= getChannels();
         for (Iterator<Channel> chanelsIt = chanels.iterator();chanelsIt.hasNext(); )
         {
            Channel chanel = chanelsIt.next();
            collect.addChannel(chanel.getChannelDesc(), chanel.getQtyEncashed().getAsInteger(), chanel.getChannelUnitValue(), chanel.getCurrency());
         }
         return collect;
      }
      //counter size is based on the device 
      Map<Integer,Number> countersSize = DeviceCountersSize.getCounterSizeFor(getDevice().getClass());
      // The device's counter map must hold an Integer under NUMBER_MAX; it is used to unwrap
      // negative channel deltas.
      int numberCounterSize  = (Integer) countersSize.get(DeviceCountersSize.NUMBER_MAX);
            
   
      CollectCore lastCC = lastCollect.getCollectCore();
      CollectCore newCC = getCollectCore();
      collect.setPaymentType(getPaymentType());
      CollectCore cc = CollectCore.buildDiff(getDevice(), newCC, lastCC);
      collect.setCollectCore(cc);
      
//    Now compute channels
     
      Collection<Channel> chanels= getChannels();
      Iterator<Channel> lastChanels = lastCollect.getChannels().iterator();
      // Channels are paired by position in the sorted lists from getChannels, and the loop stops
      // at the shorter list. A channel found in only one reading gives no output channel.
      for (Iterator<Channel> chanelIt = chanels.iterator();chanelIt.hasNext() && lastChanels.hasNext(); )
      {
         Channel chanel = chanelIt.next();
         Channel lastChanel = lastChanels.next();
         String channelDesc = chanel.getChannelDesc();
         
         Integer quantity = computeDelta(chanel.getQtyEncashed().getAsInteger(), lastChanel.getQtyEncashed().getAsInteger());
         if (quantity < 0)
         { 
           // negative delta: compute the delta using the size of the counter.
           int number = chanel.getQtyEncashed().intValue();
           // Adds one full counter cycle to the current reading. For example, a counter size of
           // 9999 and a reading of 5 give 10005, which is compared with the last reading again.
           Integer delta = number + numberCounterSize + 1;
           quantity = computeDelta(delta, lastChanel.getQtyEncashed().getAsInteger());
         }
         Integer value = chanel.getChannelUnitValue();
         PKFCurrency chanelcurrency = chanel.getCurrency();
         collect.addChannel(channelDesc, quantity, value, chanelcurrency);
      }
      return collect;
   }

   @Override
   public DBCumulCollect getDBCumulCollect()
   {
      return DBACBanknotesCollect.getInstance();
   }

   @Override
   public boolean isMoreRecent(CumulatedCollect cumulatedCollect)
   {
      Collect collect = (Collect) cumulatedCollect;
      // Uses a strict comparison, so two collects with the same date are not more recent than each
      // other.
      return getDateAsCalendar().after(collect.getDateAsCalendar());
   }

   @Override
   public boolean isResetDone(CumulatedCollect cumulatedCollect)
   {
      // Both reset RAM dates must be non-null, and only a strictly later reset in this collect
      // counts as done.
      return getResetRamDate().after(cumulatedCollect.getResetRamDate());
   }
}
