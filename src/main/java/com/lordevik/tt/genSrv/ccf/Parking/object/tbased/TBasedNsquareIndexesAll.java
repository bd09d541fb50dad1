/*
 * Accumulates totals per payment mean and currency, channel details per payment mean and channel
 * description, and a TBasedNsquareIndexes set of counters, then packs all three into an
 * NSQUAREIndex for a Device through getSynchroIndex. Sale channels are folded in by
 * addPaymentAmount and addChannelsNumber, which add to totals already stored. addAllAmount,
 * addAmount and storeChannelDetail overwrite single entries instead. The maps and the index object
 * are passed on by reference, both to the copy constructor and to the NSQUAREIndex built.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.NSQUAREChannelDetail;
import com.lordevik.tt.genSrv.Services.financial.NSQUAREIndex;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TBasedNsquareIndexesAll
{
  /**
   * Outer key is the payment mean and inner key the currency (the ISO code in addPaymentAmount);
   * the value is the total.
   */
  Map<String, Map<String, Integer>> m_amountbypaymentbycurrency = null;
  /**
   * Outer key is the payment mean and inner key the channel description from
   * Channel.getChannelDesc.
   */
  Map<String, Map<String, NSQUAREChannelDetail>> m_channeldetailsbypaiement = null;
  TBasedNsquareIndexes m_index = null;
  Boolean m_isIndex = false;
  Boolean m_isChannel = false;
  public Map<String, Map<String, NSQUAREChannelDetail>> getChanneldetailsbypaiement()
  {
	return m_channeldetailsbypaiement;
  }

  public void setChanneldetailsbypaiement(Map<String, Map<String, NSQUAREChannelDetail>> channeldetailsbypaiement) 
  {
	  m_channeldetailsbypaiement = channeldetailsbypaiement;
  }

  public Map<String, NSQUAREChannelDetail> getPaymentMeanForChannel(String payment)
  {
	  return m_channeldetailsbypaiement.get(payment);
  }
  
  public Boolean IsChannel()
  {
	return m_isChannel;
  }

  public void setIsChannel(Boolean isChannel) 
  {
	m_isChannel = isChannel;
  }

  public Boolean IsIndex()
  {
	return m_isIndex;
  }
  
  public void setIsIndex(Boolean isIndex) {
    m_isIndex = isIndex;
  }
  
  public TBasedNsquareIndexes getIndexes()
  {
    return m_index;
  }
  
  public void setIndexes(TBasedNsquareIndexes indexes)
  {
    m_index = indexes;
  }
  
  public Map<String, Integer> getPaymentMean(String payment)
  {
    return m_amountbypaymentbycurrency.get(payment);
  }
  
  public Map<String, Map<String, Integer>> getMap() {
    return m_amountbypaymentbycurrency;
  }
  
  /**
   * Starts with empty maps and all seven counters at 0, so getSynchroIndex finds every index it
   * unboxes.
   */
  public TBasedNsquareIndexesAll()
  {
    m_amountbypaymentbycurrency = new HashMap<String,  Map<String, Integer>>();
    m_channeldetailsbypaiement = new HashMap<String,  Map<String, NSQUAREChannelDetail>>();
    m_index = new TBasedNsquareIndexes(0, 0, 0, 0, 0, 0);
  };
  
  /**
   * A null index is replaced by all-zero counters. The channel-details map stays null here, so
   * setChanneldetailsbypaiement must be called before addChannelsNumber or storeChannelDetail.
   */
  public TBasedNsquareIndexesAll(Map<String, Map<String, Integer>> amountbypaymentbycurrency, TBasedNsquareIndexes index)
  {
    m_amountbypaymentbycurrency = amountbypaymentbycurrency;
    m_index = index;
    if (m_index == null) 
    {
      m_index = new TBasedNsquareIndexes(0, 0, 0, 0, 0, 0);
    }
  }
  
  /**
   * Shares the other object's amounts map, index object and channel-details map rather than
   * copying them, and takes its channel flag; the index flag starts false.
   */
  public TBasedNsquareIndexesAll(TBasedNsquareIndexesAll tbasedread) {
    m_amountbypaymentbycurrency = tbasedread.getMap();
    m_index = tbasedread.getIndexes();
    m_isChannel = tbasedread.IsChannel();
    m_channeldetailsbypaiement = tbasedread.getChanneldetailsbypaiement();
  }
  
  public void addAllAmount(String paymentMean, String currency, String masterId, String pndSaleId, String productId, String collectNumber, String totalAmount) {
    // Replaces any earlier total for the currency rather than adding to it; totalAmount must be a
    // decimal integer string, or Integer.valueOf throws NumberFormatException.
    if (m_amountbypaymentbycurrency.containsKey(paymentMean))
    {
      m_amountbypaymentbycurrency.get(paymentMean).put(currency, Integer.valueOf(Integer.valueOf(totalAmount).intValue()));
    } else 
    {
	  Map<String, Integer> currencyMap = new HashMap<String, Integer>();
      currencyMap.put(currency, Integer.valueOf(Integer.valueOf(totalAmount).intValue()));
      m_amountbypaymentbycurrency.put(paymentMean, currencyMap);
    }
  }
  
  public NSQUAREIndex getSynchroIndex(Device device, Integer version)
  {
    // Each of these six kinds must be present in m_index, or intValue on the null throws
    // NullPointerException; LAST_TO_ID is not passed on.
    int coin_collections_index = m_index.get(TBasedNsquareIndexes.IndexTypeNSquare.COIN_COLLECT_ID).intValue();
    int note_collections_index = m_index.get(TBasedNsquareIndexes.IndexTypeNSquare.NOTE_COLLECT_ID).intValue();
    int card_collections_index = m_index.get(TBasedNsquareIndexes.IndexTypeNSquare.CARD_COLLECT_ID).intValue();
    int masterIndex = m_index.get(TBasedNsquareIndexes.IndexTypeNSquare.MASTER_ID).intValue();
    int transactionIndex = m_index.get(TBasedNsquareIndexes.IndexTypeNSquare.PND_SALE_ID).intValue();
    int productIndex = m_index.get(TBasedNsquareIndexes.IndexTypeNSquare.PRODUCT_ID).intValue();
    Map<String,  Map<String, Integer>> collectionAmounts = m_amountbypaymentbycurrency;
    Map<String, Map<String, NSQUAREChannelDetail>> channelDetails = m_channeldetailsbypaiement;
    return new NSQUAREIndex(device, masterIndex, transactionIndex, coin_collections_index, note_collections_index, card_collections_index, productIndex, collectionAmounts,  version, channelDetails);
  }

  public TBasedNsquareIndexesAll addPaymentAmount(Map<String,  Integer> paymentMean,String StrPaymentMean, List<Channel> salechannels) throws Exception
  {
    Map<String, Integer> currencyamount = new HashMap<String, Integer>();
    Set<String> currencyTreated = new HashSet<String>();
    // First pass: sums getAmountEncashed per currency ISO code over the channels whose unit value
    // is set and non-zero, and notes each currency seen. Example: EUR 200, EUR 300 and USD 100
    // give EUR 500 and USD 100.
    for (Channel channel : salechannels) {
      if ((channel.getChannelUnitValue() != null) && (channel.getChannelUnitValue().intValue() != 0)) 
      {
        String currency = channel.getCurrency().getIsoCode();
        Integer totalamount = addamount(currencyamount.get(currency), channel.getAmountEncashed());
        currencyamount.put(currency, totalamount);
        if (!currencyTreated.contains(currency)) {
          currencyTreated.add(currency);
        }
      }
    }
    // Second pass: for each currency that was seen and is also a key of paymentMean, adds the new
    // sum to the total already stored under StrPaymentMean and drops it from the set. That stored
    // entry must exist, or unboxing throws NullPointerException. With EUR stored as 1000, the
    // example leaves EUR at 1500.
    if (paymentMean != null) {
    for (String currency : paymentMean.keySet()) {
      if (currencyTreated.contains(currency)) {
        currencyTreated.remove(currency);
        Integer newtotalamount = Integer.valueOf(m_amountbypaymentbycurrency.get(StrPaymentMean).get(currency).intValue() + currencyamount.get(currency).intValue());
        m_amountbypaymentbycurrency.get(StrPaymentMean).put(currency, newtotalamount);
      }
      
    }
    }
    // Currencies still in the set are written as plain sums, replacing any value there, into the
    // map for StrPaymentMean; that map is created when it is absent or empty. In the example USD
    // becomes 100.
    for (String currency : currencyTreated) {
      if ((m_amountbypaymentbycurrency.get(StrPaymentMean) != null) && (m_amountbypaymentbycurrency.get(StrPaymentMean).size() > 0)) {
        m_amountbypaymentbycurrency.get(StrPaymentMean).put(currency, currencyamount.get(currency));
      } else {
    	Map<String, Integer> newcur = new HashMap<String, Integer>();
        newcur.put(currency, currencyamount.get(currency));
        m_amountbypaymentbycurrency.put(StrPaymentMean, newcur);
      }
    }
    
    return this;
  }
  
  public TBasedNsquareIndexesAll addChannelsNumber(Map<String, NSQUAREChannelDetail> channels,  String StrPaymentMean, List<Channel> salechannels) throws Exception
  {
    Map<String, NSQUAREChannelDetail> channelbyDesc = new HashMap<String, NSQUAREChannelDetail>();
    Set<String> channelTreated = new HashSet<String>();
    // Builds one detail per channel description from the currency, the encashed quantity and the
    // unit value, skipping channels with no unit value or a zero one; a later channel with the
    // same description replaces the earlier detail.
    for (Channel channel : salechannels) {
      if ((channel.getChannelUnitValue() != null) && (channel.getChannelUnitValue().intValue() != 0)) 
      {
        String currency = channel.getCurrency().getIsoCode();
        channelbyDesc.put(channel.getChannelDesc(), new NSQUAREChannelDetail(currency, channel.getQtyEncashed().getAsInteger(), channel.getChannelUnitValue()));
        if (!channelTreated.contains(channel.getChannelDesc())) {
          channelTreated.add(channel.getChannelDesc());
        }
      }
    }
    // For descriptions that were seen and are also keys of channels, passes the stored count for
    // StrPaymentMean to addNumber on the new detail, then stores that detail in place of the old
    // one; the stored entry must exist.
    if (channels != null) {
    for (String channel : channels.keySet()) {
      if (channelTreated.contains(channel)) {
        channelTreated.remove(channel);
        NSQUAREChannelDetail newtotalnumber = channelbyDesc.get(channel);
        newtotalnumber.addNumber(m_channeldetailsbypaiement.get(StrPaymentMean).get(channel).getNumber());
        m_channeldetailsbypaiement.get(StrPaymentMean).put(channel, newtotalnumber);
      }
      
    }
    }
    // The remaining descriptions go into the payment mean's map, which is created on first use,
    // replacing any detail under the same description.
    for (String channel : channelTreated) {
      Map<String, NSQUAREChannelDetail> newchannel = m_channeldetailsbypaiement.get(StrPaymentMean);
      if (newchannel == null) {
        newchannel = new HashMap<String, NSQUAREChannelDetail>();
        m_channeldetailsbypaiement.put(StrPaymentMean, newchannel);
      }
      newchannel.put(channel, channelbyDesc.get(channel));
    }
    
    return this;
  }
  
  /**
   * With no running total yet, returns amountEncashed, or 0 when that is null too. Once a total
   * exists the amount is unboxed, so a null amount then throws NullPointerException.
   */
  private Integer addamount(Integer bigInteger, Integer amountEncashed) {
    Integer ttamount = Integer.valueOf(0);
    if (bigInteger == null) {
      if (amountEncashed != null) {
        return amountEncashed;
      }
      return ttamount;
    }
    ttamount = Integer.valueOf(bigInteger.intValue() + amountEncashed.intValue());
    return ttamount;
  }
  
  /**
   * Creates the inner map if needed, and replaces any earlier value for the currency.
   */
  public void addAmount(String paymentMean, String currency, Integer totalAmout) {
    Map<String, Integer> currencyAmount = new HashMap<String, Integer>();
    if (m_amountbypaymentbycurrency.get(paymentMean) != null) {
      currencyAmount = m_amountbypaymentbycurrency.get(paymentMean);
    }
    currencyAmount.put(currency, totalAmout);
    m_amountbypaymentbycurrency.put(paymentMean, currencyAmount);
  }
  
  /**
   * Raises the master, sale and product counters to at least the given values; addSaleIndex
   * returns the same object, so m_index changes in place.
   */
  public void addIndexSales(int masterid, int pndsaleid, int productid) {
    m_index = m_index.addSaleIndex(masterid, pndsaleid, productid);
    
  }
  
  /**
   * Records or replaces one channel detail under the payment mean.
   */
  public void storeChannelDetail(String paymentMean, String channel, String currency, Integer number, Integer value) {
    Map<String, NSQUAREChannelDetail> channelbyDesc = new HashMap<String, NSQUAREChannelDetail>();
    if (m_channeldetailsbypaiement.get(paymentMean) != null) {
      channelbyDesc = m_channeldetailsbypaiement.get(paymentMean);
    }
    // Each call builds a fresh detail, so the given number replaces any earlier count, unlike
    // addChannelsNumber, which passes the stored count to addNumber.
    NSQUAREChannelDetail channels = new NSQUAREChannelDetail(currency, number, value);
    channelbyDesc.put(channel, channels);
    m_channeldetailsbypaiement.put(paymentMean, channelbyDesc);
  }
}
