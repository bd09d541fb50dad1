/*
 * Checks how ApplyORFObject stores its alarm ID and its long and string arguments, and which
 * fields its text form shows.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.ApplyORFObject;

import junit.framework.TestCase;

public class ApplyORFObjectTest extends TestCase 
{
	public void testSetStringAlarmId() 
    {
		ApplyORFObject applyObj = new ApplyORFObject((short) 31, null);
		
		// The string overload of setAlarmID must turn both an empty string and null into 0, and
		// parse "306" into the number 306.
		applyObj.setAlarmID("");
		assertEquals(0, applyObj.getAlarmID());
		
		applyObj.setAlarmID(null);
		assertEquals(0, applyObj.getAlarmID());
		
		applyObj.setAlarmID("306");
		assertEquals(306, applyObj.getAlarmID());
	}
	
	public void testGetLongEntry()
	{
		final ApplyORFObject applyObj = new ApplyORFObject((short) 31, null);
		// A fresh object yields an empty array rather than null. After that, entries come back in
		// the order they were added: 33 at index 0, 59 at index 1.
		assertEquals(0, applyObj.getLongEntry().length);
		
		applyObj.addLongArg(33);
		applyObj.addLongArg(59);
		assertEquals(2, applyObj.getLongEntry().length);
		assertEquals(33, applyObj.getLongEntry()[0]);
		assertEquals(59, applyObj.getLongEntry()[1]);
	}

	public void testGetStringEntry()
	{
		final ApplyORFObject applyObj = new ApplyORFObject((short) 31, null);
		assertEquals(0, applyObj.getStringEntry().length);
		
		applyObj.addStringArg("toto");
		assertEquals(1, applyObj.getStringEntry().length);
		assertEquals("toto", applyObj.getStringEntry()[0]);
	}
	
	public void testToString()
	{
		final ApplyORFObject applyObj = new ApplyORFObject((short) 31, null);
		
		applyObj.addLongArg(33);
		applyObj.addLongArg(59);
		applyObj.addStringArg("toto");
		applyObj.setAlarmID((short) 5931);
		applyObj.setLongBackSize((short) 0);
		applyObj.setStringBackSize((short) 1);
		
		// The expected text starts with a semicolon, so some text ending in one must come before
		// "ORF". The values 31, 0, 1 and 5931 come from the constructor and setters above.
		assertTrue(applyObj.toString().contains(";ORF : number = 31; long arguments = {33;59}; string arguments = {toto}; long back size = 0; string back size = 1; alarm ID = 5931;"));
	}
}
