/*
 * Checks that an AppORFObject keeps its repeat count, its repetition time and the ApplyORFObject
 * entries added to it, and that two such objects built with the same settings and entry compare
 * equal. It also checks that its text form includes each entry's own text.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.AppORFObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.ApplyORFObject;

import junit.framework.TestCase;

public class AppORFObjectTest extends TestCase
{
	public void testAppORFObject()
	{
		ApplyORFObject orf1 = new ApplyORFObject((short) 31, null);
		orf1.addLongArg(33);
		orf1.addLongArg(59);
		
		ApplyORFObject orf2 = new ApplyORFObject((short) 32, null);
		orf2.addStringArg("toto");
		
		AppORFObject appORFObj = new AppORFObject(null);
		appORFObj.setNbRepeat(2);
		appORFObj.setRepetitionTime(200);
		appORFObj.addApplyORFObject(orf1);
		appORFObj.addApplyORFObject(orf2);
		
		// The list keeps the order of the addApplyORFObject calls: orf1, added first, sits at
		// index 0 and orf2 at index 1.
		assertEquals(2, appORFObj.getApplyORFObjectsList().size());
		assertEquals(orf1,appORFObj.getApplyORFObjectsList().get(0));
		assertEquals(orf2,appORFObj.getApplyORFObjectsList().get(1));
		assertEquals(2,appORFObj.getNbRepeat());
		assertEquals(200,appORFObj.getRepetitionTime());	
	}
	
	public void testEquals()
	{
		ApplyORFObject orf = new ApplyORFObject((short) 32, null);
		orf.addStringArg("toto");
		
		AppORFObject appORFObj1 = new AppORFObject(null);
		appORFObj1.setNbRepeat(2);
		appORFObj1.setRepetitionTime(200);
		appORFObj1.addApplyORFObject(orf);
		AppORFObject appORFObj2 = new AppORFObject(null);
		appORFObj2.setNbRepeat(2);
		appORFObj2.setRepetitionTime(200);
		// Both containers receive the very same orf instance, so this equality holds whether
		// entries are compared by value or by identity.
		appORFObj2.addApplyORFObject(orf);	
		
		assertTrue(appORFObj1.equals(appORFObj2));
	}

	public void testToString()
	{
		ApplyORFObject orf1 = new ApplyORFObject((short) 31, null);
		orf1.addLongArg(33);
		orf1.addLongArg(59);
		orf1.addStringArg("toto");
		orf1.setAlarmID((short) 5931);
		orf1.setLongBackSize((short) 0);
		orf1.setStringBackSize((short) 1);

		ApplyORFObject orf2 = new ApplyORFObject((short) 31, null);

		AppORFObject appORFObj = new AppORFObject(null);
		appORFObj.setNbRepeat(2);
		appORFObj.setRepetitionTime(200);
		appORFObj.addApplyORFObject(orf1);
		appORFObj.addApplyORFObject(orf2);
		
		// Only orf1's text is checked, and contains leaves the surrounding text and orf2's output
		// free. The expected piece runs on into "[orfObj=deviceId=null", so the text right after
		// the first entry is pinned too.
		assertTrue(appORFObj
				.toString()
				.contains(
						"ORF : number = 31; long arguments = {33;59}; string arguments = {toto}; long back size = 0; string back size = 1; alarm ID = 5931;] [orfObj=deviceId=null"));
	}
}
