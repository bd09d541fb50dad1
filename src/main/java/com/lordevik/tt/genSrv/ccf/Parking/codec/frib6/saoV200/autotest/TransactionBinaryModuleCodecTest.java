/*
 * Tests decoding of the binary transaction module by building synthetic buffers of fixed-layout
 * records and passing them to TransactionBinaryModuleCodec. Each record holds a minute-precision
 * timestamp followed by several small fields. The helper writes iTransactionSecond records for
 * each of iTransactionMinute minutes, so many records can share one minute. The codec is given a
 * generated identity before toObject is called. The tests check the decoded values, the seconds
 * the codec assigns to records that share a minute, and the errors raised for more than 60 records
 * in one minute or for a buffer larger than the module allows.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.CardGroup;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.TransactionBinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6IdentityObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Enumeration;
import java.util.GregorianCalendar;

public class TransactionBinaryModuleCodecTest extends PkfTestCase
{
    public static final int PND_NUMBER = 1;
    public static final int PARK_NUMBER = 1;

    public static void main(String[] args)
    {
    }

    private F6DeviceId m_deviceId = null;

    /**
     * @see TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception
    {
        super.setUp();

        // Every decode uses this device id, rebuilt before each test from the two constants and 9.
        m_deviceId = new F6DeviceId(PND_NUMBER, PARK_NUMBER, 9);
    }

    /**
     * @see TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception
    {
        super.tearDown();
    }

    /**
     * Constructor for TransactionBinaryModuleCodecTest.
     * 
     * @param arg0
     */
    public TransactionBinaryModuleCodecTest(String arg0)
    {
        super(arg0);
    }

    public void testToObjectTransaction() throws Exception
    {
        // Builds one record at 17:00 on 25 February 2006; Calendar months start at 0, so 1 is
        // February.
        ProtocolBuffer buffer = generateSeveralTransactionDateBuffer(2006, 1, 25, 17, 1, 1);
        F6TransactionsObject f6TrsObj = transactionBufferToObject(buffer);
        assertTrue("no object returned", f6TrsObj != null);

        Collection<Transaction> c = f6TrsObj.getAllTransaction();
        assertTrue("Wrong number of transaction", c.size() == 1);

        Transaction trs = (Transaction) f6TrsObj.elements().nextElement();

        // The record carries no seconds, yet the decoded date is 17:00:59, because a lone record
        // in a minute gets second 59.
        assertTrue(
            "Wrong Date",
            new GregorianCalendar(2006, 1, 25, 17, 0, 59).getTimeInMillis() == trs.getDate().getTime());
        assertTrue("Wrong Amount", 100 == trs.getAmount());
        assertTrue("Wrong Type", 34 == trs.getType());
        assertTrue("Wrong payTrans", 11 == trs.getPaymentMean());
        // The record holds 17 in each of its last two bytes, and both durations decode to 5100
        // seconds, which is 300 seconds per unit.
        assertTrue("Wrong TimeTrans", 5100 == (trs.getTotalDuration()).getSeconds());
        assertTrue("Wrong timeTransPay", 5100 == (trs.getPaidDuration()).getSeconds());
    }

    public void testToObjectOneOneTransactionSecond() throws Exception
    {
        toObjectXSeveralTransactionSecond(1, 1);
    }

    public void testToObjectOneTwoTransactionSecond() throws Exception
    {
        toObjectXSeveralTransactionSecond(1, 2);
    }

    public void testToObjectOneSixtyTransactionSecond() throws Exception
    {
        toObjectXSeveralTransactionSecond(1, 60);
    }

    public void testToObjectOneSixtyOneTransactionSecond() throws Exception
    {
        try
        {
            // With 61 records in one minute there are not enough seconds to share out, so decoding
            // must throw with exactly this message.
            toObjectXSeveralTransactionSecond(1, 61);
            fail();
        } catch (Exception e)
        {
            assertEquals(
                "Too many transaction in same minute in transaction module, Max transaction with same minute = 60",
                e.getMessage());
        }
    }

    public void testToObjectTwoOneTransactionSecond() throws Exception
    {
        toObjectXSeveralTransactionSecond(2, 1);
    }

    public void testToObjectTwoTwoTransactionSecond() throws Exception
    {
        toObjectXSeveralTransactionSecond(2, 2);
    }

    public void testToObjectSixtyTwoTransactionSecond() throws Exception
    {
        // 60 minutes of 2 records each makes 120 records, or 1080 bytes at 9 bytes a record, which
        // must decode without error.
        toObjectXSeveralTransactionSecond(60, 2);
    }

    public void testToObjectSixtySixtyTransactionSecond() throws Exception
    {
        try
        {
            // 60 minutes of 60 records each makes 3600 records of 9 bytes, or 32400 bytes, which
            // must be rejected for size. The 60-by-61 case below expects the same size message, so
            // the size check wins over the per-minute limit.
            toObjectXSeveralTransactionSecond(60, 60);
            fail();
        } catch (Exception e)
        {
            assertEquals("The number of bytes exceeds the authorized number for module", e.getMessage());
        }
    }

    public void testToObjectSixtySixtyOneTransactionSecond() throws Exception
    {
        try
        {
            toObjectXSeveralTransactionSecond(60, 61);
            fail();
        } catch (Exception e)
        {
            assertEquals("The number of bytes exceeds the authorized number for module", e.getMessage());
        }
    }

    /**
     * Records come back in buffer order, and within a minute the expected seconds count down from
     * 59: iSecond 0, 1 and 2 map to :59, :58 and :57.
     */
    private void toObjectXSeveralTransactionSecond(int iTransactionMinute, int iTransactionSecond)
        throws Exception
    {
        ProtocolBuffer buffer =
            generateSeveralTransactionDateBuffer(2006, 1, 25, 17, iTransactionMinute, iTransactionSecond);
        F6TransactionsObject f6TrsObj = transactionBufferToObject(buffer);

        if (null != f6TrsObj)
        {
            Enumeration<Transaction> eTransaction = f6TrsObj.elements();

            // Only the first iTransactionMinute - 1 minutes are compared. With one minute the loop
            // body never runs, so those cases only check that decoding succeeds.
            for (int iMinute = 0; iMinute < (iTransactionMinute - 1); iMinute++)
            {
                for (int iSecond = 0; iSecond < iTransactionSecond; iSecond++)
                {
                    Transaction trs = eTransaction.nextElement();
                    assertEquals(
                        new GregorianCalendar(2006, 1, 25, 17, iMinute, (60 - iSecond - 1)).getTime(),
                        trs.getDate());
                }
            }
        }
    }

    private F6TransactionsObject transactionBufferToObject(ProtocolBuffer buffer) throws Exception
    {
        // A new codec is built on each call, and the identity is set before toObject so that
        // decoding runs with its bitmap and card groups in place.
        TransactionBinaryModuleCodec trsBinModCodec = new TransactionBinaryModuleCodec();
        F6TransactionsObject f6TrsObj = null;
        trsBinModCodec.setIdentityObject(generateF6IdentityForCodec());
        f6TrsObj = (F6TransactionsObject) trsBinModCodec.toObject(buffer, m_deviceId);
        return f6TrsObj;
    }

    private ProtocolBuffer generateSeveralTransactionDateBuffer(
        int year,
        int month,
        int day,
        int hour,
        int iTransactionMinute,
        int iTransactionSecond)
    {
        ProtocolBuffer buffer = new ProtocolBuffer("");
        try
        {
            for (int iMinute = 0; iMinute < iTransactionMinute; iMinute++)
            {
                for (int iSecond = 0; iSecond < iTransactionSecond; iSecond++)
                {
                    // set the date with second = 0 because there is no second in frib6
                    // sao it's the module parking timer which support it
                    GregorianCalendar greCalendar = new GregorianCalendar(year, month, day, hour, iMinute, 0);
                    // Writes a 3-byte FRIB timestamp, passing null as the first argument.
                    TimeShiftContext.writeUBytesTimestampFRIB(
                        null,
                        buffer,
                        new Timestamp(greCalendar.getTimeInMillis()),
                        3);
                    // The rest of each 9-byte record: amount 100 in 2 bytes, then single bytes 34
                    // and 11 that decode as type and payment mean, then two bytes of 17 that
                    // decode as the two durations.
                    ReadWrite.writeUBytesInt(buffer, 100, 2);
                    ReadWrite.writeUBytesInt(buffer, 34, 1);
                    ReadWrite.writeUBytesInt(buffer, 11, 1);
                    ReadWrite.writeUBytesInt(buffer, 17, 1);
                    ReadWrite.writeUBytesInt(buffer, 17, 1);
                }
            }
        } catch (Exception e)
        {
            System.out.println(e.getMessage());
            e.printStackTrace();
            // Any write error fails the test here instead of propagating to the caller.
            assertTrue("generateSeveralTransaction Buffer failed", false);
        }
        return buffer;
    }

    /**
     * Generate a Identity for codec
     * 
     * @return F6IdentityObject
     */
    private F6IdentityObject generateF6IdentityForCodec()
    {
        F6IdentityObject ident = new F6IdentityObject(null);
        ident.setBitmap(new byte[] {(byte) 3, (byte) 4, (byte) 31, (byte) 2 });

        // Eight card groups numbered 1 to 8, labelled card 1 to card 8.
        CardGroup[] cg = new CardGroup[8];
        for (int i = 0; i < 8; i++)
        {
            cg[i] = new CardGroup(i + 1, "card " + (i + 1));
        }
        ident.setCardgroup(cg);
        return ident;

    }
}
