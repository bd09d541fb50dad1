package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.Serializable;
import java.util.Date;

/**
 * Record of one hopper operation on a device; every field may be null, since the empty constructor
 * and setters leave values unset.
 */
public class HopperOperation implements Serializable
{
	private static final long	serialVersionUID	= -7673055521121384703L;

	/**
	 * Device
	 */
	private Device				m_device;

	/**
	 * Operation type
	 */
	private HopperOperationType	m_operationType;

	/**
	 * Master id
	 */
	private Integer				m_masterId;

	/*
	 * Enregistrement uniquement s'il s'agit d'une transaction
	 */
	private Integer				m_transactionId;

	/**
	 * Operation date
	 */
	private Date				m_date;

	/**
	 * Hopper identifier
	 */
	private String				m_hopperIdentifier;

	/**
	 * Payment mean
	 */
	private PaymentMean			m_paymentMean;

	/**
	 * Unit value
	 */
	private Integer				m_unitValue;

	/**
	 * Currency
	 */
	private PKFCurrency			m_currency;

	/**
	 * Quantity
	 */
	private Integer				m_quantity;

	/**
	 * Constructor
	 *
	 * @param device
	 * @param operationType
	 * @param masterId
	 * @param transactionId
	 * @param date
	 * @param hopperIdentifier
	 * @param paymentMean
	 * @param unitValue
	 * @param currency
	 * @param quantity
	 */
	public HopperOperation(	final Device device,
							final HopperOperationType operationType,
							final Integer masterId,
							final Integer transactionId,
							final Date date,
							final String hopperIdentifier,
							final PaymentMean paymentMean,
							final Integer unitValue,
							final PKFCurrency currency,
							final Integer quantity)
	{
		this.m_device = device;
		this.m_transactionId = transactionId;
		this.m_operationType = operationType;
		this.m_masterId = masterId;
		this.m_date = date;
		this.m_hopperIdentifier = hopperIdentifier;
		this.m_paymentMean = paymentMean;
		this.m_unitValue = unitValue;
		this.m_currency = currency;
		this.m_quantity = quantity;
	}

	/**
	 * Empty constructor
	 */
	public HopperOperation()
	{
	}

	/**
	 * @return the device
	 */
	public Device getDevice()
	{
		return m_device;
	}

	/**
	 * @return the operationType
	 */
	public HopperOperationType getOperationType()
	{
		return m_operationType;
	}

	/**
	 * @return the masterId
	 */
	public Integer getMasterId()
	{
		return m_masterId;
	}

	/**
	 * @return the date
	 */
	public Date getDate()
	{
		return m_date;
	}

	/**
	 * @return the hopperIdentifier
	 */
	public String getHopperIdentifier()
	{
		return m_hopperIdentifier;
	}

	/**
	 * @return the paymentMean
	 */
	public PaymentMean getPaymentMean()
	{
		return m_paymentMean;
	}

	/**
	 * @return the unitValue
	 */
	public Integer getUnitValue()
	{
		return m_unitValue;
	}

	/**
	 * @return the quantity
	 */
	public Integer getQuantity()
	{
		return m_quantity;
	}

	/**
	 * @return the currency
	 */
	public PKFCurrency getCurrency()
	{
		return m_currency;
	}

	/**
	 * @param device
	 *        the Device to set
	 */
	public void setDevice(final Device device)
	{
		this.m_device = device;
	}

	/**
	 * @param operationType
	 *        the OperationType to set
	 */
	public void setOperationType(final HopperOperationType operationType)
	{
		this.m_operationType = operationType;
	}

	/**
	 * @param masterId
	 *        the MasterId to set
	 */
	public void setMasterId(final Integer masterId)
	{
		this.m_masterId = masterId;
	}

	/**
	 * @param date
	 *        the Date to set
	 */
	public void setDate(final Date date)
	{
		this.m_date = date;
	}

	/**
	 * @param hopperIdentifier
	 *        the HopperIdentifier to set
	 */
	public void setHopperIdentifier(final String hopperIdentifier)
	{
		this.m_hopperIdentifier = hopperIdentifier;
	}

	/**
	 * @param paymentMean
	 *        the PaymentMean to set
	 */
	public void setPaymentMean(final PaymentMean paymentMean)
	{
		this.m_paymentMean = paymentMean;
	}

	/**
	 * @param unitValue
	 *        the UnitValue to set
	 */
	public void setUnitValue(final Integer unitValue)
	{
		this.m_unitValue = unitValue;
	}

	/**
	 * @param currency
	 *        the Currency to set
	 */
	public void setCurrency(final PKFCurrency currency)
	{
		this.m_currency = currency;
	}

	/**
	 * @param quantity
	 *        the Quantity to set
	 */
	public void setQuantity(final Integer quantity)
	{
		this.m_quantity = quantity;
	}

	/**
	 * @return the transactionId
	 */
	public Integer getTransactionId()
	{
		return m_transactionId;
	}

	/**
	 * @param transactionId
	 *        the m_transactionId to set
	 */
	public void setTransactionId(final Integer transactionId)
	{
		this.m_transactionId = transactionId;
	}

	/**
	 * Slash-separated summary for logs; null fields print as "null" and the date is not included.
	 */
	@Override
	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append("Hopper = ");
		buff.append("Device:" + m_device + "/");
		buff.append("Id:" + m_hopperIdentifier + "/");
		buff.append("MasterId:" + m_masterId + "/");
		buff.append("TransId:" + m_transactionId + "/");
		buff.append(m_operationType + "/");
		buff.append(m_paymentMean + "/");
		buff.append("Unit:" + m_unitValue + "/");
		buff.append(m_currency + "/");
		buff.append("Qty:" + m_quantity);

		return buff.toString();
	}

}
