/*
 * Merges transactions that share one group identifier and one device id into a single
 * ITransaction. The constructor copies the descriptive fields (date, type, alphanumeric
 * identifier, user type and translation, currency) from the first transaction, then passes it
 * through addTransaction like any later member. The amount and the two durations are running
 * totals, and each accepted member appends one payment mean. The per-payment getters return fixed
 * values (0, null, -1) rather than member data.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.Utilities.SeparatorStringBuffer;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class GroupedTransaction implements ITransaction
{

	private static final long								serialVersionUID	= -2643530099328798162L;

	/**
	 * Set that hold all transactions in this collection
	 */
	private final Set<Transaction> transactions;

	/**
	 * group identifier
	 */
	private final Integer									groupId;

	/**
	 * Device id
	 */
	private final Integer deviceId;

	/**
	 * User type
	 */
	private final Integer									userType;

	/**
	 * Transaction type
	 */
	private final int										type;

	/**
	 * Date
	 */
	private final Date										date;

	/**
	 * Taken from the first transaction only; later members' identifiers are neither compared nor
	 * merged.
	 */
	private final String									alphanumIdentifier;

	/**
	 * hold the translation of the user type
	 */
	private final String userTypeTranslation;

	/**
	 * Total amount
	 */
	private Integer											totalAmount			= 0;

	/**
	 * Total duration
	 */
	private final Duration									totalDuration		= new Duration(0);

	/**
	 * Paid duration
	 */
	private final Duration									paidDuration		= new Duration(0);

	/**
	 * Payment means of the grouped transactions
	 */
	private final Collection<PaymentMean>					paymentMeans		= new ArrayList<PaymentMean>();

	/**
	 * Copied from the first transaction; addTransaction does not compare it with the currency of
	 * later members.
	 */
	private final PKFCurrency								currency;

	/**
	 * The first transaction must have a non-null group identifier and device id, otherwise the
	 * equals calls inside addTransaction throw NullPointerException.
	 */
	public GroupedTransaction(final Transaction firstTransaction)
	{
		transactions = new HashSet<Transaction>();

		groupId = firstTransaction.getGroupIdentifier();
		deviceId = firstTransaction.getUniqueDeviceId();
		date = firstTransaction.getDate();

		type = firstTransaction.getType();
		alphanumIdentifier = firstTransaction.getAlphanumIdentifier();
		userType = firstTransaction.getUserType();
		userTypeTranslation = firstTransaction.getUserTypeTranslation();
		currency = firstTransaction.getCurrency();

		// The match checks always pass here because the keys were read from this same transaction,
		// so the first member is summed exactly like later ones.
		addTransaction(firstTransaction);
	}

	/**
	 * Accepts t only if the set does not already hold it and both its group identifier and device
	 * id match; otherwise returns false and changes nothing. Example: with group 7, device 3 and
	 * total 500, adding group 7, device 3, amount 200 gives 700, while adding device 4 returns
	 * false.
	 */
	public boolean addTransaction(final Transaction t)
	{
		// If it is a new one and if it belongs to the same grouped transaction
		if (!transactions.contains(t) && groupId.equals(t.getGroupIdentifier()) && deviceId.equals(t.getUniqueDeviceId()))
		{
			totalAmount += t.getAmount();
			totalDuration.add(t.getTotalDuration());
			paidDuration.add(t.getPaidDuration());

			final int pm = t.getPaymentMean();
			// A card payment mean is built from the member's cap code and card wording; any other
			// mean wraps the raw numeric code.
			if (PaymentMean.isCard(pm))
			{
				final CardTypeParams ctp = new CardTypeParams();
				ctp.setCapCode(t.getCapCode());
				ctp.setWording(t.getCard_Wording());
				paymentMeans.add(new PaymentMean(ctp));
			}
			else
			{
				paymentMeans.add(new PaymentMean(pm));
			}

			// Recording t makes a second add of an equal transaction fail the contains check. The
			// payment means list is not deduplicated, so two cash members give two cash entries.
			transactions.add(t);
			return true;
		}
		return false;
	}

	@Override
	public String getAlphanumIdentifier()
	{
		return alphanumIdentifier;
	}

	@Override
	public int getAmount()
	{
		return totalAmount;
	}

	@Override
	public Integer getBatchIdentifier()
	{
		return null;
	}

	@Override
	public short getCapCode()
	{
		return 0;
	}

	@Override
	public String getCard_Wording()
	{
		return null;
	}

	@Override
	public Integer getGroupIdentifier()
	{
		return groupId;
	}

	@Override
	public Integer getIdentifier()
	{
		// The group identifier also serves as this object's identifier.
		return groupId;
	}

	@Override
	public Duration getPaidDuration()
	{
		return paidDuration;
	}

	@Override
	public short getPaymentMean()
	{
		// Always -1; the members' individual payment means are in getPaymentMeans.
		return -1;
	}

	@Override
	public Duration getTotalDuration()
	{
		return totalDuration;
	}

	@Override
	public int getType()
	{
		return type;
	}

	@Override
	public int getUserType()
	{
		return userType;
	}

	@Override
	public String getUserTypeTranslation()
	{
		return userTypeTranslation;
	}

	@Override
	public boolean isAlreadyInserted()
	{
		return true;
	}

	@Override
	public boolean isPartOfCombinedTransaction()
	{
		return false;
	}

	@Override
	public String toFormattedString()
	{
		return "GroupedTransaction [groupId=" + groupId + ", nbTransac=" + transactions.size() + "]";
	}

	@Override
	public Date getDate()
	{
		return date;
	}

	@Override
	public Integer getUniqueDeviceId()
	{
		return this.deviceId;
	}

	@Override
	public PKFCurrency getCurrency()
	{
		return this.currency;
	}

	/*
	 * Converons tout en un seul objet "String"
	 */
	@Override
	public String getTranslatedPaymentMeans()
	{
		// Joins the payment means with " - " in the order members were added, repeats included.
		SeparatorStringBuffer sb = new SeparatorStringBuffer(" - ");
		for (PaymentMean pm : paymentMeans)
			sb.append(pm.toString());
		return sb.toString();
	}

	@Override
	public Collection<PaymentMean> getPaymentMeans()
	{
		// Returns the internal list itself, so a caller's changes also alter
		// getTranslatedPaymentMeans.
		return paymentMeans;
	}
}
