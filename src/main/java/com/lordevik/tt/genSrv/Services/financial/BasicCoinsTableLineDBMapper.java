/*
 * Restricts coin table lines to each device's most recent collect, using the coin collect table as
 * the join source. It builds its derived table and join conditions through BasicTableLineUtility,
 * keyed by device.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.util.ArrayList;
import java.util.Arrays;

public class BasicCoinsTableLineDBMapper extends CoinsTableLineDBMapper {

	String m_mainWhereClause = null;
	public BasicCoinsTableLineDBMapper(QueryBuilder queryBuilder,
	                                   boolean isSummarised, IFilter f) {
		super(queryBuilder, isSummarised);
		// A null filter leaves the clause null, and getExtraFromExceptForCards then adds no filter
		// condition.
		m_mainWhereClause = BasicTableLineUtility.getWhereClauseInFromClauseWith(f);
	}

	public String getExtraFrom() {
		return BasicTableLineUtility.getExtraFromExceptForCards(m_mainWhereClause,
				FinancialRepository.PKFF_FS_COLLECT_COINS.COLLECT_ID);
	}
	
	
	@Override
	protected Object[] getTablesNames() {
		// The last_collect derived table is appended after the parent's tables, because
		// getSQLExtraWhere refers to it.
		ArrayList<Object> l = new ArrayList<Object>();
		l.addAll(Arrays.asList(super.getTablesNames()));
		l.add(getExtraFrom());
		return l.toArray();
	}

	@Override
	public String getSQLTrailer() {
		return null;
	}
	
	@Override
	public String getSQLExtraWhere() {
		return BasicTableLineUtility.getSQLExtraWhereExceptForCards(super.getSQLExtraWhere());
	}
}
