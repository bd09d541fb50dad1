/*
 * Checks the NewArchFileEnum constants: their numeric values and FileType_e, lookup back from the
 * number, pathnames built from a file name, and lookup from a file type and path. Each test names
 * one constant with its expected code and type. assertNewArchFileEnum then runs all five checks,
 * expecting the bare name "test" as the pathname unless a path is given.
 */
package com.lordevik.tt.genSrv.ccf.newArch.codec.autotest;

import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e;

import java.util.Collection;

import junit.framework.TestCase;

public class NewArchFileEnumTest extends TestCase {

	private static final String FILENAME = "test";

	public void testNewArchFileEnum() {
		// This counts every constant; the tests below cover codes 1 to 16 and 18 to 22.
		assertEquals(24, NewArchFileEnum.values().length);
	}

	public void testEtcFiles() {
		assertNewArchFileEnum(Integer.valueOf(1), NewArchFileEnum.ETC_FILES,
		   FileType_e.ETC_FILES);
	}

	public void testLogoStc() {
		assertNewArchFileEnum(Integer.valueOf(2), NewArchFileEnum.LOGO_STC,
		   FileType_e.LOGO_STC);
	}

	public void testLogoPrt() {
		assertNewArchFileEnum(Integer.valueOf(3), NewArchFileEnum.LOGO_PRT,
		   FileType_e.LOGO_PRT);
	}

	public void testTicketPk() {
		assertNewArchFileEnum(Integer.valueOf(4), NewArchFileEnum.TICKET_PK,
		   FileType_e.TICKET_PK);
	}

	public void testTicketPkSav() {
		assertNewArchFileEnum(Integer.valueOf(5), NewArchFileEnum.TICKET_PK_SAV,
		   FileType_e.TICKET_PK_SAV);
	}

	public void testTicketColl() {
		assertNewArchFileEnum(Integer.valueOf(6), NewArchFileEnum.TICKET_COLL,
		   FileType_e.TICKET_COLL);
	}

	public void testTicketProg() {
		assertNewArchFileEnum(Integer.valueOf(7), NewArchFileEnum.TICKET_PROG,
		   FileType_e.TICKET_PROG);
	}

	public void testLogoIhm() {
		assertNewArchFileEnum(Integer.valueOf(8), NewArchFileEnum.LOGO_IHM,
		   FileType_e.LOGO_IHM);
	}

	public void testLogoMnt() {
		assertNewArchFileEnum(Integer.valueOf(9), NewArchFileEnum.LOGO_MNT,
		   FileType_e.LOGO_MNT);
	}

	public void testLogoScreen() {
		assertNewArchFileEnum(Integer.valueOf(10), NewArchFileEnum.LOGO_SCREEN,
		   FileType_e.LOGO_SCREEN);
	}

	public void testLogFiles() {
		assertNewArchFileEnum(Integer.valueOf(11), NewArchFileEnum.LOG_FILES,
		   FileType_e.LOG_FILES);
	}

	public void testPngIhm() {
		assertNewArchFileEnum(Integer.valueOf(12), NewArchFileEnum.PNG_IHM,
		   FileType_e.PNG_IHM);
	}

	public void testTimeZoneFile() {
		assertNewArchFileEnum(Integer.valueOf(13), NewArchFileEnum.TIME_ZONE_FILE,
		   FileType_e.TZ);
	}

	public void testPpmlFile() {
		// The tariff constant maps to GENERIC and prefixes the name, so "test" becomes
		// pnd/tariff/test.
		assertNewArchFileEnum(Integer.valueOf(14), NewArchFileEnum.TARIFF_PPML_FILE,
		   FileType_e.GENERIC, "pnd/tariff/" + FILENAME);
	}

	public void testMessagesFile() {
		assertNewArchFileEnum(Integer.valueOf(15), NewArchFileEnum.MESSAGES_FILES,
		   FileType_e.MESSAGE);
	}

	public void testAudioFile() {
		// For the name "test" the audio constant yields the fixed path audioProj.bin rather than
		// the name.
		assertNewArchFileEnum(Integer.valueOf(16), NewArchFileEnum.AUDIO_FILES,
		   FileType_e.GENERIC, "audioProj.bin");
	}

	public void testFileConfigTotalgaz() {
		assertNewArchFileEnum(Integer.valueOf(18), NewArchFileEnum.TOTALGAZ_FILES,
		   FileType_e.GENERIC, "totalgaz/" + FILENAME);
	}

	public void testFileScriptNow() {
		assertNewArchFileEnum(Integer.valueOf(19), NewArchFileEnum.SCRIPT_NOW,
		   FileType_e.SCRIPT_NOW);
	}

	public void testFileScript() {
		assertNewArchFileEnum(Integer.valueOf(20), NewArchFileEnum.SCRIPT,
		   FileType_e.SCRIPT);
	}

	public void testFileRoot() {
		assertNewArchFileEnum(Integer.valueOf(21), NewArchFileEnum.ROOT,
		   FileType_e.ROOT);
	}

	public void testWhiteList() {
		// The whitelist constant likewise yields the fixed path mcb_whitelist for "test".
		assertNewArchFileEnum(Integer.valueOf(22), NewArchFileEnum.WHITELIST_FILE,
		   FileType_e.GENERIC, "mcb_whitelist");
	}

	private void assertNewArchFileEnum(Integer intValue,
	      NewArchFileEnum enumValue, FileType_e fileType) {
		// Without an explicit path, the expected pathname is the input name unchanged.
		assertNewArchFileEnum(intValue, enumValue, fileType, FILENAME);
	}

	private void assertNewArchFileEnum(Integer intValue,
	      NewArchFileEnum enumValue, FileType_e fileType, String filepath) {
		assertEquals(intValue, enumValue.getValue());
		assertEquals(fileType, enumValue.getFileType());
		// Lookup by number must return the same constant, so the tested codes map one to one.
		assertEquals(enumValue, NewArchFileEnum.valueOf(intValue));
		assertEquals(filepath,
		   enumValue.getPathname(FILENAME));
		// Reverse lookup collects every constant matching the type and path. GENERIC pairs must
		// match two constants and all other types exactly one; for example, (GENERIC,
		// pnd/tariff/test) must give a collection of size 2 that contains TARIFF_PPML_FILE.
		Collection<NewArchFileEnum> fileEnums = NewArchFileEnum.valueOf(fileType,
		   filepath);
		if (fileType == FileType_e.GENERIC) {
			assertEquals(2, fileEnums.size());
		} else {
			assertEquals(1, fileEnums.size());
		}
		assertTrue(fileEnums.contains(enumValue));
	}
}
