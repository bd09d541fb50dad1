package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The Class SpooledCollectItem.
 */
public class SpooledCollectItem implements Serializable {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 7181351700068940094L;
	
	/** The m_collects. */
	private List<Collect> m_collects;
	
	/** The m_device. */
	private Device m_device;
	
	/** The m_reset date. */
	private Date m_resetDate;
	
	/** The m_currency. */
	private PKFCurrency m_currency;
	
	/**
	 * Instantiates a new spooled collect item.
	 *
	 * @param collects the collects
	 * @param de the device
	 * @param resetdate the reset date
	 * @param currency the currency
	 */
	public SpooledCollectItem(final List<Collect> collects, final Device de, final Date resetdate, final PKFCurrency currency) {
		// The list is stored by reference, so later changes by the caller are seen by the spooled
		// item.
		m_collects = collects;
		m_device = de;
		m_resetDate = resetdate;
		m_currency = currency;
	}

	/**
	 * Instantiates a new spooled collect item.
	 *
	 * @param collects the collects
	 * @param de the device
	 * @param currency the currency
	 */
	public SpooledCollectItem(final List<Collect> collects, final Device de, final PKFCurrency currency) {
		m_collects = collects;
		m_device = de;
		// This form leaves the reset date null, so users of getResetDate must handle null.
		m_resetDate = null;
		m_currency = currency;
	}
	
	/**
	 * Gets the collects.
	 *
	 * @return the collects
	 */
	public List<Collect> getCollects() { return m_collects; }
	
	/**
	 * Sets the collects.
	 *
	 * @param collects the new collects
	 */
	public void setCollects(final List<Collect> collects) { m_collects = collects; }

	/**
	 * Gets the currency.
	 *
	 * @return the currency
	 */
	public PKFCurrency getCurrency() {
		return m_currency;
	}

	/**
	 * Sets the currency.
	 *
	 * @param currency the new currency
	 */
	public void setCurrency(final PKFCurrency currency) {
		this.m_currency = currency;
	}

	/**
	 * Gets the device.
	 *
	 * @return the device
	 */
	public Device getDevice() { return m_device; }

	/**
	 * Sets the device.
	 *
	 * @param device the new device
	 */
	public void setDevice(final Device device) { m_device = device; }
	
	/**
	 * Gets the reset date.
	 *
	 * @return the reset date
	 */
	public Date getResetDate() { return m_resetDate; }

	/**
	 * Sets the reset date.
	 *
	 * @param resetDate the new reset date
	 */
	public void setResetDate(final Date resetDate) { m_resetDate = resetDate; }

}
