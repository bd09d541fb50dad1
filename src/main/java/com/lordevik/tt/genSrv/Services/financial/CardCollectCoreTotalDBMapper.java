package com.lordevik.tt.genSrv.Services.financial;

import static com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_COLLECT;
import static com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_COLLECT_CARDS;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbFieldWithAlias;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.SumField;
import com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class maps a the total of the FSC.
 */
public class CardCollectCoreTotalDBMapper implements DbMapperAndIterator {
    /**
     * Counts each collect once, so a collect joined to several card rows is not counted several
     * times in ROW_COUNT.
     */
    private static final DbFieldWithAlias countField = new DbFieldWithAlias(null, "count(distinct " + PKFF_FS_COLLECT.COLLECT_ID + ")", "ROW_COUNT");
    /**
     * Capacity for the five totals put in map: count, two amounts and two numbers.
     */
    private static final int NUMBER_OF_VALUES = 5;
	public static final Integer FINE_AMOUNT = ITotalIdentifier.FINE_AMOUNT;
	public static final Integer REMB_AMOUNT = ITotalIdentifier.REMB_AMOUNT;
	public static final Integer FINE_NUMBER = ITotalIdentifier.FINE_NUMBER;
	public static final Integer REMB_NUMBER = ITotalIdentifier.REMB_NUMBER;
	public static final Integer COUNT = ITotalIdentifier.ROW_COUNT;

	CollectTotalValues                                m_result = null;
	private QueryBuilder                              m_queryBuilder;
	
	/**
	 * C'tor, keeps the query builder used to build the SQL header
	 */
	public CardCollectCoreTotalDBMapper(QueryBuilder queryBuilder) {
		m_queryBuilder = queryBuilder;
	} // Cstr
	
	/** 
	 * Keeps the mapped totals; returns false to stop after the first row
	 */
	public boolean process (Object obj ) {
		// Only the first row is kept; with aggregate-only columns the query yields a single row.
		m_result =  (CollectTotalValues)obj; 
        return false;
	}

	/**
	 * Accessor to the result of the processing
	 */
	public CollectTotalValues getResult() {
		return m_result;
	}

    /**
     * Return the SQL header
     */
    public String getSQLHeader() {    	
    	// The field order here sets the select column order; map reads the columns back by field,
    	// not by position.
    	Object[] fields = {
    		countField,
    		new SumField(PKFF_FS_COLLECT.FINE_AMOUNT),
    		new SumField(PKFF_FS_COLLECT.FINE_NUMBER),
    		new SumField(PKFF_FS_COLLECT.REMB_AMOUNT),
    		new SumField(PKFF_FS_COLLECT.REMB_NUMBER)
    		};
    	// The collects are picked by a sub-query joining both tables (the join condition comes from
    	// getSQLExtraWhere, the closing bracket from getSQLTrailer), so a collect with several card
    	// rows is summed once.
    	Object[] tables = {"PKF_FS_COLLECT"};
         	
    	return m_queryBuilder.createEquals(fields, tables) + " WHERE " + PKFF_FS_COLLECT.COLLECT_ID.getIdentifier()
    		+ " IN (SELECT " + PKFF_FS_COLLECT.COLLECT_ID.getIdentifier() + " FROM PKF_FS_COLLECT, PKF_FS_COLLECT_CARDS";
    }

    public String getSQLExtraWhere() {
    	StringBuffer sb = new StringBuffer();
    	// Join condition, for example "collect id = cards collect id", appended to the filter's
    	// where clause.
    	sb.append(PKFF_FS_COLLECT.COLLECT_ID.getIdentifier());
    	sb.append(" = ");
    	sb.append(PKFF_FS_COLLECT_CARDS.COLLECT_ID.getIdentifier());
    	return sb.toString();
    }
    
    /**
     * Returns the extra SQL part
     */
    public String getSQLTrailer() {
        return ")";
    }

    /**
     * Builds the CollectTotalValues from the count and summed fields of the result set.
     */
	public Object map ( ResultSet rs ) throws SQLException {
		long rowNumber = countField.getAsLong(rs);
		long fineAmount = PKFF_FS_COLLECT.FINE_AMOUNT.getAsLong(rs);
		long rembAmount = PKFF_FS_COLLECT.REMB_AMOUNT.getAsLong(rs);
		long fineNumber = PKFF_FS_COLLECT.FINE_NUMBER.getAsLong(rs);
		long rembNumber = PKFF_FS_COLLECT.REMB_NUMBER.getAsLong(rs);
		CollectTotalValues lc = new CollectTotalValues(NUMBER_OF_VALUES);
		lc.put(COUNT, Long.valueOf(rowNumber));
		lc.put(FINE_AMOUNT, Long.valueOf(fineAmount));
		lc.put(REMB_AMOUNT, Long.valueOf(rembAmount));
		lc.put(FINE_NUMBER, Long.valueOf(fineNumber));
		lc.put(REMB_NUMBER, Long.valueOf(rembNumber));
		return lc;
	}
} // CardCollectCoreTotalDBMapper
