/*
 * Checks that SimpleConfig.getCopy returns a separate object with the same content: id, param
 * type, label, flags and element id, using a ParamType with id 2 built by ParamTypeTest's helper.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import junit.framework.TestCase;

public class SimpleConfigTest extends TestCase
{
	public void testGetCopy()
	{
		final ParamType paramType = ParamTypeTest.createParamType4Test(2,null) ;
		final SimpleConfig simpleConfig= new SimpleConfig(1,paramType,"",false,false,1);
		final ISimpleConfig copy = simpleConfig.getCopy() ;
		// assertNotSame checks identity, while assertEquals goes through SimpleConfig.equals, so
		// together they require a new instance with equal content.
		assertNotSame(simpleConfig,copy) ;
		assertEquals(simpleConfig,copy) ;
		assertEquals(Integer.valueOf(1),copy.getDbUniqueId()) ;
		assertEquals(paramType,copy.getParamType()) ;
		assertEquals("",copy.getLabel()) ;
		assertFalse(copy.isQueueBlocked()) ;
		assertFalse(((SimpleConfig)copy).isHidden()) ;
		assertEquals(Integer.valueOf(1),copy.getElementId()) ;
	}
}
