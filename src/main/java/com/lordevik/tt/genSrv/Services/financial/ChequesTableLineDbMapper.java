/*
 * Builds one CollectTableLineContainer per row of a cheque collect query, splitting or summing its
 * amounts into CollectTableLine entries tagged with the cheque payment mean. getSQLHeader,
 * getTablesNames, getSQLExtraWhere and getSQLTrailer supply the select list, FROM list, filter and
 * ordering through a QueryBuilder, and map turns each result row into a container. The summarised
 * flag given to the superclass picks the layout: detailed mode gives one line per operation type,
 * summarised mode one type 0 line per collect.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLine;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLineContainer;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

public class ChequesTableLineDbMapper extends CollectTableLineDBMapper
{

	/**
	 * Set once by the constructor and used only to assemble the SELECT in getSQLHeader.
	 */
	private QueryBuilder m_queryBuilder = null;

	public ChequesTableLineDbMapper(QueryBuilder queryBuilder, boolean isSummarised)
	{
		super(isSummarised);
		m_queryBuilder = queryBuilder;
	}

	@Override
	public String getSQLHeader()
	{
		Object[] fields =
			{ FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID, FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER,
					FinancialRepository.PKFF_FS_COLLECT.COLLECT_RECONSTITUTED,
					FinancialRepository.PKFF_FS_COLLECT.COLLECT_START_NUMBER, FinancialRepository.PKFF_FS_COLLECT.DATE,
					FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID, FinancialRepository.PKFF_FS_COLLECT.CURRENCY,
					FinancialRepository.PKFF_FS_COLLECT.FINE_AMOUNT, FinancialRepository.PKFF_FS_COLLECT.FINE_NUMBER,
					FinancialRepository.PKFF_FS_COLLECT.REMB_AMOUNT, FinancialRepository.PKFF_FS_COLLECT.REMB_NUMBER,
					FinancialRepository.PKFF_FS_COLLECT.TOTAL_AMOUNT, FinancialRepository.PKFF_FS_COLLECT.TOTAL_NUMBER,
					FinancialRepository.PKFF_FS_COLLECT.COLLECT_STATUS, FinancialRepository.PKFF_FS_COLLECT.FROM_ID_PND,
					FinancialRepository.PKFF_FS_COLLECT.TO_ID_PND,
					FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_AMOUNT,
					FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_NUMBER,
					FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_AMOUNT,
					FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_NUMBER,
					FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.USER_NB,
					FinancialRepository.PKFF_FS_COLLECT_CHEQUES.CHEQUES_NB };

		// Taken from an overridable method so a subclass can change the FROM list while reusing
		// this select list.
		Object[] tables = this.getTablesNames();

		return m_queryBuilder.createEquals(fields, tables);
	}

	protected Object[] getTablesNames()
	{

		// The LEFT OUTER JOIN keeps a collect that has no user-detail row; its user-detail columns
		// then come back as SQL NULL, which map checks for before building park and reload lines.
		Object[] tables =
			{
					"PKF_FS_COLLECT_CHEQUES",
					"PKF_FS_COLLECT LEFT OUTER JOIN PKF_FS_COLLECT_USER_DETAIL ON "
							+ FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID + " = "
							+ FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.COLLECT_ID };
		return tables;

	}

	@Override
	public String getSQLExtraWhere()
	{
		StringBuffer sb = new StringBuffer();
		// Excludes collects with status 11 and keeps only collects that have a row in the cheques
		// table, matched on collect id.
		sb.append(FinancialRepository.PKFF_FS_COLLECT.COLLECT_STATUS.getIdentifier());
		sb.append(" <> ");
		sb.append(11);
		sb.append(" AND ");
		sb.append(FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getIdentifier());
		sb.append(" = ");
		sb.append(FinancialRepository.PKFF_FS_COLLECT_CHEQUES.COLLECT_ID.getIdentifier());
		return sb.toString();
	}

	@Override
	public String getSQLTrailer()
	{
		StringBuffer sb = new StringBuffer();
		// Rows come back highest collect id first, so containers reach the caller in that order.
		sb.append(" ORDER BY ");
		sb.append(FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getIdentifier());
		sb.append(" DESC ");
		return sb.toString();
	}

	@Override
	public Object map(ResultSet rs) throws SQLException
	{
		int collectID = FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getAsInt(rs);
		Integer collectNb = FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER.getAsInteger(rs);
		boolean isReconstituted = FinancialRepository.PKFF_FS_COLLECT.COLLECT_RECONSTITUTED.getAsBoolean(rs);
		Integer startNumber = FinancialRepository.PKFF_FS_COLLECT.COLLECT_START_NUMBER.getAsInteger(rs);
		Timestamp date = FinancialRepository.PKFF_FS_COLLECT.DATE.getAsTimestamp(rs);
		Integer deviceID = FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID.getAsInteger(rs);
		PKFCurrency currency = PKFCurrency.getInstance(FinancialRepository.PKFF_FS_COLLECT.CURRENCY.getAsString(rs));
		String fineAmount = FinancialRepository.PKFF_FS_COLLECT.FINE_AMOUNT.getAsString(rs);
		long fineNumber = FinancialRepository.PKFF_FS_COLLECT.FINE_NUMBER.getAsLong(rs);
		String rembAmount = FinancialRepository.PKFF_FS_COLLECT.REMB_AMOUNT.getAsString(rs);
		long rembNumber = FinancialRepository.PKFF_FS_COLLECT.REMB_NUMBER.getAsLong(rs);
		Long totalAmount = getLongOrNull(rs, FinancialRepository.PKFF_FS_COLLECT.TOTAL_AMOUNT);
		Long totalNumber = getLongOrNull(rs, FinancialRepository.PKFF_FS_COLLECT.TOTAL_NUMBER);
		int status = FinancialRepository.PKFF_FS_COLLECT.COLLECT_STATUS.getAsInt(rs);
		String parkAmount = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_AMOUNT.getAsString(rs);
		long parkNumber = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_NUMBER.getAsLong(rs);
		String reloadAmount = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_AMOUNT.getAsString(rs);
		long reloadNumber = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_NUMBER.getAsLong(rs);

		// One container per row; every line built below goes into it, and it is returned even when
		// no line is added, e.g. in detailed mode when the total, park, reload, fine and remb
		// amounts are all null.
		CollectTableLineContainer container = new CollectTableLineContainer(collectID, deviceID, date, status);

		int userNumber = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.USER_NB.getAsInt(rs);
		Integer fromIdPnd = FinancialRepository.PKFF_FS_COLLECT.FROM_ID_PND.getAsInteger(rs);
		Integer toIdPnd = FinancialRepository.PKFF_FS_COLLECT.TO_ID_PND.getAsInteger(rs);

		// The line date is a Calendar built from the collect timestamp and shared by every line
		// made for this row.
		Calendar c = Calendar.getInstance();
		c.setTime(date);

		CollectTableLine ctl = null;

		// payment mean 3: cheques
		PaymentMean paymentMean = new PaymentMean(3);

		if (isSummarised() == false)
		{
			// A collect with a stored total and no user-detail, fine or remb part becomes one line
			// carrying that total; a fine or remb of "0" counts as absent. Example: total 500,
			// park and reload null, fine "0", remb null gives a single line of 500.
			if ((totalAmount != null) && (parkAmount == null) && (reloadAmount == null)
					&& ((fineAmount == null) || (fineAmount.equals("0")))
					&& ((rembAmount == null) || (rembAmount.equals("0"))))
			{
				ctl = new CollectTableLine(collectID);
				ctl.setPaymentMean(paymentMean);
				ctl.setReconstituted(isReconstituted);
				ctl.setReconstitutedStartCollectNumber(startNumber);
				ctl.setCollectDate(c);
				ctl.setDevice(null);
				ctl.setDeviceId(deviceID);
				ctl.setIdNumber(collectNb);
				ctl.setAmount(BigInteger.valueOf(totalAmount.longValue()));
				ctl.setCurrency(currency);
				ctl.setNumber(totalNumber);
				ctl.setStatus(status);
				ctl.setFromIdPnd(fromIdPnd);
				ctl.setToIdPnd(toIdPnd);

				container.add(ctl);
			}
			else
			{
				// Otherwise each non-null part gets its own line with operation type 1 park, 2
				// reload, 3 fine, 4 remb, and a "0" string still yields a line: total 500, park
				// "200", fine "0" gives a park line of 200 and a fine line of 0. Amount strings go
				// through new BigInteger, so a non-numeric value throws NumberFormatException.
				if (parkAmount != null)
				{
					ctl = new CollectTableLine(collectID);
					ctl.setTypeOperation(1);
					ctl.setPaymentMean(paymentMean);
					ctl.setReconstituted(isReconstituted);
					ctl.setReconstitutedStartCollectNumber(startNumber);
					ctl.setCollectDate(c);
					ctl.setDevice(null);
					ctl.setDeviceId(deviceID);
					ctl.setIdNumber(collectNb);
					// Park and reload amounts and counts use the setters that also take the user
					// count read from USER_NB.
					ctl.setAmount(new BigInteger(parkAmount), userNumber);
					ctl.setCurrency(currency);
					ctl.setNumber(Long.valueOf(parkNumber), userNumber);
					ctl.setStatus(status);
					ctl.setFromIdPnd(fromIdPnd);
					ctl.setToIdPnd(toIdPnd);
					container.add(ctl);
				}
				if (reloadAmount != null)
				{
					ctl = new CollectTableLine(collectID);
					ctl.setTypeOperation(2);
					ctl.setPaymentMean(paymentMean);
					ctl.setReconstituted(isReconstituted);
					ctl.setReconstitutedStartCollectNumber(startNumber);
					ctl.setCollectDate(c);
					ctl.setDevice(null);
					ctl.setDeviceId(deviceID);
					ctl.setIdNumber(collectNb);
					ctl.setAmount(new BigInteger(reloadAmount), userNumber);
					ctl.setCurrency(currency);
					ctl.setNumber(Long.valueOf(reloadNumber), userNumber);
					ctl.setStatus(status);
					ctl.setFromIdPnd(fromIdPnd);
					ctl.setToIdPnd(toIdPnd);
					container.add(ctl);
				}
				if (fineAmount != null)
				{
					ctl = new CollectTableLine(collectID);
					ctl.setTypeOperation(3);
					ctl.setPaymentMean(paymentMean);
					ctl.setReconstituted(isReconstituted);
					ctl.setReconstitutedStartCollectNumber(startNumber);
					ctl.setCollectDate(c);
					ctl.setDevice(null);
					ctl.setDeviceId(deviceID);
					ctl.setIdNumber(collectNb);
					// Fine and remb lines use the plain amount and number setters, without the
					// user count.
					ctl.setAmount(new BigInteger(fineAmount));
					ctl.setCurrency(currency);
					ctl.setNumber(Long.valueOf(fineNumber));
					ctl.setStatus(status);
					ctl.setFromIdPnd(fromIdPnd);
					ctl.setToIdPnd(toIdPnd);
					container.add(ctl);
				}

				if (rembAmount != null)
				{
					ctl = new CollectTableLine(collectID);
					ctl.setTypeOperation(4);
					ctl.setPaymentMean(paymentMean);
					ctl.setReconstituted(isReconstituted);
					ctl.setReconstitutedStartCollectNumber(startNumber);
					ctl.setCollectDate(c);
					ctl.setDevice(null);
					ctl.setDeviceId(deviceID);
					ctl.setIdNumber(collectNb);
					ctl.setAmount(new BigInteger(rembAmount));
					ctl.setCurrency(currency);
					ctl.setNumber(Long.valueOf(rembNumber));
					ctl.setStatus(status);
					ctl.setFromIdPnd(fromIdPnd);
					ctl.setToIdPnd(toIdPnd);
					container.add(ctl);
				}
			}
		}
		else
		{
			// Summarised mode: one type 0 line whose core amount is the stored total when present,
			// else fine plus remb. Example: total null, fine "300", remb "100", fine count 3, remb
			// count 1 gives amount 400 and number 4.
			long amount = 0;
			long number = 0;

			if (totalAmount != null)
			{
				amount = totalAmount;
				number = totalNumber;
			}
			else
			{
				if (fineAmount != null)
				{
					amount = amount + Long.parseLong(fineAmount);
				}
				if (rembAmount != null)
				{
					amount = amount + Long.parseLong(rembAmount);
				}
				number = fineNumber + rembNumber;
			}

			ctl = new CollectTableLine(collectID);
			ctl.setTypeOperation(0);
			ctl.setPaymentMean(paymentMean);
			ctl.setReconstituted(isReconstituted);
			ctl.setReconstitutedStartCollectNumber(startNumber);
			ctl.setCollectDate(c);
			ctl.setDevice(null);
			ctl.setDeviceId(deviceID);
			ctl.setIdNumber(collectNb);
			ctl.setAmount(BigInteger.valueOf(amount));
			ctl.setNumber(Long.valueOf(number));
			
			// Only without a stored total are park and reload added as a separate user amount;
			// continuing the example, park "50", reload null, park count 2, reload count 0 gives
			// user amount 50 and user number 2, set with the USER_NB count.
			if (totalAmount == null)
			{
				long amountUser = 0;
				if (parkAmount != null)
				{
					amountUser = amountUser + Long.parseLong(parkAmount);
				}
				if (reloadAmount != null)
				{
					amountUser = amountUser + Long.parseLong(reloadAmount);
				}
				ctl.setAmount(BigInteger.valueOf(amountUser), userNumber);
				ctl.setNumber(Long.valueOf(parkNumber + reloadNumber), userNumber);
			}
			ctl.setCurrency(currency);
			ctl.setStatus(status);
			container.add(ctl);

		}
		return container;
	}
}
