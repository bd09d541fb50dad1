/*
 * Checks TPalBatchBuilder.calculCRC16CCITT against two fixed binary files. Each file is read whole
 * into a byte array and must give a known 16-bit checksum.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.autotest;

import com.lordevik.tt.cmmtool.utils.FileUtilities;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TPalBatchBuilder;

import java.io.File;
import java.io.FileNotFoundException;

import junit.framework.TestCase;

/**
 * Test case for TPalBatchBuilder.
 */
public class TPalBatchBuilderTestCase extends TestCase {

    /**
     * Constructor.
     */
    public TPalBatchBuilderTestCase(String name) {
        // The name is passed to TestCase, which uses it to run the test method of that name.
        super(name);
    }
    
    /**
     * Tests method calculCRC16CCITT.
     */
    @SuppressWarnings("nls")
    public void testCalcCRC16CCITT1() throws FileNotFoundException, Exception {
        final TPalBatchBuilder bb = new TPalBatchBuilder();
        // The path is relative to the working directory, so the read fails unless the test runs
        // from the directory that holds this tree.
        byte[] bytes = FileUtilities.getBytesFromFile(new File("source/com/lordevik/tt/genSrv/Services/RemoteConfigService/Configs/autotest/TPalBatchBuilderTestCaseFile1.bin"));
        Integer crc16 = bb.calculCRC16CCITT(bytes);
        // 3821 is the checksum expected for this file; a change to the file or to the algorithm
        // changes it.
        assertEquals(3821, crc16.intValue());
    }

    /**
     * Tests method calculCRC16CCITT.
     */
    @SuppressWarnings("nls")
    public void testCalcCRC16CCITT2() throws FileNotFoundException, Exception {
        final TPalBatchBuilder bb = new TPalBatchBuilder();
        byte[] bytes = FileUtilities.getBytesFromFile(new File("source/com/lordevik/tt/genSrv/Services/RemoteConfigService/Configs/autotest/TPalBatchBuilderTestCaseFile2.bin"));
        Integer crc16 = bb.calculCRC16CCITT(bytes);
        assertEquals(25874, crc16.intValue());
    }

}
