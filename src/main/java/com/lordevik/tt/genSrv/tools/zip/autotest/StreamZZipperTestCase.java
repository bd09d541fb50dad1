/*
 * Checks StreamZZipper.zunzip on two compressed sample files. Each output is compared with a
 * stored reference file of the expected decompressed bytes.
 */
package com.lordevik.tt.genSrv.tools.zip.autotest;

import com.lordevik.tt.cmmtool.utils.FileUtilities;
import com.lordevik.tt.genSrv.tools.zip.StreamZZipper;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import junit.framework.TestCase;

public class StreamZZipperTestCase extends TestCase {

	/**
	 * The path is relative to the working directory, so the samples are found only when the tests
	 * run from the folder containing source.
	 */
	private static final String PATH = "source/com/lordevik/tt/genSrv/tools/zip/autotest/";

	public void testUnzip() throws IOException {
		testFile("file1.Z");
		testFile("file2.Z");
	}

	private void testFile(String fileName) throws IOException {
		System.out.println("Processing " + fileName);
		File file = new File(PATH + fileName);
		byte[] zippedBytes = FileUtilities.getBytesFromFile(file);
		byte[] unzippedBytes = new StreamZZipper().zunzip(zippedBytes);
		byte[] unzippedReference = FileUtilities.getBytesFromFile(new File(PATH + fileName + ".unzipped"));
		// The lengths are compared first, so a size mismatch is reported with both lengths before
		// the bytes are compared.
		assertEquals(unzippedReference.length, unzippedBytes.length);
		assertTrue(Arrays.equals(unzippedReference, unzippedBytes));
	}

}
