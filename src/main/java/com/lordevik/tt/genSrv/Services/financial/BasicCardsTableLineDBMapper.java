/*
 * Restricts card table lines to each device's and cap code's most recent collect. The constructor
 * rewrites the filter's WHERE clause once into the "collect" alias. getExtraFrom wraps that clause
 * in a derived table named last_collect, which holds the maximum collect date per cap code and
 * device. getTablesNames adds this table to the parent's FROM list, and getSQLExtraWhere joins the
 * outer rows to it by device, date and cap code.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class BasicCardsTableLineDBMapper extends CardsTableLineDBMapper {

	String m_mainWhereClause = null;

	public BasicCardsTableLineDBMapper(FinancialServer host,
									   Locale locale, 
									   QueryBuilder queryBuilder,
									   boolean isSummarised, IFilter f) {
		super(host, locale, queryBuilder, isSummarised);
		// The filter must be non-null here. The order of the replacements matters:
		// "PKF_FS_COLLECT.DEVICE_ID" first becomes "PKF_FS_COLLECT.collect.DEVICE_ID", then the
		// prefix is dropped, giving "collect.DEVICE_ID". Likewise "PKF_FS_COLLECT.COLLECT_DATE"
		// becomes "COLLECT_DATE" and then "collect.COLLECT_DATE".
		m_mainWhereClause = f.getWhereClause().replace("DEVICE_ID", "collect.DEVICE_ID")
		.replace("PKF_FS_COLLECT.", "").replace("COLLECT_", "collect.COLLECT_");
	}

	@Override
	public String getSQLTrailer() {
		return null;
	}

	@Override
	public String getSQLExtraWhere() {
		// The three equalities keep only rows whose collect matches last_collect's latest date for
		// the same device and cap code. The parent's conditions are then appended after them.
		StringBuffer sb = new StringBuffer("");
		sb.append(FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID.getIdentifier());
			sb.append(" = ");
		sb.append("last_collect" + ".device_id");
		sb.append(" AND ");
		sb.append(FinancialRepository.PKFF_FS_COLLECT.DATE.getIdentifier());
			sb.append(" = ");
		sb.append("last_collect" + ".collect_date");
		sb.append(" AND ");
		sb.append(FinancialRepository.PKFF_FS_COLLECT_CARDS.CAPCODE.getIdentifier());
			sb.append(" = ");
		sb.append("last_collect" + ".cap_code");
		sb.append(" AND ");
		sb.append(super.getSQLExtraWhere());
		return sb.toString();
	}

	@Override
	protected Object[] getTablesNames() {
		// The derived table goes last, after the parent's tables, so the last_collect alias that
		// getSQLExtraWhere refers to is present in the FROM list.
		ArrayList<Object> l = new ArrayList<Object>();
		l.addAll(Arrays.asList(super.getTablesNames()));
		l.add(getExtraFrom());
		return l.toArray();
	}

	public String getExtraFrom() {
		StringBuffer lastCollectes = new StringBuffer();
		lastCollectes.append(" (SELECT MAX(collect." + FinancialRepository.PKFF_FS_COLLECT.DATE.getField() + ") collect_date,");
		lastCollectes.append(" cards." + FinancialRepository.PKFF_FS_COLLECT_CARDS.CAPCODE.getField() + " cap_code,");
		lastCollectes.append(" collect." + FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID.getField() + " device_id");
		lastCollectes.append(" FROM PKF_FS_COLLECT collect, PKF_FS_COLLECT_CARDS cards");
		lastCollectes.append(" WHERE collect." + FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getField() 
						+ " = cards." + FinancialRepository.PKFF_FS_COLLECT_CARDS.COLLECT_ID.getField());
		lastCollectes.append(" AND " + m_mainWhereClause);
		lastCollectes.append("GROUP BY cards." + FinancialRepository.PKFF_FS_COLLECT_CARDS.CAPCODE.getField()
						+ ", collect." + FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID.getField());
		lastCollectes.append(" ) last_collect");
		return lastCollectes.toString();
	}
	
}
