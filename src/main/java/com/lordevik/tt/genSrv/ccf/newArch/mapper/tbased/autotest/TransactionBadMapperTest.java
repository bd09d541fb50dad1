/*
 * Checks that decoding a CDR resource through a codec looked up for IDL identifier version 55.0
 * fails with an exception whose message is null. The codec comes from a MapperProvider with
 * TBasedFileMapper registered under a null key. readFile loads the whole resource into memory
 * before decoding.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper.MapperProvider;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.NewArchCodec;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.TBasedFileMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TransactionBadMapperTest extends PkfTestCase {

    /**
     * Set inside the test rather than in setUp.
     */
    private NewArchCodec m_codec;
    private String m_idlIdentifier;

    /**
     * Constructor for TransactionBadMapperTest.
     *
     * @param name_p
     *                String
     */
    public TransactionBadMapperTest(String name_p) {
        super(name_p);
    }

    public void testObjectsTGBadVersion() throws Exception {
        try {
            MapperProvider mapperProv = new MapperProvider();
            mapperProv.registerMapper(null, TBasedFileMapper.class);
            m_idlIdentifier = "IDL:TB/FileTB_t:55.0";
            m_codec = mapperProv.getNewArchCodec(m_idlIdentifier);
            F7DeviceId deviceId = new F7DeviceId("h1", 1111, "11");
            byte[] data_ref = readFile(getResourceAsFile("../../cdr/transactionTGBad.cdr"));

            m_codec.toObjects(data_ref, deviceId);
            // Reached only if decoding returns normally, and its failure error is not an
            // Exception, so the catch below lets it through.
            fail();
        } catch (Exception e) {
            assertTrue(true);

            // Any Exception raised earlier lands here as well, such as a missing resource, and it
            // passes only if its message is null.
            assertNull(e.getMessage());
        }

    }

    private byte[] readFile(File file_p) throws FileNotFoundException, IOException {
        FileInputStream is = null;
        byte[] data;
        try {

            is = new FileInputStream(file_p);
            // The buffer is sized from the file length cast to int, and a single read call fills
            // it.
            data = new byte[(int) file_p.length()];

            is.read(data);
        } finally {
            // Closing in finally releases the stream even when read throws.
            if (is != null) {
                is.close();
            }
        }
        return data;
    }

}
