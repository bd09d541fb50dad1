/*
 * Tests a cards collect: its constructors, default payment type, core accessors, recover amounts,
 * and buildCollect. buildCollect is called on a later collect and given an earlier one. Each test
 * creates its own objects, so no state is shared. In testBuildCollect every counter of the earlier
 * collect is 10 and of the later collect is 11, at collect level and in the core. The result is
 * expected to hold 1 in each counter, while the date, number, card type and device follow the
 * later collect.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACCardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import junit.framework.TestCase;


public class ACCardsCollectTest extends TestCase {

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
	public ACCardsCollectTest(String arg0) {
	    super(arg0);
    }

	/**
	 * Only checks that the no-argument constructor returns an object. Its date and number are not
	 * asserted here.
	 */
	public void testACardsCollect() {
		ACCardsCollect Acollect = new ACCardsCollect();
		assertNotNull(Acollect);
	}

	public void testACardsCollectCalendarint() {
		Calendar date = new GregorianCalendar();
		// Integer.MAX_VALUE checks that the number is stored as given at the top of the int range,
		// and the same Calendar is expected back.
		ACCardsCollect Acollect = new ACCardsCollect(date, Integer.MAX_VALUE);
		assertEquals(date,Acollect.getDateAsCalendar());
		assertEquals(Integer.MAX_VALUE,Acollect.getNumber());
	}
	
	public void testSetPaymentType()
	{
		assertTrue("Start test setter and getter for PaymentType", true);
		
		ACCardsCollect Acollect = new ACCardsCollect();
		// A fresh cards collect is expected to report payment type -2, unlike the banknotes
		// collect's 2.
		assertTrue("Test for PaymentType failed", Acollect.getPaymentType() == -2);		
		assertTrue("End test setter and getter for PaymentType", true);
	}
	
	
	public void testSetCollectCore()
	{
		assertTrue("Start test setter and getter for CollectCore", true);
		
		ACCardsCollect Acollect = new ACCardsCollect();		
		CollectCore cc = new CollectCore();
		
		Acollect.setCollectCore(cc);		
		assertTrue("Test for PaymentMeanID failed", Acollect.getCollectCore().equals(cc));
		
		assertTrue("End test setter and getter for CollectCore", true);
	}


	/**
	 * Stores recover amounts 0 to 4 through the collect's core and expects the same values back by
	 * index.
	 */
	public void testSetRecoverAmount()
	{
		assertTrue("Start test setter and getter for RecoverAmount", true);		
		ACCardsCollect Acollect = new ACCardsCollect();
		// The core must be set first, because getCollectCore is used for both the setter and the
		// getter that follow.
		Acollect.setCollectCore(new CollectCore());
		ArrayList<BigInteger> al = new ArrayList<BigInteger>(5);
		
		for (int i = 0; i < 5; i++)
			al.add(new BigInteger(""+i));
		Acollect.getCollectCore().setRecoverAmount(al);
		ArrayList<BigInteger> result = Acollect.getCollectCore().getRecoverAmount();
		
        assertNotNull("Test for RecoverAmount failed, result returned is null", result);
		for (int i = 0; i < 5; i++)
			assertTrue("Test for RecoverAmount failed, wrong big integer",
					result.get(i).equals(new BigInteger(""+i)));	
        assertTrue("End test setter and getter for RecoverAmount", true);
	}
	
	
	public void testBuildCollect()
	{
		
		
		
		
		// collect1 is the earlier reading: number 12, and 10 for payment type, debit number,
		// reload amount and reload number. It has a card type with cap code 10.
		GregorianCalendar gc = new GregorianCalendar();
		ACCardsCollect m_collect1 = new ACCardsCollect(gc, 12);
		m_collect1.setPaymentType(10);
	    m_collect1.setDebitNumber(10);
	    m_collect1.setReloadAmount(new BigInteger("10"));
	    m_collect1.setReloadNumber(10);
	    CardTypeParams ctp = new CardTypeParams();
	    ctp.setCapCode((short)10);
	    ctp.setWording("TestCapCode=10");
	    m_collect1.setCardType(ctp);
	    // Every core list, including the recover amounts and numbers, gets five 10s, and the fine
	    // and refund values get 10.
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
			rNumber.add(10);							
		cc.setReloadingNumber(rNumber);
	    
		cc.setFineAmount(new BigInteger("10"));
		cc.setFineNumber(10);
	    cc.setRembAmount(new BigInteger("10"));
	    cc.setRembNumber(10);
	    
	    ArrayList<BigInteger> recoverAmount = new ArrayList<BigInteger>();
		for (int i = 1; i <=5; i++) 
			recoverAmount.add(new BigInteger("10"));
		cc.setRecoverAmount(recoverAmount);
		
		ArrayList<Integer> recoverNumber = new ArrayList<Integer>();
		for (int i = 1; i <=5; i++) 
			recoverNumber.add(10);
		cc.setRecoverNumber(recoverNumber);
	    
		m_collect1.setCollectCore(cc);
		
		ArrayList<Integer> ch = new ArrayList<Integer>();
		for (int i = 1; i <=14; i++) 
			ch.add(10);
		m_collect1.setDevice(new F6Device());	
		
		
		
		
		
		// collect2 repeats the setup with 11 everywhere and cap code 11, under number 13. Only
		// collect2 gets setResetRamDate.
		GregorianCalendar gc2 = new GregorianCalendar();
		ACCardsCollect m_collect2 = new ACCardsCollect(gc2, 13);
		m_collect2.setPaymentType(11);
	    m_collect2.setDebitNumber(11);
	    m_collect2.setReloadAmount(new BigInteger("11"));
	    m_collect2.setReloadNumber(11);
	    CardTypeParams ctp2 = new CardTypeParams();
	    ctp2.setCapCode((short)11);
	    ctp2.setWording("TestCapCode=11");
	    m_collect2.setCardType(ctp2);
	    CollectCore cc2 = new CollectCore();
		ArrayList<BigInteger> amount2 = new ArrayList<BigInteger>();
		for (int i = 1; i <=5; i++) 
			amount2.add(new BigInteger("11"));
		cc2.setAmount(amount2);
		
		ArrayList<Integer> ticketNb2 = new ArrayList<Integer>();
		for (int i = 1; i <=5; i++) 
			ticketNb2.add(11);
		cc2.setTicketNumber(ticketNb2);
		
		ArrayList<BigInteger> rAmount2 = new ArrayList<BigInteger>();
		for (int i = 1; i <=5; i++) 
			rAmount2.add(new BigInteger("11"));
		cc2.setReloadingAmount(rAmount2);
		
		ArrayList<Integer> rNumber2 = new ArrayList<Integer>();
		for (int i = 1; i <=5; i++) 
			rNumber2.add(11);
		cc2.setReloadingNumber(rNumber2);
	    
		cc2.setFineAmount(new BigInteger("11"));
		cc2.setFineNumber(11);
	    cc2.setRembAmount(new BigInteger("11"));
	    cc2.setRembNumber(11);
	    
	    ArrayList<BigInteger> recoverAmount1 = new ArrayList<BigInteger>();
		for (int i = 1; i <=5; i++) 
			recoverAmount1.add(new BigInteger("11"));
		cc2.setRecoverAmount(recoverAmount1);
		
		ArrayList<Integer> recoverNumber1 = new ArrayList<Integer>();
		for (int i = 1; i <=5; i++) 
			recoverNumber1.add(11);
		cc2.setRecoverNumber(recoverNumber1);
		
		
		m_collect2.setCollectCore(cc2);
		m_collect2.setDevice(new F6Device());	
		m_collect2.setResetRamDate(new Date());
		
		
		
		
		
		try
		{
	        PKFCurrency cur = PKFCurrency.getInstance("XEU");
	        // buildCollect runs on the later collect with the earlier one and the currency. A
	        // result that is not an ACardsCollect fails the cast, and the catch below reports it.
	        ACardsCollect result = (ACardsCollect)m_collect2.buildCollect(m_collect1, cur);
	        
	        CollectCore cc1 = result.getCollectCore();
	        
	        ArrayList<BigInteger> amount_test = cc1.getAmount();
	        ArrayList<Integer> ticketNumber = cc1.getTicketNumber();
	        ArrayList<BigInteger> reloadingAmount = cc1.getReloadingAmount();
	        ArrayList<Integer> reloadingNumber = cc1.getReloadingNumber();
	        Calendar ccc = cc1.getCollectDate();
	        int cNumber = cc1.getCollectNumber();
	        BigInteger fineAmount = cc1.getFineAmount();
	        long fineNumber = cc1.getFineNumber();
	        Collect parent = cc1.getParent();
	        BigInteger rembAmount = cc1.getRembAmount();
	        long rembNumber = cc1.getRembNumber();
	        ArrayList<BigInteger> recAmount = cc1.getRecoverAmount();
	        ArrayList<Integer> recNumber = cc1.getRecoverNumber();
	        
	        
	        
	        CardTypeParams cardType = result.getCardType();
	        Calendar c = result.getDateAsCalendar();
	        int debit = result.getDebitNumber();
	        Device de = result.getDevice();
	        int nb = result.getNumber();
	        BigInteger reloadAmount = result.getReloadAmount();
	        int reloadNumber = result.getReloadNumber();
	        	
	        
	        
	        // Each core list is expected to hold five entries of 1, that is 11 − 10. The same rule
	        // applies to the reloading lists below.
	        for (int i = 0; i < 5; i++)
	        	assertTrue("wrong collectCore amount", amount_test.get(i).equals(new BigInteger("1")));
	        
	        for (int i = 0; i < 5; i++)
	        	assertTrue("wrong collectCore ticket number", ticketNumber.get(i).equals(Integer.valueOf(1)));
	        
	        for (int i = 0; i < 5; i++)
	        	assertTrue("wrong collectCore reloadingAmount", reloadingAmount.get(i).equals(new BigInteger("1")));
	        
	        for (int i = 0; i < 5; i++)
	        	assertTrue("wrong collectCore ticket reloadingNumber",
	        			reloadingNumber.get(i).equals(Integer.valueOf(1)));
	        
	        // The collect date and number are expected from collect2 (gc2 and 13), not from
	        // collect1.
	        assertTrue("Wrong collect date", ccc.equals(gc2));
	        assertTrue("Wrong collect number", cNumber == 13);
	        // The fine and refund amounts and counts are differenced like the lists: 11 − 10 = 1.
	        assertTrue("Wrong fine amount", fineAmount.equals(new BigInteger("1")));
	        assertTrue("Wrong fine number", fineNumber == 1);
	        // The built core's parent must be the returned collect itself.
	        assertTrue("Wrong collect identifier", parent.equals(result));
	        assertTrue("wrong collectCore amount", rembAmount.equals(new BigInteger("1")));
	        assertTrue("wrong collectCore number", rembNumber == 1);	
	        // The card type is not differenced. Its cap code is expected to be collect2's 11.
	        assertTrue("wrong card type cap code", cardType.getCapCode() == 11);
	        assertTrue("wrong collect date", c.equals(gc2));
	        // The collect-level debit number is differenced like the core fields, so 11 − 10 = 1.
	        assertTrue("wrong debit", debit == 1);
	        // The device only has to be set on the result. Which of the two F6Device objects it is
	        // goes unchecked.
	        assertTrue("device not set in collect", de != null);
	        assertTrue("wrong collect number", nb == 13);
	        // The recover amount and recover number lists, which the banknotes test does not
	        // check, follow the same 11 − 10 rule.
	        for (int i = 0; i < 5; i++)
	        	assertTrue("wrong recoverAmount", recAmount.get(i).equals(new BigInteger("1")));
	        for (int i = 0; i < 5; i++)
	        	assertTrue("wrong recoverNumber", recNumber.get(i).equals(Integer.valueOf(1)));
	        // The reload amount and reload number on the collect itself are also expected as 11 −
	        // 10 = 1.
	        assertTrue("wrong reload amount", reloadAmount.equals(new BigInteger("1")));
	        assertTrue("wrong reload number", reloadNumber == 1);	        
	        
		}
		catch(ClassCastException cce)
		{
			// The stack trace is printed before the failure, so the log shows where the cast
			// failed.
			cce.printStackTrace();
			assertTrue("Collection return has a wrong type", false);
		}	
	}	
}
