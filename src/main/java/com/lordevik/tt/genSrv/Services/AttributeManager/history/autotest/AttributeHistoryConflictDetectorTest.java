/*
 * Unit tests for AttributeHistoryConflictDetector exercise its SQL checks, row loading, change
 * comparison and attribute building through jMock mocks of the request executor, the event
 * processor and the debug logger. setUp builds a fresh detector on the mock proxies before each
 * test. Each test states the exact SQL text, result-set reads and collaborator calls it expects,
 * so any change to query wording, column order or call counts fails here. Private detector methods
 * are reached by reflection through two helpers: one turns every reflective failure into a test
 * failure, and the other rethrows the invoked method's own exception. The changesDetected tests
 * share one baseline state, where current and history values match, and each varies a single
 * field.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager.history.autotest;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.history.AttributeHistoryConflictDetector;
import com.lordevik.tt.genSrv.Services.AttributeManager.history.ElementState;
import com.lordevik.tt.genSrv.Services.AttributeManager.history.IAttributeHistoryEventProcessor;
import com.lordevik.tt.genSrv.Services.TreeManager.history.IRequestExecutor;
import com.lordevik.tt.genSrv.Services.TreeManager.history.autotest.ResultSetAndReturnStub;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;
import org.jmock.core.Constraint;
import org.jmock.core.stub.CustomStub;

/**
 * Extending MockObjectTestCase provides mock(), once(), eq() and ANYTHING, and verifies every mock
 * created with mock() after each test, so an expectation marked once() that is never met also
 * fails the test.
 */
public class AttributeHistoryConflictDetectorTest extends MockObjectTestCase {
	/**
	 * Detector under test, rebuilt in setUp so no state carries over from one test to the next.
	 */
	AttributeHistoryConflictDetector detector;
	/**
	 * Stands in for the SQL executor; tests register executeSQLRequest expectations keyed on the
	 * exact query string, so even a doubled space in the SQL matters.
	 */
	Mock executor;
	/**
	 * Receives attributeChanged; where a test sets no expectation on it, any call from the
	 * detector makes that test fail.
	 */
	Mock processor;
	/**
	 * Debug logger mock; as with the processor, a debug call in a test that set no debug
	 * expectation is an unexpected invocation and fails.
	 */
	Mock debug;

	/**
	 * Runs before every test, so each test starts with mocks that have no expectations and a
	 * detector wired only to those new proxies.
	 */
	protected void setUp() throws Exception {
		this.executor = mock(IRequestExecutor.class);
		this.processor = mock(IAttributeHistoryEventProcessor.class);
		this.debug = mock(IDebug.class);
		this.detector = new AttributeHistoryConflictDetector((IAttributeHistoryEventProcessor) processor.proxy(), (IRequestExecutor) executor.proxy(),
				(IDebug) debug.proxy());
	}

	/**
	 * Both conflict queries return one row each, and the detector is expected to report them
	 * together in a single debug call rather than one call per row.
	 */
	public void testCreatesCorrectRequestToCheckIfTheirAreMissingLinesInDatabaseAndLogsAnExceptionWhenHeFindsAConflict() {
		// First query: element IDs with CLASS_ID 5 or 6 that have no row in the history table,
		// excluding IDs '0' and '-1'.
		String req = "SELECT PKF_TM_ELEMENT.ELEMENT_ID FROM PKF_TM_ELEMENT WHERE (PKF_TM_ELEMENT.ELEMENT_ID NOT IN (SELECT  DISTINCT PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID FROM PKF_DECI_ATTRIBUTE_HISTORY)) AND (PKF_TM_ELEMENT.CLASS_ID IN (5,6)) AND (PKF_TM_ELEMENT.ELEMENT_ID<>'0') AND (PKF_TM_ELEMENT.ELEMENT_ID<>'-1')";
		Mock mockrs = mock(ResultSet.class);
		// This result set allows exactly one getString and one next. The test therefore passes
		// only if the detector reads the current row before it advances, and next returning false
		// ends the loop after that single row.
		mockrs.expects(once()).method("getString").with(eq("ELEMENT_ID")).will(returnValue("12"));
		mockrs.expects(once()).method("next").will(returnValue(false));
		ResultSet rs = (ResultSet) mockrs.proxy();
		// The second argument is not checked. The call answers through ResultSetAndReturnStub,
		// built from the mocked result set and the value 1.
		executor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).will(useResultSetAndReturn(rs, 1));
		// Second query runs the other way: device IDs in the history table that have no matching
		// element row.
		String req2 = "SELECT  DISTINCT PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID FROM PKF_DECI_ATTRIBUTE_HISTORY WHERE (PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID NOT IN (SELECT PKF_TM_ELEMENT.ELEMENT_ID FROM PKF_TM_ELEMENT))";
		mockrs = mock(ResultSet.class);
		mockrs.expects(once()).method("getString").with(eq("DEVICE_ID")).will(returnValue("13"));
		mockrs.expects(once()).method("next").will(returnValue(false));
		rs = (ResultSet) mockrs.proxy();
		executor.expects(once()).method("executeSQLRequest").with(eq(req2), ANYTHING).will(useResultSetAndReturn(rs, 1));
		// The expected trace starts with a header line. The ID from the first query (12) is listed
		// as an unexpected line and the ID from the second query (13) as a missing line, each
		// tab-prefixed and ending with a newline.
		String debTrace = "Some conflicts have been detected in AttributeHistory : \n"+
		"\t- Unexpected line in PKF_TM_ELEMENT with ELEMENT_ID=12\n" +
        "\t- Missing line in PKF_TM_ELEMENT with ELEMENT_ID=13\n";
		// Only the message text is checked; the two other debug arguments may be anything.
		debug.expects(once()).method("debug").with(eq(debTrace), ANYTHING, ANYTHING);
		// Called through methodInvoke, so any exception thrown by the private method fails the
		// test with "Invocation exception".
		methodInvoke("checkMissingDatabaseLines", new Class<?>[] {}, detector, new Object[] {});
		
	}
	
	/**
	 * No-conflict path. Both queries return 0, and since no debug expectation is set, any debug
	 * call from the detector would also fail this test.
	 */
	public void testDontSendsExceptionIfNoConflictingLinesDetected() {
		String req = "SELECT PKF_TM_ELEMENT.ELEMENT_ID FROM PKF_TM_ELEMENT WHERE (PKF_TM_ELEMENT.ELEMENT_ID NOT IN (SELECT  DISTINCT PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID FROM PKF_DECI_ATTRIBUTE_HISTORY)) AND (PKF_TM_ELEMENT.CLASS_ID IN (5,6)) AND (PKF_TM_ELEMENT.ELEMENT_ID<>'0') AND (PKF_TM_ELEMENT.ELEMENT_ID<>'-1')";
		// Returns the plain value 0 with no result-set stub, so the detector must not need rows to
		// handle this outcome.
		executor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).will(returnValue(0));
		String req2 = "SELECT  DISTINCT PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID FROM PKF_DECI_ATTRIBUTE_HISTORY WHERE (PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID NOT IN (SELECT PKF_TM_ELEMENT.ELEMENT_ID FROM PKF_TM_ELEMENT))";
		executor.expects(once()).method("executeSQLRequest").with(eq(req2), ANYTHING).will(returnValue(0));
		try {
			// Uses the rethrowing helper, so an exception from checkMissingDatabaseLines arrives
			// as itself and not wrapped in InvocationTargetException.
			methodInvokeAndThrowException("checkMissingDatabaseLines", new Class<?>[] {}, detector, new Object[] {});
		} catch(ServiceInitialisationException e) {
			// This catch must come before the Throwable catch; in the reverse order it would be
			// unreachable and would not compile.
			fail("Unexpected exception : " + e.getMessage());
		}
		catch(Throwable t) {
			// Any other failure, including reflective ones passed on by the helper, is reported
			// with its own message.
			fail(t.getMessage());
		}
	}
	
	public void testCreatesCorrectDatabaseRequestWhenRetrievingAllElements() {
		// Joins each current parameter row to its history row with the latest START_DATE for the
		// same device, through a correlated MAX subquery. The history DEVICE_ID is not selected
		// again.
		String req = "SELECT PKF_AM_USER_PARAM.DEVICE_ID,PKF_AM_USER_PARAM.ADDRESS,PKF_AM_USER_PARAM.SPACE_NUMBER,PKF_AM_USER_PARAM.START_SERVICE_DATE,PKF_AM_USER_PARAM.COMMENTS1,PKF_AM_USER_PARAM.COMMENTS2,PKF_AM_USER_PARAM.COMMENTS3,PKF_AM_USER_PARAM.COMMENTS4,PKF_AM_USER_PARAM.X,PKF_AM_USER_PARAM.Y,PKF_DECI_ATTRIBUTE_HISTORY.ADDRESS,PKF_DECI_ATTRIBUTE_HISTORY.SPACE_NUMBER,PKF_DECI_ATTRIBUTE_HISTORY.START_SERVICE_DATE,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS1,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS2,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS3,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS4,PKF_DECI_ATTRIBUTE_HISTORY.X,PKF_DECI_ATTRIBUTE_HISTORY.Y FROM PKF_AM_USER_PARAM,PKF_DECI_ATTRIBUTE_HISTORY WHERE (PKF_AM_USER_PARAM.DEVICE_ID=PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID) AND (PKF_DECI_ATTRIBUTE_HISTORY.START_DATE=(SELECT MAX(PKF_DECI_ATTRIBUTE_HISTORY.START_DATE) FROM PKF_DECI_ATTRIBUTE_HISTORY WHERE (PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID=PKF_AM_USER_PARAM.DEVICE_ID)))";
		Date d1 = generateDate("12-02-2007 12:00:00");
		Date d2 = generateDate("12-02-2007 13:00:00");
		Mock mockrs = mock(ResultSet.class);
		// Column indexes follow the SELECT list: 1 to 10 are the current-side columns from
		// PKF_AM_USER_PARAM, and 11 to 19 are the history columns in the same order minus
		// DEVICE_ID.
		mockrs.expects(once()).method("getInt").with(eq(1)).will(returnValue(12));
		mockrs.expects(once()).method("getString").with(eq(2)).will(returnValue("add"));
		mockrs.expects(once()).method("getInt").with(eq(3)).will(returnValue(123));
		mockrs.expects(once()).method("getDate").with(eq(4)).will(returnValue(d1));
		mockrs.expects(once()).method("getString").with(eq(5)).will(returnValue("c1"));
		mockrs.expects(once()).method("getString").with(eq(6)).will(returnValue("c2"));
		mockrs.expects(once()).method("getString").with(eq(7)).will(returnValue("c3"));
		mockrs.expects(once()).method("getString").with(eq(8)).will(returnValue("c4"));
		// X and Y are read with getString, not getDouble; the assertions below expect the detector
		// to turn "1.0008" into the double 1.0008.
		mockrs.expects(once()).method("getString").with(eq(9)).will(returnValue("1.0008"));
		mockrs.expects(once()).method("getString").with(eq(10)).will(returnValue("1.0009"));
		mockrs.expects(once()).method("getString").with(eq(11)).will(returnValue("hadd"));
		mockrs.expects(once()).method("getInt").with(eq(12)).will(returnValue(321));
		mockrs.expects(once()).method("getDate").with(eq(13)).will(returnValue(d2));
		mockrs.expects(once()).method("getString").with(eq(14)).will(returnValue("h1"));
		mockrs.expects(once()).method("getString").with(eq(15)).will(returnValue("h2"));
		mockrs.expects(once()).method("getString").with(eq(16)).will(returnValue("h3"));
		mockrs.expects(once()).method("getString").with(eq(17)).will(returnValue("h4"));
		mockrs.expects(once()).method("getString").with(eq(18)).will(returnValue("1.0010"));
		mockrs.expects(once()).method("getString").with(eq(19)).will(returnValue("1.0011"));
		// next returning false after the first row limits the result to a single ElementState.
		mockrs.expects(once()).method("next").will(returnValue(false));
	    ResultSet rs = (ResultSet) mockrs.proxy();
	    executor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).will(useResultSetAndReturn(rs, 1));
	    // The reflective call returns Object, so the cast to a generic list is unchecked and the
	    // warning is suppressed only for this declaration.
	    @SuppressWarnings("unchecked")
		ArrayList<ElementState> res = (ArrayList<ElementState>) methodInvoke("getAllElements", new Class<?>[]{}, detector, new Object[]{});
	    assertEquals(1, res.size());
	    ElementState e = res.get(0);
	    assertEquals(e.getElementId(), 12);
	    assertEquals(e.getCurrentAddress(), "add");
	    assertEquals(e.getCurrentSpaceNumbers(), 123);
	    assertEquals(e.getCurrentStartServiceDate(), d1);
	    assertEquals(e.getCurrentComments1(), "c1");
	    assertEquals(e.getCurrentComments2(), "c2");
	    assertEquals(e.getCurrentComments3(), "c3");
	    assertEquals(e.getCurrentComments4(), "c4");
	    // Boxing both sides makes assertEquals compare Double objects exactly, with no tolerance.
	    // Parsing "1.0008" yields the same double as the literal, so exact equality holds.
	    assertEquals(Double.valueOf(e.getCurrentX()), Double.valueOf(1.0008));
	    assertEquals(Double.valueOf(e.getCurrentY()), Double.valueOf(1.0009));
	    assertEquals(e.getHistoAddress(), "hadd");
	    assertEquals(e.getHistoSpaceNumbers(), 321);
	    assertEquals(e.getHistoStartServiceDate(), d2);
	    assertEquals(e.getHistoComments1(), "h1");
	    assertEquals(e.getHistoComments2(), "h2");
	    assertEquals(e.getHistoComments3(), "h3");
	    assertEquals(e.getHistoComments4(), "h4");
	    assertEquals(Double.valueOf(e.getHistoX()), Double.valueOf(1.0010));
	    assertEquals(Double.valueOf(e.getHistoY()), Double.valueOf(1.0011));
	}
	
	/**
	 * Runs the public detectChanges end to end. One joined row whose history side differs in every
	 * field must produce exactly one attributeChanged notification.
	 */
	public void testDetectsChangesCorrectly() {
		String req = "SELECT PKF_AM_USER_PARAM.DEVICE_ID,PKF_AM_USER_PARAM.ADDRESS,PKF_AM_USER_PARAM.SPACE_NUMBER,PKF_AM_USER_PARAM.START_SERVICE_DATE,PKF_AM_USER_PARAM.COMMENTS1,PKF_AM_USER_PARAM.COMMENTS2,PKF_AM_USER_PARAM.COMMENTS3,PKF_AM_USER_PARAM.COMMENTS4,PKF_AM_USER_PARAM.X,PKF_AM_USER_PARAM.Y,PKF_DECI_ATTRIBUTE_HISTORY.ADDRESS,PKF_DECI_ATTRIBUTE_HISTORY.SPACE_NUMBER,PKF_DECI_ATTRIBUTE_HISTORY.START_SERVICE_DATE,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS1,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS2,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS3,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS4,PKF_DECI_ATTRIBUTE_HISTORY.X,PKF_DECI_ATTRIBUTE_HISTORY.Y FROM PKF_AM_USER_PARAM,PKF_DECI_ATTRIBUTE_HISTORY WHERE (PKF_AM_USER_PARAM.DEVICE_ID=PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID) AND (PKF_DECI_ATTRIBUTE_HISTORY.START_DATE=(SELECT MAX(PKF_DECI_ATTRIBUTE_HISTORY.START_DATE) FROM PKF_DECI_ATTRIBUTE_HISTORY WHERE (PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID=PKF_AM_USER_PARAM.DEVICE_ID)))";
		Date d1 = generateDate("12-02-2007 12:00:00");
		Date d2 = generateDate("12-02-2007 13:00:00");
		Mock mockrs = mock(ResultSet.class);
		mockrs.expects(once()).method("getInt").with(eq(1)).will(returnValue(12));
		mockrs.expects(once()).method("getString").with(eq(2)).will(returnValue("add"));
		mockrs.expects(once()).method("getInt").with(eq(3)).will(returnValue(123));
		mockrs.expects(once()).method("getDate").with(eq(4)).will(returnValue(d1));
		mockrs.expects(once()).method("getString").with(eq(5)).will(returnValue("c1"));
		mockrs.expects(once()).method("getString").with(eq(6)).will(returnValue("c2"));
		mockrs.expects(once()).method("getString").with(eq(7)).will(returnValue("c3"));
		mockrs.expects(once()).method("getString").with(eq(8)).will(returnValue("c4"));
		mockrs.expects(once()).method("getString").with(eq(9)).will(returnValue("1.0008"));
		mockrs.expects(once()).method("getString").with(eq(10)).will(returnValue("1.0009"));
		mockrs.expects(once()).method("getString").with(eq(11)).will(returnValue("hadd"));
		mockrs.expects(once()).method("getInt").with(eq(12)).will(returnValue(321));
		mockrs.expects(once()).method("getDate").with(eq(13)).will(returnValue(d2));
		mockrs.expects(once()).method("getString").with(eq(14)).will(returnValue("h1"));
		mockrs.expects(once()).method("getString").with(eq(15)).will(returnValue("h2"));
		mockrs.expects(once()).method("getString").with(eq(16)).will(returnValue("h3"));
		mockrs.expects(once()).method("getString").with(eq(17)).will(returnValue("h4"));
		mockrs.expects(once()).method("getString").with(eq(18)).will(returnValue("1.0010"));
		mockrs.expects(once()).method("getString").with(eq(19)).will(returnValue("1.0011"));
		mockrs.expects(once()).method("next").will(returnValue(false));
	    // The expected attribute holds only the current-side values (columns 1 to 10). The
	    // history-side values hadd, 321, h1 and so on must not appear in it.
	    UserParamAttr att = new UserParamAttr();
	    att.setId(12);
	    att.setAddress("add");
	    att.setSpaceNumber(123);
	    // Built from d1's milliseconds so it matches the date that column 4 returns.
	    att.setStartServiceDate(new Timestamp(d1.getTime()));
	    att.setComments1("c1");
	    att.setComments2("c2");
	    att.setComments3("c3");
	    att.setComments4("c4");
	    // Column 9 (X) maps to longitude and column 10 (Y) to latitude.
	    att.setLongitude(1.0008d);
	    att.setLatitude(1.0009d);
	    // Debug output is allowed any number of times, at least once, with any arguments; its
	    // content is not checked here.
	    debug.expects(atLeastOnce()).method("debug"); // All debug operation
	    // A custom constraint compares through isAttributesEquals instead of equals. describeTo
	    // supplies the text jMock prints when the argument does not match.
	    processor.expects(once()).method("attributeChanged").with(new Constraint() {
			public StringBuffer describeTo(StringBuffer s) {
				return s.append(att.toString());
			}

			public boolean eval(Object o) {
				UserParamAttr a = (UserParamAttr) o;
				return att.isAttributesEquals(a);
			}
	    });
	    ResultSet rs = (ResultSet) mockrs.proxy();
	    executor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).will(useResultSetAndReturn(rs, 1));
	    // Called directly, not by reflection, because detectChanges is reachable from the test.
	    detector.detectChanges();
	}
	
	/**
	 * Looks up a method by name and exact parameter types on the target's own class and calls it,
	 * even if it is private. Every reflective problem becomes a JUnit failure, so callers need no
	 * try blocks.
	 */
	private Object methodInvoke(String name, Class<?>[] classes, Object target, Object[] params) {
		Method m = null;
		try {
			// getDeclaredMethod searches only the runtime class itself, not its superclasses, and
			// the parameter types must match exactly.
			m = target.getClass().getDeclaredMethod(name, classes);
		} catch (SecurityException e) {
			// fail throws, so a null m is never reached by setAccessible below.
			fail("Security exception");
		} catch (NoSuchMethodException e) {
			fail("Method not found");
		}
		// Needed to call private methods; without it invoke throws IllegalAccessException.
		m.setAccessible(true);
		try {
			return m.invoke(target, params);
		} catch (IllegalArgumentException e) {
			fail("Illegal argument");
		} catch (IllegalAccessException e) {
			fail("Illegal access");
		} catch (InvocationTargetException e) {
			// Prints the stack trace because the failure message alone does not show the
			// underlying exception from the invoked method.
			e.printStackTrace();
			fail("Invocation exception");
		}
		// Reached only after fail, which always throws; the compiler still requires a return
		// statement here.
		return null;
	}

	/**
	 * Same lookup as methodInvoke, but invocation problems are passed on to the caller instead of
	 * failing the test, so a test can catch the method's own exception type.
	 */
	private Object methodInvokeAndThrowException(final String name, final Class<?>[] classes, final Object target, final Object[] params) throws Throwable {
		Method m = null;
		try {
			m = target.getClass().getDeclaredMethod(name, classes);
		} catch (SecurityException e) {
			fail("Security exception");
		} catch (NoSuchMethodException e) {
			fail("Method not found");
		}
		m.setAccessible(true);
		try {
			return m.invoke(target, params);
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (IllegalAccessException e) {
			throw e;
		} catch (InvocationTargetException e) {
			// Unwraps the reflection wrapper so the caller sees the exception the invoked method
			// actually threw.
			throw e.getCause();
		}
	}
	
	/**
	 * Baseline: every current field equals its history field, so changesDetected must return
	 * false.
	 */
	public void testDoNotDetectsChangeWhenNoChangesWhereDone() {
		ElementState s = new ElementState();
		s.setElementId(12);
		s.setCurrentAddress("add");
		s.setHistoAddress("add");
		s.setCurrentSpaceNumbers(1);
		s.setHistoSpaceNumbers(1);
		Date d1 = generateDate("12-02-2007 12:00:00");
		// d1 and d2 are separate objects with the same time, so this test passes only if dates are
		// compared by value and not by reference.
		Date d2 = generateDate("12-02-2007 12:00:00");
		s.setCurrentStartServiceDate(d1);
		s.setHistoStartServiceDate(d2);
		s.setCurrentComments1("c1");
		s.setHistoComments1("c1");
		s.setCurrentComments2("c2");
		s.setHistoComments2("c2");
		s.setCurrentComments3("c3");
		s.setHistoComments3("c3");
		s.setCurrentComments4("c4");
		s.setHistoComments4("c4");
		s.setCurrentX(1.0010000467300415d);
		s.setHistoX(1.0010000467300415d);
		s.setCurrentY(1.0019999742507935d);
		s.setHistoY(1.0019999742507935d);
		// The Boolean result is unboxed here. methodInvoke returns null only after fail has
		// already thrown.
		boolean res = (Boolean) methodInvoke("changesDetected", new Class[]{ElementState.class}, detector, new Object[]{s});
		assertFalse(res);
	}
	
	/**
	 * Same as the baseline except the history address, so only the address comparison can make the
	 * result true.
	 */
	public void testDetectsChangeWhenAddressChanged() {
		ElementState s = new ElementState();
		s.setElementId(12);
		s.setCurrentAddress("add");
		s.setHistoAddress("address");
		s.setCurrentSpaceNumbers(1);
		s.setHistoSpaceNumbers(1);
		Date d1 = generateDate("12-02-2007 12:00:00");
		Date d2 = generateDate("12-02-2007 12:00:00");
		s.setCurrentStartServiceDate(d1);
		s.setHistoStartServiceDate(d2);
		s.setCurrentComments1("c1");
		s.setHistoComments1("c1");
		s.setCurrentComments2("c2");
		s.setHistoComments2("c2");
		s.setCurrentComments3("c3");
		s.setHistoComments3("c3");
		s.setCurrentComments4("c4");
		s.setHistoComments4("c4");
		s.setCurrentX(1.0010000467300415d);
		s.setHistoX(1.0010000467300415d);
		s.setCurrentY(1.0019999742507935d);
		s.setHistoY(1.0019999742507935d);
		boolean res = (Boolean) methodInvoke("changesDetected", new Class[]{ElementState.class}, detector, new Object[]{s});
		assertTrue(res);
	}
	
	public void testDetectsChangeWhenSpaceNumberChanged() {
		ElementState s = new ElementState();
		s.setElementId(12);
		s.setCurrentAddress("add");
		s.setHistoAddress("add");
		s.setCurrentSpaceNumbers(1);
		// Space numbers 1 and 2: only the integer field differs.
		s.setHistoSpaceNumbers(2);
		Date d1 = generateDate("12-02-2007 12:00:00");
		Date d2 = generateDate("12-02-2007 12:00:00");
		s.setCurrentStartServiceDate(d1);
		s.setHistoStartServiceDate(d2);
		s.setCurrentComments1("c1");
		s.setHistoComments1("c1");
		s.setCurrentComments2("c2");
		s.setHistoComments2("c2");
		s.setCurrentComments3("c3");
		s.setHistoComments3("c3");
		s.setCurrentComments4("c4");
		s.setHistoComments4("c4");
		s.setCurrentX(1.0010000467300415d);
		s.setHistoX(1.0010000467300415d);
		s.setCurrentY(1.0019999742507935d);
		s.setHistoY(1.0019999742507935d);
		boolean res = (Boolean) methodInvoke("changesDetected", new Class[]{ElementState.class}, detector, new Object[]{s});
		assertTrue(res);
	}
	
	public void testDetectsChangeWhenStartServiceDateChanged() {
		ElementState s = new ElementState();
		s.setElementId(12);
		s.setCurrentAddress("add");
		s.setHistoAddress("add");
		s.setCurrentSpaceNumbers(1);
		s.setHistoSpaceNumbers(1);
		Date d1 = generateDate("12-02-2007 12:00:00");
		// The two service dates are one minute apart. java.sql.Date keeps the full milliseconds it
		// was built from, so the time of day counts.
		Date d2 = generateDate("12-02-2007 12:01:00");
		s.setCurrentStartServiceDate(d1);
		s.setHistoStartServiceDate(d2);
		s.setCurrentComments1("c1");
		s.setHistoComments1("c1");
		s.setCurrentComments2("c2");
		s.setHistoComments2("c2");
		s.setCurrentComments3("c3");
		s.setHistoComments3("c3");
		s.setCurrentComments4("c4");
		s.setHistoComments4("c4");
		s.setCurrentX(1.0010000467300415d);
		s.setHistoX(1.0010000467300415d);
		s.setCurrentY(1.0019999742507935d);
		s.setHistoY(1.0019999742507935d);
		boolean res = (Boolean) methodInvoke("changesDetected", new Class[]{ElementState.class}, detector, new Object[]{s});
		assertTrue(res);
	}
	
	public void testDetectsChangeWhenComment1Changed() {
		ElementState s = new ElementState();
		s.setElementId(12);
		s.setCurrentAddress("add");
		s.setHistoAddress("add");
		s.setCurrentSpaceNumbers(1);
		s.setHistoSpaceNumbers(1);
		Date d1 = generateDate("12-02-2007 12:00:00");
		Date d2 = generateDate("12-02-2007 12:00:00");
		s.setCurrentStartServiceDate(d1);
		s.setHistoStartServiceDate(d2);
		s.setCurrentComments1("c1");
		// Only comments 1 differs from the baseline.
		s.setHistoComments1("c1-h");
		s.setCurrentComments2("c2");
		s.setHistoComments2("c2");
		s.setCurrentComments3("c3");
		s.setHistoComments3("c3");
		s.setCurrentComments4("c4");
		s.setHistoComments4("c4");
		s.setCurrentX(1.0010000467300415d);
		s.setHistoX(1.0010000467300415d);
		s.setCurrentY(1.0019999742507935d);
		s.setHistoY(1.0019999742507935d);
		boolean res = (Boolean) methodInvoke("changesDetected", new Class[]{ElementState.class}, detector, new Object[]{s});
		assertTrue(res);
	}
	
	public void testDetectsChangeWhenComment2Changed() {
		ElementState s = new ElementState();
		s.setElementId(12);
		s.setCurrentAddress("add");
		s.setHistoAddress("add");
		s.setCurrentSpaceNumbers(1);
		s.setHistoSpaceNumbers(1);
		Date d1 = generateDate("12-02-2007 12:00:00");
		Date d2 = generateDate("12-02-2007 12:00:00");
		s.setCurrentStartServiceDate(d1);
		s.setHistoStartServiceDate(d2);
		s.setCurrentComments1("c1");
		s.setHistoComments1("c1");
		// Here the current side carries the altered value, unlike comments 1 where the history
		// side does; a change on either side must be detected.
		s.setCurrentComments2("c2-h");
		s.setHistoComments2("c2");
		s.setCurrentComments3("c3");
		s.setHistoComments3("c3");
		s.setCurrentComments4("c4");
		s.setHistoComments4("c4");
		s.setCurrentX(1.0010000467300415d);
		s.setHistoX(1.0010000467300415d);
		s.setCurrentY(1.0019999742507935d);
		s.setHistoY(1.0019999742507935d);
		boolean res = (Boolean) methodInvoke("changesDetected", new Class[]{ElementState.class}, detector, new Object[]{s});
		assertTrue(res);
	}
	
	public void testDetectsChangeWhenComment3Changed() {
		ElementState s = new ElementState();
		s.setElementId(12);
		s.setCurrentAddress("add");
		s.setHistoAddress("add");
		s.setCurrentSpaceNumbers(1);
		s.setHistoSpaceNumbers(1);
		Date d1 = generateDate("12-02-2007 12:00:00");
		Date d2 = generateDate("12-02-2007 12:00:00");
		s.setCurrentStartServiceDate(d1);
		s.setHistoStartServiceDate(d2);
		s.setCurrentComments1("c1");
		s.setHistoComments1("c1");
		s.setCurrentComments2("c2");
		s.setHistoComments2("c2");
		// Both sides differ from the baseline and from each other; only the two values compared
		// with each other matter.
		s.setCurrentComments3("c3-h");
		s.setHistoComments3("c3-c");
		s.setCurrentComments4("c4");
		s.setHistoComments4("c4");
		s.setCurrentX(1.0010000467300415d);
		s.setHistoX(1.0010000467300415d);
		s.setCurrentY(1.0019999742507935d);
		s.setHistoY(1.0019999742507935d);
		boolean res = (Boolean) methodInvoke("changesDetected", new Class[]{ElementState.class}, detector, new Object[]{s});
		assertTrue(res);
	}
	
	public void testDetectsChangeWhenComment4Changed() {
		ElementState s = new ElementState();
		s.setElementId(12);
		s.setCurrentAddress("add");
		s.setHistoAddress("add");
		s.setCurrentSpaceNumbers(1);
		s.setHistoSpaceNumbers(1);
		Date d1 = generateDate("12-02-2007 12:00:00");
		Date d2 = generateDate("12-02-2007 12:00:00");
		s.setCurrentStartServiceDate(d1);
		s.setHistoStartServiceDate(d2);
		s.setCurrentComments1("c1");
		s.setHistoComments1("c1");
		s.setCurrentComments2("c2");
		s.setHistoComments2("c2");
		s.setCurrentComments3("c3");
		s.setHistoComments3("c3");
		s.setCurrentComments4("c4");
		// Only comments 4 differs; every other field keeps the baseline value.
		s.setHistoComments4("");
		s.setCurrentX(1.0010000467300415d);
		s.setHistoX(1.0010000467300415d);
		s.setCurrentY(1.0019999742507935d);
		s.setHistoY(1.0019999742507935d);
		boolean res = (Boolean) methodInvoke("changesDetected", new Class[]{ElementState.class}, detector, new Object[]{s});
		assertTrue(res);
	}
	
	public void testDetectsChangeWhenXChanged() {
		ElementState s = new ElementState();
		s.setElementId(12);
		s.setCurrentAddress("add");
		s.setHistoAddress("add");
		s.setCurrentSpaceNumbers(1);
		s.setHistoSpaceNumbers(1);
		Date d1 = generateDate("12-02-2007 12:00:00");
		Date d2 = generateDate("12-02-2007 12:00:00");
		s.setCurrentStartServiceDate(d1);
		s.setHistoStartServiceDate(d2);
		s.setCurrentComments1("c1");
		s.setHistoComments1("c1");
		s.setCurrentComments2("c2");
		s.setHistoComments2("c2");
		s.setCurrentComments3("c3");
		s.setHistoComments3("c3");
		s.setCurrentComments4("c4");
		s.setHistoComments4("c4");
		s.setCurrentX(1.0010000467300415d);
		// Only X differs; the two values already differ in the third decimal place.
		s.setHistoX(1.0000009536743164d);
		s.setCurrentY(1.0019999742507935d);
		s.setHistoY(1.0019999742507935d);
		boolean res = (Boolean) methodInvoke("changesDetected", new Class[]{ElementState.class}, detector, new Object[]{s});
		assertTrue(res);
	}
	
	public void testDetectsChangeWhenYChanged() {
		ElementState s = new ElementState();
		s.setElementId(12);
		s.setCurrentAddress("add");
		s.setHistoAddress("add");
		s.setCurrentSpaceNumbers(1);
		s.setHistoSpaceNumbers(1);
		Date d1 = generateDate("12-02-2007 12:00:00");
		Date d2 = generateDate("12-02-2007 12:00:00");
		s.setCurrentStartServiceDate(d1);
		s.setHistoStartServiceDate(d2);
		s.setCurrentComments1("c1");
		s.setHistoComments1("c1");
		s.setCurrentComments2("c2");
		s.setHistoComments2("c2");
		s.setCurrentComments3("c3");
		s.setHistoComments3("c3");
		s.setCurrentComments4("c4");
		s.setHistoComments4("c4");
		s.setCurrentX(1.0010000467300415d);
		s.setHistoX(1.0010000467300415d);
		// Current Y reuses the baseline X value while history Y keeps the baseline Y, so only Y
		// differs.
		s.setCurrentY(1.0010000467300415d);
		s.setHistoY(1.0019999742507935d);
		boolean res = (Boolean) methodInvoke("changesDetected", new Class[]{ElementState.class}, detector, new Object[]{s});
		assertTrue(res);
	}

	/**
	 * Every history field differs from its current field. generateUserParam must build the
	 * attribute from the current side only, with X as longitude and Y as latitude.
	 */
	public void testGeneratesAttributeCorrectly() {
		ElementState s = new ElementState();
		s.setElementId(12);
		s.setCurrentAddress("add");
		s.setHistoAddress("address");
		s.setCurrentSpaceNumbers(1);
		s.setHistoSpaceNumbers(1234);
		Date d1 = generateDate("12-02-2007 12:00:00");
		Date d2 = generateDate("12-02-2007 12:05:00");
		s.setCurrentStartServiceDate(d1);
		s.setHistoStartServiceDate(d2);
		s.setCurrentComments1("c1");
		s.setHistoComments1("c1-h");
		s.setCurrentComments2("c2");
		s.setHistoComments2("c2-h");
		s.setCurrentComments3("c3");
		s.setHistoComments3("c3-h");
		s.setCurrentComments4("c4");
		s.setHistoComments4("c4-h");
		s.setCurrentX(1.001d);
		s.setHistoX(1.0011d);
		s.setCurrentY(1.002d);
		s.setHistoY(1.003d);
		UserParamAttr res = (UserParamAttr) methodInvoke("generateUserParam", new Class[]{ElementState.class}, detector, new Object[]{s});
		assertEquals(12,res.getId());
		assertEquals("add",res.getAddress());
		assertEquals(1, res.getSpaceNumber());
		// Compares millisecond values, so the check does not depend on which date class the
		// attribute returns.
		assertEquals(d1.getTime(), res.getStartServiceDate().getTime());
		assertEquals("c1", res.getComments1());
		assertEquals("c2", res.getComments2());
		assertEquals("c3", res.getComments3());
		assertEquals("c4", res.getComments4());
		// Current X (1.001) must appear as longitude, and current Y (1.002) on the next line as
		// latitude; the history values 1.0011 and 1.003 must not.
		assertEquals(Double.valueOf(1.001d), Double.valueOf(res.getLongitude()));
		assertEquals(Double.valueOf(1.002d), Double.valueOf(res.getLatitude()));
	}
	
	/**
	 * Wraps a result set and a return value in a ResultSetAndReturnStub, so it can be passed to
	 * will() on executeSQLRequest expectations.
	 */
	private CustomStub useResultSetAndReturn(ResultSet rs, Object o) {
		return new ResultSetAndReturnStub(rs, o);
	}

	/**
	 * Parses "dd-MM-yyyy HH:mm:ss" in the default time zone into a java.sql.Date that keeps hours,
	 * minutes and seconds. On a parse error it prints the trace and returns null.
	 */
	private Date generateDate(String s) {
		try {
			// A new SimpleDateFormat is created on each call, so no formatter instance is shared
			// between calls.
			return new Date((new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")).parse(s).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
