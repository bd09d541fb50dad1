/*
 * Restricts cheque table lines to each device's most recent collect, using the cheque collect
 * table as the join source. It builds its derived table and join conditions through
 * BasicTableLineUtility, which keys only on device, not on cap code.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.util.ArrayList;
import java.util.Arrays;

public class BasicChequesTableLineDBMapper extends ChequesTableLineDbMapper {

	String m_mainWhereClause = null;
	
	public BasicChequesTableLineDBMapper(QueryBuilder queryBuilder,
										 boolean isSummarised, IFilter f) {
		super(queryBuilder, isSummarised);
		// A null filter leaves the clause null, and the utility then omits the extra condition.
		m_mainWhereClause = BasicTableLineUtility.getWhereClauseInFromClauseWith(f);
	}

	
	public String getExtraFrom() {
		return BasicTableLineUtility.getExtraFromExceptForCards(m_mainWhereClause,
				FinancialRepository.PKFF_FS_COLLECT_CHEQUES.COLLECT_ID);
	}
	
	@Override
	protected Object[] getTablesNames() {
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
		// Prepends the device and date equalities against last_collect to the parent's conditions.
		return BasicTableLineUtility.getSQLExtraWhereExceptForCards(super.getSQLExtraWhere());
	}
}
