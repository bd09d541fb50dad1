/*
 * Runs the shared collect-line checks against a BasicBanknoteTableLineDBMapper built over the
 * PKF_FS_COLLECT_BANKNOTES table, using the base class's expected SQL fragments with that table
 * name substituted.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Services.financial.BanknoteTableLineDBMapper;
import com.lordevik.tt.genSrv.Services.financial.BasicBanknoteTableLineDBMapper;

public class BasicBanknotesTableLineDBMapperTest extends
		BasicCollectLineTestCase<BasicBanknoteTableLineDBMapper> {

	/**
	 * Default constructor
	 */
	public BasicBanknotesTableLineDBMapperTest() {
		// The inherited field f is already set here because the base constructor runs first; the
		// table name passed here drives the expected select and where strings.
		setObject4test(new BasicBanknoteTableLineDBMapper(new QueryBuilder(null), false, f), "PKF_FS_COLLECT_BANKNOTES");
	}
	
	public void testConstructorStoreWhereClauseOfIFilterArg() throws Exception {
		super.assertConstructorStoreWhereClauseOfIFilterArg();
		assertSqlTrailerIsNull();
		assertGetSQLExtraWhere();
		assertSQLHeaderIsOneOfMotherClass(new BanknoteTableLineDBMapper(new QueryBuilder(null), false));
 	}
	
	public void testSelectClauseInFromClause() {
		assertEquals(getSelectClauseWith("PKF_FS_COLLECT_BANKNOTES"), mapper.getExtraFrom());
	}
	
}
