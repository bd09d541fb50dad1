package com.lordevik.tt.genSrv.Services.financial.externalSAOProviders;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Collection;
import java.util.Date;

/** 
 * 
 *  The CollectsPack class stands for a list of some collects, collected in the same PnD, 
 *  at same moment, in same currency.
 * <p>Title: CollectsPack class </p>
 * <p>Description: this class is used to group some Collect objects together with the device and the reset date</p>
 */
public class CollectsPack
{
	/**
	 * The collection is kept as given, not copied, so later changes made by the caller show
	 * through getCollects.
	 */
	private Collection<Collect> m_collects;
	private Device m_device;
	private Date m_resetDate;
	/**
	 * The whole pack shares this one currency; the manager passes it to insertCollects together
	 * with the collects and the device.
	 */
	private PKFCurrency m_currency;
	
	
	/** 
	 * Constructor 
	 * 
	 *  @param collects The list of some collects, collected on the same date, for same PnD, in same currency.
	 *  @param device The device these collects are belonging to.
	 *  @param resetDate The reset date.
	 *  @param currency The collects currency
	 */
	public CollectsPack(Collection<Collect> collects, Device device, Date resetDate, PKFCurrency currency)
	{
		m_collects = collects;
		m_device = device;
		// The reset date is stored but the manager reads only the collects, the device and the
		// currency when inserting.
		m_resetDate = resetDate;
		m_currency = currency;
	}
	
	/** 
	 * @return Return the currency wrapped by this object
	 */
	public PKFCurrency getCurrency()
	{
		return m_currency;
	}
	
	/** 
	 * @return Return the list of some collects, collected on the same date, for same PnD, in same currency.
	 */
	public Collection<Collect> getCollects()
	{
		return m_collects;
	}
	
	/** 
	 * @return Return the device these collects are belonging to.
	 */
	public Device getDevice()
	{
		return m_device;
	}

	/** 
	 * @return Return the reset date.
	 */
	public Date getResetDate()
	{
		return m_resetDate;
	}

}
