/*
 * Exercises CrontabGenerator in JUnit 3 test methods. They call mergePeriods on hand-built
 * ElementPeriod lists, and generateCronTab on DisplayedLogo entries plus a map from logo id to the
 * number placed in each STC<n>.LGO file name. Each test makes a fresh generator, prints the result
 * and compares the whole crontab text, so any change in line order, spacing or the trailing
 * newline fails it. The inputs use logo types 1 to 4, each with its own params format. The two
 * print helpers only write diagnostics to standard output.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.autotest;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.CrontabGenerator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.CrontabGenerator.ElementPeriod;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.DisplayedLogo;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import junit.framework.TestCase;

/**
 *	Test Some specific cases of CrontabGenerator Class
 */
public class CrontabGeneratorTest extends TestCase {
	/**
	 * Test The differents Class parameters
	 */
	public void testStaticParameters() {
		// The expected crontab lines below are built as STC, then the mapped logo number, then
		// EXT_LOGO, e.g. STC + "1" + .LGO gives STC1.LGO, so changing these constants changes
		// every expected line.
		assertEquals(CrontabGenerator.CRONTAB, "crontab");
		assertEquals(CrontabGenerator.EXT_LOGO, ".LGO");
		assertEquals(CrontabGenerator.STC, "STC");
	}
	
	/**
	 * Test the merge periods in the Cron Tab generation
	 */
	public void testMergePeriods() {
		// Periods are plain integer bounds; every input passes equal third and fourth arguments,
		// and every expected element is built with 0 as the fourth argument.
		CrontabGenerator crontab = new CrontabGenerator();
		LinkedList<ElementPeriod> colPeriod = new LinkedList<ElementPeriod>();
		Collection<ElementPeriod> colRes = null;
		Iterator<ElementPeriod> it = null;
		
/* Test 1 */
		colPeriod.clear();
		// Three mutually overlapping periods, given out of start order; the result is only
		// printed, not asserted.
		colPeriod.add(crontab.buildElementPeriod(2,6,1,1));
		colPeriod.add(crontab.buildElementPeriod(0,3,2,2));
		colPeriod.add(crontab.buildElementPeriod(4,10,3,3));
		colRes = crontab.mergePeriods(colPeriod);	
		printCollection(colRes);

/* Test 2 */
		colPeriod.clear();
		// A single period comes back with the same bounds and value.
		colPeriod.add(crontab.buildElementPeriod(5,20,1,1));
		colRes = crontab.mergePeriods(colPeriod);
		printCollection(colRes);
		assertEquals(1, colRes.size());
		it = colRes.iterator();
		assertEquals( crontab.buildElementPeriod(5,20,1,0), it.next());
	
/* Test 3 */
		colPeriod.clear();
		// A period nested inside one with a larger value disappears: (5,8) with value 1 lies
		// inside (1,12) with value 2, so only (1,12) remains.
		colPeriod.add(crontab.buildElementPeriod(1,12,2,2));
		colPeriod.add(crontab.buildElementPeriod(5,8,1,1));
		colRes = crontab.mergePeriods(colPeriod);
		printCollection(colRes);
		assertEquals(1, colRes.size());
		it = colRes.iterator();
		assertEquals( crontab.buildElementPeriod(1,12,2,0), it.next());
		
/* Test 4 */
		colPeriod.clear();
		// The reverse of the previous case: the nested periods carry larger values, so they cut
		// the outer one into 1-3, 3-5, 5-7, 7-9 and 9-12, with value 1 returning between them.
		colPeriod.add(crontab.buildElementPeriod(1,12,1,1));
		colPeriod.add(crontab.buildElementPeriod(3,5,2,2));
		colPeriod.add(crontab.buildElementPeriod(7,9,3,3));
		colRes = crontab.mergePeriods(colPeriod);
		printCollection(colRes);	
		assertEquals(5, colRes.size());
		it = colRes.iterator();
		assertEquals(crontab.buildElementPeriod(1,3,1,0), it.next());
		assertEquals(crontab.buildElementPeriod(3,5,2,0), it.next());
		assertEquals(crontab.buildElementPeriod(5,7,1,0), it.next());
		assertEquals(crontab.buildElementPeriod(7,9,3,0), it.next());
		assertEquals(crontab.buildElementPeriod(9,12,1,0), it.next());

/* Test 5 */
		colPeriod.clear();
		// A partial overlap goes to the larger value: (1,8) value 1 and (4,10) value 2 give (1,4)
		// and (4,10); the disjoint (12,15) passes through unchanged.
		colPeriod.add(crontab.buildElementPeriod(1,8,1,1));
		colPeriod.add(crontab.buildElementPeriod(4,10,2,2));
		colPeriod.add(crontab.buildElementPeriod(12,15,3,3));
		colRes = crontab.mergePeriods(colPeriod);
		printCollection(colRes);	
		assertEquals(3, colRes.size());
		it = colRes.iterator();
		assertEquals(crontab.buildElementPeriod(1,4,1,0), it.next());
		assertEquals(crontab.buildElementPeriod(4,10,2,0), it.next());
		assertEquals(crontab.buildElementPeriod(12,15,3,0), it.next());
		
/* Test 6 */
		colPeriod.clear();
		// Input is out of start order and the output comes back sorted by start. The overlap 14-15
		// between values 2 and 4 goes to 4, so (14,18) shrinks to (15,18).
		colPeriod.add(crontab.buildElementPeriod(1,9,1,1));
		colPeriod.add(crontab.buildElementPeriod(14,18,2,2));
		colPeriod.add(crontab.buildElementPeriod(3,5,3,3));
		colPeriod.add(crontab.buildElementPeriod(11,15,4,4));
		colRes = crontab.mergePeriods(colPeriod);
		printCollection(colRes);
		assertEquals(5, colRes.size());
		it = colRes.iterator();
		assertEquals(crontab.buildElementPeriod(1,3,1,0), it.next());
		assertEquals(crontab.buildElementPeriod(3,5,3,0), it.next());
		assertEquals(crontab.buildElementPeriod(5,9,1,0), it.next());
		assertEquals(crontab.buildElementPeriod(11,15,4,0), it.next());
		assertEquals(crontab.buildElementPeriod(15,18,2,0), it.next());
		
/* Test 7 */
		colPeriod.clear();
		// Same periods as the next case but with (1,5) added last; both cases expect the same
		// sorted result, so input order does not decide output order.
		colPeriod.add(crontab.buildElementPeriod(7,10,2,2));
		colPeriod.add(crontab.buildElementPeriod(12,15,3,3));
		colPeriod.add(crontab.buildElementPeriod(19,25,4,4));
		colPeriod.add(crontab.buildElementPeriod(22,29,5,5));
		colPeriod.add(crontab.buildElementPeriod(1,5,1,1));
		colRes = crontab.mergePeriods(colPeriod);
		printCollection(colRes);	
		assertEquals(5, colRes.size());
		it = colRes.iterator();
		assertEquals(crontab.buildElementPeriod(1,5,1,0), it.next());
		assertEquals(crontab.buildElementPeriod(7,10,2,0), it.next());
		assertEquals(crontab.buildElementPeriod(12,15,3,0), it.next());
		assertEquals(crontab.buildElementPeriod(19,22,4,0), it.next());
		assertEquals(crontab.buildElementPeriod(22,29,5,0), it.next());
		
/* Test 8 */
		colPeriod.clear();
		colPeriod.add(crontab.buildElementPeriod(1,5,1,1));
		colPeriod.add(crontab.buildElementPeriod(7,10,2,2));
		colPeriod.add(crontab.buildElementPeriod(12,15,3,3));
		colPeriod.add(crontab.buildElementPeriod(19,25,4,4));
		colPeriod.add(crontab.buildElementPeriod(22,29,5,5));
		colRes = crontab.mergePeriods(colPeriod);
		printCollection(colRes);	
		assertEquals(5, colRes.size());
		it = colRes.iterator();
		assertEquals(crontab.buildElementPeriod(1,5,1,0), it.next());
		assertEquals(crontab.buildElementPeriod(7,10,2,0), it.next());
		assertEquals(crontab.buildElementPeriod(12,15,3,0), it.next());
		assertEquals(crontab.buildElementPeriod(19,22,4,0), it.next());
		assertEquals(crontab.buildElementPeriod(22,29,5,0), it.next());
		
/* Test 8 Same end with a nested period */
		colPeriod.clear();
		// Nested periods sharing the end point 10: value 2 resumes after value 3 ends at 8, and
		// value 1 never returns because value 2 covers it to the end.
		colPeriod.add(crontab.buildElementPeriod(1,10,1,1));
		colPeriod.add(crontab.buildElementPeriod(4,10,2,2));
		colPeriod.add(crontab.buildElementPeriod(6,8,3,3));
		colRes = crontab.mergePeriods(colPeriod);
		printCollection(colRes);	
		assertEquals(4, colRes.size());
		it = colRes.iterator();
		assertEquals(crontab.buildElementPeriod(1,4,1,0), it.next());
		assertEquals(crontab.buildElementPeriod(4,6,2,0), it.next());
		assertEquals(crontab.buildElementPeriod(6,8,3,0), it.next());
		assertEquals(crontab.buildElementPeriod(8,10,2,0), it.next());

/* Test 8 */
		colPeriod.clear();
		// Disjoint periods given in reverse order come back sorted, with the gap from 2 to 3 left
		// uncovered.
		colPeriod.add(crontab.buildElementPeriod(3,6,1,1));
		colPeriod.add(crontab.buildElementPeriod(1,2,2,2));
		colRes = crontab.mergePeriods(colPeriod);
		printCollection(colRes);	
		assertEquals(2, colRes.size());
		it = colRes.iterator();
		assertEquals(crontab.buildElementPeriod(1,2,2,0), it.next());
		assertEquals(crontab.buildElementPeriod(3,6,1,0), it.next());
		
/* Test 9 */
		colPeriod.clear();
		// A short inner period splits the outer one into before, inner and after pieces.
		colPeriod.add(crontab.buildElementPeriod(1,10,1,1));
		colPeriod.add(crontab.buildElementPeriod(3,4,2,2));
		colRes = crontab.mergePeriods(colPeriod);
		printCollection(colRes);	
		assertEquals(3, colRes.size());
		it = colRes.iterator();
		assertEquals(crontab.buildElementPeriod(1,3,1,0), it.next());
		assertEquals(crontab.buildElementPeriod(3,4,2,0), it.next());
		assertEquals(crontab.buildElementPeriod(4,10,1,0), it.next());

/* Test 10 */
		colPeriod.clear();
		// An overlap at the tail: (1,10) value 1 loses 5-10 to (5,15) value 2.
		colPeriod.add(crontab.buildElementPeriod(1,10,1,1));
		colPeriod.add(crontab.buildElementPeriod(5,15,2,2));
		colRes = crontab.mergePeriods(colPeriod);
		printCollection(colRes);	
		assertEquals(2, colRes.size());
		it = colRes.iterator();
		assertEquals(crontab.buildElementPeriod(1,5,1,0), it.next());
		assertEquals(crontab.buildElementPeriod(5,15,2,0), it.next());
	}

	/**
	 * Test Weekly Periods in the Cron Tab generation
	 */
	public void testWeeklyPeriodsCronTab() {
		// Weekly params read as start day;start second of that day;end day;end second, e.g. 33300
		// s is 9 h 15 min, giving 15 9 * * 0; day numbers go straight into the cron weekday field.
		CrontabGenerator crontab = new CrontabGenerator();
		StringBuffer 	 buf = null;
		StringBuffer 	 buf2 = null;
		// Keys are logo ids as numbers and values are what follows STC in the file name; id 12
		// maps to 6 and id 18 to 7, so those logos appear as STC6 and STC7.
		Map <Integer,String> map = new HashMap<Integer,String>();
		DisplayedLogo 	 logo;
		
		/* Initialize Data for logos mappping */
		map.put(Integer.valueOf(20), "20");
		map.put(Integer.valueOf(19), "19");
		map.put(Integer.valueOf(15), "15");
		map.put(Integer.valueOf(11), "11");
		map.put(Integer.valueOf(1), "1");
		map.put(Integer.valueOf(10), "10");
		// Putting key 11 again with the same value leaves the map unchanged.
		map.put(Integer.valueOf(11), "11");
		map.put(Integer.valueOf(12), "6");
		map.put(Integer.valueOf(18), "7");
		
/* Test 1 */
		Collection<DisplayedLogo> colLogo = new LinkedList<DisplayedLogo>();
		
		// The type 1 entry yields the first line, shown every midnight, and is what the display
		// returns to when the weekly spans end (the STC1 line at 12:45 on day 6, from 45900 s).
		logo = new DisplayedLogo();
		logo.setLogoIds("1");
		logo.setType(1);
		logo.setParams("");
		colLogo.add(logo);
		
		logo = new DisplayedLogo();
		logo.setLogoIds("20");
		logo.setType(2);
		logo.setParams("0;33300;6;45900");
		colLogo.add(logo);
		
		// Logo 19, listed after logo 20, takes over from day 1 at 17:15 (62100 s) to day 3 at
		// 14:26 (51960 s), after which logo 20 resumes rather than ending.
		logo = new DisplayedLogo();
		logo.setLogoIds("19");
		logo.setMultiLogoPeriod(10);
		logo.setType(2);
		logo.setParams("1;62100;3;51960");
		colLogo.add(logo);	
		
		buf = crontab.generateCronTab(colLogo, map);
		System.out.println("----------------------------------");
		System.out.println(buf);
		System.out.println("----------------------------------");
		
		buf2 = new StringBuffer();
		// Each span gets a line at its exact start time, then a midnight line for the following
		// days it covers, with consecutive days merged into a range such as 2-3 or 4-6.
		buf2.append("0 0 * * * pnd sdisplay STC1.LGO\n");
		buf2.append("15 9 * * 0 pnd sdisplay STC20.LGO\n");
		buf2.append("0 0 * * 1 pnd sdisplay STC20.LGO\n");
		buf2.append("15 17 * * 1 pnd sdisplay STC19.LGO\n");
		buf2.append("0 0 * * 2-3 pnd sdisplay STC19.LGO\n");
		buf2.append("26 14 * * 3 pnd sdisplay STC20.LGO\n");
		buf2.append("0 0 * * 4-6 pnd sdisplay STC20.LGO\n");
		buf2.append("45 12 * * 6 pnd sdisplay STC1.LGO\n");
			
		assertEquals(buf2.toString(), buf.toString());

/* Test 2 */	
		colLogo.clear();
		logo = new DisplayedLogo();
		logo.setLogoIds("1");
		logo.setType(1);
		logo.setParams("");
		colLogo.add(logo);
		
		logo = new DisplayedLogo();
		logo.setLogoIds("15");
		logo.setType(2);
		logo.setParams("0;28800;2;72000");
		colLogo.add(logo);
		
		// Logo 18 starts on day 3 at 10:15 (36900 s) and ends at 14:25 (51900 s) that same day, so
		// it yields one start line and one default line; logo 15 ends earlier, on day 2 at 20:00
		// (72000 s).
		logo = new DisplayedLogo();
		logo.setLogoIds("18");
		logo.setMultiLogoPeriod(10);
		logo.setType(2);
		logo.setParams("3;36900;3;51900");
		colLogo.add(logo);

		buf = crontab.generateCronTab(colLogo, map);
		System.out.println("----------------------------------");
		System.out.println(buf);
		System.out.println("----------------------------------");

		buf2 = new StringBuffer();
		buf2.append("0 0 * * * pnd sdisplay STC1.LGO\n"); 
		buf2.append("0 8 * * 0 pnd sdisplay STC15.LGO\n");
		buf2.append("0 0 * * 1-2 pnd sdisplay STC15.LGO\n");
		buf2.append("0 20 * * 2 pnd sdisplay STC1.LGO\n");
		buf2.append("15 10 * * 3 pnd sdisplay STC7.LGO\n");
		buf2.append("25 14 * * 3 pnd sdisplay STC1.LGO\n");
		
		assertEquals(buf2.toString(), buf.toString());		
				
/* Test 3 */		
		colLogo.clear();	
		logo = new DisplayedLogo();
		logo.setLogoIds("1");
		logo.setType(1);
		logo.setParams("");
		colLogo.add(logo);
	
		logo = new DisplayedLogo();
		logo.setLogoIds("10");
		logo.setType(2);
		logo.setParams("2;32400;2;72000");
		colLogo.add(logo);
	
		// Logo 11 spans day 0 at 0:00 to day 2 at 10:25 (37500 s) and, listed after logo 10, holds
		// the overlap, so logo 10, which starts on day 2 at 9:00 (32400 s), first appears at
		// 10:25.
		logo = new DisplayedLogo();
		logo.setLogoIds("11");
		logo.setMultiLogoPeriod(10);
		logo.setType(2);
		logo.setParams("0;0;2;37500");
		colLogo.add(logo);
		
		// Logo 12 begins on day 2 at 18:00 (64800 s) and, listed last, cuts logo 10 short of its
		// 20:00 end; no later line brings logo 10 back, and logo 12 runs to day 6 at 20:35 (74100
		// s).
		logo = new DisplayedLogo();
		logo.setLogoIds("12");
		logo.setMultiLogoPeriod(10);
		logo.setType(2);
		logo.setParams("2;64800;6;74100");
		colLogo.add(logo);

		buf = crontab.generateCronTab(colLogo, map);
		System.out.println("----------------------------------");
		System.out.println(buf);
		System.out.println("----------------------------------");

		buf2 = new StringBuffer();
		buf2.append("0 0 * * * pnd sdisplay STC1.LGO\n");  
		// Logo 11 starts at 0:00 on day 0, so its start line and its midnight line are the same
		// text, 0 0 * * 0.
		buf2.append("0 0 * * 0 pnd sdisplay STC11.LGO\n");
		buf2.append("0 0 * * 1-2 pnd sdisplay STC11.LGO\n");  
		buf2.append("25 10 * * 2 pnd sdisplay STC10.LGO\n");  
		buf2.append("0 18 * * 2 pnd sdisplay STC6.LGO\n");
		buf2.append("0 0 * * 3-6 pnd sdisplay STC6.LGO\n");  
		buf2.append("35 20 * * 6 pnd sdisplay STC1.LGO\n");  
	
		assertEquals(buf2.toString(), buf.toString());
	}
	
	/**
	 * Test the Special Periods in the Cron Tab generation
	 */
	public void testSpecialPeriodsCronTab() {
		// Dated params read as day/month/year hour:minute for the start and the end, separated by
		// a semicolon.
		CrontabGenerator crontab = new CrontabGenerator();
		StringBuffer 	 buf = null;
		StringBuffer 	 buf2 = null;
		Map <Integer,String> map = new HashMap<Integer,String>();
		Collection<DisplayedLogo> colLogo = new LinkedList<DisplayedLogo>();
		DisplayedLogo 	 logo;
			
		/* Initialize Data for logos mappping */
		map.put(Integer.valueOf(20), "1");
		map.put(Integer.valueOf(19), "2");
		map.put(Integer.valueOf(1), "3");
			
		// There is no type 1 entry in this test, which changes how the table opens and how the
		// last span closes.
		logo = new DisplayedLogo();
		logo.setLogoIds("20");
		logo.setType(3);
		logo.setParams("20/02/2004 09:15;02/08/2004 12:45");
		colLogo.add(logo);
	
		// Logo 19, listed after logo 20, takes over for its whole span; logo 20 resumes at logo
		// 19's end time and runs to its own end.
		logo = new DisplayedLogo();
		logo.setLogoIds("19");
		logo.setMultiLogoPeriod(10);
		logo.setType(3);
		logo.setParams("15/03/2004 10:15;10/07/2004 11:35");
		colLogo.add(logo);
	
				
		buf = crontab.generateCronTab(colLogo, map);
		System.out.println("----------------------------------");
		System.out.println(buf);
		System.out.println("----------------------------------");
			
		buf2 = new StringBuffer();
		// Without a default logo the table opens with a daily clear command, and the last span
		// ends with a clear command instead of a fallback logo.
		buf2.append("0 0 * * * pnd sclear\n");
		buf2.append("15 9 20 2 * pnd sdisplay STC1.LGO\n");
		// Day ranges within a partly covered month always end at 31, even for month 2, and wholly
		// covered months merge into one month range with days 1-31.
		buf2.append("0 0 21-31 2 * pnd sdisplay STC1.LGO\n");
		buf2.append("0 0 1-15 3 * pnd sdisplay STC1.LGO\n");
		buf2.append("15 10 15 3 * pnd sdisplay STC2.LGO\n");
		buf2.append("0 0 16-31 3 * pnd sdisplay STC2.LGO\n");
		buf2.append("0 0 1-31 4-6 * pnd sdisplay STC2.LGO\n");
		buf2.append("0 0 1-10 7 * pnd sdisplay STC2.LGO\n");
		buf2.append("35 11 10 7 * pnd sdisplay STC1.LGO\n");
		buf2.append("0 0 11-31 7 * pnd sdisplay STC1.LGO\n");
		buf2.append("0 0 1-2 8 * pnd sdisplay STC1.LGO\n");
		buf2.append("45 12 2 8 * pnd sclear\n");

		assertEquals(buf2.toString(), buf.toString());
	}
	
	/**
	 * Test Default Log in the Cron Tab generation
	 */
	public void testDefault() {
		CrontabGenerator crontab = new CrontabGenerator();
		StringBuffer 	 buf = null;
		StringBuffer 	 buf2 = null;
		Map <Integer,String> map = new HashMap<Integer,String>();
		Collection<DisplayedLogo> colLogo = new LinkedList<DisplayedLogo>();
		DisplayedLogo 	 logo;
			
		map.put(Integer.valueOf(1), "1");
			
		// A type 1 entry with no logo id yields only the daily clear line.
		logo = new DisplayedLogo();
		logo.setLogoIds("");
		logo.setType(1);
		logo.setParams("");
		colLogo.add(logo);
			
		buf = crontab.generateCronTab(colLogo, map);
		System.out.println("----------------------------------");
		System.out.println(buf);
		System.out.println("----------------------------------");
			
		buf2 = new StringBuffer();
		buf2.append("0 0 * * * pnd sclear\n");
			
		assertEquals(buf2.toString(), buf.toString());
			
		// The same DisplayedLogo instance is reused after clearing the list, so only its fields
		// change between the two runs.
		colLogo.clear();
		logo.setLogoIds("1");
		logo.setType(1);
		logo.setParams("");
		colLogo.add(logo);
	
		buf = crontab.generateCronTab(colLogo, map);
		System.out.println("----------------------------------");
		System.out.println(buf);
		System.out.println("----------------------------------");
			
		buf2 = new StringBuffer();
		buf2.append("0 0 * * * pnd sdisplay STC1.LGO\n");
			
		assertEquals(buf2.toString(), buf.toString());
	}
	
	/**
	 * Test Alternate Logo in the Cron Tab generation
	 */
	public void testAlternateLogos() {
		CrontabGenerator crontab = new CrontabGenerator();
		StringBuffer 	 buf = null;
		StringBuffer 	 buf2 = null;
		Map <Integer,String> map = new HashMap<Integer,String>();
		DisplayedLogo 	 logo;
	
		/* incitialize Logos mapping */
		map.put(Integer.valueOf(20), "1");
		map.put(Integer.valueOf(19), "2");
		map.put(Integer.valueOf(25), "3");	
			
		// no intersection Test
		Collection<DisplayedLogo> colLogo = new LinkedList<DisplayedLogo>();
	
		// Type 4 params are start hour;end hour, and multiLogoPeriod is the minutes each logo is
		// shown. Three logos at 10 minutes make a 30 minute cycle, so they start at minutes 0, 10
		// and 20, each repeated 30 minutes later, in hours 10 to 15; the end hour 16 gets the
		// clear line.
		logo = new DisplayedLogo();
		logo.setLogoIds("19;20;25");
		logo.setType(4);
		logo.setParams("10;16");
		logo.setMultiLogoPeriod(10);
		colLogo.add(logo);
			

		buf = crontab.generateCronTab(colLogo, map);
		System.out.println("----------------------------------");
		System.out.println(buf);
		System.out.println("----------------------------------");
	
		buf2 = new StringBuffer();
		// Lines follow the order of ids in setLogoIds, not the map values: 19 (STC2) comes first,
		// then 20 and 25.
		buf2.append("0,30 10-15 * * * pnd sdisplay STC2.LGO\n");
		buf2.append("10,40 10-15 * * * pnd sdisplay STC1.LGO\n");
		buf2.append("20,50 10-15 * * * pnd sdisplay STC3.LGO\n");
		buf2.append("0 16 * * * pnd sclear\n");
	
		assertEquals(buf2.toString(), buf.toString());
		
		// exercise 1
		colLogo.clear();	
	
		// Two logos at 5 minutes make a 10 minute cycle, so each gets six minutes per hour, offset
		// by 5; with hours 2;3 the hour field is just 2.
		logo = new DisplayedLogo();
		logo.setLogoIds("20;25");
		logo.setType(4);
		logo.setParams("2;3");
		logo.setMultiLogoPeriod(5);
		colLogo.add(logo);

		buf = crontab.generateCronTab(colLogo, map);
		System.out.println("----------------------------------");
		System.out.println(buf);
		System.out.println("----------------------------------");
	
		buf2 = new StringBuffer();
		buf2.append("0,10,20,30,40,50 2 * * * pnd sdisplay STC1.LGO\n"); 
		buf2.append("5,15,25,35,45,55 2 * * * pnd sdisplay STC3.LGO\n");
		buf2.append("0 3 * * * pnd sclear\n");
	
		assertEquals(buf2.toString(), buf.toString());
				   
		// exercise 2
		colLogo.clear();	
		
		// Repeated ids keep separate slots: four 15 minute slots fill the hour exactly, so each
		// slot gets a single minute, and logo 20 appears on two lines (minutes 0 and 30) rather
		// than one merged line.
		logo = new DisplayedLogo();
		logo.setLogoIds("20;25;20;25");
		logo.setType(4);
		logo.setParams("8;23");
		logo.setMultiLogoPeriod(15);
		colLogo.add(logo);
					
		buf = crontab.generateCronTab(colLogo, map);
		System.out.println("----------------------------------");
		System.out.println(buf);
		System.out.println("----------------------------------");
			
		buf2 = new StringBuffer();
		buf2.append("0 8-22 * * * pnd sdisplay STC1.LGO\n");
		buf2.append("15 8-22 * * * pnd sdisplay STC3.LGO\n"); 
		buf2.append("30 8-22 * * * pnd sdisplay STC1.LGO\n");
		buf2.append("45 8-22 * * * pnd sdisplay STC3.LGO\n");
		buf2.append("0 23 * * * pnd sclear\n");

		assertEquals(buf2.toString(), buf.toString());
	}
	
	/**
	 * Test all cases of period in the Cron Tab generation
	 */
	public void testAllPeriods() {
		CrontabGenerator crontab = new CrontabGenerator();
		StringBuffer 	 buf = null;
		StringBuffer 	 buf2 = null;
		DisplayedLogo 	 logo;
		Map <Integer,String> map = new HashMap<Integer,String>();
				
		/* Initialize Data for logos mappping */
		map.put(Integer.valueOf(20), "1");
		map.put(Integer.valueOf(19), "2");
		map.put(Integer.valueOf(25), "3");
			
		Collection<DisplayedLogo> colLogo = new LinkedList<DisplayedLogo>();
	
		// Combines one entry each of types 1, 2 and 3. The expected text lists the default line,
		// then the weekly block, then the dated block, and both spans fall back to the type 1 logo
		// 25 (STC3) instead of clearing.
		logo = new DisplayedLogo();
		logo.setLogoIds("25");
		logo.setType(1);
		logo.setParams("");
		colLogo.add(logo);
	
		logo = new DisplayedLogo();
		logo.setLogoIds("20");
		logo.setType(2);
		logo.setParams("0;33300;6;45900");
		colLogo.add(logo);
	
		logo = new DisplayedLogo();
		logo.setLogoIds("19");
		logo.setType(3);
		logo.setParams("20/02/2004 09:15;02/08/2004 12:45");
		colLogo.add(logo);
				
		buf = crontab.generateCronTab(colLogo, map);
		System.out.println("----------------------------------");
		System.out.println(buf);
		System.out.println("----------------------------------");
			
		buf2 = new StringBuffer();
		buf2.append("0 0 * * * pnd sdisplay STC3.LGO\n");
		buf2.append("15 9 * * 0 pnd sdisplay STC1.LGO\n");
		buf2.append("0 0 * * 1-6 pnd sdisplay STC1.LGO\n");
		buf2.append("45 12 * * 6 pnd sdisplay STC3.LGO\n");
		buf2.append("15 9 20 2 * pnd sdisplay STC2.LGO\n");
		buf2.append("0 0 21-31 2 * pnd sdisplay STC2.LGO\n");
		// Months 3 to 7 are wholly covered by the dated span, so they merge into this single line.
		buf2.append("0 0 1-31 3-7 * pnd sdisplay STC2.LGO\n");
		buf2.append("0 0 1-2 8 * pnd sdisplay STC2.LGO\n");
		buf2.append("45 12 2 8 * pnd sdisplay STC3.LGO\n");
	
		assertEquals(buf2.toString(), buf.toString());
	}
	
	/**
	 * Print the content of a collection 
	 * @param col
	 */
	public void printCollection(Collection<?> col) {
		// Prints each element's toString on its own line, then a separator; an empty collection
		// prints only the separator.
		Iterator<?> it = col.iterator();
		while ( it.hasNext() ) {
			System.out.println(it.next());
		} 
		System.out.println("------------------------------------");
	}
	
	/**
	 * Print the content of a collection of WeeklyPeriod
	 * @param col
	 */
	public void printColWeeklyPeriod(Collection<ElementPeriod> col) {
		Iterator<ElementPeriod> it = col.iterator();
		ElementPeriod elt = null;
		int a;
		int b;
		int h1;
		int h2;
		int m1;
		int m2;
		int numDay1;
		int numDay2;
		
		while ( it.hasNext() ) {
			elt = it.next();
			// Bounds are treated as minutes counted from the start of day 0, and the casts
			// truncate them to int.
			a = (int)elt.getA();
			b = (int)elt.getB();
			
			// Splits a minute count into day, hour and minute: for a = 3435, numDay1 = 2, and the
			// 555 minutes left give h1 = 9 and m1 = 15.
			numDay1 = a / (24*60);
			numDay2 = b / (24*60);
			
			h1 = (a - (numDay1 * 24*60)) / 60;
			h2 = (b - (numDay2 * 24*60)) / 60;			
			m1 = (a - (numDay1 * 24*60)) % 60;
			m2 = (b - (numDay2 * 24*60)) % 60;
			
			// Minutes are printed without zero padding, so 9:05 shows as 9:5.
			System.out.println("numDay1="+numDay1+" "+h1+":"+m1+" numDay2="+numDay2+" "+h2+":"+m2+" / logoid="+ elt.getValue());
		}
		System.out.println("------------------------------------");		
	}
}
