/*
 * Runs the shared collect-line checks on BasicCoinsTableLineDBMapper; the base templates are
 * already written for PKF_FS_COLLECT_COINS, so the table substitution leaves them unchanged.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Services.financial.BasicCoinsTableLineDBMapper;
import com.lordevik.tt.genSrv.Services.financial.CoinsTableLineDBMapper;

public class BasicCoinsTableLineDBMapperTest extends BasicCollectLineTestCase<BasicCoinsTableLineDBMapper> {

	/**
	 * Default constructor
	 */
	public BasicCoinsTableLineDBMapperTest() {
		// f comes from the base constructor, which runs before this one.
		setObject4test(new BasicCoinsTableLineDBMapper(new QueryBuilder(null), false, f), "PKF_FS_COLLECT_COINS");
 	}

	public void testConstructorStoreWhereClauseOfIFilterArg() throws Exception {
		super.assertConstructorStoreWhereClauseOfIFilterArg();
		assertSqlTrailerIsNull();
		assertGetSQLExtraWhere();
		// The expected header is CoinsTableLineDBMapper's header, then a comma, then the
		// last_collect subquery.
		assertSQLHeaderIsOneOfMotherClass(new CoinsTableLineDBMapper(new QueryBuilder(null), false));
	}

	public void testSelectClauseInFromClause() {
		assertEquals(getSelectClauseWith("PKF_FS_COLLECT_COINS"), mapper.getExtraFrom());
	}
}
