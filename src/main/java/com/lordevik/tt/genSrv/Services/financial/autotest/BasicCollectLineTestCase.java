/*
 * Abstract JUnit 3 base holding the expected SQL fragments for collect-line mappers and the
 * assertions each subclass test calls. A subclass constructor passes its mapper and MOP table name
 * to setObject4test, which stores the mapper and derives the expected select and where strings
 * through the two overridable builders. The assert methods then compare those strings to the
 * mapper's output. The shared filter f is created in this constructor, before any subclass
 * constructor body runs.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.filter.autotest.MemberFilterTest;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.financial.CollectTableLineDBMapper;

import junit.framework.TestCase;

public abstract class BasicCollectLineTestCase<T extends CollectTableLineDBMapper> extends TestCase {

	/**
	 * Device filter text with its column qualified by the collect alias, giving the ranges 0 to 15
	 * and 17 to 26 plus the single value 29.
	 */
	public static final String ALIAS_WHERECLAUSE_0_TO_29 = 
		"((DEVICE_ID between 0 and 15) or (DEVICE_ID between 17 and 26) or DEVICE_ID = 29)".replace("DEVICE_ID", "collect.DEVICE_ID");
	
	public static final String SELECTCLAUSE_IN_FROMCLAUSE = " (SELECT MAX(collect.COLLECT_DATE) collect_date, collect.DEVICE_ID device_id FROM PKF_FS_COLLECT collect, PKF_FS_COLLECT_COINS mop WHERE collect.COLLECT_ID = mop.COLLECT_ID AND " +
	ALIAS_WHERECLAUSE_0_TO_29+
	"GROUP BY collect.DEVICE_ID ) last_collect";

	/**
	 * Template written for the coins table; getExtraWhereClauseWith swaps every
	 * PKF_FS_COLLECT_COINS occurrence, while plain PKF_FS_COLLECT is left untouched because it
	 * lacks the suffix.
	 */
	public static final String WHERECLAUSE = "PKF_FS_COLLECT.DEVICE_ID = last_collect.device_id AND PKF_FS_COLLECT.COLLECT_DATE = last_collect.collect_date AND PKF_FS_COLLECT.COLLECT_STATUS <> 11 AND PKF_FS_COLLECT.COLLECT_ID = PKF_FS_COLLECT_COINS.COLLECT_ID";

	protected T mapper = null; 
	
	protected IFilter f = null;

	/**
	 * Default constructor.
	 * <p>
	 * Initialize the {@link IFilter} {@link #f}.
	 */
	public BasicCollectLineTestCase() {
		try {
			f = MemberFilterTest.instanceWithMembers0_29Without16_28_27();
		} catch (Exception e) {
			// If building the filter throws, f stays null and subclasses pass null to their
			// mapper.
			e.printStackTrace();
		}
	}

	/**
	 * Store the {@link CollectTableLineDBMapper} object to test,
	 * and initialize expected information (select and where clause
	 * in from clause) with the name of MOP table given as parameter
	 * @param mapper2test	the {@link CollectTableLineDBMapper}
	 * @param MOPTableName	the MOP table name
	 */
	public void setObject4test(T mapper2test, String MOPTableName) {
		this.mapper = mapper2test;
		expectedSelectClause = getSelectClauseWith(MOPTableName);
		expectedWhereClause = getExtraWhereClauseWith(MOPTableName);
	}

	// ######################################
	// # INTERNALS
	// ######################################
	String expectedSelectClause;
	String expectedWhereClause;

	// ######################################
	// # UTILITIES
	// ######################################
	protected String getExtraWhereClauseWith(String tableName) {
		return WHERECLAUSE.replace("PKF_FS_COLLECT_COINS", tableName);
	}

	protected String getSelectClauseWith(String tableName) {
		return SELECTCLAUSE_IN_FROMCLAUSE.replace("PKF_FS_COLLECT_COINS", tableName);
	}

	// ######################################
	// # MAIN TEST ACTIONS
	// ######################################
	public void assertConstructorStoreWhereClauseOfIFilterArg() throws Exception {
		// Reads the mapper's m_mainWhereClause field by name and expects it to equal the aliased
		// device filter text.
		assertEquals(ALIAS_WHERECLAUSE_0_TO_29, 
				(String) AccessUtility.getField(mapper, new String[]{"m_mainWhereClause"}));
	}
	
	public void assertSqlTrailerIsNull() {
		assertNull(mapper.getSQLTrailer());
	}

	public void assertGetSQLExtraWhere() {
		assertEquals(expectedWhereClause, mapper.getSQLExtraWhere());
	}

	public void assertSQLHeaderIsOneOfMotherClass(CollectTableLineDBMapper motherClassInstance) {
		assertEquals( motherClassInstance.getSQLHeader()+","+ expectedSelectClause, mapper.getSQLHeader());	
	}
}
