/*
 * Checks that GZipNewArchFile keeps the file type of its NewArchFileEnum, appends ".z" to the
 * enum's pathname, and gzips the stream content. The expected bytes come from StreamGZipper over
 * the same four bytes, so the test passes only if both produce identical output.
 */
package com.lordevik.tt.genSrv.ccf.newArch.codec.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.StreamGZipper;
import com.lordevik.tt.genSrv.ccf.newArch.codec.GZipNewArchFile;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import junit.framework.TestCase;

public class GZipNewArchFileTest extends TestCase {

	private static final String FILENAME = "Name of the file";
	private static final byte[] CONTENT = {0x01, 0x02, 0x03, 0x04};
	private static final NewArchFileEnum TYPE = NewArchFileEnum.TARIFF_PPML_FILE;

	public void testGZipNewArchFile() throws IOException {
		GZipNewArchFile newArchFile = new GZipNewArchFile(TYPE,
		   FILENAME, new ByteArrayInputStream(CONTENT));

		assertEquals(TYPE.getFileType(), newArchFile.getFileType_e());
		// For TARIFF_PPML_FILE the pathname gets the pnd/tariff/ prefix, so the expected name is
		// pnd/tariff/Name of the file.z.
		assertEquals(TYPE.getPathname(FILENAME)+ ".z", newArchFile.getFilename());
		assertTrue(Arrays.equals(toGZip(CONTENT),
		   newArchFile.getData()));
	}

	private byte[] toGZip(byte[] data) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		StreamGZipper.gZip(new ByteArrayInputStream(data), baos);
		return baos.toByteArray();
	}
}
