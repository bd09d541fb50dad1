/*
 * Checks BasicCardsTableLineDBMapper against the shared collect-line assertions, but overrides
 * both expected-SQL builders because card lines also join on CAPCODE. The base setObject4test
 * calls the overridden builders, so every inherited assertion compares against the card-specific
 * strings.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Services.financial.BasicCardsTableLineDBMapper;
import com.lordevik.tt.genSrv.Services.financial.CardsTableLineDBMapper;

import java.util.Locale;

public class BasicCardsTableLineDBMapperTest extends
		BasicCollectLineTestCase<BasicCardsTableLineDBMapper> {

	/**
	 * Default constructor
	 */
	public BasicCardsTableLineDBMapperTest() {
		setObject4test(new BasicCardsTableLineDBMapper(null, Locale.getDefault(), new QueryBuilder(null), false, f), "PKF_FS_COLLECT_CARDS");
	}

	@Override
	protected String getExtraWhereClauseWith(String tableName) {
		// Only the second literal is passed to replace, since a method call binds tighter than +;
		// that literal holds both occurrences of PKF_FS_COLLECT_CARDS, so each one is swapped for
		// tableName.
		return  "PKF_FS_COLLECT.DEVICE_ID = last_collect.device_id AND PKF_FS_COLLECT.COLLECT_DATE = last_collect.collect_date AND "+
		"PKF_FS_COLLECT_CARDS.CAPCODE = last_collect.cap_code AND PKF_FS_COLLECT.COLLECT_STATUS <> 11 AND PKF_FS_COLLECT.COLLECT_ID = PKF_FS_COLLECT_CARDS.COLLECT_ID".
		replace("PKF_FS_COLLECT_CARDS", tableName);
	}

	@Override
	protected String getSelectClauseWith(String tableName) {
		// The subquery keeps the latest COLLECT_DATE per CAPCODE and DEVICE_ID pair, restricted by
		// the shared device filter string.
		return " (SELECT MAX(collect.COLLECT_DATE) collect_date, cards.CAPCODE cap_code, collect.DEVICE_ID device_id FROM PKF_FS_COLLECT collect, " +
				tableName + " cards WHERE collect.COLLECT_ID = cards.COLLECT_ID AND " +
				ALIAS_WHERECLAUSE_0_TO_29+
				"GROUP BY cards.CAPCODE, collect.DEVICE_ID ) last_collect";
	}

	public void testConstructorStoreWhereClauseOfIFilterArg() throws Exception {
		super.assertConstructorStoreWhereClauseOfIFilterArg();
		super.assertSqlTrailerIsNull();
		super.assertGetSQLExtraWhere();
		assertSQLHeaderIsOneOfMotherClass(new CardsTableLineDBMapper(null, Locale.getDefault(), new QueryBuilder(null), false));
	}

	public void testSelectClauseInFromClause() {
		assertEquals(getSelectClauseWith("PKF_FS_COLLECT_CARDS"), mapper.getExtraFrom());
	}

}
