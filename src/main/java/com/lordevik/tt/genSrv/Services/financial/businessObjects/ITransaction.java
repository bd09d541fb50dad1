package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.filters.impl.Datable;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.pkf.CurrencyRetrievable;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;

import java.io.Serializable;
import java.util.Collection;

/**
 * Transaction interface
 */
public interface ITransaction extends Serializable, Datable, DeviceRetrievable, CurrencyRetrievable
{

	/*
	 * Transaction status unknown
	 */
	public static final int	STATUS_UNKNOWN			= 0;

	/*
	 * Transaction concluded
	 */
	public static final int	STATUS_CONCLUDED		= 1;

	/*
	 * Transaction not concluded
	 */
	public static final int	STATUS_NOT_CONCLUDED	= 2;

	/**
	 * Transaction amount
	 *
	 * @return
	 */
	public int getAmount();

	/**
	 * Transaction payment mean
	 *
	 * @return
	 */
	public short getPaymentMean();

	/**
	 * Transaction total duration
	 *
	 * @return
	 */
	public Duration getTotalDuration();

	/**
	 * Transaction paid duration
	 *
	 * @return
	 */
	public Duration getPaidDuration();

	/**
	 * Transaction type
	 *
	 * @return
	 */
	public int getType();

	/**
	 * Indicates if the transaction is a part of combined
	 *
	 * @return
	 */
	public boolean isPartOfCombinedTransaction();

	/**
	 * User type (banknote operator, driver...)
	 *
	 * @return
	 */
	public int getUserType();

	/**
	 * CAP code for parking device
	 *
	 * @return
	 */
	public short getCapCode();

	/**
	 * Card wording for parking device
	 *
	 * @return
	 */
	public String getCard_Wording();

	/**
	 * Group identifier for parking device
	 *
	 * @return
	 */
	public Integer getGroupIdentifier();

	/**
	 * batch identifier for parking device
	 *
	 * @return
	 */
	public Integer getBatchIdentifier();

	/**
	 * Translation of the transaction user type
	 *
	 * @return
	 */
	public String getUserTypeTranslation();

	/**
	 * Alphanumerical identifier for a driver, a key number.
	 *
	 * @return
	 */
	public String getAlphanumIdentifier();

	/**
	 * Short text form of the transaction for display or logging.
	 */
	public String toFormattedString();

	/**
	 * Indicates if the object was already inserted into the database.
	 *
	 * @return
	 */
	public boolean isAlreadyInserted();

	/**
	 * Primary identifier; a grouped transaction returns its group identifier.
	 */
	public Integer getIdentifier();

	/**
	 * All payment means rendered as one string.
	 */
	public String getTranslatedPaymentMeans();

	/**
	 * Payment means of the transaction; a grouped transaction holds one entry per member.
	 */
	public Collection<PaymentMean> getPaymentMeans();

}
