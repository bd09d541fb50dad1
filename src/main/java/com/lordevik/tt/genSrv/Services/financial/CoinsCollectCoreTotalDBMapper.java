/*
 * Sums fine and remb amounts and counts over coin collects and counts how many distinct collects
 * took part, returning the one aggregate row as a CollectTotalValues keyed by ITotalIdentifier
 * ids. The SQL parts go to a QueryBuilder-driven caller, map converts the row, and the object
 * handed to process is kept for getResult.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbFieldWithAlias;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.SumField;
import com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator;

import java.sql.ResultSet;
import java.sql.SQLException;

public class CoinsCollectCoreTotalDBMapper implements DbMapperAndIterator
{
	/**
	 * Counts each collect id once even if the join with the coins table gives several rows per
	 * collect; map reads the value back through this same field object.
	 */
	private static final DbFieldWithAlias countField = new DbFieldWithAlias(null, "count(distinct "
			+ FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID + ")", "ROW_COUNT");

	/**
	 * Size hint matching the five keys put in map: the count plus four sums.
	 */
	private static final int NUMBER_OF_VALUES = 5;
	public static final Integer FINE_AMOUNT = ITotalIdentifier.FINE_AMOUNT;
	public static final Integer REMB_AMOUNT = ITotalIdentifier.REMB_AMOUNT;
	public static final Integer FINE_NUMBER = ITotalIdentifier.FINE_NUMBER;
	public static final Integer REMB_NUMBER = ITotalIdentifier.REMB_NUMBER;
	public static final Integer COUNT = ITotalIdentifier.ROW_COUNT;

	private QueryBuilder m_queryBuilder;
	private CollectTotalValues m_result;

	public CoinsCollectCoreTotalDBMapper(QueryBuilder p_queryBuilder)
	{
		super();
		m_queryBuilder = p_queryBuilder;
	}

	@Override
	public boolean process(Object p_obj)
	{
		// Unchecked cast; the last object passed in is what getResult returns, and it is null
		// before any call.
		m_result = (CollectTotalValues) p_obj;
		return false;
	}

	

	@Override
	public Object map(ResultSet p_result) throws SQLException
	{
		long rowNumber = countField.getAsLong(p_result);
		long fineAmount = FinancialRepository.PKFF_FS_COLLECT.FINE_AMOUNT.getAsLong(p_result);
		long rembAmount = FinancialRepository.PKFF_FS_COLLECT.REMB_AMOUNT.getAsLong(p_result);
		long fineNumber = FinancialRepository.PKFF_FS_COLLECT.FINE_NUMBER.getAsLong(p_result);
		long rembNumber = FinancialRepository.PKFF_FS_COLLECT.REMB_NUMBER.getAsLong(p_result);

		CollectTotalValues lc = new CollectTotalValues(NUMBER_OF_VALUES);
		lc.put(COUNT, Long.valueOf(rowNumber));
		lc.put(FINE_AMOUNT, Long.valueOf(fineAmount));
		lc.put(REMB_AMOUNT, Long.valueOf(rembAmount));
		lc.put(FINE_NUMBER, Long.valueOf(fineNumber));
		lc.put(REMB_NUMBER, Long.valueOf(rembNumber));

		return lc;
	}

	

	public CollectTotalValues getResult()
	{
		return m_result;
	}

	@Override
	public String getSQLHeader()
	{
		Object[] fields =
			{ countField,
					new SumField(FinancialRepository.PKFF_FS_COLLECT.FINE_AMOUNT),
					new SumField(FinancialRepository.PKFF_FS_COLLECT.FINE_NUMBER),
					new SumField(FinancialRepository.PKFF_FS_COLLECT.REMB_AMOUNT),
					new SumField(FinancialRepository.PKFF_FS_COLLECT.REMB_NUMBER) };

		// Joined on collect id by getSQLExtraWhere, so only collects with a coins row are summed.
		Object[] tables =
			{ "PKF_FS_COLLECT", "PKF_FS_COLLECT_COINS" };

		return m_queryBuilder.createEquals(fields, tables);
	}

	@Override
	public String getSQLExtraWhere()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getIdentifier());
		sb.append(" = ");
		sb.append(FinancialRepository.PKFF_FS_COLLECT_COINS.COLLECT_ID.getIdentifier());

		return sb.toString();
	}

	@Override
	public String getSQLTrailer()
	{
		return null;
	}
}
