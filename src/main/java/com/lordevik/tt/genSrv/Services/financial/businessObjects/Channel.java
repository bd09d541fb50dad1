package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.Utilities.RelativeInteger;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.Serializable;

/**
 * A channel is a representation of currency unit values (from coins or notes) grouped inside a payment mean 
 */
public class Channel implements Serializable, Comparable<Channel> {

	private static final long serialVersionUID = 333848261806942609L;

	/**
	 * Quantity of inserted notes and coins.
	 */
	private RelativeInteger m_qtyInserted;
		
	/**
	 * Quantity of rendered notes and coins.
	 */
	private RelativeInteger m_qtyRendered;
		
	/**
	 * Amount of recycled coins and notes.
	 */
	private RelativeInteger m_qtyRecycled; 
		
	/**
	 * Quantity of encashed notes and coins.
	 */
	private RelativeInteger m_qtyEncashed;
		
	/**
	 * Unit value of the coins or notes inside a channel.
	 */
	private Integer m_channelUnitValue;
		
	/**
	 * Currency of coins or notes are inserted inside a channel.
	 */
	private PKFCurrency m_currency;
	
	/**
	 * Paid amount inside the channel for a payment mean.
	 */
	private Integer m_paymentMeanPaidAmount;
	
	/**
	 * Channel Description.
	 */
	private String m_channelDesc;
		
	/**
	 * A channel has its inserted counter related to an unit and a currency.<BR/>
	 * The encashed counter is set to the inserted quantity, the rendered and recycled counters are set to 0. 
	 * @param qtyInserted the channel inserted quantity
	 * @param unit the unit value of channel
	 * @param currency the currency of channel
	 */
	public Channel(int qtyInserted, Integer unit, PKFCurrency currency, Integer paymentPaidAmount, String channel_desc, boolean isEncashed) {
		// The isEncashed flag is ignored; encashed is always set to the inserted quantity.
		this(qtyInserted, 0, 0, qtyInserted, unit, currency, paymentPaidAmount, channel_desc);
	}

	/**
	 * A channel has its inserted counter related to an unit and a currency.<BR/>
	 * The encashed counter is set to the inserted quantity, the rendered and recycled counters are set to 0. 
	 * @param channelNumber the channel number associated
	 * @param qtyInserted the channel inserted quantity
	 * @param unit the unit value of channel
	 * @param currency the currency of channel
	 */
	public Channel(Integer channelNumber, int qtyInserted, Integer unit, PKFCurrency currency, boolean encashed) {
		// Throws if channelNumber is null, since its text becomes the description.
		this(qtyInserted, 0, 0, qtyInserted, unit, currency, null, channelNumber.toString());
	}

	public Channel(Integer channelNumber, int qtyInserted, int qtyRendered, int qtyRecycled, int qtyEncashed, Integer unit, PKFCurrency currency) {
		this(qtyInserted, qtyRendered, qtyRecycled, qtyEncashed, unit, currency, null, channelNumber.toString());
	}

	public Channel(String channelDesc, Integer value, int qtyInserted,
			int qtyRendered, int qtyRecycled, int qtyEncashed,
			PKFCurrency currency) {
		this(qtyInserted, qtyRendered, qtyRecycled, qtyEncashed, value, currency, null, channelDesc);
	}

	public Channel(String channelDesc, Integer value, int qtyInserted,
			PKFCurrency currency, boolean isEncashed) {
		this(qtyInserted, 0, 0, qtyInserted, value, currency, null, channelDesc);
	}

	public Channel(String channelDesc, Integer value, int qtyInserted,
			String iso_code_currency, Integer paymentPaidAmount, boolean isEncashed) {
		this(qtyInserted, 0, 0, qtyInserted, value, PKFCurrency.getInstance(iso_code_currency), paymentPaidAmount, channelDesc);
	}

	public Channel(String channelDesc, Integer value, int qtyInserted,
			int qtyRendered, int qtyRecycled, int qtyEncashed,
			String iso_code_currency, Integer paymentPaidAmount) {
		this(qtyInserted, qtyRendered, qtyRecycled, qtyEncashed, value, PKFCurrency.getInstance(iso_code_currency), paymentPaidAmount, channelDesc);
	}

	public Channel(String channelDesc, int value, int qtyInserted,
			int qtyRendered, int qtyRecycled, int qtyEncashed,
			PKFCurrency currency) {
		this(qtyInserted, qtyRendered, qtyRecycled, qtyEncashed, Integer.valueOf(value), currency, null, channelDesc);
	}

	/**
	 * All other constructors delegate here; rendered, recycled and encashed start independent of
	 * inserted unless passed equal.
	 */
	public Channel(int qtyInserted, int qtyRendered, int qtyRecycled,
			int qtyEncashed, Integer unit, PKFCurrency currency, Integer paymentPaidAmount, String channel_desc) {
		m_qtyInserted = new RelativeInteger(qtyInserted);
		m_qtyRendered = new RelativeInteger(qtyRendered);
		m_qtyRecycled = new RelativeInteger(qtyRecycled);
		m_qtyEncashed = new RelativeInteger(qtyEncashed);
		m_channelUnitValue = unit;
		m_currency = currency;
		m_paymentMeanPaidAmount = paymentPaidAmount;
		m_channelDesc = channel_desc;
	}
	
	public RelativeInteger getQtyInserted() {
		return m_qtyInserted;
	}
	
	public RelativeInteger getQtyRendered() {
		return m_qtyRendered;
	}

	public RelativeInteger getQtyRecycled() {
		return m_qtyRecycled;
	}
	
	public RelativeInteger getQtyEncashed() {
		return m_qtyEncashed;
	}

	public void setQtyInsertedInChannel(Integer qtyInChannel) {
		m_qtyInserted = new RelativeInteger(qtyInChannel);
	}

	public Integer getChannelUnitValue() {
		return m_channelUnitValue;
	}

	public void setChannelUnitValue(Integer channelValue) {
		m_channelUnitValue = channelValue;
	}

	/**
	 * Lazily replaces a null currency with the default one, so after this call equals compares
	 * against the default rather than null.
	 */
	public PKFCurrency getCurrency() {
		if (m_currency==null) {
			m_currency=PKFCurrency.getDefaultInstance();
		}
		return m_currency;
	}

	public void setCurrency(PKFCurrency currency) {
		m_currency = currency;
	}
	
	/**
	 * The paid amount is not part of equality; two channels differing only in it are equal. No
	 * hashCode override goes with this.
	 */
	@Override
	public boolean equals(Object obj) {
		if ( !(obj instanceof Channel) ) {
			return false;
		}
		Channel ObjToTest = (Channel)obj;
		return equalsWithNull(m_channelDesc, ObjToTest.m_channelDesc)
			   && equalsWithNull(m_qtyInserted, ObjToTest.m_qtyInserted)
			   && equalsWithNull(m_qtyEncashed, ObjToTest.m_qtyEncashed)
			   && equalsWithNull(m_qtyRecycled, ObjToTest.m_qtyRecycled)
			   && equalsWithNull(m_qtyRendered, ObjToTest.m_qtyRendered)
			   && equalsWithNull(m_channelUnitValue, ObjToTest.m_channelUnitValue)
			   && equalsWithNull(m_currency, ObjToTest.m_currency);
	}

	private boolean equalsWithNull(Object obj, Object obj2) {
		if(obj == null){
			return (obj2 == null);
		}
		return obj.equals(obj2);
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Channel ");
		builder.append(m_channelDesc);
		builder.append(": ");
		builder.append("Unit=");
		builder.append(m_channelUnitValue);
		if (m_currency!=null) builder.append(" "+m_currency.getIsoCode());
		builder.append(" QtyInserted=");
		builder.append(m_qtyInserted);
		builder.append(" QtyEncashed=");
		builder.append(m_qtyEncashed);
		builder.append(" QtyRecycled=");
		builder.append(m_qtyRecycled);
		builder.append(" QtyRendered=");
		builder.append(m_qtyRendered);
		
		return builder.toString();
	}
	
	/**
	 * Net amount is (inserted - rendered) * unit, e.g. (5 - 2) * 10 = 30; falls back to the
	 * encashed amount only when a needed field is null.
	 */
	public Integer getAmountPaid() {
		Integer ret = null;
		if (m_qtyInserted!=null&&
				m_qtyRendered!=null&&
				m_channelUnitValue!=null) {
			ret=(m_qtyInserted.getAsInteger()-m_qtyRendered.getAsInteger())*m_channelUnitValue;
		} else {
			ret = getAmountEncashed();
		}
		return ret;
	}
	
	public Integer getAmountEncashed() {
		Integer ret = null;
		if (m_qtyEncashed!=null&&
			m_channelUnitValue!=null) {
				ret=m_qtyEncashed.getAsInteger()*m_channelUnitValue;
		}
		return ret;
	}


	public Integer getQtyDelta() {
		Integer ret = null;
		if (m_qtyInserted !=null&&
				m_qtyRendered!=null) {
			ret=m_qtyInserted.getAsInteger()-m_qtyRendered.getAsInteger();
		}
		return ret;
	}

	public Integer getPaymentPaidAmount() {
		return m_paymentMeanPaidAmount;
	}

	public String getChannelDesc() {
		return m_channelDesc;
	}

	public void setPaymentPaidAmount(Integer paymentPaidAmount) {
		m_paymentMeanPaidAmount = paymentPaidAmount;
	}

	/**
	 * Orders by currency, then unit value, then description; throws if unit value or description
	 * is null, and the ISO comparison only applies when currencies differ.
	 */
	@Override
	public int compareTo(Channel c) {
		if (this.getCurrency().equals(c.getCurrency())) {
			if (this.getChannelUnitValue().equals(c.getChannelUnitValue())) {
				return (this.getChannelDesc().compareTo(c.getChannelDesc()));
			}
			return (this.getChannelUnitValue().compareTo(c.getChannelUnitValue()));
		}
		return (this.getCurrency().getIsoCode().compareTo(c.getCurrency().getIsoCode()));
	}
	
	public void setQtyInEncashed(int qtyEncashed) {
		m_qtyEncashed = new RelativeInteger(qtyEncashed);
	}

	public void setDesc(String description) {
		m_channelDesc = description;
	}

	/**
	 * Builds a new channel with fresh counters so changes to the copy's counters do not reach the
	 * source; throws if any counter is null.
	 */
	@Override
	protected Channel clone() {
		return new Channel(m_qtyInserted.intValue(), m_qtyRendered.intValue(), m_qtyRecycled.intValue(), m_qtyEncashed.intValue(), m_channelUnitValue, m_currency, m_paymentMeanPaidAmount, m_channelDesc);
	}

	/**
	 * Same checks as equals minus the description, used to recognise one face value under a
	 * different channel name.
	 */
	public boolean equalsWithoutDesc(Channel channel) {
		return equalsWithNull(m_qtyInserted, channel.m_qtyInserted)
			   && equalsWithNull(m_qtyEncashed, channel.m_qtyEncashed)
			   && equalsWithNull(m_qtyRecycled, channel.m_qtyRecycled)
			   && equalsWithNull(m_qtyRendered, channel.m_qtyRendered)
			   && equalsWithNull(m_channelUnitValue, channel.m_channelUnitValue)
			   && equalsWithNull(m_currency, channel.m_currency);
	}
}
