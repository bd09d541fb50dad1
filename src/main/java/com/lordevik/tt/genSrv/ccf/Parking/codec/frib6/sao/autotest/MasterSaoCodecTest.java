/*
 * Runs the SAO master codec against a captured frame read from the test resource 000005.lpw. Each
 * test initialises a MasterSaoCodec with null arguments, loads the whole file into a byte array,
 * appends it to a ProtocolBuffer and wraps that buffer in a PkgAPDU with id 3 and encoding version
 * 9.0. One test checks that changing the MMS status alters only bit 0x10 of byte 63. The other
 * checks the identity fields extracted from the same frame.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.MasterSaoCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6IdentityObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MasterSaoCodecTest extends PkfTestCase
{

    /**
     * Constructor for MasterSaoCodecTest.
     * @param name
     */
    public MasterSaoCodecTest(String name)
    {
        super(name);
    }

    /*
     * @see TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception
    {
        super.setUp();
    }

    /*
     * @see TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception
    {
        super.tearDown();
    }

    public void testChangeMMSStatus()
    {
        PkgAPDUId apduid = PkgAPDUId.getInstance(3);
        MasterSaoCodec mSaoCodec = new MasterSaoCodec();
        try
        {
            // init receives null for both arguments; any exception it throws fails the test before
            // the frame is decoded.
            mSaoCodec.init(null, null);
        } catch (Exception e3)
        {
            fail("properties reader initialisation failed");
        }
        PkgAPDU apdu = new PkgAPDU();
        PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0);
        FileInputStream fis = null;
        ProtocolBuffer buffer = new ProtocolBuffer("");
        byte[] b = null;
        try
        {
            // The resource is located through PkfTestCase.getResourceAsFile; if the file cannot be
            // opened, the test fails with a not-found message.
            fis = new FileInputStream(getResourceAsFile("../lpw/000005.lpw"));
            try
            {
                // For a local file stream, available() gives the bytes remaining, so the array
                // holds the whole file; the loop below reads until end of stream returns -1.
                b = new byte[fis.available()];
            } catch (IOException e1)
            {
                e1.printStackTrace();
            }
            try
            {
                while (fis.read(b) != -1)
                    ;
            } catch (IOException e2)
            {
                e2.printStackTrace();
            }
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
            fail("File 000005.lpw not found!");
        }
        // The file bytes become the APDU payload, bound to id 3 and encoding version 9.0, the same
        // values used by the other SAO decoding tests.
        buffer.writeTrailerBytes(b);
        apdu.init(apduid, pkgE, buffer);
        PkgAPDU modifiedApdu = null;
        try
        {
            modifiedApdu = mSaoCodec.changeMMSStatus(apdu);
        } catch (Exception e1)
        {
            e1.printStackTrace();
            fail("Exception raised when performing MMS status change on apdu");
        }
        // changeMMSStatus must return an APDU of the same data size, so only the content of bytes
        // may differ.
        assertEquals(
            "The apdu proceed has a size different from original apdu",
            modifiedApdu.getDataSize(),
            apdu.getDataSize());
        byte[] originalData = apdu.getData().getBytes();
        byte[] proceedData = modifiedApdu.getData().getBytes();
        for (int i = 0; i < originalData.length; i++)
        {
            // Every byte except index 63 must be unchanged. At index 63 the original must have bit
            // 0x10 set and the result must have it cleared, so the resource file must carry that
            // bit set for the test to pass.
            if (i != 63)
            {
                assertEquals(
                    "Orginal data different from proceed data for index :" + i,
                    originalData[i],
                    proceedData[i]);
            } else
            {
                if ((originalData[i] & 0x10) != 0x10)
                {
                    fail("original data contains a mms bip map already set to 0, index=" + i);
                }
                if ((proceedData[i] & 0x10) != 0)
                {
                    fail("proceed data contains a mms bip map not equal to 0, index=" + i);
                }
            }
        }
    }

    public void testExtractIdentity()
    {
        PkgAPDUId apduid = PkgAPDUId.getInstance(3);
        MasterSaoCodec mSaoCodec = new MasterSaoCodec();
        try
        {
            mSaoCodec.init(null, null);
        } catch (Exception e3)
        {
            fail("properties reader initialisation failed");
        }
        PkgAPDU apdu = new PkgAPDU();
        PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0);
        FileInputStream fis = null;
        ProtocolBuffer buffer = new ProtocolBuffer("");
        byte[] b = null;
        try
        {
            fis = new FileInputStream(getResourceAsFile("../lpw/000005.lpw"));
            try
            {
                b = new byte[fis.available()];
            } catch (IOException e1)
            {
                e1.printStackTrace();
            }
            try
            {
                while (fis.read(b) != -1)
                    ;
            } catch (IOException e2)
            {
                e2.printStackTrace();
            }
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
            fail("File 000005.lpw not found!");
        }
        buffer.writeTrailerBytes(b);
        apdu.init(apduid, pkgE, buffer);
        F6IdentityObject objId = null;
        try
        {
            // extractIdentity receives null as its second argument. The identity is read straight
            // from the APDU and compared with values known from 000005.lpw: machine 1, city 1 and
            // software version FRIB006 V430C.
            objId = mSaoCodec.extractIdentity(apdu, null);
        } catch (Exception e1)
        {
            e1.printStackTrace();
            fail("Exception raised when creating F6IdentityObject");
        }
        assertNotNull("Identity object created is null", objId);
        assertEquals("bad machine num", 1, objId.getMachinenum());
        assertEquals("bad town id", 1, objId.getCityid());
        assertEquals("bad version", "FRIB006 V430C", objId.getSoftversion());

    }

}
