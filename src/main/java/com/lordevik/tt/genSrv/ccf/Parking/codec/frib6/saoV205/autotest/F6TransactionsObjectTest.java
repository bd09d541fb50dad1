/*
 * Exercises F6TransactionsObject. Both constructors must run without throwing, added transactions
 * must come back through elements, and addtoParent must register the object with its F6SaoObject
 * parent under the getter that matches the mod type. The static generateF6Transactions builds a
 * transactions object filled with generated transactions for use by other tests. Each test creates
 * its own device id and objects, so no state carries from one test to the next.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV205.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest.TransactionTest;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.ISaoHandleChild;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

public class F6TransactionsObjectTest extends TestCase
{

    /*
     * (non-Javadoc)
     * 
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception
    {
        super.setUp();
    }

    /*
     * (non-Javadoc)
     * 
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception
    {
        super.tearDown();
    }

    public F6TransactionsObjectTest(String arg0)
    {
        super(arg0);
    }

    public void testGetDescription()
    {
        // nothing to test for the moment.
    }

    public void testF6TransactionsObjectPkgDeviceIdISaoHandleChild()
    {
        // Any Throwable, errors included, becomes an assertion failure with a fixed message, and
        // the cause itself is not reported.
        try
        {
            F6DeviceId deviceId = new F6DeviceId(1, 9, 0);
            ISaoHandleChild parent = new F6SaoObject(deviceId);
            new F6TransactionsObject(deviceId, parent);
        }
        catch (Throwable th)
        {
            assertTrue("test constructor failed for F6TransactionsObject(deviceId,parent)", false);
        }
    }

    public void testF6TransactionsObjectPkgDeviceId()
    {
        try
        {
            F6DeviceId deviceId = new F6DeviceId(1, 9, 0);
            new F6TransactionsObject(deviceId);
        }
        catch (Throwable th)
        {
            assertTrue("test constructor failed for F6TransactionsObject(deviceId)", false);
        }
    }

    /**
     * Has no assertion: it passes whenever addTransaction accepts an empty Transaction without
     * throwing.
     */
    public void testAddTransaction()
    {

        F6DeviceId deviceId = new F6DeviceId(1, 9, 0);
        F6TransactionsObject obj = new F6TransactionsObject(deviceId);
        com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction trs = new com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction();
        obj.addTransaction(trs, false);
    }

    public void testElememts()
    {
        F6DeviceId deviceId = new F6DeviceId(1, 9, 0);
        F6TransactionsObject obj = new F6TransactionsObject(deviceId);
        com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction trs = new com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction();
        // Four separate Transaction instances are added, and the count below expects elements to
        // yield exactly four entries.
        obj.addTransaction(trs, false);
        trs = new com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction();
        obj.addTransaction(trs, false);
        trs = new com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction();
        obj.addTransaction(trs, false);
        trs = new com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction();
        obj.addTransaction(trs, false);

        Enumeration enumeration = obj.elements();
        int nbElement = 0;
        while (enumeration.hasMoreElements())
        {
            enumeration.nextElement();
            nbElement++;
        }

        assertTrue("Wrong number of element", nbElement == 4);

    }

    /**
     * Each call pairs a mod type with the F6SaoObject getter that must return the transactions
     * object after addtoParent: 112 with getTransaction, 114 with getTransactionMinute and 115
     * with getFine.
     */
    public void testHasAAddtoparentMethod() throws SecurityException, IllegalArgumentException, NoSuchMethodException,
            IllegalAccessException, InvocationTargetException
    {
        // test with transaction
        assertThatAddtoparentMethodWorksWithGivenTypeOfTransaction(112,
                "getTransaction");

        // test with transaction minute
        assertThatAddtoparentMethodWorksWithGivenTypeOfTransaction(114,
                "getTransactionMinute");

        // test with transaction fine
        assertThatAddtoparentMethodWorksWithGivenTypeOfTransaction(115,
                "getFine");
    }

    /**
     * Names the getter by string and calls it through reflection. A getter that does not exist
     * throws NoSuchMethodException, which propagates and is reported as an error rather than an
     * assertion failure.
     */
    private void assertThatAddtoparentMethodWorksWithGivenTypeOfTransaction(int modType, String method)
            throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException,
            InvocationTargetException
    {
        F6DeviceId deviceId = new F6DeviceId(1, 9, 0);
        F6SaoObject saoobj = new F6SaoObject(deviceId);
        F6TransactionsObject obj = new F6TransactionsObject(deviceId, saoobj);

        // The mod type is set before addtoParent, so that call runs with the type under test.
        obj.setModtype(modType);
        obj.addtoParent();

        // getDeclaredMethod finds only a no-argument method declared on F6SaoObject itself, not an
        // inherited one, and its return value must equal obj.
        Method m = F6SaoObject.class.getDeclaredMethod(method);
        assertEquals(obj, m.invoke((F6SaoObject) obj.getParent()));
    }

    /**
     * Builds one transactions object that holds nbFines transactions. They share every passed
     * value and differ only in the id, which runs from 0 to nbFines - 1; an nbFines of zero or
     * less returns an empty object.
     */
    public static F6TransactionsObject generateF6Transactions(F6DeviceId deviceId, int nbFines, int year, int month,
            int day, int hour, int minute, int amount, short type, short payment, short capcode, String cardwording,
            Duration totalDuration, Duration paidDuration, String alphanum)
    {
        // Creation of a frame of transactions
        F6TransactionsObject f6TrsObj = new F6TransactionsObject(deviceId);

        // i = Transactions ID
        for (int i = 0; i < nbFines; i++)
        {
            // GregorianCalendar counts months from 0, so month is passed through unchanged and 0
            // means January; seconds are fixed at 0.
            GregorianCalendar greCalendar = new GregorianCalendar(year, month, day, hour, minute, 0);
            // Passes the device's PD code as an int, the loop index and the default currency to
            // TransactionTest.generateTransaction, together with the caller's values.
            Transaction tr = TransactionTest.generateTransaction(deviceId.getPDCodeAsInt(), i, 0, amount, greCalendar
                    .getTime(), type, (short) 0, payment, totalDuration, paidDuration, PKFCurrency
                    .getDefaultInstance(), capcode, cardwording, alphanum);

            f6TrsObj.addTransaction(tr, false);
        }
        return f6TrsObj;

    }

}
