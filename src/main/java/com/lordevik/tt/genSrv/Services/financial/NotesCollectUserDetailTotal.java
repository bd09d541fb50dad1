/*
 * Computes summed parking and reload amounts and numbers from collect user details, limited to
 * collects that also have banknote rows. It follows the same flow as the core notes mapper.
 * getSQLHeader and getSQLExtraWhere feed the query, map builds a four-entry CollectTotalValues
 * from the result row, and process keeps that result for getResult, which returns null until then.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.SumField;
import com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This objects extract the totals of parking and reload amounts and numbers from the user details
 * of notes Collects.
 *
 */
public class NotesCollectUserDetailTotal implements DbMapperAndIterator{
	/**
	 * Capacity for the four values that map puts.
	 */
	private static final int NUMBER_OF_VALUES = 4;
	public static final Integer PARKING_AMOUNT = ITotalIdentifier.PARKING_AMOUNT;
	public static final Integer PARKING_NUMBER = ITotalIdentifier.PARKING_NUMBER;
	/**
	 * Reload sums are stored under the DEBIT2RELOAD identifiers, not under separate reload keys.
	 */
	public static final Integer DEBIT2RELOAD_AMOUNT = ITotalIdentifier.DEBIT2RELOAD_AMOUNT;
	public static final Integer DEBIT2RELOAD_NUMBER = ITotalIdentifier.DEBIT2RELOAD_NUMBER;
	private QueryBuilder m_queryBuilder;
	private CollectTotalValues m_result = null;
	
	public NotesCollectUserDetailTotal(QueryBuilder queryBuilder) {
		m_queryBuilder = queryBuilder;
	}

	@Override
	public boolean process(Object obj)  {
		// Keeps the mapped totals for getResult. A non-CollectTotalValues object throws
		// ClassCastException. The method always returns false.
		m_result = (CollectTotalValues) obj;
		return false;
	}

	public CollectTotalValues getResult() {
		return m_result;
	}
	@Override
	public String getSQLHeader() {
		Object[] fields= new Object[] {new SumField(FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_AMOUNT),
				new SumField(FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_NUMBER),
				new SumField(FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_AMOUNT),
				new SumField(FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_NUMBER)
		};
		// Three tables take part, and the where clause joins all of them on collect id.
		Object[] tables = new Object[] {"PKF_FS_COLLECT_USER_DETAIL", "PKF_FS_COLLECT_BANKNOTES", "PKF_FS_COLLECT"};
		return m_queryBuilder.createEquals(fields, tables);
	}

	@Override
	public String getSQLExtraWhere() {
		StringBuffer sb = new StringBuffer();
		// There are two equalities on collect id: user detail to collect, and collect to
		// banknotes. So only the user details of collects that have banknote rows are summed.
		sb.append(FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getIdentifier());
		sb.append(" = ");
		sb.append(FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.COLLECT_ID.getIdentifier());
		sb.append(" AND ");
		sb.append(FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getIdentifier());
		sb.append(" = ");
		sb.append(FinancialRepository.PKFF_FS_COLLECT_BANKNOTES.COLLECT_ID.getIdentifier());
		return sb.toString();
	}
	@Override
	public String getSQLTrailer() {
		return null;
	}

	@Override
   public Object map(ResultSet rs) throws SQLException {
		// Columns are read by field, not by position, so this read order does not have to match
		// the select order.
		long parkAmount = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_AMOUNT.getAsLong(rs);
		long reloadAmount = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_AMOUNT.getAsLong(rs);
		long reloadNumber = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_NUMBER.getAsLong(rs);
		long parkNumber = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_NUMBER.getAsLong(rs);
      CollectTotalValues lc = new CollectTotalValues(NUMBER_OF_VALUES);
      lc.put(PARKING_AMOUNT, Long.valueOf(parkAmount));
      lc.put(DEBIT2RELOAD_AMOUNT, Long.valueOf(reloadAmount));
      lc.put(PARKING_NUMBER, Long.valueOf(parkNumber));
      lc.put(DEBIT2RELOAD_NUMBER, Long.valueOf(reloadNumber));
      return lc;
   }
}
