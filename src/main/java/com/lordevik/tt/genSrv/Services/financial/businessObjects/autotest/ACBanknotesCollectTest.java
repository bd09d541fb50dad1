/*
 * Tests a banknotes collect built by the no-argument and the date-and-number constructors, its
 * channel list, core and payment-type accessors, and mainly buildCollect. buildCollect is called
 * on a later collect and given an earlier one. Each test builds its own objects, so no state is
 * shared between tests. In testBuildCollect the earlier collect holds 10 in every counter and the
 * later one holds 11. Every count checked on the result is expected to be 1, while the date, the
 * number and the device come from the later collect.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ABanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACBanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

import junit.framework.TestCase;

public class ACBanknotesCollectTest extends TestCase {

	protected void setUp() throws Exception {
	    super.setUp();
    }
	protected void tearDown() throws Exception {
	    super.tearDown();
    }
	
	
	/**
	 * JUnit 3 passes the test method name here, and the runner builds one instance per test
	 * method.
	 */
	public ACBanknotesCollectTest(String arg0) {
	    super(arg0);
    }

	/**
	 * The no-argument constructor is expected to stamp the current time and start the number at 0.
	 * The last argument allows 100 ms between the two clock reads.
	 */
	public void testABanknotesCollect() {
		 ACBanknotesCollect acBankNotesCollect = new ACBanknotesCollect();
		 assertEquals(Calendar.getInstance().getTimeInMillis(), acBankNotesCollect.getDateAsCalendar().getTimeInMillis(), 100);
		 assertEquals(0, acBankNotesCollect.getNumber());
	}

	public void testABanknotesCollectCalendarint() {
		Calendar collectDate = new GregorianCalendar();
		// Integer.MAX_VALUE checks that the number is stored as given at the top of the int range.
		// The same Calendar is expected back through getDateAsCalendar.
		ACBanknotesCollect acBankNotesCollect = new ACBanknotesCollect(collectDate,Integer.MAX_VALUE);
		assertEquals(collectDate,acBankNotesCollect.getDateAsCalendar());
		assertEquals(Integer.MAX_VALUE,acBankNotesCollect.getNumber());		
	}
		
	/**
	 * Adds five channels whose first three arguments are all i, for i from 0 to 4, and expects
	 * qtyEncashed to read back as i.
	 */
	public void testSetChannelNbr()
	{
		final int NB_CHANNEL = 5;
		ACBanknotesCollect Acollect = new ACBanknotesCollect();
		
		for (int i = 0; i < NB_CHANNEL; i++)
			Acollect.addChannel("" + i, i, i, PKFCurrency.getInstance("XEU"));			
		Collection<Channel> result = Acollect.getChannels();		
        assertNotNull("Test for ChannelNbr failed, result returned is null", result);		
		// The i-th channel from the iterator is compared with i, so the check depends on
		// getChannels returning channels in the order they were added.
		Iterator<Channel> it = result.iterator();
		for (int i = 0; i < NB_CHANNEL; i++)
		{
			Channel chan = it.next();
			assertTrue("Test for ChannelNbr failed, wrong big integer",
					chan.getQtyEncashed().equals(Integer.valueOf("" + i)));
		}
		assertTrue("End test setter and getter for ChannelNbr", true);
	}
	
	
	/**
	 * The core passed to setCollectCore is expected back from getCollectCore, compared with
	 * equals.
	 */
	public void testSetCollectCore()
	{
		assertTrue("Start test setter and getter for CollectCore", true);
		
		ACBanknotesCollect Acollect = new ACBanknotesCollect();		
		CollectCore cc = new CollectCore();
		
		Acollect.setCollectCore(cc);		
		assertTrue("Test for PaymentMeanID failed", Acollect.getCollectCore().equals(cc));
		
		assertTrue("End test setter and getter for CollectCore", true);
	}
	
	public void testSetPaymentType()
	{
		assertTrue("Start test setter and getter for PaymentType", true);
		
		ACBanknotesCollect Acollect = new ACBanknotesCollect();
		// A fresh banknotes collect is expected to report payment type 2 without any setter call.
		assertTrue("Test for PaymentType failed", Acollect.getPaymentType() == 2);		
		assertTrue("End test setter and getter for PaymentType", true);
	}
	   
	/**
	 * Builds two collects of the same shape, with 10s in the earlier one and 11s in the later one,
	 * then builds a collect from the later one against the earlier one.
	 */
	public void testBuildCollect()
	{
			
		
		
		// collect1 is the earlier reading: number 12, 14 channels with 10 as the second addChannel
		// argument, and core lists of five 10s.
		GregorianCalendar gc = new GregorianCalendar();
		ACBanknotesCollect collect1 = new ACBanknotesCollect(gc, 12);
		for (int i = 0; i < 14; i++)
			collect1.addChannel("" + i, 10, i, PKFCurrency.getInstance("XEU"));
		
		CollectCore cc = new CollectCore();
		
		ArrayList<BigInteger> amount = new ArrayList<BigInteger>();
		for (int i = 1; i <=5; i++)  
			amount.add(new BigInteger("10"));
		cc.setAmount(amount);
		
		ArrayList<Integer> ticketNb = new ArrayList<Integer>();
		for (int i = 1; i <=5; i++)
			ticketNb.add(Integer.valueOf(10));
		cc.setTicketNumber(ticketNb);
		
		ArrayList<BigInteger> rAmount = new ArrayList<BigInteger>();
		for (int i = 1; i <=5; i++)  
			rAmount.add(new BigInteger("10"));
		cc.setReloadingAmount(rAmount);
		
		ArrayList<Integer> rNumber = new ArrayList<Integer>();
		for (int i = 1; i <=5; i++)
			rNumber.add(Integer.valueOf(10));	
		cc.setReloadingNumber(rNumber);
		
		
		cc.setFineAmount(new BigInteger("10"));
		cc.setFineNumber(10);
	    cc.setRembAmount(new BigInteger("10"));
	    cc.setRembNumber(10);
		collect1.setCollectCore(cc);
		collect1.setDevice(new F6Device());
		collect1.setPaymentType(1);
				
				
		
		
		GregorianCalendar gc2 = new GregorianCalendar();
		// collect2 is the later reading: number 13, the same 14 channel ids with 11 as the second
		// argument, and 11 in every core field. Only collect2 gets setResetRamDate.
		ACBanknotesCollect collect2 = new ACBanknotesCollect(gc2, 13);
		for (int i = 0; i < 14; i++)
			collect2.addChannel("" + i, 11, i, PKFCurrency.getInstance("XEU"));
		
		CollectCore cc2 = new CollectCore();
		
		ArrayList<BigInteger> amount2 = new ArrayList<BigInteger>();
		for (int i = 1; i <=5; i++)  
			amount2.add(new BigInteger("11"));
		cc2.setAmount(amount2);
		
		ArrayList<Integer> ticketNb2 = new ArrayList<Integer>();
		for (int i = 1; i <=5; i++)
			ticketNb2.add(Integer.valueOf(11));
		cc2.setTicketNumber(ticketNb2);
		
		ArrayList<BigInteger> rAmount2 = new ArrayList<BigInteger>();
		for (int i = 1; i <=5; i++)  
			rAmount2.add(new BigInteger("11"));
		cc2.setReloadingAmount(rAmount2);
		
		ArrayList<Integer> rNumber2 = new ArrayList<Integer>();
		for (int i = 1; i <=5; i++)
			rNumber2.add(Integer.valueOf(11));	
		cc2.setReloadingNumber(rNumber2);
		
		
		cc2.setFineAmount(new BigInteger("11"));
		cc2.setFineNumber(11);
	    cc2.setRembAmount(new BigInteger("11"));
	    cc2.setRembNumber(11);
		collect2.setCollectCore(cc2);
		collect2.setDevice(new F6Device());
		collect2.setPaymentType(1);
		collect2.setResetRamDate(new Date());
		
		
		
		try
		{
			PKFCurrency cur = PKFCurrency.getInstance("XEU");
	        // buildCollect runs on the later collect with the earlier one as its argument. If the
	        // result is not an ABanknotesCollect, the cast throws and the catch below reports it.
	        ABanknotesCollect result = (ABanknotesCollect)collect2.buildCollect(collect1, cur);
	        
	        CollectCore cc3 = result.getCollectCore();
	        
	        
	        
	        ArrayList<BigInteger> amount3 = cc3.getAmount();
	        ArrayList<Integer> ticketNumber = cc3.getTicketNumber();
	        ArrayList<BigInteger> reloadingAmount = cc3.getReloadingAmount();
	        ArrayList<Integer> reloadingNumber = cc3.getReloadingNumber();
	        Calendar ccc = cc3.getCollectDate();
	        int cNumber = cc3.getCollectNumber();
	        BigInteger fineAmount = cc3.getFineAmount();
	        long fineNumber = cc3.getFineNumber();
	        Integer ccId = cc3.getIdentifier();
	        Collect parent = cc3.getParent();
	        BigInteger rembAmount = cc3.getRembAmount();
	        long rembNumber = cc3.getRembNumber();
	        
	        Calendar endDate = result.getDateAsCalendar();
	        Device de = result.getDevice();
	        Integer id = result.getIdentifier();
	        int nb = result.getNumber();
	        Collection<Channel> chanNB = result.getChannels();
	        
	        // Each of the five entries in every core list is expected to be 1, that is 11 − 10.
	        for (int i = 0; i < 5; i++)
	        	assertTrue("wrong collectCore amount", amount3.get(i).equals(new BigInteger("1")));	
	        for (int i = 0; i < 5; i++)
	        	assertTrue("wrong collectCore ticket number", ticketNumber.get(i).equals(Integer.valueOf(1)));	
	        for (int i = 0; i < 5; i++)
	        	assertTrue("wrong collectCore reloadingAmount", reloadingAmount.get(i).equals(new BigInteger("1")));	
	        for (int i = 0; i < 5; i++)
	        	assertTrue("wrong collectCore ticket reloadingNumber", 
	        			reloadingNumber.get(i).equals(Integer.valueOf(1)));
	        // The collect date and number are expected from collect2 (gc2 and 13), not from
	        // collect1. The fine and refund values are each expected to be 1.
	        assertTrue("Wrong collect date", ccc.equals(gc2));
	        assertTrue("Wrong collect number", cNumber == 13);
	        assertTrue("Wrong collect number", fineAmount.equals(new BigInteger("1")));
	        assertTrue("Wrong collect number", fineNumber == 1);
	        // buildCollect assigns no identifier, so the core identifier and the collect
	        // identifier are both expected to be null.
	        assertTrue("Wrong collect identifier", ccId == null);
	        // The built core's parent must be the returned collect itself.
	        assertTrue("Wrong collect identifier", parent.equals(result));
	        assertTrue("wrong collectCore amount", rembAmount.equals(new BigInteger("1")));	
	        assertTrue("wrong collectCore number", rembNumber == 1);
	        assertTrue("wrong collect date", endDate.equals(gc2));
	        assertTrue("device not set in collect", de != null);
	        assertTrue("no collect identifier set", id == null);
	        assertTrue("wrong collect number", nb == 13);
	        
	        
	        // Exactly 14 channels are read. If fewer came back, it.next() would throw
	        // NoSuchElementException and fail the test.
	        Iterator<Channel> it = chanNB.iterator();
			for (int i = 1; i <= 14; i++)
			{
				Channel chan = it.next();
				assertTrue("wrong chan values", 
						chan.getQtyEncashed().equals(Integer.valueOf(1)));
			}
		}
		catch(ClassCastException cce)
		{
			// A ClassCastException from the cast becomes a test failure with a message.
			assertTrue("Collection return has a wrong type", false);
		}
	}
	
	
}
