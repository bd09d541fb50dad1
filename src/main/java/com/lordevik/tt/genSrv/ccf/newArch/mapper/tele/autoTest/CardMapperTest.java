/*
 * Tests CardMapper by filling a MiscConfigObject with card, bank, recharge and debit settings,
 * attaching it to an F7ConfigObject, and passing that object, its device id and an expected .cdr
 * resource to the inherited runTestObjToIdlEntitiesToObj. Three cases cover ordinary values, zeros
 * or the epoch, and Integer.MAX_VALUE or a late timestamp. The list-valued settings are byte
 * arrays built by three private helpers. Each helper writes a fixed count of entries (5, 6 or 11)
 * into a ProtocolBuffer, each with a width argument of 4. Each test builds its own objects, so the
 * cases share no state.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.CardMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.sql.Timestamp;
import java.util.GregorianCalendar;

/**
 * JUnit mapper test class for CardMapper.java
 */
public class CardMapperTest extends TeleMapperTestAbstract {
    public CardMapperTest(String testName) throws Exception {
        // Pairs the IDL type id with CardMapper for the inherited checks; both stay the same for
        // all three tests.
        super(testName, "IDL:tele/Card_seq:2.3", CardMapper.class);
    }

    public void testObjectsNormal() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        // These are ordinary, non-boundary numbers. The recharge list gets five entries and each
        // plain debit list gets six, matching the helper loop counts.
        miscConfObj.setValue(MiscConfigObject.MAX_CARD_AMOUNT, 12000);
        miscConfObj.setValue(MiscConfigObject.MIN_BANK_AMOUNT, 515);
        miscConfObj.setValue(MiscConfigObject.RECHARG_MAX_AMOUNT, buildRechAmountList(new long[] {100, 2000, 30000, 14000, 510000}));
        // GregorianCalendar months count from 0, so the second arguments 2 and 1 are the third and
        // second months. The resulting millis follow the JVM's default time zone.
        miscConfObj.setValue(MiscConfigObject.RECHARG_ACCEPT_DATE, new Timestamp(new GregorianCalendar(2004, 2, 4, 15, 47, 35).getTimeInMillis()));
        miscConfObj.setValue(MiscConfigObject.RECHARG_REFUSAL_DATE, new Timestamp(new GregorianCalendar(2014, 1, 5, 21, 45, 0).getTimeInMillis()));
        miscConfObj.setValue(MiscConfigObject.MIXT_AMOUNT, 85690);
        // The DEBIT2 entries are offset by 10 from the DEBIT1 entries, so the two lists hold
        // different data.
        miscConfObj.setValue(MiscConfigObject.DEBIT1_BY_USER, builddebitList(new long[] {1, 2, 3, 4, 5, 6}));
        miscConfObj.setValue(MiscConfigObject.DEBIT2_BY_USER, builddebitList(new long[] {11, 12, 13, 14, 15, 16}));
        // The ten-user lists need eleven values because builddebitList10user reads indices 0
        // through 10.
        miscConfObj.setValue(MiscConfigObject.DEBIT1_10_USER_BY_USER, builddebitList10user(new long[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}));
        miscConfObj.setValue(MiscConfigObject.DEBIT2_10_USER_BY_USER, builddebitList10user(new long[] {11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21}));

        // Passes the populated config, this case's .cdr resource, and the same device id used to
        // build both config objects.
        super.runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/cardNormal.cdr"), deviceId);
    }


    public void testObjectsToLimitMin() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h5", 0, "15");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        // In the lower-bound case every amount is 0 and both dates are new Timestamp(0), the epoch
        // instant. The arrays still hold the full 5, 6 and 11 entries because the helpers read
        // fixed counts.
        miscConfObj.setValue(MiscConfigObject.MAX_CARD_AMOUNT, 0);
        miscConfObj.setValue(MiscConfigObject.MIN_BANK_AMOUNT, 0);
        miscConfObj.setValue(MiscConfigObject.RECHARG_MAX_AMOUNT, buildRechAmountList(new long[] {0, 0, 0, 0, 0}));
        miscConfObj.setValue(MiscConfigObject.RECHARG_ACCEPT_DATE, new Timestamp(0));
        miscConfObj.setValue(MiscConfigObject.RECHARG_REFUSAL_DATE, new Timestamp(0));
        miscConfObj.setValue(MiscConfigObject.MIXT_AMOUNT, 0);
        miscConfObj.setValue(MiscConfigObject.DEBIT1_BY_USER, builddebitList(new long[] {0, 0, 0, 0, 0, 0}));
        miscConfObj.setValue(MiscConfigObject.DEBIT2_BY_USER, builddebitList(new long[] {0, 0, 0, 0, 0, 0}));
        miscConfObj.setValue(MiscConfigObject.DEBIT1_10_USER_BY_USER, builddebitList10user(new long[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
        miscConfObj.setValue(MiscConfigObject.DEBIT2_10_USER_BY_USER, builddebitList10user(new long[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));

        super.runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/cardLimitMin.cdr"), deviceId);
    }

    public void testObjectsToLimitMax() throws Exception {
        // Each case uses a different device id (h1/1/1, h5/0/15, h15/111/81).
        F7DeviceId deviceId = new F7DeviceId("h15", 111, "81");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        // The upper-bound case uses Integer.MAX_VALUE (2147483647) for every amount and every list
        // entry.
        miscConfObj.setValue(MiscConfigObject.MAX_CARD_AMOUNT, Integer.MAX_VALUE);
        miscConfObj.setValue(MiscConfigObject.MIN_BANK_AMOUNT, Integer.MAX_VALUE);
        miscConfObj.setValue(MiscConfigObject.RECHARG_MAX_AMOUNT, buildRechAmountList(new long[] {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}));
        // Month 11 is the zero-based twelfth month, so both dates are 23:59:59 on the 31st of that
        // month, in the default time zone.
        miscConfObj.setValue(MiscConfigObject.RECHARG_ACCEPT_DATE, new Timestamp(new GregorianCalendar(2027, 11, 31, 23, 59, 59).getTimeInMillis()));
        miscConfObj.setValue(MiscConfigObject.RECHARG_REFUSAL_DATE, new Timestamp(new GregorianCalendar(2027, 11, 31, 23, 59, 59).getTimeInMillis()));
        miscConfObj.setValue(MiscConfigObject.MIXT_AMOUNT, Integer.MAX_VALUE);
        miscConfObj.setValue(MiscConfigObject.DEBIT1_BY_USER, builddebitList(new long[] {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}));
        miscConfObj.setValue(MiscConfigObject.DEBIT2_BY_USER, builddebitList(new long[] {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}));
        miscConfObj.setValue(MiscConfigObject.DEBIT1_10_USER_BY_USER, builddebitList10user(new long[] {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}));
        miscConfObj.setValue(MiscConfigObject.DEBIT2_10_USER_BY_USER, builddebitList10user(new long[] {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}));

        super.runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/cardLimitMax.cdr"), deviceId);
    }


    /**
     * Writes the first five entries of maxRechAmount in index order, using
     * ReadWrite.writeUBytesLong with width 4, and returns the buffer's bytes. An array shorter
     * than five throws ArrayIndexOutOfBoundsException inside the try, and the catch turns it into
     * a fail carrying the exception text. Entries past index 4 are ignored.
     */
    private byte[] buildRechAmountList(long[] maxRechAmount) {
        ProtocolBuffer protocolBuffer = new ProtocolBuffer("");
        try {
            for (int i = 0; i < 5; i++) {
                ReadWrite.writeUBytesLong(protocolBuffer, maxRechAmount[i], 4);
            }
        } catch (Exception e) {
            // fail ends the test here, so the return below is reached only when every write
            // succeeded.
            fail(e.toString());
        }
        return protocolBuffer.getBytes();
    }

    /**
     * Uses the same scheme as buildRechAmountList but writes exactly six entries, indices 0 to 5;
     * shorter input fails the test the same way.
     */
    private byte[] builddebitList(long[] list) {
        ProtocolBuffer protocolBuffer = new ProtocolBuffer("");
        try {
            for (int i = 0; i < 6; i++) {
                ReadWrite.writeUBytesLong(protocolBuffer, list[i], 4);
            }
        } catch (Exception e) {
            fail(e.toString());
        }
        return protocolBuffer.getBytes();
    }

    /**
     * Uses the same scheme for eleven entries, indices 0 to 10; the tests pass arrays of exactly
     * that length.
     */
    private byte[] builddebitList10user(long[] list) {
        ProtocolBuffer protocolBuffer = new ProtocolBuffer("");
        try {
            for (int i = 0; i < 11; i++) {
                ReadWrite.writeUBytesLong(protocolBuffer, list[i], 4);
            }
        } catch (Exception e) {
            fail(e.toString());
        }
        return protocolBuffer.getBytes();
    }
}
