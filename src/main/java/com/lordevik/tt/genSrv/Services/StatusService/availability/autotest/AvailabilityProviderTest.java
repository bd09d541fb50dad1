/*
 * Tests how AvailabilityProvider turns device status intervals into a timeline of Failure
 * segments, and also tests the duration arithmetic of Failure itself. methodInvoke reaches the
 * private helpers failureShouldBeStored and insertStatus by reflection and feeds them hand-built
 * Failure lists. The resulting segments are then checked for bounds, overlap counts and durations.
 * getFailures is driven through invokeGetFailureWithStatuses, which installs jMock mocks for the
 * status service and debugger and runs the method over a parsed date window. The only shared state
 * is the provider field, which setUp rebuilds before every test, so segments or collaborators set
 * by one test never carry into another. Across the insertStatus and getFailures tests the expected
 * values follow one pattern: getTotalFailureCount is the number of intervals covering a segment,
 * and getNewFailureCount is the number of them that begin at that segment's start inside the
 * window.
 */
package com.lordevik.tt.genSrv.Services.StatusService.availability.autotest;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Services.StatusService.IStatusCategory;
import com.lordevik.tt.genSrv.Services.StatusService.IStatusInfoProvider;
import com.lordevik.tt.genSrv.Services.StatusService.IStatusService;
import com.lordevik.tt.genSrv.Services.StatusService.availability.AvailabilityComputingException;
import com.lordevik.tt.genSrv.Services.StatusService.availability.AvailabilityProvider;
import com.lordevik.tt.genSrv.Services.StatusService.availability.Failure;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;
import org.jmock.core.Stub;

/**
 * jMock's MockObjectTestCase supplies mock(), the expectation builders such as once() and
 * returnValue(), and the JUnit 3 assertions; the runner finds each public void method whose name
 * starts with test.
 */
public class AvailabilityProviderTest extends MockObjectTestCase {
	/**
	 * Object under test; setUp replaces it before every test method.
	 */
	AvailabilityProvider provider;

	@Override
	protected void setUp() throws Exception {
		// The reflective helper tests run with these null collaborators.
		// invokeGetFailureWithStatuses installs mocks through setStatusService and setDebugger
		// before it calls getFailures.
		IStatusService srv = null;
		IDebug deb = null;
		provider = new AvailabilityProvider(srv, deb);
	}

	/**
	 * Degenerate span: d1 is passed as both begin and end, so the span is a single instant that is
	 * not later than now, and the helper must answer false.
	 */
	public void testFailureShouldBeStoredWhenNoStoringRequired() {
		System.out
				.println("AvailabilityProviderTest.testFailureShouldBeStoredWhenNoStoringRequired()");
		// d1 is created before now, so d1 is at or before now by a few milliseconds; the arguments
		// go in the order now, d1, d1.
		Date d1 = new Date();
		Date now = new Date();
		Object o = methodInvoke("failureShouldBeStored", provider, new Object[] {
			now,
			d1,
			d1
		});
		// The reflective call returns the boxed result as Object; any result other than a Boolean
		// ends the test with fail.
		if (o instanceof Boolean) {
			boolean result = ((Boolean) o).booleanValue();
			assertFalse(result);
		} else {
			fail("Result is not a boolean");
		}
	}

	/**
	 * Here the span is a real 30-minute interval, 12:00 to 12:30 on 12 February 2007, and now is a
	 * year later, on 12 February 2008; this case must return true.
	 */
	public void testFailureShouldBeStoredWhenStoringRequired() {
		System.out
				.println("AvailabilityProviderTest.testFailureShouldBeStoredWhenStoringRequired()");
		// Parsed by generateDate, which reads a two-digit year relative to the current century
		// window, so 08 becomes 2008 and 07 becomes 2007.
		Date now = generateDate("12-02-08 12:00");
		Date d1 = generateDate("12-02-07 12:00");
		Date d2 = generateDate("12-02-07 12:30");
		Object o = methodInvoke("failureShouldBeStored", provider, new Object[] {
			now,
			d1,
			d2
		});
		if (o instanceof Boolean) {
			boolean result = ((Boolean) o).booleanValue();
			assertTrue(result);
		} else {
			fail("Result is not a boolean");
		}
	}

	/**
	 * Inserting into an empty list must keep the inserted Failure's bounds and counts unchanged:
	 * one segment with total 1 and new 1.
	 */
	public void testInsertStatusWhenNoFailures() {
		System.out
				.println("AvailabilityProviderTest.testInsertStatusWhenNoFailures()");
		ArrayList<Failure> failures = new ArrayList<Failure>();
		Date d1 = generateDate("12-02-07 12:00");
		Date d2 = generateDate("12-02-07 14:00");
		Failure status = new Failure(d1, d2, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});
		// The count and bounds checks are followed by checkDuration, which confirms that
		// getDuration still matches the segment's bounds after insertStatus built or adjusted
		// them.
		assertEquals(1, failures.size());
		assertEquals(d1, failures.get(0).getDateBegin());
		assertEquals(d2, failures.get(0).getDateEnd());
		assertEquals(1, failures.get(0).getTotalFailureCount());
		assertEquals(1, failures.get(0).getNewFailureCount());
		checkDuration(failures.get(0));
	}

	/**
	 * Non-overlapping intervals, 11:00-11:30 and then 12:00-14:00, stay separate, and the
	 * 11:30-12:00 gap gets no segment of its own.
	 */
	public void testInsertStatusWhenOneFailureButNoMergeNeeded() {
		System.out
				.println("AvailabilityProviderTest.testInsertStatusWhenOneFailureButNoMergeNeeded()");
		ArrayList<Failure> failures = new ArrayList<Failure>();
		Date f1 = generateDate("12-02-07 11:00");
		Date f2 = generateDate("12-02-07 11:30");
		failures.add(new Failure(f1, f2, 1, 1));
		Date s1 = generateDate("12-02-07 12:00");
		Date s2 = generateDate("12-02-07 14:00");
		Failure status = new Failure(s1, s2, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});
		// Each of the two segments keeps its original counts, total 1 and new 1.
		assertEquals(2, failures.size());
		// The list is sorted before the indexed assertions so that they do not depend on where
		// insertStatus placed new pieces; the expected values put the earliest begin at index 0.
		Collections.sort(failures);
		assertEquals(f1, failures.get(0).getDateBegin());
		assertEquals(f2, failures.get(0).getDateEnd());
		assertEquals(1, failures.get(0).getTotalFailureCount());
		assertEquals(1, failures.get(0).getNewFailureCount());
		checkDuration(failures.get(0));
		assertEquals(s1, failures.get(1).getDateBegin());
		assertEquals(s2, failures.get(1).getDateEnd());
		assertEquals(1, failures.get(1).getTotalFailureCount());
		assertEquals(1, failures.get(1).getNewFailureCount());
		checkDuration(failures.get(1));

	}

	/**
	 * Status 12:00-14:00 surrounds failure 13:00-13:30. Expected segments: 12-13 covered once and
	 * started by the status (1,1); 13-13:30 covered twice, with only the old failure starting
	 * there (2,1); 13:30-14 covered once, with nothing starting there (1,0).
	 */
	public void testInsertStatusWhenAroundOneFailure() {
		System.out
				.println("AvailabilityProviderTest.testInsertStatusWhenAroundOneFailure()");
		ArrayList<Failure> failures = new ArrayList<Failure>();
		Date f1 = generateDate("12-02-07 13:00");
		Date f2 = generateDate("12-02-07 13:30");
		failures.add(new Failure(f1, f2, 1, 1));
		Date s1 = generateDate("12-02-07 12:00");
		Date s2 = generateDate("12-02-07 14:00");
		Failure status = new Failure(s1, s2, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});
		// Three segments, because both ends of the existing failure fall strictly inside the
		// status and cut it at 13:00 and at 13:30.
		assertEquals(3, failures.size());
		Collections.sort(failures);
		assertEquals(s1, failures.get(0).getDateBegin());
		assertEquals(f1, failures.get(0).getDateEnd());
		assertEquals(1, failures.get(0).getTotalFailureCount());
		assertEquals(1, failures.get(0).getNewFailureCount());
		checkDuration(failures.get(0));
		assertEquals(f1, failures.get(1).getDateBegin());
		assertEquals(f2, failures.get(1).getDateEnd());
		assertEquals(2, failures.get(1).getTotalFailureCount());
		assertEquals(1, failures.get(1).getNewFailureCount());
		checkDuration(failures.get(1));
		assertEquals(f2, failures.get(2).getDateBegin());
		assertEquals(s2, failures.get(2).getDateEnd());
		assertEquals(1, failures.get(2).getTotalFailureCount());
		assertEquals(0, failures.get(2).getNewFailureCount());
		checkDuration(failures.get(2));
	}

	/**
	 * Mirror case: failure 11:00-15:00 encloses status 12:00-14:00. The outer failure starts the
	 * first segment (1,1), the status starts the middle one (2,1), and the 14-15 tail is a
	 * continuation with new count 0.
	 */
	public void testInsertStatusWhenEnclosedInOneFailure() {
		System.out
				.println("AvailabilityProviderTest.testInsertStatusWhenEnclosedInOneFailure()");
		ArrayList<Failure> failures = new ArrayList<Failure>();
		Date f1 = generateDate("12-02-07 11:00");
		Date f2 = generateDate("12-02-07 15:00");
		failures.add(new Failure(f1, f2, 1, 1));
		Date s1 = generateDate("12-02-07 12:00");
		Date s2 = generateDate("12-02-07 14:00");
		Failure status = new Failure(s1, s2, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});
		assertEquals(3, failures.size());
		Collections.sort(failures);
		assertEquals(f1, failures.get(0).getDateBegin());
		assertEquals(s1, failures.get(0).getDateEnd());
		assertEquals(1, failures.get(0).getTotalFailureCount());
		assertEquals(1, failures.get(0).getNewFailureCount());
		checkDuration(failures.get(0));
		assertEquals(s1, failures.get(1).getDateBegin());
		assertEquals(s2, failures.get(1).getDateEnd());
		assertEquals(2, failures.get(1).getTotalFailureCount());
		assertEquals(1, failures.get(1).getNewFailureCount());
		checkDuration(failures.get(1));
		assertEquals(s2, failures.get(2).getDateBegin());
		assertEquals(f2, failures.get(2).getDateEnd());
		assertEquals(1, failures.get(2).getTotalFailureCount());
		assertEquals(0, failures.get(2).getNewFailureCount());
		checkDuration(failures.get(2));
	}

	/**
	 * Status 12-14 covers the start of failure 13-15. Expected: 12-13 status only (1,1); 13-14
	 * shared, with the failure starting there (2,1); 14-15 the failure's remainder (1,0).
	 */
	public void testInsertStatusWhenOverBeginOfOneFailure() {
		System.out
				.println("AvailabilityProviderTest.testInsertStatusWhenOverBeginOfOneFailure()");
		ArrayList<Failure> failures = new ArrayList<Failure>();
		Date f1 = generateDate("12-02-07 13:00");
		Date f2 = generateDate("12-02-07 15:00");
		failures.add(new Failure(f1, f2, 1, 1));
		Date s1 = generateDate("12-02-07 12:00");
		Date s2 = generateDate("12-02-07 14:00");
		Failure status = new Failure(s1, s2, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});
		assertEquals(3, failures.size());
		Collections.sort(failures);
		assertEquals(s1, failures.get(0).getDateBegin());
		assertEquals(f1, failures.get(0).getDateEnd());
		assertEquals(1, failures.get(0).getTotalFailureCount());
		assertEquals(1, failures.get(0).getNewFailureCount());
		checkDuration(failures.get(0));
		assertEquals(f1, failures.get(1).getDateBegin());
		assertEquals(s2, failures.get(1).getDateEnd());
		assertEquals(2, failures.get(1).getTotalFailureCount());
		assertEquals(1, failures.get(1).getNewFailureCount());
		checkDuration(failures.get(1));
		assertEquals(s2, failures.get(2).getDateBegin());
		assertEquals(f2, failures.get(2).getDateEnd());
		assertEquals(1, failures.get(2).getTotalFailureCount());
		assertEquals(0, failures.get(2).getNewFailureCount());
		checkDuration(failures.get(2));
	}

	/**
	 * Status 14-16 covers the end of failure 13-15. Expected: 13-14 failure only (1,1); 14-15
	 * shared, with the status starting there (2,1); 15-16 the status remainder (1,0).
	 */
	public void testInsertStatusWhenOverEndOfOneFailure() {
		System.out
				.println("AvailabilityProviderTest.testInsertStatusWhenOverEndOfOneFailure()");
		ArrayList<Failure> failures = new ArrayList<Failure>();
		Date f1 = generateDate("12-02-07 13:00");
		Date f2 = generateDate("12-02-07 15:00");
		failures.add(new Failure(f1, f2, 1, 1));
		Date s1 = generateDate("12-02-07 14:00");
		Date s2 = generateDate("12-02-07 16:00");
		Failure status = new Failure(s1, s2, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});
		assertEquals(3, failures.size());
		Collections.sort(failures);
		assertEquals(f1, failures.get(0).getDateBegin());
		assertEquals(s1, failures.get(0).getDateEnd());
		assertEquals(1, failures.get(0).getTotalFailureCount());
		assertEquals(1, failures.get(0).getNewFailureCount());
		checkDuration(failures.get(0));
		assertEquals(s1, failures.get(1).getDateBegin());
		assertEquals(f2, failures.get(1).getDateEnd());
		assertEquals(2, failures.get(1).getTotalFailureCount());
		assertEquals(1, failures.get(1).getNewFailureCount());
		checkDuration(failures.get(1));
		assertEquals(f2, failures.get(2).getDateBegin());
		assertEquals(s2, failures.get(2).getDateEnd());
		assertEquals(1, failures.get(2).getTotalFailureCount());
		assertEquals(0, failures.get(2).getNewFailureCount());
		checkDuration(failures.get(2));
	}

	/**
	 * Identical bounds merge into the one existing segment instead of splitting it; both intervals
	 * begin at 13:00, so total and new both become 2.
	 */
	public void testInsertStatusWhenStatusIsExactlySameTimeAsFailure() {
		System.out
				.println("AvailabilityProviderTest.testInsertStatusWhenStatusIsExactlySameTimeAsFailure()");
		ArrayList<Failure> failures = new ArrayList<Failure>();
		Date f1 = generateDate("12-02-07 13:00");
		Date f2 = generateDate("12-02-07 15:00");
		failures.add(new Failure(f1, f2, 1, 1));
		Date s1 = generateDate("12-02-07 13:00");
		Date s2 = generateDate("12-02-07 15:00");
		Failure status = new Failure(s1, s2, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});
		assertEquals(1, failures.size());
		assertEquals(f1, failures.get(0).getDateBegin());
		assertEquals(f2, failures.get(0).getDateEnd());
		assertEquals(2, failures.get(0).getTotalFailureCount());
		assertEquals(2, failures.get(0).getNewFailureCount());
		checkDuration(failures.get(0));
	}

	/**
	 * Same begin, and the failure ends first at 14:00. The shared 13-14 segment gets total 2 and
	 * new 2, and the status's 14-15 tail is a continuation with total 1 and new 0; no zero-length
	 * piece is made at 13:00.
	 */
	public void testInsertStatusWhenStatusIsExactlySameBeginingFailureEndsFirst() {
		System.out
				.println("AvailabilityProviderTest.testInsertStatusWhenStatusIsExactlySameBeginingFailureEndsFirst()");
		ArrayList<Failure> failures = new ArrayList<Failure>();
		Date f1 = generateDate("12-02-07 13:00");
		Date f2 = generateDate("12-02-07 14:00");
		failures.add(new Failure(f1, f2, 1, 1));
		Date s1 = generateDate("12-02-07 13:00");
		Date s2 = generateDate("12-02-07 15:00");
		Failure status = new Failure(s1, s2, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});
		assertEquals(2, failures.size());
		Collections.sort(failures);
		assertEquals(f1, failures.get(0).getDateBegin());
		assertEquals(f2, failures.get(0).getDateEnd());
		assertEquals(2, failures.get(0).getTotalFailureCount());
		assertEquals(2, failures.get(0).getNewFailureCount());
		checkDuration(failures.get(0));
		assertEquals(f2, failures.get(1).getDateBegin());
		assertEquals(s2, failures.get(1).getDateEnd());
		assertEquals(1, failures.get(1).getTotalFailureCount());
		assertEquals(0, failures.get(1).getNewFailureCount());
		checkDuration(failures.get(1));
	}

	/**
	 * Same begin, and the status ends first at 15:00. Expected: 13-15 shared (2,2) and the
	 * failure's 15-16 remainder (1,0).
	 */
	public void testInsertStatusWhenStatusIsExactlySameBeginingStatusEndsFirst() {
		System.out
				.println("AvailabilityProviderTest.testInsertStatusWhenStatusIsExactlySameBeginingStatusEndsFirst()");
		ArrayList<Failure> failures = new ArrayList<Failure>();
		Date f1 = generateDate("12-02-07 13:00");
		Date f2 = generateDate("12-02-07 16:00");
		failures.add(new Failure(f1, f2, 1, 1));
		Date s1 = generateDate("12-02-07 13:00");
		Date s2 = generateDate("12-02-07 15:00");
		Failure status = new Failure(s1, s2, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});
		assertEquals(2, failures.size());
		Collections.sort(failures);
		assertEquals(s1, failures.get(0).getDateBegin());
		assertEquals(s2, failures.get(0).getDateEnd());
		assertEquals(2, failures.get(0).getTotalFailureCount());
		assertEquals(2, failures.get(0).getNewFailureCount());
		checkDuration(failures.get(0));
		assertEquals(s2, failures.get(1).getDateBegin());
		assertEquals(f2, failures.get(1).getDateEnd());
		assertEquals(1, failures.get(1).getTotalFailureCount());
		assertEquals(0, failures.get(1).getNewFailureCount());
		checkDuration(failures.get(1));
	}

	/**
	 * Same end, and the status starts an hour earlier. Expected: 12-13 status only (1,1) and 13-16
	 * shared (2,1); there is no tail segment because both intervals end at 16:00.
	 */
	public void testInsertStatusWhenStatusIsExactlySameEndStatusStartsFirst() {
		System.out
				.println("AvailabilityProviderTest.testInsertStatusWhenStatusIsExactlySameEndStatusStartsFirst()");
		ArrayList<Failure> failures = new ArrayList<Failure>();
		Date f1 = generateDate("12-02-07 13:00");
		Date f2 = generateDate("12-02-07 16:00");
		failures.add(new Failure(f1, f2, 1, 1));
		Date s1 = generateDate("12-02-07 12:00");
		Date s2 = generateDate("12-02-07 16:00");
		Failure status = new Failure(s1, s2, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});
		assertEquals(2, failures.size());
		Collections.sort(failures);
		assertEquals(s1, failures.get(0).getDateBegin());
		assertEquals(f1, failures.get(0).getDateEnd());
		assertEquals(1, failures.get(0).getTotalFailureCount());
		assertEquals(1, failures.get(0).getNewFailureCount());
		checkDuration(failures.get(0));
		assertEquals(f1, failures.get(1).getDateBegin());
		assertEquals(f2, failures.get(1).getDateEnd());
		assertEquals(2, failures.get(1).getTotalFailureCount());
		assertEquals(1, failures.get(1).getNewFailureCount());
		checkDuration(failures.get(1));
	}

	/**
	 * Same end, and the failure starts first at 11:00. Expected: 11-12 failure only (1,1) and
	 * 12-16 shared (2,1), with the status as the one starting there.
	 */
	public void testInsertStatusWhenStatusIsExactlySameEndFailureStartsFirst() {
		System.out
				.println("AvailabilityProviderTest.testInsertStatusWhenStatusIsExactlySameEndFailureStartsFirst()");
		ArrayList<Failure> failures = new ArrayList<Failure>();
		Date f1 = generateDate("12-02-07 11:00");
		Date f2 = generateDate("12-02-07 16:00");
		failures.add(new Failure(f1, f2, 1, 1));
		Date s1 = generateDate("12-02-07 12:00");
		Date s2 = generateDate("12-02-07 16:00");
		Failure status = new Failure(s1, s2, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});
		assertEquals(2, failures.size());
		Collections.sort(failures);
		assertEquals(f1, failures.get(0).getDateBegin());
		assertEquals(s1, failures.get(0).getDateEnd());
		assertEquals(1, failures.get(0).getTotalFailureCount());
		assertEquals(1, failures.get(0).getNewFailureCount());
		checkDuration(failures.get(0));
		assertEquals(s1, failures.get(1).getDateBegin());
		assertEquals(s2, failures.get(1).getDateEnd());
		assertEquals(2, failures.get(1).getTotalFailureCount());
		assertEquals(1, failures.get(1).getNewFailureCount());
		checkDuration(failures.get(1));
	}

	/**
	 * Intervals that only touch, status 12-13 and failure 13-14, count as not overlapping: both
	 * stay unchanged with total 1 and new 1.
	 */
	public void testInsertStatusWhenStatusEndsAtSameTimeFailureStarts() {
		System.out
				.println("AvailabilityProviderTest.testInsertStatusWhenStatusEndsAtSameTimeFailureStarts()");
		ArrayList<Failure> failures = new ArrayList<Failure>();
		Date f1 = generateDate("12-02-07 13:00");
		Date f2 = generateDate("12-02-07 14:00");
		failures.add(new Failure(f1, f2, 1, 1));
		Date s1 = generateDate("12-02-07 12:00");
		Date s2 = generateDate("12-02-07 13:00");
		Failure status = new Failure(s1, s2, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});
		assertEquals(2, failures.size());
		Collections.sort(failures);
		assertEquals(s1, failures.get(0).getDateBegin());
		assertEquals(s2, failures.get(0).getDateEnd());
		assertEquals(1, failures.get(0).getTotalFailureCount());
		assertEquals(1, failures.get(0).getNewFailureCount());
		checkDuration(failures.get(0));
		assertEquals(f1, failures.get(1).getDateBegin());
		assertEquals(f2, failures.get(1).getDateEnd());
		assertEquals(1, failures.get(1).getTotalFailureCount());
		assertEquals(1, failures.get(1).getNewFailureCount());
		checkDuration(failures.get(1));
	}

	/**
	 * Touching the other way round, failure 11-12 then status 12-13: again two unchanged segments,
	 * so a shared endpoint never raises a count.
	 */
	public void testInsertStatusWhenFailureEndsAtSameTimeStatusStarts() {
		System.out
				.println("AvailabilityProviderTest.testInsertStatusWhenStatusEndsAtSameTimeFailureStarts()");
		ArrayList<Failure> failures = new ArrayList<Failure>();
		Date f1 = generateDate("12-02-07 11:00");
		Date f2 = generateDate("12-02-07 12:00");
		failures.add(new Failure(f1, f2, 1, 1));
		Date s1 = generateDate("12-02-07 12:00");
		Date s2 = generateDate("12-02-07 13:00");
		Failure status = new Failure(s1, s2, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});
		assertEquals(2, failures.size());
		Collections.sort(failures);
		assertEquals(f1, failures.get(0).getDateBegin());
		assertEquals(f2, failures.get(0).getDateEnd());
		assertEquals(1, failures.get(0).getTotalFailureCount());
		assertEquals(1, failures.get(0).getNewFailureCount());
		checkDuration(failures.get(0));
		assertEquals(s1, failures.get(1).getDateBegin());
		assertEquals(s2, failures.get(1).getDateEnd());
		assertEquals(1, failures.get(1).getTotalFailureCount());
		assertEquals(1, failures.get(1).getNewFailureCount());
		checkDuration(failures.get(1));
	}

	/**
	 * Four inserts build seven segments. Expected final layout: 11-11:30 (1,1), 11:30-12 (2,1),
	 * 12-13 (1,0), 13-14 (2,1), 14-15 (1,0), 15-16 (2,1), 16-17 (1,0).
	 */
	public void testAddingMultipleStatusOverlappingEachOtherWithoutSameTimes() {
		System.out
				.println("AvailabilityProviderTest.testAddingMultipleStatusOverlappingEachOther()");
		ArrayList<Failure> failures = new ArrayList<Failure>();
		Date h11 = generateDate("12-02-07 11:00");
		Date h1130 = generateDate("12-02-07 11:30");
		Date h12 = generateDate("12-02-07 12:00");
		Date h13 = generateDate("12-02-07 13:00");
		Date h14 = generateDate("12-02-07 14:00");
		Date h15 = generateDate("12-02-07 15:00");
		Date h16 = generateDate("12-02-07 16:00");
		Date h17 = generateDate("12-02-07 17:00");
		// The first insert into the empty list gives 11-12. The second, 11:30-14, splits it into
		// 11-11:30 (1,1), 11:30-12 (2,1) and 12-14 (1,0). The third, 15-17, is disjoint and is
		// added as it is.
		Failure status = new Failure(h11, h12, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});

		status = new Failure(h1130, h14, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});
		status = new Failure(h15, h17, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});
		// The last insert, 13-16, crosses a segment and a gap. It splits 12-14 at 13, creates
		// 14-15 as its own piece with new 0 because it began at 13, and splits 15-17 at 16; that
		// is how the count reaches seven.
		status = new Failure(h13, h16, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});
		assertEquals(7, failures.size());
		Collections.sort(failures);

		assertEquals(h11, failures.get(0).getDateBegin());
		assertEquals(h1130, failures.get(0).getDateEnd());
		assertEquals(1, failures.get(0).getTotalFailureCount());
		assertEquals(1, failures.get(0).getNewFailureCount());
		checkDuration(failures.get(0));

		assertEquals(h1130, failures.get(1).getDateBegin());
		assertEquals(h12, failures.get(1).getDateEnd());
		assertEquals(2, failures.get(1).getTotalFailureCount());
		assertEquals(1, failures.get(1).getNewFailureCount());
		checkDuration(failures.get(1));
		
		assertEquals(h12, failures.get(2).getDateBegin());
		assertEquals(h13, failures.get(2).getDateEnd());
		assertEquals(1, failures.get(2).getTotalFailureCount());
		assertEquals(0, failures.get(2).getNewFailureCount());
		checkDuration(failures.get(2));

		assertEquals(h13, failures.get(3).getDateBegin());
		assertEquals(h14, failures.get(3).getDateEnd());
		assertEquals(2, failures.get(3).getTotalFailureCount());
		assertEquals(1, failures.get(3).getNewFailureCount());
		checkDuration(failures.get(3));

		assertEquals(h14, failures.get(4).getDateBegin());
		assertEquals(h15, failures.get(4).getDateEnd());
		assertEquals(1, failures.get(4).getTotalFailureCount());
		assertEquals(0, failures.get(4).getNewFailureCount());
		checkDuration(failures.get(4));

		assertEquals(h15, failures.get(5).getDateBegin());
		assertEquals(h16, failures.get(5).getDateEnd());
		assertEquals(2, failures.get(5).getTotalFailureCount());
		assertEquals(1, failures.get(5).getNewFailureCount());
		checkDuration(failures.get(5));

		assertEquals(h16, failures.get(6).getDateBegin());
		assertEquals(h17, failures.get(6).getDateEnd());
		assertEquals(1, failures.get(6).getTotalFailureCount());
		assertEquals(0, failures.get(6).getNewFailureCount());
		checkDuration(failures.get(6));

	}

	/**
	 * Checks merges where intervals share endpoints, in three stages; the list is verified after
	 * each insert before the next one.
	 */
	public void testAddingMultipleStatusOverlappingEachOtherWithSameTimes() {
		System.out
				.println("AvailabilityProviderTest.testAddingMultipleStatusOverlappingEachOtherWithSameTimes()");
		ArrayList<Failure> failures = new ArrayList<Failure>();
		Date h11 = generateDate("12-02-07 11:00");
		Date h1130 = generateDate("12-02-07 11:30");
		Date h12 = generateDate("12-02-07 12:00");
		Date h13 = generateDate("12-02-07 13:00");
		Date h14 = generateDate("12-02-07 14:00");

		Failure status = new Failure(h11, h12, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});

		// Same begin as 11-12 but ending at 13: the existing 11-12 segment gains a second interval
		// starting there (2,2), and the remainder 12-13 is added as (1,0).
		status = new Failure(h11, h13, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});

		// Two segments, because the shared begin at 11:00 means only the end at 12:00 splits the
		// new interval.
		assertEquals(2, failures.size());
		Collections.sort(failures);

		assertEquals(h11, failures.get(0).getDateBegin());
		assertEquals(h12, failures.get(0).getDateEnd());
		assertEquals(2, failures.get(0).getTotalFailureCount());
		assertEquals(2, failures.get(0).getNewFailureCount());
		checkDuration(failures.get(0));

		assertEquals(h12, failures.get(1).getDateBegin());
		assertEquals(h13, failures.get(1).getDateEnd());
		assertEquals(1, failures.get(1).getTotalFailureCount());
		assertEquals(0, failures.get(1).getNewFailureCount());
		checkDuration(failures.get(1));

		// 12-14 begins exactly at the 12:00 boundary, so the 12-13 segment becomes (2,1) and 13-14
		// is added as (1,0); no existing segment is split.
		status = new Failure(h12, h14, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});

		assertEquals(3, failures.size());
		Collections.sort(failures);

		assertEquals(h11, failures.get(0).getDateBegin());
		assertEquals(h12, failures.get(0).getDateEnd());
		assertEquals(2, failures.get(0).getTotalFailureCount());
		assertEquals(2, failures.get(0).getNewFailureCount());
		checkDuration(failures.get(0));

		assertEquals(h12, failures.get(1).getDateBegin());
		assertEquals(h13, failures.get(1).getDateEnd());
		assertEquals(2, failures.get(1).getTotalFailureCount());
		assertEquals(1, failures.get(1).getNewFailureCount());
		checkDuration(failures.get(1));

		assertEquals(h13, failures.get(2).getDateBegin());
		assertEquals(h14, failures.get(2).getDateEnd());
		assertEquals(1, failures.get(2).getTotalFailureCount());
		assertEquals(0, failures.get(2).getNewFailureCount());

		System.out.println("Last step");
		// 11:30-13 splits 11-12 at 11:30. The left piece keeps the two intervals that started at
		// 11 (2,2), and the right piece gains the new one (3,1). 12-13 rises to total 3, and its
		// new count stays 1 because 11:30-13 began earlier.
		status = new Failure(h1130, h13, 1, 1);
		methodInvoke("insertStatus", provider, new Object[] {
			failures,
			status
		});

		// Four segments: only the 11:30 begin falls strictly inside an existing segment, and the
		// 13:00 end is already a boundary.
		assertEquals(4, failures.size());
		Collections.sort(failures);

		assertEquals(h11, failures.get(0).getDateBegin());
		assertEquals(h1130, failures.get(0).getDateEnd());
		assertEquals(2, failures.get(0).getTotalFailureCount());
		assertEquals(2, failures.get(0).getNewFailureCount());
		checkDuration(failures.get(0));

		assertEquals(h1130, failures.get(1).getDateBegin());
		assertEquals(h12, failures.get(1).getDateEnd());
		assertEquals(3, failures.get(1).getTotalFailureCount());
		assertEquals(1, failures.get(1).getNewFailureCount());
		checkDuration(failures.get(1));
		
		assertEquals(h12, failures.get(2).getDateBegin());
		assertEquals(h13, failures.get(2).getDateEnd());
		assertEquals(3, failures.get(2).getTotalFailureCount());
		assertEquals(1, failures.get(2).getNewFailureCount());
		checkDuration(failures.get(2));

		assertEquals(h13, failures.get(3).getDateBegin());
		assertEquals(h14, failures.get(3).getDateEnd());
		assertEquals(1, failures.get(3).getTotalFailureCount());
		assertEquals(0, failures.get(3).getNewFailureCount());
		checkDuration(failures.get(3));
	}

	/**
	 * With no logged statuses the result must be an empty array; a null result would make the
	 * length check throw.
	 */
	public void testGettingFailuresForOneDeviceWhenNoStatus() {
		Collection<IIntStatus> historyStatuses = new ArrayList<IIntStatus>();

		Failure[] failures = invokeGetFailureWithStatuses(historyStatuses,
				"12-02-2007 11:30", "12-02-2007 13:30");
		assertEquals(0, failures.length);
	}

	/**
	 * A status lying entirely inside the 11:30-13:30 window comes back unchanged, with total and
	 * new both 1.
	 */
	public void testGettingFailuresForOneDeviceWhenOnlyOneStatusNotTruncated() {
		Date s1 = generateDate("12-02-2007 12:00");
		Date s2 = generateDate("12-02-2007 13:00");

		Collection<IIntStatus> historyStatuses = new ArrayList<IIntStatus>();
		historyStatuses.add(generateMockStatus(s1, s2));

		Failure[] failures = invokeGetFailureWithStatuses(historyStatuses,
				"12-02-2007 11:30", "12-02-2007 13:30");
		assertEquals(1, failures.length);

		assertEquals(s1, failures[0].getDateBegin());
		assertEquals(s2, failures[0].getDateEnd());
		assertEquals(1, failures[0].getNewFailureCount());
		assertEquals(1, failures[0].getTotalFailureCount());
		checkDuration(failures[0]);
	}

	/**
	 * The statuses are supplied out of chronological order, and two of them start before the
	 * window, so the result checks both ordering and clipping.
	 */
	public void testGettingFailuresWithStatusesInReverseOrder() {
		Date d30_12 = generateDate("30-12-2006 12:00");
		Date d5_01_7h24 = generateDate("5-01-2007 07:24");
		Date d5_01_7h25 = generateDate("5-01-2007 07:25");
		Date d5_01_7h35 = generateDate("5-01-2007 07:35");

		Collection<IIntStatus> historyStatuses = new ArrayList<IIntStatus>();
		historyStatuses.add(generateMockStatus(d5_01_7h25, d5_01_7h35));
		historyStatuses.add(generateMockStatus(d30_12, d5_01_7h24));
		// Two statuses begin on 30 December 2006, before the 1 January window start. Both are
		// clipped, so the first segment starts at dTrunc with new count 0 even though its total is
		// 2.
		historyStatuses.add(generateMockStatus(d30_12, d5_01_7h35));

		String dateTrunc = "01-01-2007 00:00";
		Date dTrunc = generateDate(dateTrunc);

		// The array is indexed directly, without sorting, so these assertions require getFailures
		// itself to return segments in ascending begin order.
		Failure[] failures = invokeGetFailureWithStatuses(historyStatuses,
				dateTrunc, "01-02-2007 00:00");
		assertEquals(3, failures.length);

		assertEquals(dTrunc, failures[0].getDateBegin());
		assertEquals(d5_01_7h24, failures[0].getDateEnd());
		assertEquals(0, failures[0].getNewFailureCount());
		assertEquals(2, failures[0].getTotalFailureCount());
		checkDuration(failures[0]);

		// From 7:24 to 7:25 only the long status is still open, and it began before the window, so
		// (1,0).
		assertEquals(d5_01_7h24, failures[1].getDateBegin());
		assertEquals(d5_01_7h25, failures[1].getDateEnd());
		assertEquals(0, failures[1].getNewFailureCount());
		assertEquals(1, failures[1].getTotalFailureCount());
		checkDuration(failures[1]);

		// The 7:25 status starts inside the window, giving new 1, and it overlaps the long status
		// for total 2.
		assertEquals(d5_01_7h25, failures[2].getDateBegin());
		assertEquals(d5_01_7h35, failures[2].getDateEnd());
		assertEquals(1, failures[2].getNewFailureCount());
		assertEquals(2, failures[2].getTotalFailureCount());
		checkDuration(failures[2]);
	}

	/**
	 * The window begins at 12:30, inside the 12-13 status. The begin is clipped to 12:30 and new
	 * becomes 0, because the status did not start within the window.
	 */
	public void testGettingFailuresForOneDeviceWhenOnlyOneStatusTruncated() {
		Date s1 = generateDate("12-02-2007 12:00");
		Date s2 = generateDate("12-02-2007 13:00");

		Collection<IIntStatus> historyStatuses = new ArrayList<IIntStatus>();
		historyStatuses.add(generateMockStatus(s1, s2));

		String dateBegin = "12-02-2007 12:30";
		Date dateB = generateDate(dateBegin);
		Failure[] failures = invokeGetFailureWithStatuses(historyStatuses,
				dateBegin, "12-02-2007 13:30");
		assertEquals(1, failures.length);

		assertEquals(dateB, failures[0].getDateBegin());
		assertEquals(s2, failures[0].getDateEnd());
		assertEquals(1, failures[0].getTotalFailureCount());
		assertEquals(0, failures[0].getNewFailureCount());
		checkDuration(failures[0]);
	}

	/**
	 * Status 11-12 ends exactly at the 12:00 window start and yields nothing. Status 12-13 starts
	 * exactly at the window start, so it is not treated as clipped and keeps new 1.
	 */
	public void testGettingFailuresForOneDeviceWhenTwoTouchingStatusTruncatedBetweenThem() {
		System.out
				.println("AvailabilityProviderTest."
						+ "testGettingFailuresForOneDeviceWhenTwoTouchingCurrentStatusTruncatedBetweenThem()");
		Collection<IIntStatus> historyStatuses = new ArrayList<IIntStatus>();

		Date s1 = generateDate("12-02-2007 12:00");
		Date s2 = generateDate("12-02-2007 13:00");

		historyStatuses.add(generateMockStatus(s1, s2));

		// Added second, although it is earlier in time, so input order plays no part in the
		// expected result.
		Date s21 = generateDate("12-02-2007 11:00");
		Date s22 = generateDate("12-02-2007 12:00");

		historyStatuses.add(generateMockStatus(s21, s22));

		String dateBegin = "12-02-2007 12:00";
		Date dateB = generateDate(dateBegin);

		Failure[] failures = invokeGetFailureWithStatuses(historyStatuses,
				dateBegin, "12-02-2007 13:30");

		assertEquals(1, failures.length);

		assertEquals(dateB, failures[0].getDateBegin());
		assertEquals(s2, failures[0].getDateEnd());
		assertEquals(1, failures[0].getTotalFailureCount());
		assertEquals(1, failures[0].getNewFailureCount());
		checkDuration(failures[0]);
	}

	/**
	 * A status with a null end date runs to the window end. Here the open status from 12:00
	 * overlaps 11:00-13:00 and yields three segments, the last being 13:00-14:00, closed at the
	 * window end with new 0.
	 */
	public void testGettingFailuresForOneDeviceWhenOneEndedStatusAndOneStatusWithNullAsEndDate() {
		System.out
				.println("AvailabilityProviderTest."
						+ "testGettingFailuresForOneDeviceWhenOneHistoricStatusAndOneCurrentStatusWithNullAsEndDate()");
		Collection<IIntStatus> historyStatuses = new ArrayList<IIntStatus>();
		Date s1 = generateDate("12-02-2007 12:00");
		// generateMockStatus passes the null through, so getDeviceEndDate on this mock returns
		// null.
		Date s2 = null;
		historyStatuses.add(generateMockStatus(s1, s2));
		Date s21 = generateDate("12-02-2007 11:00");
		Date s22 = generateDate("12-02-2007 13:00");
		historyStatuses.add(generateMockStatus(s21, s22));

		String dateBegin = "12-02-2007 10:00";
		String dateEnd = "12-02-2007 14:00";
		Date end = generateDate(dateEnd);
		Failure[] failures = invokeGetFailureWithStatuses(historyStatuses,
				dateBegin, dateEnd);
		assertEquals(3, failures.length);

		assertEquals(s21, failures[0].getDateBegin());
		assertEquals(s1, failures[0].getDateEnd());
		assertEquals(1, failures[0].getTotalFailureCount());
		assertEquals(1, failures[0].getNewFailureCount());
		checkDuration(failures[0]);

		assertEquals(s1, failures[1].getDateBegin());
		assertEquals(s22, failures[1].getDateEnd());
		assertEquals(2, failures[1].getTotalFailureCount());
		assertEquals(1, failures[1].getNewFailureCount());
		checkDuration(failures[1]);

		// The end of this segment is the window end, 14:00, because the open-ended status has no
		// date of its own.
		assertEquals(s22, failures[2].getDateBegin());
		assertEquals(end, failures[2].getDateEnd());
		assertEquals(1, failures[2].getTotalFailureCount());
		assertEquals(0, failures[2].getNewFailureCount());
		checkDuration(failures[2]);
	}

	/**
	 * The 10:00-13:30 window clips nothing. h 10:30-12:15 and s 12:00-13:00 give 10:30-12 (1,1),
	 * 12-12:15 (2,1) and 12:15-13 (1,0).
	 */
	public void testGettingFailuresForOneDeviceWhenTwoStatusesOverlappingNotTruncated() {
		Collection<IIntStatus> historyStatuses = new ArrayList<IIntStatus>();
		Date s1 = generateDate("12-02-2007 12:00");
		Date s2 = generateDate("12-02-2007 13:00");

		historyStatuses.add(generateMockStatus(s1, s2));

		Date h1 = generateDate("12-02-2007 10:30");
		Date h2 = generateDate("12-02-2007 12:15");

		historyStatuses.add(generateMockStatus(h1, h2));

		String dateBegin = "12-02-2007 10:00";

		Failure[] failures = invokeGetFailureWithStatuses(historyStatuses,
				dateBegin, "12-02-2007 13:30");

		assertEquals(3, failures.length);

		assertEquals(h1, failures[0].getDateBegin());
		assertEquals(s1, failures[0].getDateEnd());
		assertEquals(1, failures[0].getTotalFailureCount());
		assertEquals(1, failures[0].getNewFailureCount());
		checkDuration(failures[0]);

		assertEquals(s1, failures[1].getDateBegin());
		assertEquals(h2, failures[1].getDateEnd());
		assertEquals(2, failures[1].getTotalFailureCount());
		assertEquals(1, failures[1].getNewFailureCount());
		checkDuration(failures[1]);

		assertEquals(h2, failures[2].getDateBegin());
		assertEquals(s2, failures[2].getDateEnd());
		assertEquals(1, failures[2].getTotalFailureCount());
		assertEquals(0, failures[2].getNewFailureCount());
		checkDuration(failures[2]);
	}

	/**
	 * A status whose end comes before its begin produces no segment at all.
	 */
	public void testGettingFailuresForOneDeviceWhenOneCurrentStatusDateEndBeforeDateBegin() {
		Collection<IIntStatus> historyStatuses = new ArrayList<IIntStatus>();
		Date s1 = generateDate("12-02-2007 13:00");
		Date s2 = generateDate("12-02-2007 12:00");
		historyStatuses.add(generateMockStatus(s1, s2));

		Failure[] failures = invokeGetFailureWithStatuses(historyStatuses,
				"12-02-2007 10:00", "12-02-2007 13:30");
		assertEquals(0, failures.length);
	}

	/**
	 * A zero-length status, with begin equal to end, is also discarded, leaving an empty result.
	 */
	public void testGettingFailuresForOneDeviceWhenOneCurrentStatusDateBeginEqualsDateEnd() {
		Collection<IIntStatus> historyStatuses = new ArrayList<IIntStatus>();
		Date s1 = generateDate("12-02-2007 12:00");
		Date s2 = generateDate("12-02-2007 12:00");
		historyStatuses.add(generateMockStatus(s1, s2));

		Failure[] failures = invokeGetFailureWithStatuses(historyStatuses,
				"12-02-2007 10:00", "12-02-2007 13:30");
		assertEquals(0, failures.length);
	}

	/**
	 * Both ends are clipped. The 11:00-12:35 window cuts the 10:30 start to 11:00, with new 0, and
	 * cuts the 13:00 end to 12:35. The 12:00-12:15 piece is the only one in which an interval
	 * begins inside the window.
	 */
	public void testGettingFailuresForOneDeviceWhenOneCurrentStatusAndOneHistoricStatusOverlappingTruncated() {
		Collection<IIntStatus> historyStatuses = new ArrayList<IIntStatus>();
		Date s1 = generateDate("12-02-2007 12:00");
		Date s2 = generateDate("12-02-2007 13:00");

		historyStatuses.add(generateMockStatus(s1, s2));

		Date h1 = generateDate("12-02-2007 10:30");
		Date h2 = generateDate("12-02-2007 12:15");

		historyStatuses.add(generateMockStatus(h1, h2));

		String dateBegin = "12-02-2007 11:00";
		Date dateB = generateDate(dateBegin);

		String dateEnd = "12-02-2007 12:35";
		Date dateE = generateDate(dateEnd);

		Failure[] failures = invokeGetFailureWithStatuses(historyStatuses,
				dateBegin, dateEnd);

		assertEquals(3, failures.length);

		assertEquals(dateB, failures[0].getDateBegin());
		assertEquals(s1, failures[0].getDateEnd());
		assertEquals(1, failures[0].getTotalFailureCount());
		assertEquals(0, failures[0].getNewFailureCount());
		checkDuration(failures[0]);

		assertEquals(s1, failures[1].getDateBegin());
		assertEquals(h2, failures[1].getDateEnd());
		assertEquals(2, failures[1].getTotalFailureCount());
		assertEquals(1, failures[1].getNewFailureCount());
		checkDuration(failures[1]);

		// Trailing piece from 12:15 to the window end at 12:35: s is still open but began at
		// 12:00, so (1,0).
		assertEquals(h2, failures[2].getDateBegin());
		assertEquals(dateE, failures[2].getDateEnd());
		assertEquals(1, failures[2].getTotalFailureCount());
		assertEquals(0, failures[2].getNewFailureCount());
		checkDuration(failures[2]);
	}
	

	/**
	 * Failure.getDuration is end minus begin in milliseconds: 12 February 14:00 to 13 February
	 * 14:00 is 3600*24*1000 = 86,400,000.
	 */
	public void testGetDurationFromFailureWhenTwoDates() {
		Date d1 = generateDate("12-02-2007 14:00");
		Date d2 = generateDate("13-02-2007 14:00");
		
		Failure f1 = new Failure(d1,d2,0,0);
		// The L suffix makes the final multiplication long; 3600*24 is first computed as int,
		// 86,400, which is well within range.
		assertEquals(3600*24*1000L, f1.getDuration());
	}	
	
	/**
	 * The same span with java.sql.Timestamp bounds must give the same 86,400,000 ms as the Date
	 * case.
	 */
	public void testGetDurationFromFailureWhenTwoTimestamps() {
		Timestamp d1 = new Timestamp(generateDate("12-02-2007 14:00").getTime());
		Timestamp d2 = new Timestamp(generateDate("13-02-2007 14:00").getTime());
		
		Failure f1 = new Failure(d1,d2,0,0);
		assertEquals(3600*24*1000L, f1.getDuration());
	}	
	
	/**
	 * Mixed bound types, a Timestamp begin and a Date end, must also give 86,400,000 ms.
	 */
	public void testGetDurationFromFailureWhenOneDateAndOneTimestamp() {
		Timestamp d1 = new Timestamp(generateDate("12-02-2007 14:00").getTime());
		Date d2 = generateDate("13-02-2007 14:00");
		
		Failure f1 = new Failure(d1,d2,0,0);
		assertEquals(3600*24*1000L, f1.getDuration());
	}
	
	
	/**
	 * The duration must follow setDateBegin: moving the begin to 13 February 13:00 leaves one hour
	 * to 14:00, which is 3,600,000 ms.
	 */
	public void testGetDurationFromFailureWhenModifyingBeginDate() {
		Date d1 = generateDate("12-02-2007 14:00");
		Date d2 = generateDate("13-02-2007 14:00");
		
		Failure f1 = new Failure(d1,d2,0,0);
		assertEquals(3600*24*1000L,f1.getDuration());
		
		Date d3 = generateDate("13-02-2007 13:00");
		f1.setDateBegin(d3);
		assertEquals(3600*1000L, f1.getDuration());
	}

	/**
	 * The duration must follow setDateEnd: moving the end to 13 February 17:00 gives 27 hours from
	 * 12 February 14:00, 3600*27*1000 = 97,200,000 ms.
	 */
	public void testGetDurationFromFailureWhenModifyingEndDate() {
		Date d1 = generateDate("12-02-2007 14:00");
		Date d2 = generateDate("13-02-2007 14:00");
		
		Failure f1 = new Failure(d1,d2,0,0);
		assertEquals(3600*24*1000L,f1.getDuration());
		
		Date d3 = generateDate("13-02-2007 17:00");
		f1.setDateEnd(d3);
		assertEquals(3600*27*1000L, f1.getDuration());
	}	
	
	
	

	/**
	 * Builds an IIntStatus mock whose device start and end getters return Timestamps made from the
	 * given Dates, or null for a null Date. Both getters expect atLeastOnce, and jMock verifies
	 * mocks created through mock() when the test ends. Every status handed to getFailures,
	 * including those it discards, must therefore have both of its dates read.
	 */
	private IIntStatus generateMockStatus(Date begin, Date end) {
		Mock statusMock = mock(IIntStatus.class);
		statusMock
				.expects(atLeastOnce())
				.method("getDeviceStartDate")
				.will(
						returnValue(begin == null ? null : new Timestamp(begin
								.getTime())));
		statusMock
				.expects(atLeastOnce())
				.method("getDeviceEndDate")
				.will(
						returnValue(end == null ? null : new Timestamp(end
								.getTime())));
		return (IIntStatus) statusMock.proxy();
	}

	/**
	 * Wraps the statuses in a mock IStatusService and runs getFailures for member 2 over the
	 * parsed window, with AcceptAllFdp as the filter. The once() expectations require getFailures
	 * to call getMemberEvenIfDeleted, getStatusInfoProvider, getAllStatusCategories, getCategoryId
	 * and getLoggedHistoricStatus exactly one time each; an extra or missing call fails the test.
	 */
	private Failure[] invokeGetFailureWithStatuses(
			Collection<IIntStatus> historyStatuses, String dateBegin,
			String dateEnd) {
		Mock statusServiceMock = mock(IStatusService.class);
		Mock memberMock = mock(Member.class);
		// The member answers false to every isA query.
		memberMock.expects(atLeastOnce()).method("isA")
				.will(returnValue(false));
		Member m = (Member) memberMock.proxy();
		// eq(2) pins the member id, so getFailures must query the same id it was given.
		statusServiceMock.expects(once()).method("getMemberEvenIfDeleted").with(
				eq(2)).will(returnValue(m));

		Mock statusInfoProviderMock = mock(IStatusInfoProvider.class);
		ArrayList<IStatusCategory> res = new ArrayList<IStatusCategory>();

		Mock statuscatmock = mock(IStatusCategory.class);
		// The info provider offers one status category, whose id is 1.
		statuscatmock.expects(once()).method("getCategoryId").will(
				returnValue(1));
		res.add((IStatusCategory) statuscatmock.proxy());

		statusInfoProviderMock.expects(once()).method("getAllStatusCategories")
				.will(returnValue(res));
		IStatusInfoProvider infoProvider = (IStatusInfoProvider) statusInfoProviderMock
				.proxy();
		statusServiceMock.expects(once()).method("getStatusInfoProvider").will(
				returnValue(infoProvider));
		// getLoggedHistoricStatus returns the test's own collection wrapped in a
		// CollectionContainer.
		CollectionContainer<IIntStatus> cc = new CollectionContainer<IIntStatus>(
				historyStatuses);
		statusServiceMock.expects(once()).method("getLoggedHistoricStatus")
				.will(returnValue(cc));
		// Replaces the null service set in setUp; this must happen before getFailures runs.
		provider.setStatusService((IStatusService) statusServiceMock.proxy());

		Mock debugMock = mock(IDebug.class);
		// debug must be called at least once during getFailures, and each call is answered by the
		// PrintOutStub from printParameters.
		debugMock.expects(atLeastOnce()).method("debug").will(
				printParameters(1));
		provider.setDebugger((IDebug) debugMock.proxy());

		Date d1 = generateDate(dateBegin);
		Date d2 = generateDate(dateEnd);

		Failure[] failures = null;
		try {
			// The checked AvailabilityComputingException is turned into a test failure that
			// carries its message.
			failures = provider.getFailures(2, d1, d2, new AcceptAllFdp());
		} catch (AvailabilityComputingException e) {
			fail("Exception caught that shouldn't have happened : "
					+ e.getMessage());
		}
		return failures;
	}

	/**
	 * Returns a PrintOutStub built with the given int, typed as a jMock Stub so that it can be
	 * passed to will().
	 */
	private Stub printParameters(int i) {
		return new PrintOutStub(i);
	}

	/**
	 * Takes the parameter types from the runtime classes of the arguments, so the lookup matches
	 * only a declared method with exactly those types; a parameter declared as an interface or
	 * superclass, such as List for an ArrayList argument, is not matched. A null argument makes
	 * getClass throw NullPointerException before any lookup.
	 */
	private Object methodInvoke(String name, Object target, Object params[]) {

		Class<?> classes[] = new Class[params.length];
		for (int i = 0; i < classes.length; i++) {
			classes[i] = params[i].getClass();
		}
		return methodInvoke(name, classes, target, params);
	}

	/**
	 * getDeclaredMethod searches only the methods declared in AvailabilityProvider itself, private
	 * ones included and inherited ones excluded. Each reflective problem becomes a named test
	 * failure. An exception thrown inside the target method arrives wrapped in
	 * InvocationTargetException, and its stack trace is printed before failing.
	 */
	private Object methodInvoke(String name, Class<?> classes[],
			Object target, Object params[]) {
		Method m = null;

		try {
			m = AvailabilityProvider.class.getDeclaredMethod(name, classes);
			// Lifts the private access check so that private helpers can be invoked.
			m.setAccessible(true);
			return m.invoke(target, params);
		} catch (SecurityException e) {
			fail("Security exception");
		} catch (NoSuchMethodException e) {
			fail("Method not found");
		} catch (IllegalArgumentException e) {
			fail("Illegal argument");
		} catch (IllegalAccessException e) {
			fail("Illegal access");
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			fail("Invocation exception");
		}
		// fail throws AssertionFailedError, so this return is there only because the compiler
		// needs a return on every path.
		return null;

	}

	/**
	 * Parses with the pattern d-M-y H:m in the default time zone. Single pattern letters still
	 * accept fields such as 02 and 00. A two-digit year is resolved relative to the current
	 * century, while a four-digit year such as 2007 is taken literally, so 12-02-07 and 12-02-2007
	 * name the same day. Input that cannot be parsed fails the test.
	 */
	public Date generateDate(String s) {
		try {
			return (new SimpleDateFormat("d-M-y H:m")).parse(s);
		} catch (ParseException e) {
			fail("Parse exception");
			return null;
		}
	}

	/**
	 * Asserts that getDuration equals the millisecond gap between the segment's end and begin; a
	 * null bound would throw NullPointerException here.
	 */
	public void checkDuration(Failure f) {
		assertEquals(f.getDateEnd().getTime() - f.getDateBegin().getTime(), f
				.getDuration());
	}

}
