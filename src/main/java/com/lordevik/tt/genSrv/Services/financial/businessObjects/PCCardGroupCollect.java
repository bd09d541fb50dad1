/*
 * Card-group collect counters, with a static builder that turns a newer snapshot (first) and an
 * older one (second) into their difference. Without an older snapshot, the newer one is copied and
 * its core is cloned under the given parent. Otherwise, each count and amount is subtracted with
 * wrap-around at the device's counter maximum from DeviceCountersSize, and the recover totals are
 * then taken out of the core's amount and ticket number. getStorableObject returns null.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.ccf.Parking.codec.DeviceCountersSize;

import java.math.BigInteger;
import java.util.Map;

public class PCCardGroupCollect extends com.lordevik.tt.genSrv.Services.financial.businessObjects.PCardGroupCollect
{
	private static final long serialVersionUID = 2674557258450243091L;

	/*
	 * (non-Javadoc)
	 *
	 * @see com.lordevik.tt.genSrv.Components.entities.BusinessObject#getStorableObject()
	 */
	@Override
	public DBStorable getStorableObject()
	{
		return null;
	}

	/**
	 * first must be non-null. When second is non-null, device must be non-null too, because its
	 * runtime class selects the counter sizes.
	 */
	public static PCCardGroupCollect buildDiff(	final Device device,
												final PCCardGroupCollect first,
												final PCCardGroupCollect second,
												final Collect parentCollect)
	{
		final PCCardGroupCollect cardGroup = new PCCardGroupCollect();

		if (second == null)
		{
			cardGroup.setCardType(first.getCardType());
			cardGroup.setCollectCore(first.getCollectCore().clone(parentCollect));
			cardGroup.setDebitNumber(first.getDebitNumber());
			cardGroup.setReloadAmount(first.getReloadAmount());
			cardGroup.setReloadNumber(first.getReloadNumber());
			cardGroup.setRecoverAmount(first.getRecoverAmount());
			cardGroup.setRecoverNumber(first.getRecoverNumber());

			return cardGroup;
		}

		// The casts require NUMBER_MAX to map to an Integer and AMOUNT_MAX to a BigInteger for
		// this device class.
		final Map<Integer, java.lang.Number> countersSize = DeviceCountersSize.getCounterSizeFor(device.getClass());
		final int numberCounterSize = ((Integer) countersSize.get(DeviceCountersSize.NUMBER_MAX)).intValue();
		final BigInteger AmountCounterSize = (BigInteger) countersSize.get(DeviceCountersSize.AMOUNT_MAX);

		final CollectCore cc = CollectCore.buildDiff(device, first.getCollectCore(), second.getCollectCore());

		// The computed core is re-parented to the collect passed in.
		cc.setParent(parentCollect);

		// Debit number, accounting for counter wrap-around
		int result = first.getDebitNumber() - second.getDebitNumber();
		// A negative difference means the counter wrapped past its maximum back to 0. For example,
		// with a maximum of 9999, first 3 and second 9998 give 3 + 9999 + 1 - 9998 = 5.
		if (result < 0)
		{
			int value1 = first.getDebitNumber() + numberCounterSize + 1;
			result = value1 - second.getDebitNumber();
		}
		cardGroup.setDebitNumber(result);
		// Recover amount
		cardGroup.setRecoverAmount(computeDeltaForBigInteger(	first.getRecoverAmount(),
																second.getRecoverAmount(),
																AmountCounterSize));

		// Recover number
		cardGroup.setRecoverNumber(computeDeltaForInteger(	first.getRecoverNumber(),
															second.getRecoverNumber(),
															numberCounterSize));

		// Subtract recover amount and number from the collect core amount and number
		cc.setAmount(computeDeltaForBigInteger(	cc.getAmount(),
												cardGroup.getRecoverAmount(),
												AmountCounterSize));
		// The recover lists were stored on cardGroup just above; these subtractions read them
		// back, so that assignment has to come first.
		cc.setTicketNumber(computeDeltaForInteger(	cc.getTicketNumber(),
													cardGroup.getRecoverNumber(),
													numberCounterSize));

		cardGroup.setCollectCore(cc);

		// Reload amount, accounting for counter wrap-around
		BigInteger bigResult = first.getReloadAmount().subtract(second.getReloadAmount());
		// This is the same wrap rule as for the counts. For example, with a maximum of 99999,
		// first 20 and second 99990 give 20 + 99999 + 1 - 99990 = 30.
		if (bigResult.compareTo(new BigInteger("0")) < 0)
		{
			BigInteger value1 = first.getReloadAmount().add(AmountCounterSize).add(new BigInteger("1"));
			bigResult = value1.subtract(second.getReloadAmount());
		}
		cardGroup.setReloadAmount(bigResult);

		// Reload number, accounting for counter wrap-around
		result = first.getReloadNumber() - second.getReloadNumber();
		if (result < 0)
		{
			int value1 = first.getReloadNumber() + numberCounterSize + 1;
			result = value1 - second.getReloadNumber();
		}
		cardGroup.setReloadNumber(result);

		cardGroup.setCardType(first.getCardType());

		return cardGroup;
	}

	/**
	 * Delegates to CollectCore, with the newer list first and the older list second.
	 */
	private static java.util.ArrayList<BigInteger> computeDeltaForBigInteger(	final java.util.ArrayList<BigInteger> newList,
																				final java.util.ArrayList<BigInteger> lastList,
																				final BigInteger maxValue)
	{
		return CollectCore.computeDeltaForBigInteger(newList, lastList, maxValue);
	}

	private static java.util.ArrayList<Integer> computeDeltaForInteger(	final java.util.ArrayList<Integer> newList,
																		final java.util.ArrayList<Integer> lastList,
																		final int maxValue)
	{
		return CollectCore.computeDeltaForInteger(newList, lastList, maxValue);
	}
}
