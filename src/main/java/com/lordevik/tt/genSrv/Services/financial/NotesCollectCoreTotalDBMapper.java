/*
 * Computes one row of totals over collects that have matching banknote rows: the number of
 * distinct collects and the sums of the fine and remb amounts and numbers. getSQLHeader and
 * getSQLExtraWhere supply the select list, tables and join condition. map turns the resulting row
 * into a CollectTotalValues, and process stores it. getResult stays null until process has been
 * called.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbFieldWithAlias;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.SumField;
import com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This objects extract the count of collects and the totals of fine and remb amounts and numbers
 * from the collects joined with the notes collects.
 *
 */
public class NotesCollectCoreTotalDBMapper implements DbMapperAndIterator{
	/**
	 * Counting distinct collect ids counts each collect once, even when several banknote rows join
	 * to it. map reads the value back through this same field.
	 */
	private static final DbFieldWithAlias countField   = new DbFieldWithAlias(null, "count(distinct "+FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID+")", "ROW_COUNT");
	/**
	 * Capacity for the five values that map puts.
	 */
	private static final int NUMBER_OF_VALUES = 5;
	/**
	 * Keys reuse the shared ITotalIdentifier values, so these totals and the user detail totals
	 * share one key space.
	 */
	public static final Integer FINE_AMOUNT = ITotalIdentifier.FINE_AMOUNT;
	public static final Integer REMB_AMOUNT = ITotalIdentifier.REMB_AMOUNT;
	public static final Integer FINE_NUMBER = ITotalIdentifier.FINE_NUMBER;
	public static final Integer REMB_NUMBER = ITotalIdentifier.REMB_NUMBER;
	public static final Integer COUNT = ITotalIdentifier.ROW_COUNT;
	private QueryBuilder m_queryBuilder;
	private CollectTotalValues m_result = null;
	
	public NotesCollectCoreTotalDBMapper(QueryBuilder queryBuilder) {
		m_queryBuilder = queryBuilder;
	}

	@Override
	public boolean process(Object obj)  {
		// Keeps the mapped totals for getResult. Any object that is not a CollectTotalValues
		// throws ClassCastException here. The method always returns false.
		m_result = (CollectTotalValues) obj;
		return false;
	}

	public CollectTotalValues getResult() {
		return m_result;
	}
	@Override
	public String getSQLHeader() {
		Object[] fields= new Object[] {countField,
											   new SumField(FinancialRepository.PKFF_FS_COLLECT.FINE_AMOUNT),
											   new SumField(FinancialRepository.PKFF_FS_COLLECT.FINE_NUMBER),
											   new SumField(FinancialRepository.PKFF_FS_COLLECT.REMB_AMOUNT),
											   new SumField(FinancialRepository.PKFF_FS_COLLECT.REMB_NUMBER)
											   };
		// These table names must match the tables that getSQLExtraWhere joins.
		Object[] tables = new Object[] {"PKF_FS_COLLECT","PKF_FS_COLLECT_BANKNOTES"};
		return m_queryBuilder.createEquals(fields, tables);
	}

	@Override
	public String getSQLExtraWhere() {
		StringBuffer sb = new StringBuffer();
		// Joins each collect to its banknote rows by collect id, so collects with no banknote row
		// are left out of every total.
		sb.append(FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getIdentifier());
		sb.append(" = ");
		sb.append(FinancialRepository.PKFF_FS_COLLECT_BANKNOTES.COLLECT_ID.getIdentifier());
		return sb.toString();
	}
	@Override
	public String getSQLTrailer() {
		// No trailing clause is supplied.
		return null;
	}

	@Override
   public Object map(ResultSet rs) throws SQLException {
      long rowNumber = countField.getAsLong(rs);
      long fineAmount = FinancialRepository.PKFF_FS_COLLECT.FINE_AMOUNT.getAsLong(rs);
      long rembAmount = FinancialRepository.PKFF_FS_COLLECT.REMB_AMOUNT.getAsLong(rs);
      long fineNumber = FinancialRepository.PKFF_FS_COLLECT.FINE_NUMBER.getAsLong(rs);
      long rembNumber = FinancialRepository.PKFF_FS_COLLECT.REMB_NUMBER.getAsLong(rs);
      // Each value is read as a long from its own field and stored under its identifier key.
      // Because the values are keyed, the order of the puts does not matter.
      CollectTotalValues lc = new CollectTotalValues(NUMBER_OF_VALUES);
      lc.put(COUNT, Long.valueOf(rowNumber));
      lc.put(FINE_AMOUNT, Long.valueOf(fineAmount));
      lc.put(REMB_AMOUNT, Long.valueOf(rembAmount));
      lc.put(FINE_NUMBER, Long.valueOf(fineNumber));
      lc.put(REMB_NUMBER, Long.valueOf(rembNumber));
      return lc;
   }

}
