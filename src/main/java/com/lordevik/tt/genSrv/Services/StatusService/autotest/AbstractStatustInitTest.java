/*
 * Checks that SystemStatus.init and close drop the sub-second part of the start and end
 * timestamps. A Timestamp built from the current millis normally has nanos set; a time ending in
 * .123 s gives 123000000. The test expects all four stored dates to read 0.
 */
package com.lordevik.tt.genSrv.Services.StatusService.autotest;

import com.lordevik.tt.genSrv.Services.StatusService.objects.status.AbstractStatus;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.SystemStatus;

import java.sql.Timestamp;

import junit.framework.TestCase;

public class AbstractStatustInitTest extends TestCase
{	
	public void testInit()
	{
		AbstractStatus status = new SystemStatus();
		status.init(1, 2, 
				new Timestamp(System.currentTimeMillis()),
				new Timestamp(System.currentTimeMillis()),
				"test", null);
		assertEquals(status.getDeviceStartDate().getNanos(), 0);
		assertEquals(status.getServerStartDate().getNanos(), 0);
		status.close(
				new Timestamp(System.currentTimeMillis()),
				new Timestamp(System.currentTimeMillis()));
		assertEquals(status.getDeviceEndDate().getNanos(), 0);
		assertEquals(status.getServerEndDate().getNanos(), 0);
	}
}
