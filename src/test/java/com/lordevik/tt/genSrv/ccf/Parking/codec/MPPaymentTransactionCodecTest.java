/*
 * Encodes two transaction lists into APDUs with the codec, decodes the first APDU it yields and
 * checks that both lists come back in order. setUp and tearDown turn TimeShiftContext test mode on
 * around each test and put back the value found before, so other tests in the same run keep their
 * own setting.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.object.MPPayment.TransactionListObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.MPPayment.TransactionObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * An APDU with two transaction modules, as the codec's own encoder writes for two lists, is read
 * back as two lists.
 */
public class MPPaymentTransactionCodecTest
{
    /**
     * The mode found before the test, restored afterwards rather than forced off.
     */
    private boolean m_testMode;

    @Before
    public void setUp()
    {
        m_testMode = TimeShiftContext.isTestMode();
        TimeShiftContext.setTestMode(true);
    }

    @After
    public void tearDown()
    {
        TimeShiftContext.setTestMode(m_testMode);
    }

    @Test
    public void decodesTwoModules() throws Exception
    {
        F6DeviceId deviceId = new F6DeviceId(12, 34, 9);
        MPPaymentTransactionCodec codec = new MPPaymentTransactionCodec();

        // Only the first APDU is decoded, so both lists must be encoded into it for two to come
        // back.
        PkgAPDU apdu = codec.toAPDUs(Arrays.asList(list(deviceId, 1), list(deviceId, 2)), deviceId)
            .iterator().next();
        List<TransactionListObject> lists = new ArrayList<TransactionListObject>(codec.toObjects(apdu, deviceId));

        assertEquals(2, lists.size());
        // Index 1 with collect id 2 shows the second module was decoded in order and not a repeat
        // of the first.
        assertEquals(2, lists.get(1).getCollectId());
        assertEquals(1, lists.get(1).getTransactionList().size());
    }

    private static TransactionListObject list(F6DeviceId deviceId, int collectId)
    {
        // One fixed timestamp serves as collect, SMS and start date, and the transaction id equals
        // the collect id, so each list is told apart by that number alone.
        Timestamp date = Timestamp.valueOf("2010-06-15 10:30:00");
        TransactionListObject list = new TransactionListObject(deviceId);
        list.setCollectId(collectId);
        list.setCollectDate(date);
        TransactionObject transaction = new TransactionObject();
        transaction.setTransactionId(collectId);
        transaction.setSentSmsDate(date);
        transaction.setUserPhoneNumber("003361234567890");
        transaction.setStartTransactionDate(date);
        list.addTransaction(transaction);
        return list;
    }
}
