package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Currency;
import java.util.Locale;

/**
 * Amount and number for a single channel, with its currency and a description.
 */
public class ChannelDetail extends AmountNumber {
	
	private PKFCurrency m_currency = null;
	/**
	 * Defaults to "0" when the description-less constructor is used.
	 */
	private String m_channelDesc = "0";
	 
	public String getChannelDesc() {
		return m_channelDesc;
	}
/**
	 * Constructeur de la classe <code>ChannelDetail</code>
	 */
	public ChannelDetail(final PKFCurrency currency) {
		m_currency = currency;
	}

	
	public ChannelDetail(final PKFCurrency currency,final String channelDesc) {
		m_currency = currency;
		m_channelDesc = channelDesc;
	}

	/**
	 * Returns the m_currency.
	 * 
	 * @return PKFCurrency
	 */
	public PKFCurrency getCurrency() {
		// With no currency set, falls back to the default locale's currency and keeps it;
		// Currency.getInstance throws for a locale with no country.
		if (m_currency == null) {
			m_currency = PKFCurrency.getInstance(Currency.getInstance(Locale.getDefault()).getCurrencyCode());
		}
		return m_currency;
	}

	/**
	 * Sets the m_currency.
	 * 
	 * @param currency The m_currency to set
	 */
	public void setCurrency(final PKFCurrency currency) {
		m_currency = currency;
	} 
 
	/**
	 * Sets the m_channelDesc.
	 * 
	 * @param channelDesc The m_channelDesc to set
	 */
	public void setChannelDesc(final String channelDesc) {
		m_channelDesc = channelDesc;
	}
	

}
