package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ABanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.AChequesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ICollectWithChanel;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CollectModel implements Cloneable {

  // static field

  public final static int COLLECT_CREATION = 0;
  public final static int COLLECT_MODIFICATION = 1;
  public final static int COLLECT_SPLIT = 2;
  public final static int COLLECT_DELETION = 3;

  private final static int MAX_CST = 3;
  
  // used fields

  private int UserOperationType = COLLECT_CREATION;

  private int m_collectNumber = -1;
  private Date m_collectDate = null;
  private PkfModuleApplet m_moduleApplet = null;
  private Device m_device = null;
  private PaymentMean m_paymentType = null;
  private CardTypeParams m_cardType = null;
  private boolean m_isChannelManuallyAdded; // indicate if the user has added or
                                            // edited a
  // channel in the collect screen

  private ArrayList<ChannelDetail> m_channels = null;
  private ArrayList<AmountNumber> m_userForParking = null;

  private ArrayList<AmountNumber> m_userForReloading = null;

  // real time parking amount
  private ArrayList<AmountNumber> m_realTimeParking = null;
  
  private BigInteger m_reloadAmount;
  private int m_reloadNumber;
  private int m_debitNumber;

  private AmountNumber m_fee = null;

  private AmountNumber m_refund = null;

  private AmountNumber m_total = null;

  private String m_comments = null;

  private ArrayList<CollectHistory> m_listOfEvents = null;
  private PKFCurrency m_currency = null;
  private int			m_startCollectNumber; // indicate the first collect number embedded
  private boolean		m_isRecontitute; // indicate if collect is reconstituted

  
  public int getUserOperationType() {
	return UserOperationType;
}

	public void setUserOperationType(int UserOpType)
	{
		// Values outside the range from creation to deletion fall back to creation instead of
		// being rejected.
		if( UserOpType > COLLECT_DELETION || UserOpType < COLLECT_CREATION )
			UserOpType = COLLECT_CREATION;
		UserOperationType = UserOpType;
	}
  
  public PKFCurrency getCurrency() {
    return m_currency;
  }

  public void setCurrency(PKFCurrency p_currency) {
    m_currency = p_currency;
  }

  public Date getCollectDate() {
    return m_collectDate;
  }

  public void setCollectDate(Date p_collectDate) {
    this.m_collectDate = p_collectDate;
  }

  public int getCollectNumber() {
    return m_collectNumber;
  }

  public void setModuleApplet(PkfModuleApplet p_iModule) {
    m_moduleApplet = p_iModule;
  }

  public PkfModuleApplet getModuleApplet() {
    return m_moduleApplet;
  }

  public void setCollectNumber(int p_collectNumber) {
    this.m_collectNumber = p_collectNumber;
  }
  
	public void setStartCollectNumber(int startNumber)
	{
		m_startCollectNumber = startNumber;
	}
	
	public int	getStartCollectNumber()
	{
		return m_startCollectNumber;
	}
	
	public void setIsCollectReconstituted( boolean isReconstitute )
	{
		m_isRecontitute = isReconstitute;
	}

	public boolean isCollectReconstituted()
	{
		return m_isRecontitute;
	}

  /**
   * Comments
   * 
   * @return Returns the m_comments.
   */
  public String getComments() {
    return m_comments;
  }

  /**
   * Comments
   * 
   * @param p_comments
   *            The m_comments to set.
   */
  public void setComments(String p_comments) {
    // Surrounding whitespace is stripped before storing. null is kept as null.
    if (p_comments != null)
      p_comments = p_comments.trim();
    this.m_comments = p_comments;
  }

  /**
   * Get the m_listOfEvents.
   * 
   * @return Returns the m_listOfEvents.
   */
  public ArrayList<CollectHistory> getHistory() {
    return m_listOfEvents;
  }

  /**
   * Set the m_listOfEvents.
   * 
   * @param p_listOfEvents
   *            The m_listOfEvents to set.
   */
  public void setHistory(ArrayList<CollectHistory> p_listOfEvents) {
    this.m_listOfEvents = p_listOfEvents;
  }

  /**
   * @return Returns the device.
   */
  public Device getDevice() {
    return m_device;
  }

  /**
   * @param p_device
   *            The device to set.
   */
  public void setDevice(Device p_device) {
    this.m_device = p_device;
  }

  /**
   * @return Returns the m_fee, created if not already existing.
   */
  public AmountNumber getFee() {
    // Lazily created, so this getter never returns null. clear() only resets the field, and the
    // next call creates a new empty value.
    if (m_fee == null)
      m_fee = new AmountNumber();
    return m_fee;
  }

  /**
   * @return Returns the paymentType.
   */
  public PaymentMean getPaymentType() {
    return m_paymentType;
  }

  /**
   * @param p_coin
   *            The paymentType to set.
   */
  public void setPaymentType(PaymentMean p_coin) {
    m_paymentType = p_coin;
  }

  public CardTypeParams getCardType() {
    return m_cardType;
  }

  public void setCardType(CardTypeParams m_cardType) {
    this.m_cardType = m_cardType;
  }

  /**
   * @return Returns the m_refund, created if not already existing.
   */
  public AmountNumber getRefund() {
    if (m_refund == null)
      m_refund = new AmountNumber();
    return m_refund;
  }

  /**
   * @param p_reloading
   *            The m_refund to set.
   */
  public void setRefund(AmountNumber p_reloading) {
    this.m_refund = p_reloading;
  }

  /**
   * @return Returns the m_total, created if not already existing.
   */
  public AmountNumber getTotal() {
    if (m_total == null)
      m_total = new AmountNumber();
    return m_total;
  }

  /**
   * @param p_total
   *            The m_total to set.
   */
  public void setTotal(AmountNumber p_total) {
    this.m_total = p_total;
  }

  /**
   * @return Returns the m_userForParking.
   */
  public ArrayList<AmountNumber> getUserForParking() {
    if (m_userForParking == null)
      m_userForParking = new ArrayList<AmountNumber>();
    return m_userForParking;
  }

  /**
   * Retrieve the desired user detail and create it if not already existing.
   * 
   * @param p_userNumber
   *            Indicate the user to retrive
   * @return the desired user detail.
   */
  public AmountNumber getuserDetailForParking(int p_userNumber) {
    // Pads the list with empty entries up to the requested index, so the getter never runs out of
    // bounds for a non-negative index. A negative index fails in get.
    while (p_userNumber >= getUserForParking().size()) {
      // Check if the desired user detail exists.
      // If not create it.
      addUserForParking(new AmountNumber());
    }
    return getUserForParking().get(p_userNumber);
  }

  /**
   * Add a User detail to the User detail list.
   * 
   * @param p_userDetail
   *            The user detail to add.
   */
  public void addUserForParking(AmountNumber p_userDetail) {
    getUserForParking().add(p_userDetail);
  }

  /**
   * remove a User detail from the User detail list.
   * 
   * @param p_userNumber
   *            Indicate the user to retrive
   */
  public void removeUserForParking(int p_userNumber) {
    // An index past the end is ignored silently. A negative index still reaches remove and throws.
    if (getUserForParking().size() > p_userNumber) {
      getUserForParking().remove(p_userNumber);
    }
  }

  /**
   * @return Returns the m_userForReloading.
   */
  public ArrayList<AmountNumber> getUserForReloading() {
    if (m_userForReloading == null)
      m_userForReloading = new ArrayList<AmountNumber>();
    return m_userForReloading;
  }

  /**
   * Retrieve the desired user detail and create it if not already existing.
   * 
   * @param p_userNumber
   *            : Indicate the user to retrive
   * @return the desired user detail.
   */
  public AmountNumber getuserDetailForReloading(int p_userNumber) {
    while (p_userNumber >= getUserForReloading().size()) {
      // Check if the desired user detail exists.
    	
      // If not create it.
      addUserForReloading(new AmountNumber());
    }
    return getUserForReloading().get(p_userNumber);
  }

  /**
   * Add a User detail to the User detail list.
   * 
   * @param p_userDetail
   *            The user detail to add.
   */
  public void addUserForReloading(AmountNumber p_userDetail) {
    getUserForReloading().add(p_userDetail);
  }

  /**
   * Remove a User detail to the User detail list.
   * 
   * @param p_userNumber
   *            Indicate the user to retrive
   */
  public void removeUserForReloading(int p_userNumber) {
    if (getUserForReloading().size() > p_userNumber) {
      getUserForReloading().remove(p_userNumber);
    }
  }

  public ArrayList<AmountNumber> getRealTimeParking() {
    if (m_realTimeParking == null)
      m_realTimeParking = new ArrayList<AmountNumber>();
      
    return m_realTimeParking;
  }

  /**
   * Retrieve the real time parking and create it if not already existing.
   * 
   * @param p_userNumber
   *            Indicate the user to retrive
   * @return the desired user for real time parking.
   */
  public AmountNumber getuserDetailForRealTimeParking(int p_userNumber) {
    while (p_userNumber >= getRealTimeParking().size()){
          // Check if the desired real time parking exists.
          // If not create it.
      addUserForRealTimeParking(new AmountNumber());    	
    }    
    return getRealTimeParking().get(p_userNumber);
  }

  /**
   * Add a real time parking to the real time parking details.
   * 
   * @param p_userDetail
   *            The real time parking to add.
   */
  public void addUserForRealTimeParking(AmountNumber p_userDetail) {
    getRealTimeParking().add(p_userDetail);
  }

  /**
   * remove a real time parking to the real time parking details.
   * 
   * @param p_userNumber
   *            Indicate the user to retrive
   */
  public void removeUserForRealTimeParking(int p_userNumber) {
    if (getRealTimeParking().size() > p_userNumber) {
      getRealTimeParking().remove(p_userNumber);
    }
  }
  
  /**
   * @return Returns the m_debitNumber.
   */
  public int getDebitNumber() {
	    return m_debitNumber;
  }

  /**
   * @param p_debitNumber
   *            The m_debitNumber to set.
   */
  public void setDebitNumber(int p_debitNumber) {
      m_debitNumber = p_debitNumber;
  }	

  /**
   * @return Returns the m_reloadAmount, zero if not set.
   */
  public BigInteger getReloadAmount() {
	// Created lazily as zero, so callers never receive null even after clear().
	if( m_reloadAmount == null )
		m_reloadAmount = new BigInteger("0");
	    
	return m_reloadAmount;
  }

  /**
   * @param p_reloadAmount
   *            The m_reloadAmount to set.
   */
  public void setReloadAmount(BigInteger p_reloadAmount) {
      m_reloadAmount = p_reloadAmount;
  }	
  
  /**
   * @return Returns the m_reloadNumber.
   */
  public int getReloadNumber() {
	    return m_reloadNumber;
  }

  /**
   * @param p_reloadNumber
   *            The m_reloadNumber to set.
   */
  public void setReloadNumber(int p_reloadNumber) {
      m_reloadNumber = p_reloadNumber;
  }
  
  /**
   * @return Returns the m_channels.
   */
  public ArrayList<ChannelDetail> getChannels() {
    if (m_channels == null)
      m_channels = new ArrayList<ChannelDetail>();
    return m_channels;
  }

  /**
   * Add a channel to the channel list.
   * 
   * @param p_channel
   *            The channel to add.
   */
  public void addChannel(ChannelDetail p_channel) {
    // Every added channel is given its 1-based position as its description, overwriting any it
    // had. Removing a channel does not renumber the ones that remain.
    p_channel.setChannelDesc("" + (getChannels().size() + 1));
    getChannels().add(p_channel);
  }

  /**
   * allow to known if the user has manually added or edited a channel
   * 
   * @return true if the user has manually added or edited a channel
   */
  public boolean isChannelManuallyAdded() {
    return m_isChannelManuallyAdded;
  }

  /**
   * allow to set if the user has manually added or edited a channel
   * 
   * @param p_isChannelManuallyAdded
   *            true if the user has manually added or edited a cahnnel,
   *            otherwise false
   */
  public void setChannelManuallyAdded(boolean p_isChannelManuallyAdded) {
    this.m_isChannelManuallyAdded = p_isChannelManuallyAdded;
  }

  /**
   * Retrieve the desired channel and create it if not already existing.
   * 
   * @param p_channelNumber
   *            Indicate the channel to retrive
   * @return the desired channel.
   */
  public ChannelDetail getChannel(int p_channelNumber) {

    // Missing channels up to the requested index are created in the model's current currency.
    // Asking for index 4 on an empty list creates five channels. A negative index is never padded
    // and fails in get.
    while (p_channelNumber >= getChannels().size()) {
      // Check if the desired channel exists.

      // If not create it.
      addChannel(new ChannelDetail(getCurrency()));
    }
    return getChannels().get(p_channelNumber);
  }

  /**
   * Remove a channel.
   * 
   * @param p_channelNumber
   *            Indicate the channel to remove
   */
  public void removeChannel(int p_channelNumber) {
    if (getChannels().size() > p_channelNumber) {
      getChannels().remove(p_channelNumber);
    }
  }

  /**
   * Compute the total channel amount.
   * 
   * @return the total amount of channels.
   */
  public long computeTotalAmountForChannel() {

    long total = 0;

    AmountNumber totalAn = getTotal();
    // A non-zero stored total takes precedence over everything else. Only when it is zero are the
    // parking users, reloading users, fee and refund added up. The real time parking list is never
    // counted.
    if (totalAn.getAmount() != 0) {
      total += totalAn.getAmount();
    } else {
      ArrayList<AmountNumber> userForParking = getUserForParking();
      for (Iterator<AmountNumber> userForParkingIter = userForParking
          .iterator(); userForParkingIter.hasNext();) {
        AmountNumber an = userForParkingIter.next();
        total += an.getAmount();
      }

      ArrayList<AmountNumber> userForReloading = getUserForReloading();
      for (Iterator<AmountNumber> userForReloadingIter = userForReloading
          .iterator(); userForReloadingIter.hasNext();) {
        AmountNumber an = userForReloadingIter.next();
        total += an.getAmount();
      }

      AmountNumber feeAn = getFee();
      total += feeAn.getAmount();

      AmountNumber refundAn = getRefund();
      total += refundAn.getAmount();
    }
    return total;

  }

  /**
   * Get number of operation in this screen.
   * 
   * @return the number of operation in this screen.
   */
  public long getTotalOperationNumber() {

    long total = 0;

    AmountNumber totalAn = getTotal();
    // Same precedence as the amount total: a non-zero total count wins outright. Otherwise the
    // counts of parking users, reloading users, fee and refund are summed.
    if (totalAn.getNumber() != 0) {
      total += totalAn.getNumber();
    } else {

      ArrayList<AmountNumber> userForParking = getUserForParking();
      for (Iterator<AmountNumber> userForParkingIter = userForParking
          .iterator(); userForParkingIter.hasNext();) {
        AmountNumber an = userForParkingIter.next();
        total += an.getNumber();
      }

      ArrayList<AmountNumber> userForReloading = getUserForReloading();
      for (Iterator<AmountNumber> userForReloadingIter = userForReloading
          .iterator(); userForReloadingIter.hasNext();) {
        AmountNumber an = userForReloadingIter.next();
        total += an.getNumber();
      }

      AmountNumber feeAn = getFee();
      total += feeAn.getNumber();

      AmountNumber refundAn = getRefund();
      total += refundAn.getNumber();

    }
    return total;
  }

  /**
   * Reset the collect number to 0 and the other values to null.
   */
  public void clear() {
    // After clear() the collect number is 0, not the -1 a fresh model starts with. The operation
    // type, start number, reconstituted flag, currency, manual flag and reload and debit fields
    // are left unchanged.
    this.m_collectNumber = 0;
    this.m_collectDate = null;
    this.m_device = null;
    this.m_paymentType = null;
    this.m_channels = null;
    this.m_userForParking = null;
    this.m_userForReloading = null;
    this.m_fee = null;
    this.m_refund = null;
    this.m_total = null;
    this.m_realTimeParking = null;
    this.m_comments = null;
    this.m_moduleApplet=null;
    this.m_cardType = null;
    this.m_listOfEvents = null;
  }

  /*
   * method to compute valid collect from this CollectModel
   */
  public List<ACollect> buildCollectFromData(boolean updateTotal) {
	  
    // Conversion back to collect objects is done by the factory. The flag is passed through
    // unchanged.
    return CollectFactory.getInstance().getCollects(this, updateTotal);
  }

  /*
   *  to allow the clone of the instance of this class
   */
  @Override
  protected Object clone() throws CloneNotSupportedException {
    // Copies the model so the copy can be edited without touching the source. Lists and amount
    // objects are rebuilt element by element. The comment string, module applet, card type,
    // device, currency and history list stay shared with the source.
    CollectModel cm = (CollectModel) super.clone();

    // The cloned date is stored through this instance's setter, so it lands on the source object
    // and not on the copy. The copy keeps the source's original Date reference.
    if (m_collectDate != null)
      setCollectDate((Date) this.m_collectDate.clone());
    // The channel list is copied only when a payment type is set. A null channel list gives the
    // copy an empty list. With no payment type, the
    // copy shares the source's channel list.
    if (this.m_paymentType != null) {
      // get the type associated
      cm.m_paymentType = (PaymentMean) this.m_paymentType.clone();
      // creates the channel according to the paymentType
      cm.m_channels = new ArrayList<ChannelDetail>();
      for (int i = 0; this.m_channels != null && i < this.m_channels.size(); i++)
        cm.m_channels.add((ChannelDetail) this.m_channels.get(i).clone());
    }

    if (m_userForParking != null) {
      // creates the list of user for parking
      cm.m_userForParking = new ArrayList<AmountNumber>();
      for (int i = 0; i < this.m_userForParking.size(); i++)
        cm.m_userForParking.add((AmountNumber) this.m_userForParking.get(i)
            .clone());
    }

    if (m_userForReloading != null) {
      // creates the list of user for reloading
      cm.m_userForReloading = new ArrayList<AmountNumber>();
      for (int i = 0; i < this.m_userForReloading.size(); i++)
        cm.m_userForReloading.add((AmountNumber) this.m_userForReloading.get(i)
            .clone());
    }

    // creates the fine
    if (this.m_fee != null)
      cm.m_fee = (AmountNumber) this.m_fee.clone();

    // creates the refund
    if (this.m_refund != null)
      cm.m_refund = (AmountNumber) this.m_refund.clone();

    // creates the total
    if (this.m_total != null)
      cm.m_total = (AmountNumber) this.m_total.clone();

    // creates the real time parking list
    if (this.m_realTimeParking != null) {
      cm.m_realTimeParking = new ArrayList<AmountNumber>();
      for (int i = 0; i < this.m_realTimeParking.size(); i++)
        cm.m_realTimeParking.add((AmountNumber) this.m_realTimeParking.get(i)
            .clone());
    }

    // copies the comment, the current applet and the card type
    if (this.m_comments != null)
      cm.m_comments = this.m_comments;

    if (this.m_moduleApplet != null)
      cm.m_moduleApplet = this.m_moduleApplet;
  
    
    if(this.m_cardType != null)
    	cm.m_cardType = this.m_cardType;
    
    return cm;
  }

  /*
   * This method is called to fill up the data model with a collect object,
   * according to its payment type
   */
  public void fillModelWithCollect(ACollect c) {
    // Resets the model before filling it, so values from a previously loaded collect cannot leak
    // into this one. The fill helpers append to lists and depend on this.
    clear();
    // Codes -2, 1, 2 and 3 each select a typed fill. Any other code leaves the model cleared, with
    // no global parameters set. Each cast assumes the code matches the concrete class of the
    // collect.
    switch (c.getPaymentType()) {
    case -2: // card
      fillModelWithCardCollectData((ACardsCollect) c);
      break;
    case 1: // coin
      fillModelWithCoinCollectData((ACoinsCollect) c);
      break;
    case 2: // banknote
      fillModelWithNoteCollectData((ABanknotesCollect) c);
      break;
    case 3: // cheque
      fillModelWithChequeCollectData((AChequesCollect) c);
      break;
    default:
      break;
    }
  }

  /*
   * This method is called to fill up the data model uisng a note collect object
   * thats is being used to update or split it.
   */
  private void fillModelWithNoteCollectData(ABanknotesCollect collect) {
    fillGlobalParameters(collect);
    fillModelWithChannelData(collect);
  }

  /*
   * This method is called to fill up the data model using a coin collect object
   * thats is being used to update or split it.
   */
  private void fillModelWithCoinCollectData(ACoinsCollect collect) {
    fillGlobalParameters(collect);
    fillModelWithChannelData(collect);
  }

  /*
   * This method is called to fill up the data model using a cheque collect object
   * thats is being used to update or split it.
   */
  private void fillModelWithChequeCollectData(AChequesCollect collect) {
    fillGlobalParameters(collect);
  }

  /*
   * This method is called to fill up the data model with a Card collect object
   */
  private void fillModelWithCardCollectData(ACardsCollect collect) {
    fillGlobalParameters(collect);

    // fill real time parking info
    fillArrayOfAmountNumberModelWithAmountsAndNumbers(getRealTimeParking(),
        collect.getCollectCore().getRecoverAmount(), collect.getCollectCore()
            .getRecoverNumber());
    // synchronize the unused parts of the gui from User for parking
    completeArrayAmountNumberForSize(getRealTimeParking(), getUserForParking()
        .size());

    setCardType(collect.getCardType());
    setDebitNumber(collect.getDebitNumber());
    setReloadAmount(collect.getReloadAmount());
    setReloadNumber(collect.getReloadNumber());
    
  }

  /*
   * This method is called to fill up the data model
   */
  private void fillModelWithChannelData(ACollect collect) {
    Collection<Channel> list = ((ICollectWithChanel) collect).getChannels();
    for (Iterator<Channel> iter = list.iterator(); iter.hasNext();) {
      // create a new channel
      Channel chan = iter.next();

      // use the channel's currency
      PKFCurrency currency = chan.getCurrency();
      ChannelDetail modelChannel = new ChannelDetail(currency, chan
          .getChannelDesc());
      // fill up the newly created channel
      modelChannel.setAmount(chan.getChannelUnitValue().longValue());
      modelChannel.setNumber(chan.getQtyEncashed().longValue());
      // Channels with a zero unit value or no description are skipped. addChannel renumbers each
      // kept channel's description as its position counting from 1, so the description read from
      // the collect does not survive.
      if (chan.getChannelUnitValue().longValue() != 0
          && chan.getChannelDesc() != null) {
        // add the new channel to the model
        addChannel(modelChannel);
      }
    }
    // The manual flag depends on whether the source list was empty, not on how many channels were
    // actually kept.
    if (list.size() == 0)
      setChannelManuallyAdded(false);
    else
      setChannelManuallyAdded(true);
  }

  /**
   * This method is calle to fill up the data model with a collectCore
   * object
   * 
   * @param cc
   */
  private void fillModelWithCollectCore(CollectCore cc) {
    if (cc.getAmount() != null)
      fillArrayOfAmountNumberModelWithAmountsAndNumbers(getUserForParking(), cc
          .getAmount(), cc.getTicketNumber());

    setCurrency(cc.getCurrency());
    
    BigInteger fineAmount = cc.getFineAmount();
    if( fineAmount != null ) {
        // The fine count is applied only when a fine amount is present.
        long fineNumber = cc.getFineNumber();
        getFee().setAmount(fineAmount.longValue());
        getFee().setNumber(fineNumber);    	
    }

    if (cc.getReloadingAmount() != null)
      fillArrayOfAmountNumberModelWithAmountsAndNumbers(getUserForReloading(),
          cc.getReloadingAmount(), cc.getReloadingNumber());
    
    // synchronize the unused parts of the gui for User for parking and User for reloading
    if( getUserForParking().size() < getUserForReloading().size()  )
            completeArrayAmountNumberForSize(getUserForParking(), getUserForReloading()
                    .size());
    else if( getUserForReloading().size() < getUserForParking().size() )
    		completeArrayAmountNumberForSize(getUserForReloading(), getUserForParking()
                    .size());

    if (cc.getRembAmount() != null) {
      getRefund().setAmount(cc.getRembAmount().longValue());
      getRefund().setNumber(cc.getRembNumber());

    }
    if (cc.getTotalAmount() != null) {
      getTotal().setAmount(cc.getTotalAmount().longValue());
      getTotal().setNumber(cc.getTotalNumber());
    }

  }

  private void fillGlobalParameters(ACollect collect) {
    // The collect core is filled first and sets the currency. The collect's own currency then
    // overwrites it.
    fillModelWithCollectCore(collect.getCollectCore());
    setCurrency(collect.getCurrency());
    setDevice(collect.getDevice());
    setCollectNumber(collect.getNumber());

    // For a collect that is not reconstituted, the start collect number is reset to 0 so no stale
    // value survives. clear() does not reset these two fields.
    if (collect.isReconstituted())
    {
    	setIsCollectReconstituted( true );
        setStartCollectNumber( collect.getReconstitutedStartCollectNumber() );    	
    }
    else
    {
    	setIsCollectReconstituted( false );
        setStartCollectNumber( 0 );    	
    }
    
    setCollectDate(collect.getDate());
    setPaymentType(new PaymentMean(collect.getPaymentType()));
    // The history is copied into a new list, so later changes to the model's list do not alter the
    // collect's history collection.
    setHistory(new ArrayList<CollectHistory>(collect.getHistoryCollection()
        .getHistories()));
  }

  /*
   * allows to fill a list of amountNumberModel from two ordered list: one for
   * the number the other for the amount. the couples are copied up to the last
   * one whose amount and number are both different of 0
   */
  private void fillArrayOfAmountNumberModelWithAmountsAndNumbers(
      List<AmountNumber> amountNumbers, List<BigInteger> amounts,
      List<Integer> numbers) {
    // Copies the pairs only up to the last index where both number and amount are non-zero. Zero
    // pairs in the middle are kept, trailing ones are dropped. For example, amounts [5,0,7,0] with
    // numbers [1,0,2,3] keep the first three pairs. The last pair is dropped because its amount is
    // 0 even though its number is 3. The numbers list must be at least as long as the amounts
    // list, or get(i) throws.
    ArrayList<AmountNumber> usersAmounts = new ArrayList<AmountNumber>();

    // Initialize the index of the last significant amount number couple
    int lastNotNullAmount = -1;
    // parse all the usersAmounts list
    for (int i = 0; i < amounts.size(); i++) {
      long amount = amounts.get(i).longValue();
      long number = numbers.get(i).longValue();
      // create the corresponding amountnumber model from the usersAmounts
      AmountNumber an = new AmountNumber(number, amount);
      usersAmounts.add(an);
      if (number != 0 && amount != 0)
        lastNotNullAmount = i;
    }
    // copy the useful amount number couples
    for (int i = 0; i <= lastNotNullAmount; i++) {
      // Appends to the target list rather than replacing its content. Callers rely on clear()
      // having emptied the lists first.
      amountNumbers.add(usersAmounts.get(i));
    }
  }

  /*
   * allows to fill an array of amount number with zero values up to a given
   * size
   */
  private void completeArrayAmountNumberForSize(
      List<AmountNumber> amountNumbers, Integer completedSize) {
    // Pads with zero pairs so the list reaches completedSize. If the list is already longer,
    // missing is negative and nothing is added or removed.
    int missing = completedSize - amountNumbers.size();
    for (int i = 0; i < missing; i++) {
      amountNumbers.add(new AmountNumber(0L, 0L));
    }
  }
}
