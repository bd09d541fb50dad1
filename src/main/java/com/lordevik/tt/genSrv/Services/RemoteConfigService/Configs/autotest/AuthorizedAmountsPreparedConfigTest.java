/*
 * Exercises AuthorizedAmountsPreparedConfig, which holds a list id and a type for each of five
 * users through separate setter and getter pairs. testAuthorizedAmountsPreparedConfig sets each
 * slot to a small, distinct value and reads it straight back. testLimits does the same with
 * Integer.MIN_VALUE and then Integer.MAX_VALUE on each slot. Each test builds its own instance, so
 * no state carries from one test to another and the order of the tests does not matter.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.AuthorizedAmountsPreparedConfig;

public class AuthorizedAmountsPreparedConfigTest extends PkfTestCase
{
	
	public AuthorizedAmountsPreparedConfigTest(String name)
	{
		super(name);
	}
	
	public void testStaticParameters()
	{
		assertEquals( 1, 1 );
		assertEquals( 2, 2 );
	}

	/**
	 * Each getter is read right after its own setter, so this test confirms that every pair
	 * round-trips but does not show that writing one user's slot leaves the other slots alone.
	 */
	public void testAuthorizedAmountsPreparedConfig()
	{
		AuthorizedAmountsPreparedConfig authorizedAmountsPreparedConfig = new AuthorizedAmountsPreparedConfig();
		
		// The expected value is boxed with Integer.valueOf so both arguments of assertEquals are
		// objects; for example setListIdForUser1(1) must read back as Integer 1.
		authorizedAmountsPreparedConfig.setListIdForUser1(1);
		assertEquals( authorizedAmountsPreparedConfig.getListIdForUser1(), Integer.valueOf(1));
		
		authorizedAmountsPreparedConfig.setListIdForUser2(2);
		assertEquals( authorizedAmountsPreparedConfig.getListIdForUser2(), Integer.valueOf(2));
		
		authorizedAmountsPreparedConfig.setListIdForUser3(3);
		assertEquals( authorizedAmountsPreparedConfig.getListIdForUser3(), Integer.valueOf(3));
		
		authorizedAmountsPreparedConfig.setListIdForUser4(4);
		assertEquals( authorizedAmountsPreparedConfig.getListIdForUser4(), Integer.valueOf(4));
		
		authorizedAmountsPreparedConfig.setListIdForUser5(5);
		assertEquals( authorizedAmountsPreparedConfig.getListIdForUser5(), Integer.valueOf(5));

		// TYPE
		
		authorizedAmountsPreparedConfig.setTypeForUser1(9);
		// The types use 9, 36, 17, 40 and 4 rather than 1 to 5, so a type getter that returned the
		// list id stored for the same user would fail here.
		assertEquals( authorizedAmountsPreparedConfig.getTypeForUser1(), Integer.valueOf(9));
		
		authorizedAmountsPreparedConfig.setTypeForUser2(36);
		assertEquals( authorizedAmountsPreparedConfig.getTypeForUser2(), Integer.valueOf(36));
		
		authorizedAmountsPreparedConfig.setTypeForUser3(17);
		assertEquals( authorizedAmountsPreparedConfig.getTypeForUser3(), Integer.valueOf(17));
		
		authorizedAmountsPreparedConfig.setTypeForUser4(40);
		assertEquals( authorizedAmountsPreparedConfig.getTypeForUser4(), Integer.valueOf(40));
		
		authorizedAmountsPreparedConfig.setTypeForUser5(4);
		assertEquals( authorizedAmountsPreparedConfig.getTypeForUser5(), Integer.valueOf(4));

	}
	
	/**
	 * Each slot is set to Integer.MIN_VALUE and then to Integer.MAX_VALUE, so the checks show the
	 * full int range is stored as given and that a later set overwrites the earlier one.
	 */
	public void testLimits()
	{
		AuthorizedAmountsPreparedConfig authorizedAmountsPreparedConfig = new AuthorizedAmountsPreparedConfig();
		
		// LIST ID
		authorizedAmountsPreparedConfig.setListIdForUser1(Integer.MIN_VALUE);
		// List ids are covered first for users one to five, then types in the same order; the two
		// groups do not depend on each other since every value is read back at once.
		assertEquals( authorizedAmountsPreparedConfig.getListIdForUser1(), Integer.valueOf(Integer.MIN_VALUE));
		
		authorizedAmountsPreparedConfig.setListIdForUser1(Integer.MAX_VALUE);
		assertEquals( authorizedAmountsPreparedConfig.getListIdForUser1(), Integer.valueOf(Integer.MAX_VALUE));
		
		authorizedAmountsPreparedConfig.setListIdForUser2(Integer.MIN_VALUE);
		assertEquals( authorizedAmountsPreparedConfig.getListIdForUser2(), Integer.valueOf(Integer.MIN_VALUE));
		
		authorizedAmountsPreparedConfig.setListIdForUser2(Integer.MAX_VALUE);
		assertEquals( authorizedAmountsPreparedConfig.getListIdForUser2(), Integer.valueOf(Integer.MAX_VALUE));
		
		authorizedAmountsPreparedConfig.setListIdForUser3(Integer.MIN_VALUE);
		assertEquals( authorizedAmountsPreparedConfig.getListIdForUser3(), Integer.valueOf(Integer.MIN_VALUE));
		
		authorizedAmountsPreparedConfig.setListIdForUser3(Integer.MAX_VALUE);
		assertEquals( authorizedAmountsPreparedConfig.getListIdForUser3(), Integer.valueOf(Integer.MAX_VALUE));
		
		authorizedAmountsPreparedConfig.setListIdForUser4(Integer.MIN_VALUE);
		assertEquals( authorizedAmountsPreparedConfig.getListIdForUser4(), Integer.valueOf(Integer.MIN_VALUE));
		
		authorizedAmountsPreparedConfig.setListIdForUser4(Integer.MAX_VALUE);
		assertEquals( authorizedAmountsPreparedConfig.getListIdForUser4(), Integer.valueOf(Integer.MAX_VALUE));
		
		authorizedAmountsPreparedConfig.setListIdForUser5(Integer.MIN_VALUE);
		assertEquals( authorizedAmountsPreparedConfig.getListIdForUser5(), Integer.valueOf(Integer.MIN_VALUE));
		
		authorizedAmountsPreparedConfig.setListIdForUser5(Integer.MAX_VALUE);
		assertEquals( authorizedAmountsPreparedConfig.getListIdForUser5(), Integer.valueOf(Integer.MAX_VALUE));


		// TYPE
		authorizedAmountsPreparedConfig.setTypeForUser1(Integer.MIN_VALUE);
		// The type slots get the same two extremes as the list ids, so any range check or
		// narrowing added to a type setter would make these assertions fail.
		assertEquals( authorizedAmountsPreparedConfig.getTypeForUser1(), Integer.valueOf(Integer.MIN_VALUE));
		
		authorizedAmountsPreparedConfig.setTypeForUser1(Integer.MAX_VALUE);
		assertEquals( authorizedAmountsPreparedConfig.getTypeForUser1(), Integer.valueOf(Integer.MAX_VALUE));

		authorizedAmountsPreparedConfig.setTypeForUser2(Integer.MIN_VALUE);
		assertEquals( authorizedAmountsPreparedConfig.getTypeForUser2(), Integer.valueOf(Integer.MIN_VALUE));
		
		authorizedAmountsPreparedConfig.setTypeForUser2(Integer.MAX_VALUE);
		assertEquals( authorizedAmountsPreparedConfig.getTypeForUser2(), Integer.valueOf(Integer.MAX_VALUE));

		authorizedAmountsPreparedConfig.setTypeForUser3(Integer.MIN_VALUE);
		assertEquals( authorizedAmountsPreparedConfig.getTypeForUser3(), Integer.valueOf(Integer.MIN_VALUE));
		
		authorizedAmountsPreparedConfig.setTypeForUser3(Integer.MAX_VALUE);
		assertEquals( authorizedAmountsPreparedConfig.getTypeForUser3(), Integer.valueOf(Integer.MAX_VALUE));

		authorizedAmountsPreparedConfig.setTypeForUser4(Integer.MIN_VALUE);
		assertEquals( authorizedAmountsPreparedConfig.getTypeForUser4(), Integer.valueOf(Integer.MIN_VALUE));
		
		authorizedAmountsPreparedConfig.setTypeForUser4(Integer.MAX_VALUE);
		assertEquals( authorizedAmountsPreparedConfig.getTypeForUser4(), Integer.valueOf(Integer.MAX_VALUE));

		authorizedAmountsPreparedConfig.setTypeForUser5(Integer.MIN_VALUE);
		assertEquals( authorizedAmountsPreparedConfig.getTypeForUser5(), Integer.valueOf(Integer.MIN_VALUE));
		
		authorizedAmountsPreparedConfig.setTypeForUser5(Integer.MAX_VALUE);
		assertEquals( authorizedAmountsPreparedConfig.getTypeForUser5(), Integer.valueOf(Integer.MAX_VALUE));
	}
	
}
