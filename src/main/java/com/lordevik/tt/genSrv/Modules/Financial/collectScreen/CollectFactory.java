/*
 * Converts a CollectModel filled in on the collect creation screen into ACollect business objects,
 * one for each payment type. getCollects looks up whether the device is TBased and switches on the
 * payment type to pick a builder. Coins and bank notes on a TBased device are split into one
 * collect per channel currency, with getCollectsByCurrency creating and caching each one. Every
 * other case yields a single collect. All builders share builtcoreInformation for the core amounts
 * and set the same identity fields: device, number, reconstitution and date. Only the first
 * returned collect receives the model history.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ABanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.AChequesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistoryCollection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ICollectWithChanel;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Produces the collects of the model.
 */
public class CollectFactory
{
  /**
   * The single instance, created on the first call to getInstance.
   */
  private static CollectFactory m_factory = null;

  /**
   * Private so that the only way to get an instance is getInstance.
   */
  private CollectFactory()
  {}

  /**
   * Returns the instance of the factory
   * 
   * @return the instance of the factory
   */
  public static CollectFactory getInstance()
  {
    if (m_factory == null)
    {
      m_factory = new CollectFactory();
    }
    return m_factory;
  }

  /**
   * <P>
   * Return one or multiple collects based on the model and if the device is TBA based. The history of the
   * model is set into the first collect.
   * 
   * @return the collect generated from the model.
   */
  public List<ACollect> getCollects(CollectModel modele, boolean updateTotal)
  {
    // Stays empty when the payment type matches no case below, and the history step is then
    // skipped.
    List<ACollect> collects = new ArrayList<ACollect>();
    PaymentMean paymentType = modele.getPaymentType();
    boolean isTBased;
    try
    {
      // Decides between one collect and one per currency; if the cache lookup throws for any
      // reason, the device is treated as not TBased.
      isTBased = GlobalCache.getInstance().isTBased(modele.getDevice());
    }
    catch (Exception e)
    {
      isTBased = false;
    }
    // Type -2 builds a cards collect, 1 coins, 2 bank notes and 3 cheques; only coins and bank
    // notes split by currency when the device is TBased.
    switch (paymentType.getType())
    {
      case -2:
      {
        // singletonList returns an immutable list, so callers cannot add to the result in these
        // cases.
        collects = Collections.<ACollect> singletonList(buildCardsCollect(modele, isTBased));
        break;
      }
      case 1:
      {
        if (isTBased)
        {
          // updateTotal is passed through so that each per-currency collect can start its total at
          // zero instead of the model total.
          collects = buildTBasedCoinsCollects(modele, updateTotal);
        }
        else
          collects = Collections.<ACollect> singletonList(buildCoinsCollect(modele, isTBased));
        break;
      }
      case 2:
      {
        if (isTBased)
        {
          collects = buildTBasedBankNotesCollects(modele, updateTotal);
        }
        else
        {
          collects = Collections.<ACollect> singletonList(buildBankNotesCollect(modele, isTBased));
        }
        break;
      }
      case 3:
      {
        collects = Collections.<ACollect> singletonList(buildChequesCollect(modele, isTBased));
        break;

      }
    }
    // Only the first element gets the history; with a per-currency list, that element is whichever
    // collect the HashMap yields first.
    if (!collects.isEmpty())
      collects.get(0).setHistory(new CollectHistoryCollection(modele.getHistory()));
    return collects;
  }

  /**
   * @return the collect of type Cards generated from the model.
   */
  protected ACollect buildCardsCollect(CollectModel modele, boolean isTBased)
  {
    ACardsCollect collect = new ACardsCollect();
    collect.setCollectCore(builtcoreInformation(modele, isTBased));

    // Recover amounts and numbers are parallel lists built from the model's real-time parking
    // entries, where index i of both describes the same entry.
    ArrayList<BigInteger> recoverAmount = new ArrayList<BigInteger>();
    ArrayList<Integer> recoverNumber = new ArrayList<Integer>();
    Iterator<AmountNumber> it = modele.getRealTimeParking().iterator();
    while (it.hasNext())
    {
      AmountNumber an = it.next();
      // The string round trip converts the numeric amount to BigInteger and the count to Integer.
      recoverAmount.add(new BigInteger("" + an.getAmount()));
      recoverNumber.add(Integer.valueOf("" + an.getNumber()));
    }
    // Pads both lists with zeros up to five entries; for example, two entries get zeros added at
    // indices 2, 3 and 4. Lists longer than five are kept as they are.
    if (recoverAmount.size() < 5)
    {
      for (int i = recoverAmount.size(); i < 5; i++)
      {
        recoverAmount.add(new BigInteger("" + 0));
        recoverNumber.add(Integer.valueOf("" + 0));
      }
    }
    collect.getCollectCore().setRecoverAmount(recoverAmount);
    collect.getCollectCore().setRecoverNumber(recoverNumber);
    collect.setCurrency(modele.getCurrency());
    collect.setDevice(modele.getDevice());
    collect.setNumber(modele.getCollectNumber());
    // A reconstituted collect records the start collect number it was rebuilt from.
    if (modele.isCollectReconstituted())
    {
      collect.reconstitutedFrom(modele.getStartCollectNumber());
    }
    // The model date is wrapped in a Calendar that uses the default time zone and locale.
    Calendar c = Calendar.getInstance();
    c.setTime(modele.getCollectDate());
    collect.setDate(c);

    collect.setCardType(modele.getCardType());
    collect.setDebitNumber(modele.getDebitNumber());

    collect.setReloadAmount(modele.getReloadAmount());
    collect.setReloadNumber(modele.getReloadNumber());

    return collect;
  }

  /**
   * @return the collect of type Cheques generated from the model.
   */
  protected ACollect buildChequesCollect(CollectModel modele, boolean isTBased)
  {
    // Cheque collects carry only the core, identity, date and payment type, with no channels.
    AChequesCollect collect = new AChequesCollect();
    collect.setCollectCore(builtcoreInformation(modele, isTBased));
    collect.setCurrency(modele.getCurrency());
    collect.setDevice(modele.getDevice());
    collect.setNumber(modele.getCollectNumber());
    if (modele.isCollectReconstituted())
    {
      collect.reconstitutedFrom(modele.getStartCollectNumber());
    }
    Calendar c = Calendar.getInstance();
    c.setTime(modele.getCollectDate());
    collect.setDate(c);
    collect.setPaymentType(modele.getPaymentType().getType());
    return collect;
  }

  /**
   * @return the collect of type Coins generated from the model.
   */
  protected ACollect buildCoinsCollect(CollectModel modele, boolean isTBased)
  {
    ACoinsCollect collect = new ACoinsCollect();
    collect.setCollectCore(builtcoreInformation(modele, isTBased));
    collect.setCurrency(modele.getCurrency());
    collect.setDevice(modele.getDevice());
    collect.setNumber(modele.getCollectNumber());
    if (modele.isCollectReconstituted())
    {
      collect.reconstitutedFrom(modele.getStartCollectNumber());
    }
    Calendar c = Calendar.getInstance();
    c.setTime(modele.getCollectDate());
    collect.setDate(c);
    collect.setPaymentType(modele.getPaymentType().getType());

    // Adds every model channel to this one collect, whatever currency each channel has.
    setChannelsInCollect(modele, collect);
    return collect;
  }

  /**
   * @return the collect of type Coins for TBased device generated from the model
   */
  protected List<ACollect> buildTBasedCoinsCollects(CollectModel modele, boolean updateTotal)
  {
    // Keys on PKFCurrency equality, so channels whose currencies compare equal share one collect.
    Map<PKFCurrency, ACollect> collectsByCurrency = new HashMap<PKFCurrency, ACollect>();

    for (ChannelDetail channel : modele.getChannels())
    {
      // Fetches or creates the collect for this channel's currency; the cast holds because
      // getCollects only calls this method for payment type 1.
      ACoinsCollect collect = (ACoinsCollect) getCollectsByCurrency(collectsByCurrency, channel.getCurrency(), modele,
          updateTotal);
      // Count and face value are narrowed to int before they are boxed.
      collect.addChannel(channel.getChannelDesc(),
          Integer.valueOf((int)channel.getNumber()), Integer.valueOf((int)channel.getAmount()), channel.getCurrency());
      CollectCore core = collect.getCollectCore();
      // Adds count times value to the running total; for example, 3 coins of 200 add 600. When
      // updateTotal is false, the sum starts from the model total set by builtcoreInformation.
      core.setTotalAmount(core.getTotalAmount().add(new BigInteger("" + (channel.getNumber() * channel.getAmount()))));
    }
    // Copies the map values into a new modifiable list whose order follows HashMap iteration.
    return new ArrayList<ACollect>(collectsByCurrency.values());
  }

  /**
   * @return the collect of type Bank notes generated from the model.
   */
  protected ACollect buildBankNotesCollect(CollectModel modele, boolean isTBased)
  {
    ABanknotesCollect collect = new ABanknotesCollect();
    collect.setCollectCore(builtcoreInformation(modele, isTBased));
    collect.setCurrency(modele.getCurrency());
    collect.setDevice(modele.getDevice());
    collect.setNumber(modele.getCollectNumber());
    if (modele.isCollectReconstituted())
    {
      collect.reconstitutedFrom(modele.getStartCollectNumber());
    }
    Calendar c = Calendar.getInstance();
    c.setTime(modele.getCollectDate());
    collect.setDate(c);
    collect.setPaymentType(modele.getPaymentType().getType());

    setChannelsInCollect(modele, collect);
    return collect;
  }

  /**
   * @return the collect of type Bank notes for TBased device generated from the model
   */
  protected List<ACollect> buildTBasedBankNotesCollects(CollectModel modele, boolean updateTotal)
  {
    // Same grouping by currency as the coins variant, reached only for payment type 2.
    Map<PKFCurrency, ACollect> collectsByCurrency = new HashMap<PKFCurrency, ACollect>();

    for (ChannelDetail channel : modele.getChannels())
    {
      ABanknotesCollect collect = (ABanknotesCollect) getCollectsByCurrency(collectsByCurrency, channel.getCurrency(),
          modele, updateTotal);
      collect.addChannel(channel.getChannelDesc(),
          Integer.valueOf((int)channel.getNumber()), Integer.valueOf((int)channel.getAmount()), channel.getCurrency());
      CollectCore core = collect.getCollectCore();
      core.setTotalAmount(core.getTotalAmount().add(new BigInteger("" + (channel.getNumber() * channel.getAmount()))));
    }
    return new ArrayList<ACollect>(collectsByCurrency.values());
  }

  /**
   * Returns the collect already cached for the currency, or builds one and registers it so that
   * later channels in the same currency reuse it.
   */
  private ACollect getCollectsByCurrency(Map<PKFCurrency, ACollect> collectsByCurrency, PKFCurrency currency,
      CollectModel modele, boolean updateTotal)
  {
    ACollect collect = collectsByCurrency.get(currency);
    short paymentType = modele.getPaymentType().getType();
    if (collect == null)
    {
      // Only type 1 (coins) and type 2 (bank notes) can be built; any other type returns null
      // without touching the map.
      if (paymentType == 1)
      {
        collect = new ACoinsCollect();
      }
      else if (paymentType == 2)
      {
        collect = new ABanknotesCollect();
      }
      else
        return null;

      // The core is built in TBased form and so starts with the model total; updateTotal resets it
      // to zero so that the total becomes the sum of this currency's channels alone.
      collect.setCollectCore(builtcoreInformation(modele, true));
      if (updateTotal)
      {
        collect.getCollectCore().setTotalAmount(new BigInteger("0"));
      }
      // Uses the channel's currency rather than the model currency, which is what separates the
      // per-currency collects.
      collect.setCurrency(currency);
      collect.setDevice(modele.getDevice());
      collect.setNumber(modele.getCollectNumber());
      if (modele.isCollectReconstituted())
      {
        collect.reconstitutedFrom(modele.getStartCollectNumber());
      }
      Calendar c = Calendar.getInstance();
      c.setTime(modele.getCollectDate());
      collect.setDate(c);
      collect.setPaymentType(paymentType);

      collectsByCurrency.put(currency, collect);
    }
    return collect;
  }

  /**
   * Fill Collect with channel information of the modele
   * 
   * @param modele
   *          the source modele
   * @param collect
   *          the collect to fill
   */
  private void setChannelsInCollect(CollectModel modele, ICollectWithChanel collect)
  {
    // Channels are added in the model's list order.
    ArrayList<ChannelDetail> list = modele.getChannels();
    String channelDesc;
    Iterator<ChannelDetail> it = list.iterator();
    while (it.hasNext())
    {
      ChannelDetail channel = it.next();
      // The string round trip converts the numeric amount and count to Integer.
      Integer value = Integer.valueOf(String.valueOf(channel.getAmount()));
      Integer number = Integer.valueOf(String.valueOf(channel.getNumber()));
      PKFCurrency currency = channel.getCurrency();

      channelDesc = channel.getChannelDesc();
      collect.addChannel(channelDesc, number, value, currency);
    }
  }

  /**
   * Builds the core information of a collect from the model. For a non TBased device it sets the parking,
   * fine, reloading and refund amounts and numbers and the currency; for a TBased device it sets the total
   * amount and number.
   * 
   * @param modele
   *          : data where to build the information.
   * @param isTBased
   * @return the CollectCore with the information set properly.
   */
  protected CollectCore builtcoreInformation(CollectModel modele, boolean isTBased)
  {
    // On the non-TBased path, fills parallel amount and count lists for parking and reloading,
    // each padded to five entries, plus single fine and refund values. On the TBased path, only
    // the total is set.
    CollectCore result;

    result = new CollectCore();

    if (!isTBased)
    {
      // Park
      ArrayList<BigInteger> amount = new ArrayList<BigInteger>();
      // Parking amounts and ticket counts come from the user's parking selection, in the same
      // order.
      ArrayList<Integer> ticketNumber = new ArrayList<Integer>();

      Iterator<AmountNumber> it = modele.getUserForParking().iterator();
      while (it.hasNext())
      {
        AmountNumber an = it.next();
        amount.add(new BigInteger("" + an.getAmount()));
        ticketNumber.add(Integer.valueOf("" + an.getNumber()));
      }

      // Same zero padding to five entries as the recover lists of a cards collect.
      if (amount.size() < 5)
      {
        for (int i = amount.size(); i < 5; i++)
        {
          amount.add(new BigInteger("" + 0));
          ticketNumber.add(Integer.valueOf("" + 0));
        }
      }

      result.setAmount(amount);
      result.setTicketNumber(ticketNumber);
      result.setCurrency(modele.getCurrency());

      // Fine
      result.setFineAmount(new BigInteger("" + modele.getFee().getAmount()));
      // Fine amount and count are taken from the model's fee entry.
      result.setFineNumber(modele.getFee().getNumber());

      /****************************************************************************************************************/
      /** Now, focus on reloading parking ticket (information about user selection on HMI) */
      ArrayList<BigInteger> reloadingAmount = new ArrayList<BigInteger>();
      // The reloading lists follow the same pattern, sourced from the user's reloading selection.
      ArrayList<Integer> reloadingNumber = new ArrayList<Integer>();

      Iterator<AmountNumber> it1 = modele.getUserForReloading().iterator();
      while (it1.hasNext())
      {
        AmountNumber an = it1.next();
        reloadingAmount.add(new BigInteger("" + an.getAmount()));
        reloadingNumber.add(Integer.valueOf("" + an.getNumber()));
      }

      if (reloadingAmount.size() < 5)
      {
        for (int i = reloadingAmount.size(); i < 5; i++)
        {
          reloadingAmount.add(new BigInteger("" + 0));
          reloadingNumber.add(Integer.valueOf("" + 0));
        }
      }

      result.setReloadingAmount(reloadingAmount);
      result.setReloadingNumber(reloadingNumber);

      // remb
      result.setRembAmount(new BigInteger("" + modele.getRefund().getAmount()));
      // Refund amount and count are taken from the model's refund entry.
      result.setRembNumber(modele.getRefund().getNumber());
    }
    else
    {
      // The TBased path sets only the total amount and count; the parking, fine, reloading and
      // refund fields keep whatever CollectCore holds by default.
      result.setTotalAmount(new BigInteger("" + modele.getTotal().getAmount()));
      result.setTotalNumber(modele.getTotal().getNumber());
    }
    return result;
  }
}
