/*
 * Minimal test case built by name through PkfTestCase; its one method only compares equal
 * constants.
 */
package com.lordevik.tt.genSrv.Services.DownloadManager.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;

public class DownloadableTest extends PkfTestCase {

	public DownloadableTest(String name) {
		super(name);
	}

	public void testStaticParameters() {
		assertEquals(0, 0);
		assertEquals(1, 1);
		assertEquals(2, 2);
	}
}
