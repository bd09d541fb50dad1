/*
 * Sums the park and reload amounts and counts from the collect user-detail table for collects that
 * also have a cheque row. The one aggregate row is turned into a CollectTotalValues keyed by
 * ITotalIdentifier ids. getSQLHeader and getSQLExtraWhere give the query parts to a
 * QueryBuilder-driven caller, map converts the row, and the object passed to process is kept for
 * getResult.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.SumField;
import com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ChequeCollectUserDetailTotal implements DbMapperAndIterator
{
	
	/**
	 * Size hint for the CollectTotalValues built in map: one slot for each of the four keys it
	 * puts.
	 */
	private static final int NUMBER_OF_VALUES = 4;
	public static final Integer PARKING_AMOUNT = ITotalIdentifier.PARKING_AMOUNT;
	public static final Integer DEBIT2RELOAD_AMOUNT = ITotalIdentifier.DEBIT2RELOAD_AMOUNT;
	public static final Integer PARKING_NUMBER = ITotalIdentifier.PARKING_NUMBER;
	public static final Integer DEBIT2RELOAD_NUMBER = ITotalIdentifier.DEBIT2RELOAD_NUMBER;

	private QueryBuilder m_queryBuilder;
	private CollectTotalValues m_result = null;
	
	public ChequeCollectUserDetailTotal(QueryBuilder p_queryBuilder)
	{
		super();
		m_queryBuilder	= p_queryBuilder;
	}

	
	@Override
	public boolean process(Object obj)
	{
		// Unchecked cast, so anything other than a CollectTotalValues fails here with
		// ClassCastException; each call replaces the kept result and returns false.
		m_result = (CollectTotalValues) obj;
		return false;
	}

	
	@Override
	public Object map(ResultSet p_result) throws SQLException
	{
		long parkAmount = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_AMOUNT.getAsLong(p_result);
		long reloadAmount = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_AMOUNT.getAsLong(p_result);
		long reloadNumber = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_NUMBER.getAsLong(p_result);
		long parkNumber = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_NUMBER.getAsLong(p_result);
		
		// Keys are the public constants above, so callers read the sums back with the same
		// ITotalIdentifier ids.
		CollectTotalValues lc = new CollectTotalValues(NUMBER_OF_VALUES);
		lc.put(DEBIT2RELOAD_AMOUNT, Long.valueOf(reloadAmount));
		lc.put(PARKING_AMOUNT, Long.valueOf(parkAmount));
		lc.put(PARKING_NUMBER, Long.valueOf(parkNumber));
		lc.put(DEBIT2RELOAD_NUMBER, Long.valueOf(reloadNumber));
		
		return lc;
	}

	
	/**
	 * Null until process has been called; after several calls only the last object is kept.
	 */
	public CollectTotalValues getResult()
	{
		return m_result;
	}

	
	@Override
	public String getSQLHeader()
	{
		Object[] fields =
			{ new SumField(FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_AMOUNT),
					new SumField(FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_NUMBER),
					new SumField(FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_AMOUNT),
					new SumField(FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_NUMBER) };
		
		// Three tables in the FROM list; getSQLExtraWhere ties them together on collect id, so
		// only collects with both a user-detail row and a cheque row are summed.
		Object[] tables =
			{ "PKF_FS_COLLECT_USER_DETAIL", "PKF_FS_COLLECT_CHEQUES", "PKF_FS_COLLECT" };

		return m_queryBuilder.createEquals(fields, tables);
	}

	
	@Override
	public String getSQLExtraWhere()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getIdentifier());
		sb.append(" = ");
		sb.append(FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.COLLECT_ID.getIdentifier());
		sb.append(" AND ");
		sb.append(FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getIdentifier());
		sb.append(" = ");
		sb.append(FinancialRepository.PKFF_FS_COLLECT_CHEQUES.COLLECT_ID.getIdentifier());
		
		return sb.toString();
	}

	
	@Override
	public String getSQLTrailer()
	{
		return null;
	}

}
