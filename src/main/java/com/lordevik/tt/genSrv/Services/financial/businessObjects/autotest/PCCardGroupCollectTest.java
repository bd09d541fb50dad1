/*
 * Tests PCCardGroupCollect. One test builds two cumulative collects, a newly received one and the
 * last one loaded, and checks the delta that the static PCCardGroupCollect.buildDiff returns. Each
 * collect holds a CollectCore with amount and ticket-number lists, plus its own recover amount and
 * recover number lists. Only index 0 of each list is filled and checked. setUp and tearDown only
 * call through to TestCase.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.PCCardGroupCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.PCardGroupCollect;

import java.math.BigInteger;
import java.util.ArrayList;

import junit.framework.TestCase;

/**
 * Unit tests for PCCardGroupCollect. <br>
 * Use this class for unit tests of the class PCCardGroupCollect.
 */
public class PCCardGroupCollectTest extends TestCase {

    /**
     * setUp
     * 
     * @throws java.lang.Exception
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }

    /**
     * tearDown
     * 
     * @throws java.lang.Exception
     */
    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * Create a new PCCardGroupCollectTest with junit.framework test-name
     */
    public PCCardGroupCollectTest(String name) {
        super(name);
    }

    /**
     * Only checks that the no-argument constructor gives an instance.
     */
    public void testPCCardGroupCollect() {
        PCCardGroupCollect cardGroupCollect = new PCCardGroupCollect();
        assertNotNull(cardGroupCollect);
    }
    public void testBuildDiffForStrRec() {
        // Received cumulative: core amount 2560 over 256 tickets, with recover lists of 2500 and
        // 250.
        PCCardGroupCollect newCumulReceived = new PCCardGroupCollect();
        CollectCore cc = new CollectCore();
        ArrayList<BigInteger> amounts = new ArrayList<BigInteger>();
        amounts.add(0,new BigInteger("2560"));
        cc.setAmount(amounts);
        ArrayList<Integer> numbers = new ArrayList<Integer>();
        numbers.add(0,Integer.valueOf("256"));
        cc.setTicketNumber(numbers);
        newCumulReceived.setCollectCore(cc);
        ArrayList<BigInteger> strRecAmounts = new ArrayList<BigInteger>();
        strRecAmounts.add(0,new BigInteger("2500"));
        newCumulReceived.setRecoverAmount(strRecAmounts);
        ArrayList<Integer> strRecNumbers = new ArrayList<Integer>();
        strRecNumbers.add(0,Integer.valueOf("250"));
        newCumulReceived.setRecoverNumber(strRecNumbers);
        
        // Last loaded cumulative, built the same way: core amount 1560 over 156 tickets, with
        // recover lists of 600 and 150.
        PCCardGroupCollect lastCumulLoaded = new PCCardGroupCollect();
        CollectCore cc1 = new CollectCore();
        ArrayList<BigInteger> amounts1 = new ArrayList<BigInteger>();
        amounts1.add(0,new BigInteger("1560"));
        cc1.setAmount(amounts1);
        ArrayList<Integer> numbers1 = new ArrayList<Integer>();
        numbers1.add(0,Integer.valueOf("156"));
        cc1.setTicketNumber(numbers1);
        lastCumulLoaded.setCollectCore(cc1);
        ArrayList<BigInteger> strRecAmounts1 = new ArrayList<BigInteger>();
        strRecAmounts1.add(0,new BigInteger("600"));
        lastCumulLoaded.setRecoverAmount(strRecAmounts1);
        ArrayList<Integer> strRecNumbers1 = new ArrayList<Integer>();
        strRecNumbers1.add(0,Integer.valueOf("150"));
        lastCumulLoaded.setRecoverNumber(strRecNumbers1);
        
        // Both cumulatives get a zero reload amount, so none of the expected figures below has a
        // reload term.
        newCumulReceived.setReloadAmount(new BigInteger("0"));    
        lastCumulLoaded.setReloadAmount(new BigInteger("0"));
        
        // The device and the collect passed in are fresh default instances; only the two
        // cumulatives carry data.
        PCardGroupCollect delta = PCCardGroupCollect.buildDiff(new F6Device(),newCumulReceived, lastCumulLoaded, new Collect());
        // Recover deltas are plain differences: 2500 - 600 = 1900 and 250 - 150 = 100.
        assertEquals("StrRec amount is false",1900,delta.getRecoverAmount().get(0).intValue());
        assertEquals("StrRec number is false",100,delta.getRecoverNumber().get(0).intValue());
        // Core expectations are the core difference minus the recover delta: 2560 - 1560 - 1900 =
        // -900 for the amount and 256 - 156 - 100 = 0 for the tickets.
        assertEquals("parking amount is false",-900,delta.getCollectCore().getAmount().get(0).intValue());
        assertEquals("parking number is false",0,delta.getCollectCore().getTicketNumber().get(0).intValue());
    }
}
