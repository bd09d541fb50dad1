/*
 * Exercises the table line that holds one collect row. It covers the defaults from both
 * constructors, a round trip through each setter and getter, adding amount arrays, and ordering by
 * collect database id. A line holds six amount slots and six number slots. According to the
 * summing tests, indexes 0 to 4 are filled per user and the sixth is filled by the one-argument
 * setAmount. Each test starts from a new default line made in setUp, and some tests replace it
 * with a line built from an id.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLine;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectStatusConstants;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.Color;
import java.math.BigInteger;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

public class CollectTableLineTest extends TestCase {

    private CollectTableLine m_collectTableLine;

    /**
     * {@inheritDoc}
     */
    public void setUp() {
        m_collectTableLine = new CollectTableLine();
    }

    /**
     * {@inheritDoc}
     */
    public void tearDown() {
        m_collectTableLine = null;
    }

    /**
     * Test the CollectTableLine() constructor.
     */
    public void testCollectTableLineDefault() {
        // Defaults: the collect id and device id both start at -1, the state color is white, the
        // status is the OK status from Collect.STATUS_CTS, and the reconstituted start number is
        // -1.
        assertEquals(Integer.valueOf(-1), m_collectTableLine.getCollectDBId());
        assertEquals(Color.WHITE, m_collectTableLine.getStateColor());
        assertNull(m_collectTableLine.getCollectDate());
        assertEquals(0, m_collectTableLine.getIdNumber());
        assertNull(m_collectTableLine.getDevice());
        assertEquals(-1, m_collectTableLine.getDeviceID());
        assertNull(m_collectTableLine.getCurrency());
        assertNull(m_collectTableLine.getPaymentMean());
        assertEquals(Collect.STATUS_CTS.getStatus(CollectStatusConstants.OK), m_collectTableLine.getStatus());
        // Both arrays have six entries before any value is set, while getAmount and getNumber
        // already read zero.
        assertEquals(6, m_collectTableLine.getAmounts().length);
        assertEquals(BigInteger.valueOf(0), m_collectTableLine.getAmount());
        assertEquals(6, m_collectTableLine.getNumbers().length);
        assertEquals(Long.valueOf(0), m_collectTableLine.getNumber());
        assertFalse(m_collectTableLine.isReconstituted());
        assertEquals(-1, m_collectTableLine.getReconstitutedStartCollectNumber());
    }

    /**
     * Test the CollectTableLine(int collectDBId) constructor.
     */
    public void testCollectTableLineValue() {
        // The int constructor changes only the collect database id, and every other default
        // matches the no-argument line.
        m_collectTableLine = new CollectTableLine(1);
        assertEquals(Integer.valueOf(1), m_collectTableLine.getCollectDBId());
        assertEquals(Color.WHITE, m_collectTableLine.getStateColor());
        assertNull(m_collectTableLine.getCollectDate());
        assertEquals(0, m_collectTableLine.getIdNumber());
        assertNull(m_collectTableLine.getDevice());
        assertEquals(-1, m_collectTableLine.getDeviceID());
        assertNull(m_collectTableLine.getCurrency());
        assertNull(m_collectTableLine.getPaymentMean());
        assertEquals(Collect.STATUS_CTS.getStatus(CollectStatusConstants.OK), m_collectTableLine.getStatus());
        assertEquals(6, m_collectTableLine.getAmounts().length);
        assertEquals(BigInteger.valueOf(0), m_collectTableLine.getAmount());
        assertEquals(6, m_collectTableLine.getNumbers().length);
        assertEquals(Long.valueOf(0), m_collectTableLine.getNumber());
        assertFalse(m_collectTableLine.isReconstituted());
        assertEquals(-1, m_collectTableLine.getReconstitutedStartCollectNumber());
    }

    /**
     * Test the collectDbId.
     */
    public void testCollectDbId() {
        m_collectTableLine.setCollectDBId(1);
        assertEquals(Integer.valueOf(1), m_collectTableLine.getCollectDBId());
    }

    /**
     * Test the collectDate.
     */
    public void testCollectDate() {
        GregorianCalendar cal = new GregorianCalendar();
        m_collectTableLine.setCollectDate(cal);
        assertEquals(cal, m_collectTableLine.getCollectDate());
    }

    /**
     * Test the collectNumber.
     */
    public void testCollectNumber() {
        m_collectTableLine.setIdNumber(1);
        assertEquals(1, m_collectTableLine.getIdNumber());
    }

    /**
     * Test the device.
     */
    public void testDevice() {
        Device device = new F6Device();
        device.setId("1");
        m_collectTableLine.setDevice(device);
        assertEquals(device, m_collectTableLine.getDevice());
    }

    /**
     * Test the deviceId.
     */
    public void testDeviceId() {
        m_collectTableLine.setDeviceId(1);
        assertEquals(1, m_collectTableLine.getDeviceID());
    }

    /**
     * Test the currency.
     */
    public void testCurrency() {
        m_collectTableLine.setCurrency(PKFCurrency.getDefaultInstance());
        // getDefaultInstance is called twice, so the check relies on the two results being equal.
        assertEquals(PKFCurrency.getDefaultInstance(), m_collectTableLine.getCurrency());
    }

    /**
     * Test setAmount(BigInteger amount) and getAmount().
     */
    public void testAmount() {
    }

    /**
     * Test setNumber(long number).
     */
    public void testNumber() {
    }

    /**
     * Test the paymentMean.
     */
    public void testPaymentMean() {
        m_collectTableLine.setPaymentMean(new PaymentMean(1));
        // A PaymentMean built from 1 reports type 1 as a short, so the expected value is cast to
        // short to select the short overload of assertEquals.
        assertEquals((short) 1, m_collectTableLine.getPaymentMean().getType());
    }

    /**
     * Test the typeOperation.
     */
    public void testTypeOperation() {
        m_collectTableLine.setTypeOperation(1);
        assertEquals(1, m_collectTableLine.getTypeOperation());
    }

    /**
     * Test the stateColor.
     */
    public void testStateColor() {
        m_collectTableLine.setStateColor(Color.BLUE);
        assertEquals(Color.BLUE, m_collectTableLine.getStateColor());
    }

    /**
     * Test the reconstituted.
     */
    public void testReconstituted() {
        m_collectTableLine.setReconstituted(true);
        assertTrue(m_collectTableLine.isReconstituted());
    }

    /**
     * Test the reconstitutedStartCollectNumber.
     */
    public void testReconstitutedStartCollectNumber() {
        m_collectTableLine.setReconstitutedStartCollectNumber(1);
        assertEquals(1, m_collectTableLine.getReconstitutedStartCollectNumber());
    }

    /**
     * Test getDate().
     */
    public void testGetDate() {
        m_collectTableLine.setCollectDate(new GregorianCalendar());
        // Compares Date.toString forms, which show time only to the second. The line's date and a
        // second calendar made just after it therefore match when both fall in the same second.
        assertEquals(new GregorianCalendar().getTime().toString(), m_collectTableLine.getDate().toString());
    }

    /**
     * Test sumUserAmounts(BigInteger[] amounts).
     */
    public void testSumUserAmounts() {
        // Sets slots 0 to 4 to one each and leaves slot 5 untouched.
        for (int user = 0; user < 5; user++) {
            m_collectTableLine.setAmount(BigInteger.valueOf(1), user);
        }

        BigInteger[] userAmounts = { BigInteger.valueOf(1), BigInteger.valueOf(1), BigInteger.valueOf(1),
                BigInteger.valueOf(1), BigInteger.valueOf(1), BigInteger.valueOf(1) };

        // Adds a six-entry array of ones. The assertions below expect only slots 0 to 4 to change,
        // each going from 1 to 2.
        m_collectTableLine.sumUserAmounts(userAmounts);

        assertEquals(userAmounts.length, m_collectTableLine.getAmounts().length);

        for (int user = 0; user < 5; user++) {
            assertEquals(BigInteger.valueOf(2), m_collectTableLine.getAmounts()[user]);
        }
        // The sixth slot is expected to stay null: the default array is not filled with zeros, and
        // sumUserAmounts leaves that slot alone even though the added array has a value there.
        assertEquals(null, m_collectTableLine.getAmounts()[5]);
    }

    /**
     * Test sumAllAmounts(BigInteger[] amounts).
     */
    public void testSumAllAmounts() {
        // The one-argument setAmount fills the slot that the indexed loop skips. The loop below
        // expects slot 5 to reach 2, which holds only if this call set it to 1.
        m_collectTableLine.setAmount(BigInteger.valueOf(1));
        for (int user = 0; user < 5; user++) {
            m_collectTableLine.setAmount(BigInteger.valueOf(1), user);
        }

        BigInteger[] userAmounts = { BigInteger.valueOf(1), BigInteger.valueOf(1), BigInteger.valueOf(1),
                BigInteger.valueOf(1), BigInteger.valueOf(1), BigInteger.valueOf(1) };

        // sumAllAmounts is expected to add all six entries, so every slot goes from 1 to 2.
        m_collectTableLine.sumAllAmounts(userAmounts);

        assertEquals(userAmounts.length, m_collectTableLine.getAmounts().length);

        for (int user = 0; user < 6; user++) {
            assertEquals(BigInteger.valueOf(2), m_collectTableLine.getAmounts()[user]);
        }
    }

    /**
     * Test sumUserNumbers().
     */
    public void testSumUserNumbers() {
    }

    /**
     * Test sumAllNumbers().
     */
    public void testSumAllNumbers() {
    }

    /**
     * Test getTypeOperationStr().
     */
    public void testGetTypeOperationStr() {
    }

    /**
     * Test getI18NOperationTypeKey().
     */
    public void testGetI18NOperationTypeKey() {
    }

    /**
     * Test compareTo().
     */
    public void testCompareTo() {
        // compareTo orders by collect database id and is expected to return exactly 1, 0 or -1: id
        // 1 against 0 gives 1, against 1 gives 0, and against 2 gives -1.
        m_collectTableLine = new CollectTableLine(1);

        assertEquals(1, m_collectTableLine.compareTo(new CollectTableLine(0)));
        assertEquals(0, m_collectTableLine.compareTo(new CollectTableLine(1)));
        assertEquals(-1, m_collectTableLine.compareTo(new CollectTableLine(2)));
    }

    /**
     * Test buildTableLineFromCollect().
     */
    public void testBuildTableLineFromCollect() {
    }

    /**
     * Test buildTableLinesFromCollect().
     */
    public void testBuildTableLinesFromCollect() {
    }
}
