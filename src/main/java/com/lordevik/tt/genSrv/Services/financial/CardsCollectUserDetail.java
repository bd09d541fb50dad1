package com.lordevik.tt.genSrv.Services.financial;

import static com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_COLLECT;
import static com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_COLLECT_CARDS;
import static com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.SumField;
import com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class maps a the total of the FSC.
 */
public class CardsCollectUserDetail implements DbMapperAndIterator {
    /**
     * Capacity for the six totals put in map: parking, reload and recover-caution, each with an
     * amount and a number.
     */
    private static final int NUMBER_OF_VALUES = 6;
	public final static Integer PARKING_AMOUNT = ITotalIdentifier.PARKING_AMOUNT; 
	public final static Integer DEBIT2RELOAD_AMOUNT = ITotalIdentifier.DEBIT2RELOAD_AMOUNT;
	public final static Integer PARKING_NUMBER = ITotalIdentifier.PARKING_NUMBER;
	public final static Integer DEBIT2RELOAD_NUMBER = ITotalIdentifier.DEBIT2RELOAD_NUMBER;
	public final static Integer RECOVERCAUTION_AMOUNT = ITotalIdentifier.RECOVERCAUTION_AMOUNT;
	public final static Integer RECOVERCAUTION_NUMBER = ITotalIdentifier.RECOVERCAUTION_NUMBER;

	CollectTotalValues                                m_result = null;
	private QueryBuilder                              m_queryBuilder;
	
	/**
	 * C'tor, keeps the query builder used to build the SQL header
	 */
	public CardsCollectUserDetail(QueryBuilder q) {
		m_queryBuilder = q;
	} // Cstr 
	
	/** 
	 * Keeps the mapped totals; returns false to stop after the first row
	 */
	public boolean process (Object obj) {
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
     * @see com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator#getSQLHeader()
     */
    public String getSQLHeader() {    	
    	// The STR fields are summed here and later stored under the RECOVERCAUTION keys in map.
    	Object[] fields = {
    		new SumField(PKFF_FS_COLLECT_USER_DETAIL.PARK_AMOUNT),
    		new SumField(PKFF_FS_COLLECT_USER_DETAIL.PARK_NUMBER),
    		new SumField(PKFF_FS_COLLECT_USER_DETAIL.RELOAD_AMOUNT),
    		new SumField(PKFF_FS_COLLECT_USER_DETAIL.RELOAD_NUMBER),
    		new SumField(PKFF_FS_COLLECT_USER_DETAIL.STR_AMOUNT),
    		new SumField(PKFF_FS_COLLECT_USER_DETAIL.STR_NUMBER)
    		};
    	// The user detail rows are picked by the collect ids of a sub-query on the cards and collect
    	// tables (its join conditions, to each other and to the user detail row, come from
    	// getSQLExtraWhere, the closing bracket from getSQLTrailer), so a collect with several card
    	// rows is summed once.
    	Object[] tables = {"PKF_FS_COLLECT_USER_DETAIL"};
         	
    	return m_queryBuilder.createEquals(fields, tables) + " WHERE " + PKFF_FS_COLLECT_USER_DETAIL.COLLECT_ID.getIdentifier()
    		+ " IN (SELECT " + PKFF_FS_COLLECT.COLLECT_ID.getIdentifier() + " FROM PKF_FS_COLLECT_CARDS, PKF_FS_COLLECT";
    }

    public String getSQLExtraWhere() {
    	// Joins the user detail and cards tables to the collect table on the collect id, so every
    	// row belongs to one collect.
    	StringBuffer sb = new StringBuffer();
    	sb.append(PKFF_FS_COLLECT.COLLECT_ID.getIdentifier());
    	sb.append(" = ");
    	sb.append(PKFF_FS_COLLECT_USER_DETAIL.COLLECT_ID.getIdentifier());
    	sb.append(" AND ");
    	sb.append(PKFF_FS_COLLECT.COLLECT_ID.getIdentifier());
    	sb.append(" = ");
    	sb.append(PKFF_FS_COLLECT_CARDS.COLLECT_ID.getIdentifier());
    	return sb.toString();
    }
    
    /**
     * Closes the sub-query; no order or grouping clause is added, so the query returns a single
     * aggregate row.
     */
    public String getSQLTrailer() {
        return ")";
    }

    /**
     * Builds the CollectTotalValues from the summed fields of the result set.
     */
	public Object map ( ResultSet rs ) throws SQLException {
		long parkAmount = PKFF_FS_COLLECT_USER_DETAIL.PARK_AMOUNT.getAsLong(rs);
		long reloadAmount = PKFF_FS_COLLECT_USER_DETAIL.RELOAD_AMOUNT.getAsLong(rs);
		long reloadNumber = PKFF_FS_COLLECT_USER_DETAIL.RELOAD_NUMBER.getAsLong(rs);
		long parkNumber = PKFF_FS_COLLECT_USER_DETAIL.PARK_NUMBER.getAsLong(rs);
		// Read as a positive sum and negated below before being stored.
		long strAmount = PKFF_FS_COLLECT_USER_DETAIL.STR_AMOUNT.getAsLong(rs);
		long strNumber = PKFF_FS_COLLECT_USER_DETAIL.STR_NUMBER.getAsLong(rs);
		CollectTotalValues lc = new CollectTotalValues(NUMBER_OF_VALUES);
		lc.put(PARKING_AMOUNT, Long.valueOf(parkAmount));
		lc.put(DEBIT2RELOAD_AMOUNT, Long.valueOf(reloadAmount));
		lc.put(PARKING_NUMBER, Long.valueOf(parkNumber));
		lc.put(DEBIT2RELOAD_NUMBER, Long.valueOf(reloadNumber));
		
		/**
		 * Invocation RECOVERCAUTION (amount) to (amount) * -1
		 */
		lc.put(RECOVERCAUTION_AMOUNT, Long.valueOf(-1*strAmount));
		// Only the amount is negated; the number keeps its sign, so 3 operations totalling 150 are
		// stored as -150 and 3.
		lc.put(RECOVERCAUTION_NUMBER, Long.valueOf(strNumber));
		return lc;
	}
} // CardsCollectUserDetail
