package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLine;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLineContainer;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Maps one collect row with coin data into a container of table lines, one per operation type, or
 * one summary line: the same lines as for bank notes, read through the coins table and paid by
 * coins.
 */
public class CoinsTableLineDBMapper extends BanknoteTableLineDBMapper
{
	public CoinsTableLineDBMapper(QueryBuilder queryBuilder, boolean isSummarised)
	{
		super(queryBuilder, isSummarised);
	}

	@Override
	protected Object[] getTablesNames()
	{
		// Only the tables are listed here. The link between the coins table and the collects is
		// added in getSQLExtraWhere, so a change to one needs a matching change to the other.
		return new Object[] { FinancialRepository.PKFF_FS_COLLECT_COINS.NAME,
				"PKF_FS_COLLECT LEFT OUTER JOIN PKF_FS_COLLECT_USER_DETAIL ON " + FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID + " = "
						+ FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.COLLECT_ID };
	}

	@Override
	public String getSQLExtraWhere()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(FinancialRepository.PKFF_FS_COLLECT.COLLECT_STATUS.getIdentifier());
		// Collects with status 11 are left out of every line.
		sb.append(" <> ").append(11);
		sb.append(" AND ");
		sb.append(FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getIdentifier());
		sb.append(" = ");
		sb.append(FinancialRepository.PKFF_FS_COLLECT_COINS.COLLECT_ID.getIdentifier());
		return sb.toString();
	}

	@Override
	public Object map(ResultSet rs) throws SQLException
	{
		CollectTableLineContainer container = (CollectTableLineContainer) super.map(rs);
		PaymentMean coins = new PaymentMean(PaymentMean.COIN);
		for (CollectTableLine line : container)
		{
			// This replaces whatever payment mean the parent mapper set, on every line, including
			// a summary line.
			line.setPaymentMean(coins);
		}
		return container;
	}
}
