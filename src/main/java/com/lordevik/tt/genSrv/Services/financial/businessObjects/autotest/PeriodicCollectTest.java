/*
 * Tests for PeriodicCollect, each working on a fresh object with no shared state. Most tests fill
 * an ArrayList with the values 0 to 4, pass it to a setter, and check that the getter returns a
 * non-null list holding the same values at the same indices. Scalar and CollectCore properties are
 * checked by a single equality. Two tests add 14 channels through addCoinsChannel and walk
 * getCoinsChannels, so they rely on iteration following insertion order. The constructor test
 * expects a new collect to carry roughly the current time and a number of 0.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.RelativeInteger;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.PCardGroupCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.PeriodicCollect;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

import junit.framework.TestCase;

/**
 * Test class for {@link PeriodicCollect}
 */
public class PeriodicCollectTest extends TestCase {
    protected void setUp() throws Exception {
        super.setUp();

    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * Creates a new <code>PeriodicCollectTest</code> object.
     * <br>
     * @param arg0
     */
    public PeriodicCollectTest(String arg0) {
        super(arg0);
    }

    public void testPeriodicCollect() {
        PeriodicCollect periodicCollect = new PeriodicCollect();
        assertNotNull(periodicCollect);
        // Both long millisecond values are widened to float and compared with a delta of 1000, so
        // the constructor is expected to record a time close to when the test runs.
        assertEquals(Calendar.getInstance().getTimeInMillis(), periodicCollect.getDateAsCalendar()
                .getTimeInMillis(),
                1000.0F);
        // A newly built collect is expected to start at number 0.
        assertEquals(0, periodicCollect.getNumber());
    }

    public void testSetBanknotesChannelNbr() {
        PeriodicCollect pcollect = new PeriodicCollect();
        for (int i = 1; i <= 14; i++) {
            // Channel i is added with the string form of i as the first argument and i for both
            // numeric arguments, so the fifth channel is built from ("5", 5, 5, currency).
            pcollect.addCoinsChannel("" + i, i, i, PKFCurrency.getInstance("XEU"));
        }
        Collection<Channel> result = pcollect.getCoinsChannels();
        assertNotNull("Test for BanknotesChannelNbr failed, result null returned", result);
        // The iterator is advanced 14 times without calling hasNext, so fewer than 14 channels
        // ends in NoSuchElementException rather than an assertion failure.
        Iterator<Channel> it = result.iterator();
        for (int i = 1; i <= 14; i++) {
            Channel chan = it.next();
            // The comparison relies on RelativeInteger.equals comparing values; for example, the
            // fifth channel read back must report a quantity delta equal to new
            // RelativeInteger(5).
            assertEquals("Test for BanknotesChannelNbr failed, result contains wrong integer",
                    new RelativeInteger(i),
                    chan.getQtyDelta());
        }
    }

    public void testSetBanknotesCollectCore() {
        PeriodicCollect pcollect = new PeriodicCollect();
        CollectCore cc = new CollectCore();
        pcollect.setBanknotesCollectCore(cc);
        // assertEquals uses equals, so this passes when the getter hands back the same instance
        // that was set.
        assertEquals("Test for BanknotesCollectCore failed", cc, pcollect.getBanknotesCollectCore());
    }

    public void testSetCardGroups() {
        PeriodicCollect pcollect = new PeriodicCollect();
        ArrayList<PCardGroupCollect> al = new ArrayList<PCardGroupCollect>();
        // Only a non-null result is checked; the list passed is empty, so there are no contents to
        // compare.
        pcollect.setCardGroups(al);
        assertNotNull("Test for Number failed", pcollect.getCardGroups());
    }

    public void testSetChequesCollectCore() {
        PeriodicCollect pcollect = new PeriodicCollect();
        CollectCore cc = new CollectCore();
        pcollect.setChequesCollectCore(cc);
        assertEquals("Test for ChequesCollectCore failed", cc, pcollect.getChequesCollectCore());
    }

    public void testSetChequesNumber() {
        PeriodicCollect pcollect = new PeriodicCollect();
        pcollect.setChequesNumber(12);
        // The value 12 is distinct from an int default of 0, so a setter that stored nothing would
        // fail here.
        assertEquals("Test for ChequesNumber failed", 12, pcollect.getChequesNumber());
    }

    public void testSetCoinsChannelNbr() {
        PeriodicCollect pcollect = new PeriodicCollect();
        for (int i = 1; i <= 14; i++) {
            // This is the same 14-channel sequence as the earlier channel test, differing only in
            // the currency code passed.
            pcollect.addCoinsChannel("" + i, i, i, PKFCurrency.getInstance("EUR"));
        }
        Collection<Channel> result = pcollect.getCoinsChannels();
        assertNotNull("Test for CoinsChannelNbr failed, result null returned", result);
        Iterator<Channel> it = result.iterator();
        // The counter starts at 1 to match the insertion loop, so the first channel read must have
        // delta RelativeInteger(1) and the last must have RelativeInteger(14).
        for (int i = 1; i <= 14; i++) {
            Channel chan = it.next();
            assertEquals("Test for CoinsChannelNbr failed, result contains wrong integer",
                    new RelativeInteger(i),
                    chan.getQtyDelta());
        }
    }

    public void testSetFreeTicketNumber() {
        PeriodicCollect pcollect = new PeriodicCollect();
        ArrayList<Integer> al = new ArrayList<Integer>();
        for (int i = 0; i < 5; i++) {
            // Index i holds Integer i, so each position's expected value equals its index.
            al.add(Integer.valueOf(i));
        }
        pcollect.setFreeTicketNumber(al);
        ArrayList<Integer> result = pcollect.getFreeTicketNumber();
        assertNotNull("Test for FreeTicketNumber failed, result null returned", result);
        // Each index is compared separately; a returned list shorter than 5 throws
        // IndexOutOfBoundsException instead of failing the assertion.
        for (int i = 0; i < 5; i++) {
            assertEquals("Test for FreeTicketNumber failed", Integer.valueOf(i), result.get(i));
        }
    }

    public void testSetFreeTimeNumber() {
        PeriodicCollect pcollect = new PeriodicCollect();
        ArrayList<Integer> al = new ArrayList<Integer>();
        for (int i = 0; i < 5; i++) {
            al.add(Integer.valueOf(i));
        }
        // This is the same five-element round trip as the free-ticket test, run through the
        // free-time setter and getter.
        pcollect.setFreeTimeNumber(al);
        ArrayList<Integer> result = pcollect.getFreeTimeNumber();
        assertNotNull("Test for FreeTicketNumber failed, result null FreeTimeNumber", result);
        for (int i = 0; i < 5; i++) {
            assertEquals("Test for FreeTimeNumber failed", Integer.valueOf(i), result.get(i));
        }
    }

    public void testSetMixtFineNumber() {
        PeriodicCollect pcollect = new PeriodicCollect();
        pcollect.setMixtFineNumber(12);
        // The expected value comes first in assertEquals, so a failure reports 12 against whatever
        // the getter returned.
        assertEquals("Test for MixtFineNumber failed", 12, pcollect.getMixtFineNumber());
    }

    public void testSetMixtParkingNumber() {
        PeriodicCollect pcollect = new PeriodicCollect();
        ArrayList<Integer> al = new ArrayList<Integer>();
        for (int i = 0; i < 5; i++) {
            al.add(Integer.valueOf(i));
        }
        // The five values 0 to 4 must come back in order through the mixed parking number getter.
        pcollect.setMixtParkingNumber(al);
        ArrayList<Integer> result = pcollect.getMixtParkingNumber();
        assertNotNull("Test for FreeTicketNumber failed, result null MixtParkingNumber", result);
        for (int i = 0; i < 5; i++) {
            assertEquals("Test for MixtParkingNumber failed", Integer.valueOf(i), result.get(i));
        }
    }

    public void testSetMixtReloadingNumber() {
        PeriodicCollect pcollect = new PeriodicCollect();
        ArrayList<Integer> al = new ArrayList<Integer>();
        for (int i = 0; i < 5; i++) {
            al.add(Integer.valueOf(i));
        }
        // The same round trip is run for the mixed reloading number list.
        pcollect.setMixtReloadingNumber(al);
        ArrayList<Integer> result = pcollect.getMixtReloadingNumber();
        assertNotNull("Test for FreeTicketNumber failed, result null MixtReloadingNumber", result);
        for (int i = 0; i < 5; i++) {
            assertEquals("Test for MixtReloadingNumber failed", Integer.valueOf(i), result.get(i));
        }
    }

    public void testSetMixtRembNumber() {
        PeriodicCollect pcollect = new PeriodicCollect();
        pcollect.setMixtRembNumber(12);
        // This is a scalar round trip, where 12 stored must be read back as 12.
        assertEquals("Test for Number failed", 12, pcollect.getMixtRembNumber());
    }

    public void testSetParkingPaidTime() {
        PeriodicCollect pcollect = new PeriodicCollect();
        ArrayList<BigInteger> al = new ArrayList<BigInteger>();
        for (int i = 0; i < 5; i++) {
            // The values are built from strings, so "" + i yields BigInteger 0 to 4, and the
            // comparisons below use BigInteger.equals on numeric value.
            al.add(new BigInteger("" + i));
        }
        pcollect.setParkingPaidTime(al);
        ArrayList<BigInteger> result = pcollect.getParkingPaidTime();
        assertNotNull("Test for FreeTicketNumber failed, result null ParkingPaidTime", result);
        for (int i = 0; i < 5; i++) {
            // For each index, a new BigInteger i is expected, so the getter must preserve both the
            // values and their order.
            assertEquals("Test for ParkingPaidTime failed", new BigInteger("" + i), result.get(i));
        }
    }

    public void testSetParkingRecuperationTime() {
        PeriodicCollect pcollect = new PeriodicCollect();
        ArrayList<BigInteger> al = new ArrayList<BigInteger>();
        for (int i = 0; i < 5; i++) {
            al.add(new BigInteger("" + i));
        }
        // The same BigInteger list round trip is run for the recuperation time.
        pcollect.setParkingRecuperationTime(al);
        ArrayList<BigInteger> result = pcollect.getParkingRecuperationTime();
        assertNotNull("Test for FreeTicketNumber failed, result null ParkingRecuperationTime", result);
        for (int i = 0; i < 5; i++) {
            assertEquals("Test for ParkingRecuperationTime failed", new BigInteger("" + i), result.get(i));
        }
    }

    public void testSetSliceTicketNumber() {
        PeriodicCollect pcollect = new PeriodicCollect();
        ArrayList<Integer> al = new ArrayList<Integer>();
        for (int i = 0; i < 5; i++) {
            al.add(Integer.valueOf(i));
        }
        // The slice ticket list must keep each Integer at its index.
        pcollect.setSliceTicketNumber(al);
        ArrayList<Integer> result = pcollect.getSliceTicketNumber();
        assertNotNull("Test for FreeTicketNumber failed, result null SliceTicketNumber", result);
        for (int i = 0; i < 5; i++) {
            assertEquals("Test for SliceTicketNumber failed", Integer.valueOf(i), result.get(i));
        }
    }

    public void testSetSTRAmount() {
        PeriodicCollect pcollect = new PeriodicCollect();
        ArrayList<BigInteger> al = new ArrayList<BigInteger>();
        for (int i = 0; i < 5; i++) {
            al.add(new BigInteger("" + i));
        }
        // The STR amount uses BigInteger elements, unlike the STR number list, which uses Integer.
        pcollect.setSTRAmount(al);
        ArrayList<BigInteger> result = pcollect.getSTRAmount();
        assertNotNull("Test for FreeTicketNumber failed, result null STRAmount", result);
        for (int i = 0; i < 5; i++) {
            assertEquals("Test for STRAmount failed", new BigInteger("" + i), result.get(i));
        }
    }

    public void testSetSTRNumber() {
        PeriodicCollect pcollect = new PeriodicCollect();
        ArrayList<Integer> al = new ArrayList<Integer>();
        for (int i = 0; i < 5; i++) {
            al.add(Integer.valueOf(i));
        }
        // The STR number list is checked index by index for the values 0 to 4.
        pcollect.setSTRNumber(al);
        ArrayList<Integer> result = pcollect.getSTRNumber();
        assertNotNull("Test for FreeTicketNumber failed, result null STRNumber", result);
        for (int i = 0; i < 5; i++) {
            assertEquals("Test for STRNumber failed", Integer.valueOf(i), result.get(i));
        }
    }

    public void testSetSTRRecuperationAmount() {
        PeriodicCollect pcollect = new PeriodicCollect();
        ArrayList<BigInteger> al = new ArrayList<BigInteger>();
        for (int i = 0; i < 5; i++) {
            al.add(new BigInteger("" + i));
        }
        // The same BigInteger round trip is run for the STR recuperation amount.
        pcollect.setSTRRecuperationAmount(al);
        ArrayList<BigInteger> result = pcollect.getSTRRecuperationAmount();
        assertNotNull("Test for FreeTicketNumber failed, result null STRRecuperationAmount", result);
        for (int i = 0; i < 5; i++) {
            assertEquals("Test for STRRecuperationAmount failed", new BigInteger("" + i), result.get(i));
        }
    }

    public void testSetSTRRecuperationNumber() {
        PeriodicCollect pcollect = new PeriodicCollect();
        ArrayList<Integer> al = new ArrayList<Integer>();
        for (int i = 0; i < 5; i++) {
            al.add(Integer.valueOf(i));
        }
        // The Integer round trip is run for the STR recuperation number, which stores Integer
        // values rather than BigInteger.
        pcollect.setSTRRecuperationNumber(al);
        ArrayList<Integer> result = pcollect.getSTRRecuperationNumber();
        assertNotNull("Test for FreeTicketNumber failed, result null STRRecuperationNumber", result);
        for (int i = 0; i < 5; i++) {
            assertEquals("Test for STRRecuperationAmount failed", Integer.valueOf(i), result.get(i));
        }
    }

    public void testSetTotalParkingTime() {
        PeriodicCollect pcollect = new PeriodicCollect();
        ArrayList<BigInteger> al = new ArrayList<BigInteger>();
        for (int i = 0; i < 5; i++) {
            al.add(new BigInteger("" + i));
        }
        // The total parking time list must return BigInteger i at each index i from 0 to 4.
        pcollect.setTotalParkingTime(al);
        ArrayList<BigInteger> result = pcollect.getTotalParkingTime();
        assertNotNull("Test for FreeTicketNumber failed, result null TotalParkingTime", result);
        for (int i = 0; i < 5; i++) {
            assertEquals("Test for TotalParkingTime failed", new BigInteger("" + i), result.get(i));
        }
    }

    public void testSetTotalSTRRecuperationTime() {
        PeriodicCollect pcollect = new PeriodicCollect();
        ArrayList<BigInteger> al = new ArrayList<BigInteger>();
        for (int i = 0; i < 5; i++) {
            al.add(new BigInteger("" + i));
        }
        // This is the last BigInteger round trip, run for the total STR recuperation time.
        pcollect.setTotalSTRRecuperationTime(al);
        ArrayList<BigInteger> result = pcollect.getTotalSTRRecuperationTime();
        assertNotNull("Test for FreeTicketNumber failed, result null TotalSTRRecuperationTime", result);
        for (int i = 0; i < 5; i++) {
            assertEquals("Test for TotalSTRRecuperationTime failed", new BigInteger("" + i),
                    result.get(i));
        }
    }

}
