/*
 * Shared SQL builders for the cheque and coin mappers. Each builds a derived table of every
 * device's latest collect date, joined through a given collect table, and the matching outer
 * conditions.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

public class BasicTableLineUtility {

	static String getWhereClauseInFromClauseWith(IFilter f) {
		// Returns null for a null filter, so callers need not check.
		if (f != null) {
			return f.getWhereClause().replace("DEVICE_ID", "collect.DEVICE_ID")
					.replace("PKF_FS_COLLECT.", "").replace("COLLECT_", "collect.COLLECT_");
		}
		return null;
	}

	static String getExtraFromExceptForCards(String whereclause, DbField collectid) {
		StringBuffer lastCollectes = new StringBuffer();
		lastCollectes.append(" (SELECT MAX(collect." + FinancialRepository.PKFF_FS_COLLECT.DATE.getField() + ") collect_date,");
		lastCollectes.append(" collect." + FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID.getField() + " device_id");
		// The collectid field decides which table is joined as "mop", so the same builder serves
		// cheques and coins.
		lastCollectes.append(" FROM PKF_FS_COLLECT collect, " + collectid.getTable() + " mop");
		lastCollectes.append(" WHERE collect." + FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getField() 
						+ " = mop." + collectid.getField());
		if (whereclause != null) {
			lastCollectes.append(" AND " + whereclause);
		} else {
			// The space keeps "GROUP BY" apart from the preceding join condition when there is no
			// filter clause.
			lastCollectes.append(" ");
		}
		// Grouping by device alone yields one latest date per device.
		lastCollectes.append("GROUP BY collect." + FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID.getField());
		lastCollectes.append(" ) last_collect");
		return lastCollectes.toString();
	}

	static String getSQLExtraWhereExceptForCards(String superwhereclause) {
		StringBuffer sb = new StringBuffer("");
		sb.append(FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID.getIdentifier());
		sb.append(" = ");
		sb.append("last_collect" + ".device_id");
		sb.append(" AND ");
		sb.append(FinancialRepository.PKFF_FS_COLLECT.DATE.getIdentifier());
		sb.append(" = ");
		sb.append("last_collect" + ".collect_date");
		sb.append(" AND ");
		// The caller's clause follows an "AND", so it must be a non-empty condition.
		sb.append(superwhereclause);
		return sb.toString();
	}
	
	
	
}
