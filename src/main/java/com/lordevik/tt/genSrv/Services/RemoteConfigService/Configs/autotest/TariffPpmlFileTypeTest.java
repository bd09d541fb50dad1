/*
 * Checks that a new TariffPpmlFileType reports the directory TariffPpml and the header Ppml.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.autotest;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TariffPpmlFileType;

import junit.framework.TestCase;

/**
 * Unit test for TariffPpmlFileType.
 */
public class TariffPpmlFileTypeTest extends TestCase {

    /**
     * Test constructor.
     */
    public void testTariffPpmlFileType() {
	// Both values come from the no-argument constructor alone, with no setter called.
	TariffPpmlFileType fileType = new TariffPpmlFileType();
	
	assertEquals("TariffPpml", fileType.getFileDirectory()); //$NON-NLS-1$
	assertEquals("Ppml", fileType.getFileHeader()); //$NON-NLS-1$

    }
}
