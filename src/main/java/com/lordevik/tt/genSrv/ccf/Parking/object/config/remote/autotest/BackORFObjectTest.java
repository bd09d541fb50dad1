/*
 * Checks that BackORFObject keeps its long and string arguments in the order they were added. It
 * also checks that its text form reports them along with the status, the execution time and both
 * batch chrono IDs.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.BackORFObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.ORFStatusEnum;

import junit.framework.TestCase;

public class BackORFObjectTest extends TestCase
{
	public void testGetLongEntry()
	{
        BackORFObject backObj = new BackORFObject((short) 31, null);
        // A new object with no arguments yields a zero-length array, for getLongEntry here and for
        // getStringEntry below.
        assertEquals(0, backObj
				.getLongEntry().length);
        
        backObj.addLongArg(33);
        assertEquals(1, backObj.getLongEntry().length);
        assertEquals(33, backObj.getLongEntry()[0]);
	}
	
	public void testGetStringEntry()
	{
        BackORFObject backObj = new BackORFObject((short) 31, null);
        assertEquals(0, backObj.getStringEntry().length);
        
        backObj.addStringArg("toto");
        backObj.addStringArg("titi");
        assertEquals(2, backObj.getStringEntry().length);
        assertEquals("toto", backObj.getStringEntry()[0]);
        assertEquals("titi", backObj.getStringEntry()[1]);
	}
	
	public void testToString()
	{
        final BackORFObject backObj = new BackORFObject((short) 31, null);
        
        backObj.addLongArg(33);
        backObj.addStringArg("toto");
        backObj.addStringArg("titi");
        backObj.setExecutionTime(5612365);
        backObj.setNeopsBatchChronoId(25);
        backObj.setPkfBatchChronoId(26);
        backObj.setStatus(ORFStatusEnum.ORF_BAD_ENTRY_VALUES);
        
        // The neops ID is set before the pkf ID, yet the text lists pkf (26) before neops (25). So
        // the field order comes from toString, not from the order of the setter calls. The status
        // is shown by its enum constant name.
        assertTrue(backObj.toString().contains(";ORF : number = 31; long arguments = {33}; string arguments = {toto;titi}; status = ORF_BAD_ENTRY_VALUES; execution time = 5612365; pkf batch chrono id = 26; neops batch chrono id = 25;"));
	}
}
