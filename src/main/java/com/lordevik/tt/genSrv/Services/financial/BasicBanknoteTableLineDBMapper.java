/*
 * Narrows the banknote query with a filter: the filter's where clause is built once in the
 * constructor and joined in as an extra FROM entry on the banknote collect id, the parent's extra
 * where text is passed through a utility, and no ORDER BY trailer is returned.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.util.ArrayList;
import java.util.Arrays;

public class BasicBanknoteTableLineDBMapper extends BanknoteTableLineDBMapper {
	String m_mainWhereClause;
	
	public BasicBanknoteTableLineDBMapper( QueryBuilder queryBuilder, boolean isSummarised, IFilter f)
	{
		super(queryBuilder, isSummarised );
		m_mainWhereClause = BasicTableLineUtility.getWhereClauseInFromClauseWith(f);
	}

	public String getExtraFrom()
	{
		return BasicTableLineUtility.getExtraFromExceptForCards(m_mainWhereClause,
				FinancialRepository.PKFF_FS_COLLECT_BANKNOTES.COLLECT_ID);
	}

	@Override
	protected Object [] getTablesNames()
	{
		ArrayList<Object> l = new ArrayList<Object>();
		l.addAll(Arrays.asList(super.getTablesNames()));
		l.add(getExtraFrom());
		return l.toArray();
	}
	
	@Override
	public String getSQLTrailer()
	{
		// null replaces the parent's descending collect id order.
		return null;
	}

	@Override
	public String getSQLExtraWhere()
	{
		return BasicTableLineUtility.getSQLExtraWhereExceptForCards(super.getSQLExtraWhere());
	}
}
