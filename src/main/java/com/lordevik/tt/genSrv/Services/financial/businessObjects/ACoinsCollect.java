package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.filter.PaymentTypeFDP;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Calendar;
import java.util.List;

/**
 * Place holder for cash collections.
 * 
 */
public class ACoinsCollect extends ACollect implements ICollectWithChanel {

	private static final long serialVersionUID = -3021074212584570360L;

	/**
	 * the collectCore object
	 */
	private CollectCore m_collectCore;

	/**
	 * the collection of channel
	 */
	private ChannelsCollection m_channels = new ChannelsCollection();

	/**
	 * the collect type
	 */
	private int m_collectType;

	// default: no keyCoin and keyCard (use of null class)
	/**
	 * the keyCoin of the coin
	 */
	private Key m_keyCoin = Key.getNullInstance();
	
	/**
	 * the keyCard of the coin
	 */
	private Key m_keyCard = Key.getNullInstance();

	/**
	 * the MCBused for this gesture
	 */
	private MCBGesture m_MCBused = NullMCBGesture.getInstance();

	/**
	 * Collect history
	 */
	private CollectHistoryCollection m_history = new CollectHistoryCollection();

	public ACoinsCollect() {
	}

	/**
	 * Constructor
	 * 
	 * @param date :	collect date (in calendar format)
	 * @param number :	collect number
	 */
	public ACoinsCollect(Calendar date, int number) {

		super(date, number);

	}

	
	/**
	 * Lookup key is currency, unit value and channel index together.
	 */
	public Channel getChannel(String isoCurrency, Integer channelUnitValue, Integer channelIndex) {
		return m_channels.get(isoCurrency, channelUnitValue, channelIndex);
	}

	/**
	 * Get the list of cash channels.
	 * 
	 * @return the sorted list of {@link com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel cash channels}.
	 */
	public List<Channel> getChannels() {
		// Callers pair channels by position in this list, so they depend on its sort order.
		return m_channels.getSortedChannels();
	}

	/**
	 * Add a cash channel.
	 * <p>
	 * The <code>Channel</code> is created with:
	 * <ul>
	 * 	<li>unit value = value</li>
	 * 	<li>qty encashed = quantity</li>
	 * 	<li>currency value = currency</li>
	 * 	<li>State = true</li>
	 * </ul>
	 * </p>
	 * 
	 * @param channelDesc :	 channel description
	 * @param quantity    :	 channel quantity
	 * @param value       :	 channel value
	 * @param currency    :	currency of this channel
	 */
	public void addChannel(String channelDesc, Integer quantity, Integer value, PKFCurrency currency) {
		Channel channel;
		/* create a collect channel */
		// ChannelDesc,Value,Quantity,currency,state(true)
		channel = new Channel(channelDesc, value, quantity.intValue(), currency, true);

		/* Add the channel to the channel list */
		m_channels.addChannel(channel);

	}

	/**
	 * Add a cash channel.
	 * 
	 * @param	 channel : the channel to add
	 */
	public void addChannel(Channel channel) {
		m_channels.addChannel(channel);
	}

	/**
	 * Get the collect core object.
	 * 
	 * @return the collect core.
	 */
	public CollectCore getCollectCore() {
		return m_collectCore;
	}

	/**
	 * The core is attached to this collect as its parent, so passing null throws
	 * NullPointerException.
	 */
	public void setCollectCore(CollectCore collectCore) {
		m_collectCore = collectCore;
		m_collectCore.setParent(this);
	}

	/**
	 * Get the collect type for this collect
	 */
	public int getCollectType() {
		return m_collectType;
	}

	public void setCollectType(int typeID) {
		m_collectType = typeID;
	}

	/**
	 * getter of the payment type
	 */
	public int getPaymentType() {
		// Fixed payment type for cash; the setter ignores any value passed in.
		return 1;
	}

	/**
	 * setter of the payment type
	 */
	public void setPaymentType(int meanID) {
		// final
	}

	/**
	 * Returns isCoins from filter definition
	 */
	public boolean isAccepted(PaymentTypeFDP fdp) {
		return fdp.isCoins();
	}

	public MCBGesture getMCBused() {
		return m_MCBused;
	}

	/**
	 * Null is ignored, so this field never becomes null and keeps its null-object default.
	 */
	public void setMCBused(MCBGesture bused) {
		if (bused != null)
			m_MCBused = bused;
	}

	public DBStorable getStorableObject() {
		return DBACoinsCollect.getInstance();
	}

	public void buildCollectGUI(ICollectPanel panel) {
		panel.buildCollectGUI(this);
	}

	public Key getKeyCoin() {
		return m_keyCoin;
	}

	/**
	 * Null is ignored, so the key stays at its null-object default and never becomes null.
	 */
	public void setKeyCoin(Key keyFull) {
		if (keyFull != null)
			m_keyCoin = keyFull;
	}

	public Key getKeyCard() {
		return m_keyCard;
	}

	/**
	 * Null is ignored, so the key stays at its null-object default and never becomes null.
	 */
	public void setKeyCard(Key keyReduced) {
		if (keyReduced != null)
			m_keyCard = keyReduced;
	}

	public void setStatus(int status) {
		super.setStatus(status);
		if (m_collectCore != null)
			m_collectCore.setStatus(status);
	}
	
	public void setHistory(CollectHistoryCollection history)
    {
	   m_history = history;
    }
	
	public CollectHistoryCollection getHistoryCollection()
    {
	    return m_history;
    }

	/**
	 * The collection is replaced, not copied, so the caller's collection is shared with this
	 * collect.
	 */
	public void setChannels(ChannelsCollection mChannels) {
		this.m_channels = mChannels;
	}

}
