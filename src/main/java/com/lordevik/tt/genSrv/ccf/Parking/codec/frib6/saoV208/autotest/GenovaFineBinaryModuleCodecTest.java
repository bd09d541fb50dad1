/*
 * Tests the fine codec in both directions. In one direction it decodes hand-built buffers of fixed
 * 19-byte fine records into an F6TransactionsObject. In the other it encodes generated fine
 * transactions and reads the bytes back field by field. Each direction is checked with 0, 1 and 40
 * fines, and 41 fines must fail with a fixed message. setUp rebuilds the device id before every
 * test, and each helper gives a fresh codec an identity object before calling toObject or
 * toAPDUBuffer.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV208.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV205.autotest.F6IdentityObjectTest;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV205.autotest.F6TransactionsObjectTest;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV208.GenovaFineBinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

public class GenovaFineBinaryModuleCodecTest extends PkfTestCase
{
    /**
     * Device id parts shared with setUp; public so they are visible outside this test.
     */
    public static final int PND_NUMBER = 24;

    public static final int PARK_NUMBER = 1;

    /**
     * Field values written into, or expected from, every fine record; one fixed set makes every
     * record identical, so the loops can check each one against the same constants.
     */
    private static final int AMOUNT_FINE                  = 120;

    private static final short PAYMENT_FINE                 = 8;

    private static final short CAPCODE                  = 1;

    private static final String CARDWORDING                  = "CARD";

    private static final int YEAR_FINE               = 2006;
    private static final int MONTH_FINE              = 8;  //zero-based, as Calendar counts months
    private static final int DAY_FINE                  = 23;
    private static final int HOUR_FINE                = 14;
    private static final int MINUTE_FINE              = 47;

    /**
     * Exactly ten characters, matching the 10-byte ID field written and read per record.
     */
    private static final String ID_FINE = "15A17239B3";

    static final int MAX_FOR_TEST = 75;

    /**
     * Rebuilt in setUp so each test method starts from its own device id.
     */
    private F6DeviceId m_deviceId = null;

    public GenovaFineBinaryModuleCodecTest(String name)
    {
        super(name);
    }

    protected void setUp() throws Exception
    {
        super.setUp();

        m_deviceId =  new F6DeviceId(PND_NUMBER, PARK_NUMBER, 9);
    }

    public void testIsABinarymodulecodec()
    {
        GenovaFineBinaryModuleCodec codec = new GenovaFineBinaryModuleCodec();
        assertTrue(codec instanceof BinaryModuleCodec);
    }
    
    public void testHasAToobjectMethodWhichTransformAProtocolbufferIntoAnObject() throws Exception {
        // 0 checks the empty-buffer case and 1 a single record; 40 fines (760 bytes) must still
        // decode.
        assertThatToobjectMethodWorksWithAGivenNumberOfFines(0);
        assertThatToobjectMethodWorksWithAGivenNumberOfFines(1);
        assertThatToobjectMethodWorksWithAGivenNumberOfFines(40);
        // 41 records make 41 × 19 = 779 bytes, which the codec must reject, so its byte limit lies
        // between 760 and 779.
        assertThatToobjectMethodWithTooMuchBytesThrowsAnException(41);
    }
    
    public void testHasAToapduMethodWhichTransformAnObjectIntoProtocolbuffer() throws Exception {
        assertThatToapduMethodWorksWithAGivenNumberOfFines(0);
        assertThatToapduMethodWorksWithAGivenNumberOfFines(1);
        assertThatToapduMethodWorksWithAGivenNumberOfFines(40);
        assertThatToapduMethodWithTooMuchFinesThrowsAnException(41);
    }
    
    private void assertThatToobjectMethodWorksWithAGivenNumberOfFines(int nbFines) throws Exception {
        GenovaFineBinaryModuleCodec codec = new GenovaFineBinaryModuleCodec();
        // The codec is given an identity object for the same device before decoding; every helper
        // does this before calling the codec.
        codec.setIdentityObject(F6IdentityObjectTest.generateF6IdentityForTest(m_deviceId));
        ProtocolBuffer buffer = generateProtocolBufferWithFines(nbFines);
        F6TransactionsObject f6TrsObj = (F6TransactionsObject) codec.toObject(buffer, m_deviceId);
        assertTrue("no object returned", f6TrsObj != null);
        Collection<Transaction> c = f6TrsObj.getAllTransaction();
        // One transaction per 19-byte record, so the count must equal the number of records
        // written.
        assertTrue("Wrong number of transaction", c.size()==nbFines);
        Iterator<Transaction> iter = c.iterator();
        while (iter.hasNext())
        {
            Transaction trs = iter.next();
            Date d = trs.getDate();
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            // The timestamp was built in the local time zone with seconds at zero, so only the
            // year down to the minute is compared.
            assertEquals(YEAR_FINE, cal.get(Calendar.YEAR));
            assertEquals(MONTH_FINE, cal.get(Calendar.MONTH));
            assertEquals(DAY_FINE, cal.get(Calendar.DAY_OF_MONTH));
            assertEquals(HOUR_FINE, cal.get(Calendar.HOUR_OF_DAY));
            assertEquals(MINUTE_FINE, cal.get(Calendar.MINUTE));
            assertEquals(AMOUNT_FINE, trs.getAmount());
            // 60 is the type byte written by generateProtocolBufferWithFines.
            assertEquals(60, trs.getType());
            assertEquals(PAYMENT_FINE, trs.getPaymentMean());
            // Every decoded fine is expected to carry zero total and paid durations.
            assertEquals(0, trs.getTotalDuration().getSeconds());
            assertEquals(0, trs.getPaidDuration().getSeconds());            
            assertEquals(ID_FINE, trs.getAlphanumIdentifier());
        }
    }
    
    private void assertThatToobjectMethodWithTooMuchBytesThrowsAnException(int nbFines) throws Exception {
        try {
            GenovaFineBinaryModuleCodec codec = new GenovaFineBinaryModuleCodec();
            codec.setIdentityObject(F6IdentityObjectTest.generateF6IdentityForTest(m_deviceId));
            ProtocolBuffer buffer = generateProtocolBufferWithFines(nbFines);
            codec.toObject(buffer, m_deviceId);
            // fail() throws a JUnit Error, not an Exception, so this catch does not swallow it;
            // only a codec exception reaches the message check.
            fail();
        } catch (Exception e) {
            assertEquals("The number of bytes exceeds the authorized number for module", e.getMessage());
        }
    }
    
    private void assertThatToapduMethodWorksWithAGivenNumberOfFines(int nbFines) throws Exception {
        GenovaFineBinaryModuleCodec codec = new GenovaFineBinaryModuleCodec();
        codec.setIdentityObject(F6IdentityObjectTest.generateF6IdentityForTest(m_deviceId));
        // Builds nbFines transactions with identical fields, so every encoded record can be
        // checked against the same constants.
        F6TransactionsObject f6TrsObj = F6TransactionsObjectTest.generateF6Transactions(m_deviceId, nbFines,YEAR_FINE, MONTH_FINE, DAY_FINE, HOUR_FINE, MINUTE_FINE, AMOUNT_FINE, (short) 60, PAYMENT_FINE, CAPCODE, CARDWORDING, new Duration(0),new Duration(0),ID_FINE);
        ProtocolBuffer buffer = codec.toAPDUBuffer(f6TrsObj, m_deviceId);
        //assert that the size is a multiple of 19
        assertEquals(0, buffer.getSize()%19);
        //and the number of records
        assertEquals(nbFines, buffer.getSize()/19);
        for (int i=0; i<nbFines; i++) {
            // Each read takes the next bytes of the buffer in turn, so the loop walks record after
            // record: 3 + 2 + 1 + 1 + 1 + 1 + 10 = 19 bytes.
            Timestamp ts = TimeShiftContext.readUBytesTimestampFRIB(m_deviceId, buffer, 3);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(ts.getTime());
            assertEquals(YEAR_FINE, cal.get(Calendar.YEAR));
            assertEquals(MONTH_FINE, cal.get(Calendar.MONTH));
            assertEquals(DAY_FINE, cal.get(Calendar.DAY_OF_MONTH));
            assertEquals(HOUR_FINE, cal.get(Calendar.HOUR_OF_DAY));
            assertEquals(MINUTE_FINE, cal.get(Calendar.MINUTE));
            assertEquals(AMOUNT_FINE,ReadWrite.readUBytesInt(buffer, 2));
            assertEquals(60,ReadWrite.readUBytesInt(buffer, 1));
            assertEquals((int)PAYMENT_FINE,ReadWrite.readUBytesInt(buffer, 1));
            // The two one-byte fields after the payment mean are expected to be zero, even though
            // the generated transactions are given CAPCODE 1.
            assertEquals(0, ReadWrite.readUBytesInt(buffer, 1));
            assertEquals(0, ReadWrite.readUBytesInt(buffer, 1));
            assertEquals(ID_FINE, ReadWrite.readBytesString(buffer, 10));
        }
    }

    private void assertThatToapduMethodWithTooMuchFinesThrowsAnException(int nbFines) throws Exception {
        GenovaFineBinaryModuleCodec codec = new GenovaFineBinaryModuleCodec();
        codec.setIdentityObject(F6IdentityObjectTest.generateF6IdentityForTest(m_deviceId));
        // The 41 transactions are built outside the try, so only the encoding call is expected to
        // throw.
        F6TransactionsObject f6TrsObj = F6TransactionsObjectTest.generateF6Transactions(m_deviceId, nbFines,YEAR_FINE, MONTH_FINE, DAY_FINE, HOUR_FINE, MINUTE_FINE, AMOUNT_FINE, (short) 60, PAYMENT_FINE, CAPCODE, CARDWORDING, new Duration(0),new Duration(0),ID_FINE);
        try {
            codec.toAPDUBuffer(f6TrsObj, m_deviceId);
            fail();
        } catch (Exception e) {
            assertEquals("The number of transactions exceeds the authorized number in module", e.getMessage());
        }
    }

    /**
     * Writes nbFines identical 19-byte records in the layout the decoder reads.
     */
    private ProtocolBuffer generateProtocolBufferWithFines(int nbFines) {
        ProtocolBuffer buffer = new ProtocolBuffer("");
        try
        {
            // A single calendar instant, at seconds zero, is reused for every record.
            GregorianCalendar greCalendar = new GregorianCalendar(YEAR_FINE, MONTH_FINE, DAY_FINE, HOUR_FINE, MINUTE_FINE,0);
            for (int i=0; i<nbFines; i++) {
                TimeShiftContext.writeUBytesTimestampFRIB(null, buffer, new Timestamp(greCalendar.getTimeInMillis()), 3);
                //amount
                ReadWrite.writeUBytesInt(buffer, AMOUNT_FINE, 2);
                //type
                ReadWrite.writeUBytesInt(buffer, 60, 1);
                //paymentmean
                ReadWrite.writeUBytesInt(buffer, PAYMENT_FINE, 1);
                //capcode
                ReadWrite.writeUBytesInt(buffer, 0, 1);
                //context
                ReadWrite.writeUBytesInt(buffer, 0, 1);
                //fine ID
                ReadWrite.writeBytesString(buffer, ID_FINE, 10);
            }
        } catch (CodecException e) {
            // A CodecException is only printed, and the buffer written so far is returned; the
            // caller's count or field assertions then fail on it.
            e.printStackTrace();
        }
        return buffer;
    }

}
