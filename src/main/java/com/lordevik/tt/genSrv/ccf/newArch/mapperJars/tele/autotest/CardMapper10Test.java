package com.lordevik.tt.genSrv.ccf.newArch.mapperJars.tele.autotest;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest.TeleMapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.sql.Timestamp;
import java.util.GregorianCalendar;

/**
 * Mapper test class - Test the Card mapper
 */
public class CardMapper10Test extends TeleMapperTestAbstract {

    /**
     * Initialize the test case
     * 
     * @param testName
     * the name of the test
     */
    public CardMapper10Test(String testName) throws Exception {
        // The type id and jar name select the Card mapper version 1.0 whose output must match the
        // cardNormal10, cardLimitMin10 and cardLimitMax10 resources.
        super(testName, "IDL:tele/Card_seq:1.0", "card_seq-1.0.jar");
    }

    /**
     * Test the object to IdlEntities to object conversion with normal values
     * 
     * @throws Exception
     */
    public void testObjectsNormal() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        miscConfObj.setValue(MiscConfigObject.MAX_CARD_AMOUNT, new Integer(12000));
        miscConfObj.setValue(MiscConfigObject.MIN_BANK_AMOUNT, new Integer(515));
        /** on met la liste dans un tableau puis appel de la fonction de construction de la liste */
        miscConfObj.setValue(MiscConfigObject.RECHARG_MAX_AMOUNT, this.buildRechAmountList(new long[] { 100,
            2000,
            30000,
            14000,
        510000 }));
        // GregorianCalendar months are zero based, so 2 means March and the date is 4 March 2004
        // 15:47:35 in the default time zone.
        miscConfObj.setValue(MiscConfigObject.RECHARG_ACCEPT_DATE,
                             new Timestamp(new GregorianCalendar(2004, 2, 4, 15, 47, 35).getTimeInMillis()));
        // Month 1 is February: 5 February 2014 21:45:00.
        miscConfObj.setValue(MiscConfigObject.RECHARG_REFUSAL_DATE,
                             new Timestamp(new GregorianCalendar(2014, 1, 5, 21, 45, 0).getTimeInMillis()));
        miscConfObj.setValue(MiscConfigObject.MIXT_AMOUNT, new Integer(85690));

        // Call the TeleMapperTestAbstract method for the test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/cardNormal10.cdr"), deviceId);
    }

    /**
     * Test the object to IdlEntities to object conversion with minimum values
     * 
     * @throws Exception
     */
    public void testObjectsToLimitMin() throws Exception {
        // Each limit test uses its own device id; the id is passed to the runner together with the
        // matching cdr resource.
        F7DeviceId deviceId = new F7DeviceId("h5", 0, "15");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        /** Modifie les valeurs */
        miscConfObj.setValue(MiscConfigObject.MAX_CARD_AMOUNT, new Integer(0));
        miscConfObj.setValue(MiscConfigObject.MIN_BANK_AMOUNT, new Integer(0));
        // All five recharge amounts are zero, giving a 20 byte buffer of zeros.
        miscConfObj.setValue(MiscConfigObject.RECHARG_MAX_AMOUNT, this.buildRechAmountList(new long[] { 0, 0, 0, 0, 0 }));
        // Timestamp(0) is the epoch, the lowest date this test encodes.
        miscConfObj.setValue(MiscConfigObject.RECHARG_ACCEPT_DATE, new Timestamp(0));
        miscConfObj.setValue(MiscConfigObject.RECHARG_REFUSAL_DATE, new Timestamp(0));
        miscConfObj.setValue(MiscConfigObject.MIXT_AMOUNT, new Integer(0));

        // Call the TeleMapperTestAbstract method for the test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/cardLimitMin10.cdr"), deviceId);
    }

    /**
     * Test the object to IdlEntities to object conversion with maximum values
     * 
     * @throws Exception
     */
    public void testObjectsToLimitMax() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h15", 111, "81");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
        confObj.setMiscConfigObj(miscConfObj);

        /** Modifie les valeurs */
        miscConfObj.setValue(MiscConfigObject.MAX_CARD_AMOUNT, new Integer(Integer.MAX_VALUE));
        miscConfObj.setValue(MiscConfigObject.MIN_BANK_AMOUNT, new Integer(Integer.MAX_VALUE));
        // Integer.MAX_VALUE is 2147483647, which fits the 4 byte fields written by
        // buildRechAmountList.
        miscConfObj.setValue(MiscConfigObject.RECHARG_MAX_AMOUNT,
                             this.buildRechAmountList(new long[] { Integer.MAX_VALUE,
                                 Integer.MAX_VALUE,
                                 Integer.MAX_VALUE,
                                 Integer.MAX_VALUE,
                             Integer.MAX_VALUE }));
        // Month 11 is December, so both dates are 31 December 2027 23:59:59 local time.
        miscConfObj.setValue(MiscConfigObject.RECHARG_ACCEPT_DATE,
                             new Timestamp(new GregorianCalendar(2027, 11, 31, 23, 59, 59).getTimeInMillis()));
        miscConfObj.setValue(MiscConfigObject.RECHARG_REFUSAL_DATE,
                             new Timestamp(new GregorianCalendar(2027, 11, 31, 23, 59, 59).getTimeInMillis()));
        miscConfObj.setValue(MiscConfigObject.MIXT_AMOUNT, new Integer(Integer.MAX_VALUE));

        // Call the TeleMapperTestAbstract method for the test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/cardLimitMax10.cdr"), deviceId);
    }

    /**
     * Construit la liste des montants maximaux du rechargement carte depuis un
     * tableau d'entiers longs
     * 
     * @param maxRechAmount
     * les 5 montants, chacun ecrit sur 4 octets
     */
    private byte[] buildRechAmountList(long[] maxRechAmount) {

        // Each call builds a fresh buffer so amounts from one test never carry into another.
        ProtocolBuffer buffer = new ProtocolBuffer("");

        try {
            // Exactly five amounts are written, so the array must hold at least five entries or
            // indexing fails inside the try and the test fails.
            for (int us = 0; us < 5; us++) {
                // Each amount takes 4 bytes, giving a 20 byte list; values above 4 bytes cannot be
                // represented.
                ReadWrite.writeUBytesLong(buffer, maxRechAmount[us], 4);
            }
        } catch (Exception e) {
            // Any write error ends the test at once instead of returning a partial buffer.
            fail(e.toString());
        }
        return buffer.getBytes();
    }

}
