/*
 * Checks that AuthorizedAmountsListPreparedConfig stores its type and returns it unchanged, first
 * for an ordinary value and then for both ends of the int range.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.AuthorizedAmountsListPreparedConfig;

public class AuthorizedAmountsListPreparedConfigTest extends PkfTestCase
{
	public AuthorizedAmountsListPreparedConfigTest(String name)
	{
		super(name);
	}
	

	public void testAuthorizedAmountsListPreparedConfig()
	{
		AuthorizedAmountsListPreparedConfig authorizedAmountListPreparedConfig = new AuthorizedAmountsListPreparedConfig();
		authorizedAmountListPreparedConfig.setType(89);
		assertEquals( authorizedAmountListPreparedConfig.getType(), 89);
	}
	
	
	/**
	 * Setting Integer.MIN_VALUE and then Integer.MAX_VALUE on the same object shows the type is
	 * kept as given, with no clamping, and that a second set replaces the first.
	 */
	public void testLimits()
	{
		AuthorizedAmountsListPreparedConfig authorizedAmountListPreparedConfig = new AuthorizedAmountsListPreparedConfig();
		
		authorizedAmountListPreparedConfig.setType(Integer.MIN_VALUE);
		assertEquals( authorizedAmountListPreparedConfig.getType(), Integer.MIN_VALUE);
		
		authorizedAmountListPreparedConfig.setType(Integer.MAX_VALUE);
		assertEquals( authorizedAmountListPreparedConfig.getType(), Integer.MAX_VALUE);
		
		
	}

}
