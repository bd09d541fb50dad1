package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.filter.PaymentTypeFDP;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Calendar;
import java.util.List;

/**
 * Class implementing the Banknotes collect. The Banknote collect embeds a CollectCore object and a collection of channels.
 *
 */
public class ABanknotesCollect extends ACollect implements ICollectWithChanel
{
   private static final long serialVersionUID = -3378997471883849004L;
   private CollectCore m_collectCore;
   /**
    * Channels and history start empty rather than null, so getters work after the no-argument
    * constructor.
    */
   private ChannelsCollection m_channels = new ChannelsCollection();
   private CollectHistoryCollection m_history = new CollectHistoryCollection();

   /**
    * Constructor creating a collect with no content. Use only setters and adder after using this constructor
    */
   public ABanknotesCollect()
   {
   }

   /**
    * Constructor creating a collect with date and number but no optional content. Use only setters and adder after using this
    * constructor
    */
   public ABanknotesCollect(Calendar date, int number)
   {
      super(date, number);
   }

   @Override
   public Channel getChannel(String isoCurrency, Integer channelUnitValue, Integer channelIndex)
   {
      return m_channels.get(isoCurrency, channelUnitValue, channelIndex);
   }

   @Override
   public List<Channel> getChannels()
   {
      return m_channels.getSortedChannels();
   }

   public void setChannels(ChannelsCollection channels)
   {
      m_channels = channels;
   }

   @Override
   public void addChannel(String channelDesc, Integer quantity, Integer value, PKFCurrency currency)
   {
      // Quantity is unboxed, so a null quantity throws here.
      Channel chanel = new Channel(channelDesc, value, quantity.intValue(), currency, true);
      m_channels.addChannel(chanel);
   }

   public void addChannel(Channel channel)
   {
      m_channels.addChannel(channel);
   }

   @Override
   public CollectCore getCollectCore()
   {
      return m_collectCore;
   }

   @Override
   public void setCollectCore(CollectCore core)
   {
      m_collectCore = core;
      // The core keeps a back reference to this collect; a null core throws here.
      m_collectCore.setParent(this);
   }

   @Override
   public int getPaymentType()
   {
      // Always 2 for banknotes; setPaymentType ignores its argument so this cannot change.
      return 2;
   }

   @Override
   public void setPaymentType(int meanID)
   {
   }

   @Override
   public boolean isAccepted(PaymentTypeFDP fdp)
   {
      return fdp.isNotes();
   }

   @Override
   public void setStatus(int status)
   {
      super.setStatus(status);
      // The status also goes to the core when one is set, keeping both in step.
      if (m_collectCore != null)
      {
         m_collectCore.setStatus(status);
      }
   }

   @Override
   public DBABanknotesCollect getStorableObject()
   {
      return DBABanknotesCollect.getInstance();
   }

   @Override
   public void buildCollectGUI(ICollectPanel panel)
   {
      panel.buildCollectGUI(this);
   }

   @Override
   public void setHistory(CollectHistoryCollection history)
   {
      m_history = history;
   }

   @Override
   public CollectHistoryCollection getHistoryCollection()
   {
      return m_history;
   }

}
