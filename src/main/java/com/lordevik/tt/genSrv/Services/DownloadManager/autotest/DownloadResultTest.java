/*
 * Checks DownloadResult's bookkeeping. A result built from two members starts with both on the
 * failed list and none on the success list. Marking one member as succeeded moves it from the
 * failed list to the success list.
 */
package com.lordevik.tt.genSrv.Services.DownloadManager.autotest;

import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadResult;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class DownloadResultTest extends TestCase {

	private DownloadResult my;
	private TestDevice member = null;

	/**
	 * Device whose id is set directly in the inherited m_id field, so setUp can give each instance
	 * a known id.
	 */
	public class TestDevice extends F6Device {
	    private static final long serialVersionUID = 1L;
	    public void setTestId(int id) { 
			m_id = String.valueOf(id);
		}
		
	    public String getId() {
	    	return m_id;
	    }
	}
	
	protected void setUp() throws Exception {
		List<Member> m = new ArrayList<Member>();

		member = new TestDevice();
		member.setTestId(12);
		TestDevice member2 = new TestDevice();
		member2.setTestId(14);
		m.add(member);
		m.add(member2);

		// Both members, with ids "12" and "14", start on the failed list.
		my = new DownloadResult(m, null);
	}

	protected void tearDown() throws Exception {
		my = null;
	}

	public void testDownloadResult() {
		assertNotNull(my);
		assertEquals(0, my.getListOfMembersWhoseDownloadSuccess().size());
		assertEquals(2, my.getListOfMembersWhoseDownloadFailed().size());
	}

	public void testDownloadSucceed() {
		my.downloadSucceed(member);
		assertEquals(1, my.getListOfMembersWhoseDownloadSuccess().size());
		assertEquals(1, my.getListOfMembersWhoseDownloadFailed().size());

		assertEquals(member, my.getListOfMembersWhoseDownloadSuccess().get(0));
	}

}
