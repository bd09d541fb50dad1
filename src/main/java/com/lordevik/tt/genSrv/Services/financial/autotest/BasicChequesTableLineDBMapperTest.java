/*
 * Applies the shared collect-line checks to BasicChequesTableLineDBMapper over
 * PKF_FS_COLLECT_CHEQUES; its header is compared against a ChequesTableLineDbMapper built with the
 * same query builder argument and flag.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Services.financial.BasicChequesTableLineDBMapper;
import com.lordevik.tt.genSrv.Services.financial.ChequesTableLineDbMapper;

public class BasicChequesTableLineDBMapperTest extends
		BasicCollectLineTestCase<BasicChequesTableLineDBMapper> {

	/**
	 * Default constructor
	 */
	public BasicChequesTableLineDBMapperTest() {
		setObject4test(new BasicChequesTableLineDBMapper(new QueryBuilder(null), false, f), "PKF_FS_COLLECT_CHEQUES");
	}

	public void testConstructorStoreWhereClauseOfIFilterArg() throws Exception {
		super.assertConstructorStoreWhereClauseOfIFilterArg();
		assertSqlTrailerIsNull();
		assertGetSQLExtraWhere();
		assertSQLHeaderIsOneOfMotherClass(new ChequesTableLineDbMapper(new QueryBuilder(null), false));
	}

	public void testSelectClauseInFromClause() {
		// getExtraFrom must equal the base subquery with PKF_FS_COLLECT_COINS replaced by
		// PKF_FS_COLLECT_CHEQUES, which is the same string stored as the expected select clause.
		assertEquals(getSelectClauseWith("PKF_FS_COLLECT_CHEQUES"), mapper.getExtraFrom());
	}
}
