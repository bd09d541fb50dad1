/*
 * Checks that a new LogoFileType reports the directory TarScrLogo and the header Logo, and that it
 * builds stored file names from that header, a numeric id and the original name.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.LogoFileType;

/**
 * La classe LogoFileTypeTest effectue les tests unitaires sur la classe
 * LogoFileType
 */
public class LogoFileTypeTest extends PkfTestCase {

	/**
	 * Constructeur LogoFileType
	 * 
	 * @param p_name
	 */
	public LogoFileTypeTest(String p_name) {
		super(p_name);
	}

	/*************************************************************************************************/
	/*************************************************************************************************/

	/**
	 * Test Constructeur
	 */
	public void testLogoFileType() {
		LogoFileType logoFileType = new LogoFileType();
		assertEquals(logoFileType.getFileDirectory(),
				"TarScrLogo");
		assertEquals(logoFileType.getFileHeader(),
				"Logo");
	}

	/**
	 * Test generateUniqueFileName.
	 */
	public void testGenerateUniqueFileName() {
		LogoFileType logoFileType = new LogoFileType();

		// Worked case: the header Logo, a dash, the id 1 padded with zeros to eight digits as
		// 00000001, another dash, then the given name unchanged. This gives
		// Logo-00000001-Screen_1_Us1_Fr.bmp.
		assertEquals(logoFileType.generateUniqueFileName("Screen_1_Us1_Fr.bmp",1), "Logo-00000001-Screen_1_Us1_Fr.bmp");
	}

	/**
	 * Test getter mFileDirectory.
	 */
	public void testGetterSetterFileDirectory() {
		LogoFileType logoFileType = new LogoFileType();

		// Only the getter is called, on a fresh instance, so this repeats the constructor test's
		// directory check.
		assertEquals(logoFileType.getFileDirectory(),
				"TarScrLogo");
	}

	/**
	 * Test getter mFileHeader.
	 */
	public void testGetterSetterFileHeader() {
		LogoFileType logoFileType = new LogoFileType();

		assertEquals(logoFileType.getFileHeader(),
				"Logo");
	}
}
