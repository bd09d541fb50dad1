/*
 * Unit tests for TreeHistoryProvider that check the exact SQL text it sends and how it turns a
 * result-set row into a TreeHistoryEvent, with no database involved. Before each test, setUp
 * builds a fresh provider over a mocked IRequestExecutor and a mocked IDebug. Each test sets up a
 * mocked ResultSet holding one row. It then expects executeSQLRequest once, with the expected SQL
 * string and any second argument, and answers through useResultSetAndReturn. Finally it calls one
 * provider method and checks the returned fields or the array length. Dates come from
 * generateDate, so every expected {ts ...} literal depends on that pattern.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.history.autotest;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filter.AcceptNothingFdp;
import com.lordevik.tt.genSrv.Services.TreeManager.history.IRequestExecutor;
import com.lordevik.tt.genSrv.Services.TreeManager.history.TreeHistoryEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.history.TreeHistoryProvider;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;
import org.jmock.core.stub.CustomStub;

/**
 * jMock 1 test case, so expectations are declared on Mock objects and calls are made through their
 * proxies.
 */
public class TreeHistoryProviderTest extends MockObjectTestCase {
	/**
	 * Recreated by setUp before every test, so each test declares its own executeSQLRequest
	 * expectation from scratch.
	 */
	Mock requestExecutor;
	/**
	 * Built over the proxies of both mocks and shared only within one test run.
	 */
	TreeHistoryProvider provider;
	
	@Override
	public void setUp() throws Exception {
		// Every provider query in these tests goes through this mock, which lets a test compare
		// the generated SQL with an expected string.
		requestExecutor = new Mock(IRequestExecutor.class);
		Mock mockDebug = new Mock(IDebug.class);
		// Each provider call is expected to log through debug at least once; the messages
		// themselves are not checked.
		mockDebug.expects(atLeastOnce()).method("debug");
		provider = new TreeHistoryProvider((IRequestExecutor)requestExecutor.proxy(), (IDebug)mockDebug.proxy());
	}

	/**
	 * The expected query keeps, for each element under top parent '2', only the row whose
	 * START_DATE equals the latest date before d2 for that element. The mocked row at 12:30 is
	 * before 13:00, and AcceptAllFdp lets it through, so exactly one event is expected.
	 */
	public void testGeneratesTheCorrectRequestWhenSearchingOnlyLastEvent() {
		Date d2 = generateDate("12-02-2007 13:00");
		// Compared with eq, so the SQL must match character for character, spaces and parentheses
		// included. The 13:00 date appears as {ts '2007-02-12 13:00:00.0'}, and the comparison is
		// strict (<), so an event at exactly 13:00 would be excluded.
		String req =
			"SELECT PKF_DECI_TREE_HISTORY.ELEMENT_ID,PKF_DECI_TREE_HISTORY.PARENT_ID,PKF_DECI_TREE_HISTORY.START_DATE," +
			"PKF_DECI_TREE_HISTORY.TREE_ID,PKF_DECI_TREE_HISTORY.TOP_PARENT_ID,PKF_DECI_TREE_HISTORY.ELEMENT_CODE," +
			"PKF_DECI_TREE_HISTORY.ELEMENT_DESC,PKF_DECI_TREE_HISTORY.PARENT_CODE,PKF_DECI_TREE_HISTORY.PARENT_DESC," +
			"PKF_DECI_TREE_HISTORY.TOP_PARENT_CODE,PKF_DECI_TREE_HISTORY.TOP_PARENT_DESC,PKF_DECI_TREE_HISTORY.ACTION_TYPE," +
			"PKF_DECI_TREE_HISTORY.CLASS_ID " +
			"FROM PKF_DECI_TREE_HISTORY " +
			"WHERE " +
				"(PKF_DECI_TREE_HISTORY.TOP_PARENT_ID='2') " +
			"AND " +
				"(PKF_DECI_TREE_HISTORY.START_DATE=(" +
					"SELECT MAX(TDATE.START_DATE) " +
					"FROM PKF_DECI_TREE_HISTORY TDATE " + 
					"WHERE " + 
						"(TDATE.START_DATE<{ts '2007-02-12 13:00:00.0'}) " +
					"AND (TDATE.ELEMENT_ID=PKF_DECI_TREE_HISTORY.ELEMENT_ID) " +
					"AND (TDATE.TOP_PARENT_ID='2')))"; 
		
		// Each column is expected once and jMock 1 expectations are unordered, so the provider may
		// read the columns in any order, but it must read each one by its column name.
		Mock mockrs = new Mock(ResultSet.class);
		mockrs.expects(once()).method("getString").with(eq("ELEMENT_ID")).will(returnValue("12"));
		mockrs.expects(once()).method("getString").with(eq("PARENT_ID")).will(returnValue("11"));
		mockrs.expects(once()).method("getString").with(eq("TOP_PARENT_ID")).will(returnValue("2"));
		Date evDate = generateDate("12-02-2007 12:30");
		// This path reads START_DATE twice, unlike the plain history queries below, which read it
		// once; with exactly(2), a third read or a single read would fail the mock.
		mockrs.expects(exactly(2)).method("getTimestamp").with(eq("START_DATE")).
			will(returnValue(new Timestamp(evDate.getTime())));
		mockrs.expects(once()).method("getInt").with(eq("TREE_ID")).will(returnValue(1));
		mockrs.expects(once()).method("getString").with(eq("ELEMENT_CODE")).will(returnValue("123"));
		mockrs.expects(once()).method("getString").with(eq("ELEMENT_DESC")).will(returnValue("PnD 123"));
		mockrs.expects(once()).method("getString").with(eq("PARENT_CODE")).will(returnValue("123456"));
		mockrs.expects(once()).method("getString").with(eq("PARENT_DESC")).will(returnValue("Parent 123456"));
		mockrs.expects(once()).method("getString").with(eq("TOP_PARENT_CODE")).will(returnValue("987"));
		mockrs.expects(once()).method("getString").with(eq("TOP_PARENT_DESC")).will(returnValue("Top par 987"));
		mockrs.expects(once()).method("getInt").with(eq("CLASS_ID")).will(returnValue(5));
		mockrs.expects(once()).method("getString").with(eq("ACTION_TYPE")).will(returnValue("ADD"));
		// The row is read before next() is called, and a single next() returning false ends the
		// loop, so the result holds exactly one event.
		mockrs.expects(once()).method("next").will(returnValue(false));
		ResultSet rs = (ResultSet)mockrs.proxy();
		// The second argument is matched by ANYTHING; only the SQL text is checked. The stub
		// answers with the mocked result set and the value 1.
		requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).
			will(useResultSetAndReturn(rs, 1));

		TreeHistoryEvent [] arr = null;
		// A SQLException would be a test failure, so its message is passed to fail rather than
		// left to propagate.
		try {arr = provider.getLastHistoryEventForTopParent(new AcceptAllFdp(), "2", d2);}
		catch (SQLException e){e.printStackTrace(); fail(e.getMessage());}
		
		// Each field is checked against the value the mocked row returns for its column, so a
		// swapped column mapping shows up here.
		assertEquals(1, arr.length);
		assertEquals("12", arr[0].getElementId());
		assertEquals("11", arr[0].getParentId());
		assertEquals("2", arr[0].getTopParentId());
		// Compared as epoch milliseconds, because the provider returns a Date built from the
		// Timestamp and equals between Date and Timestamp is not symmetric.
		assertEquals(evDate.getTime(), arr[0].getStartDate().getTime());
		assertEquals(1, arr[0].getTreeId());
		assertEquals("123", arr[0].getElementCode());
		assertEquals("PnD 123", arr[0].getElementDesc());
		assertEquals("123456", arr[0].getParentCode());
		assertEquals("Parent 123456", arr[0].getParentDesc());
		assertEquals("987", arr[0].getTopParentCode());
		assertEquals("Top par 987", arr[0].getTopParentDesc());
		assertEquals("ADD", arr[0].getActionType());
		assertEquals(5, arr[0].getClassId());
	}

	/**
	 * getDeviceId looks up an element id from an element code and a top-parent code as of d2. The
	 * expected query also fixes TREE_ID to 1, although no tree id is passed in.
	 */
	public void testGeneratesTheCorrectRequestWhenSearchingForElementId() {
		Date d2 = generateDate("12-02-2007 13:00");
		// The inner SELECT repeats the same three filters and takes MAX(START_DATE) before 13:00,
		// so only the most recent matching row before d2 is selected.
		String req =
			"SELECT PKF_DECI_TREE_HISTORY.ELEMENT_ID " +
			"FROM PKF_DECI_TREE_HISTORY " +
			"WHERE " +
				"(PKF_DECI_TREE_HISTORY.ELEMENT_CODE='code') " +
			"AND " +
				"(PKF_DECI_TREE_HISTORY.TOP_PARENT_CODE='park') " +
			"AND " +
				"(PKF_DECI_TREE_HISTORY.TREE_ID=1) " +
			"AND (PKF_DECI_TREE_HISTORY.START_DATE=(" +
				"SELECT MAX(PKF_DECI_TREE_HISTORY.START_DATE) " + 
				"FROM PKF_DECI_TREE_HISTORY " + 
				"WHERE " +
					"(PKF_DECI_TREE_HISTORY.ELEMENT_CODE='code') " +
					"AND (PKF_DECI_TREE_HISTORY.TOP_PARENT_CODE='park') " +
					"AND (PKF_DECI_TREE_HISTORY.TREE_ID=1) " +
				"AND (PKF_DECI_TREE_HISTORY.START_DATE<{ts '2007-02-12 13:00:00.0'})" +
			"))"; 

		// Only ELEMENT_ID is expected and no next() call, so the provider must read that one
		// column from the current row and not advance the cursor.
		Mock mockrs = mock(ResultSet.class);
		mockrs.expects(once()).method("getString").with(eq("ELEMENT_ID")).will(returnValue("elemid"));
		ResultSet rs = (ResultSet)mockrs.proxy();
		requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).will(useResultSetAndReturn(rs, 1));
		// The method returns the column value directly, "elemid" here, rather than an event array.
		try {assertEquals("elemid", provider.getDeviceId("code", "park", d2));}
		catch (SQLException e){fail("unexpected exception");}
	}
	
	/**
	 * getHistoryEvents selects every history row for the listed element ids inside the time
	 * window.
	 */
	public void testGeneratesTheCorrectRequestWhenGetHistoryEventsIsInvoked() {
		Date d1 = generateDate("12-02-2007 12:00");
		Date d2 = generateDate("12-02-2007 13:00");
		// The window is open at d1 (>) and closed at d2 (<=). With d1=12:00 and d2=13:00, a row at
		// 12:00 is excluded, a row at 13:00 is included, and the mocked 12:30 row falls inside.
		// The ids {"1","2"} become the quoted list IN ('1','2').
		String req = 
			"SELECT PKF_DECI_TREE_HISTORY.ELEMENT_ID,PKF_DECI_TREE_HISTORY.PARENT_ID,PKF_DECI_TREE_HISTORY.START_DATE," +
			"PKF_DECI_TREE_HISTORY.TREE_ID,PKF_DECI_TREE_HISTORY.TOP_PARENT_ID,PKF_DECI_TREE_HISTORY.ELEMENT_CODE," +
			"PKF_DECI_TREE_HISTORY.ELEMENT_DESC,PKF_DECI_TREE_HISTORY.PARENT_CODE,PKF_DECI_TREE_HISTORY.PARENT_DESC," +
			"PKF_DECI_TREE_HISTORY.TOP_PARENT_CODE,PKF_DECI_TREE_HISTORY.TOP_PARENT_DESC,PKF_DECI_TREE_HISTORY.ACTION_TYPE," +
			"PKF_DECI_TREE_HISTORY.CLASS_ID " +
			"FROM PKF_DECI_TREE_HISTORY " + 
			"WHERE " +
				"(PKF_DECI_TREE_HISTORY.START_DATE>{ts '2007-02-12 12:00:00.0'}) " +
			"AND " +
				"(PKF_DECI_TREE_HISTORY.START_DATE<={ts '2007-02-12 13:00:00.0'}) " +
			"AND " +
				"(PKF_DECI_TREE_HISTORY.ELEMENT_ID IN ('1','2'))";
		
		Mock mockrs = new Mock(ResultSet.class);
		mockrs.expects(once()).method("getString").with(eq("ELEMENT_ID")).will(returnValue("12"));
		mockrs.expects(once()).method("getString").with(eq("PARENT_ID")).will(returnValue("11"));
		mockrs.expects(once()).method("getString").with(eq("TOP_PARENT_ID")).will(returnValue("2"));
		Date evDate = generateDate("12-02-2007 12:30");
		mockrs.expects(once()).method("getTimestamp").with(eq("START_DATE")).
			will(returnValue(new Timestamp(evDate.getTime())));
		mockrs.expects(once()).method("getInt").with(eq("TREE_ID")).will(returnValue(1));
		mockrs.expects(once()).method("getString").with(eq("ELEMENT_CODE")).will(returnValue("123"));
		mockrs.expects(once()).method("getString").with(eq("ELEMENT_DESC")).will(returnValue("PnD 123"));
		mockrs.expects(once()).method("getString").with(eq("PARENT_CODE")).will(returnValue("123456"));
		mockrs.expects(once()).method("getString").with(eq("PARENT_DESC")).will(returnValue("Parent 123456"));
		mockrs.expects(once()).method("getString").with(eq("TOP_PARENT_CODE")).will(returnValue("987"));
		mockrs.expects(once()).method("getString").with(eq("TOP_PARENT_DESC")).will(returnValue("Top par 987"));
		mockrs.expects(once()).method("getInt").with(eq("CLASS_ID")).will(returnValue(5));
		mockrs.expects(once()).method("getString").with(eq("ACTION_TYPE")).will(returnValue("ADD"));
		// A single next() returning false after one row's reads, as in the first test, so one
		// event is expected back.
		mockrs.expects(once()).method("next").will(returnValue(false));
		ResultSet rs = (ResultSet)mockrs.proxy();
		requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).
			will(useResultSetAndReturn(rs, 1));

		TreeHistoryEvent [] arr = null;
		// The id array order decides the order inside the IN list, which the exact-match SQL
		// comparison depends on.
		try {arr = provider.getHistoryEvents(d1, d2, new String[]{"1", "2"});}
		catch (SQLException e){e.printStackTrace(); fail(e.getMessage());}
		
		assertEquals(1, arr.length);
		assertEquals("12", arr[0].getElementId());
		assertEquals("11", arr[0].getParentId());
		assertEquals("2", arr[0].getTopParentId());
		assertEquals(evDate.getTime(), arr[0].getStartDate().getTime());
		assertEquals(1, arr[0].getTreeId());
		assertEquals("123", arr[0].getElementCode());
		assertEquals("PnD 123", arr[0].getElementDesc());
		assertEquals("123456", arr[0].getParentCode());
		assertEquals("Parent 123456", arr[0].getParentDesc());
		assertEquals("987", arr[0].getTopParentCode());
		assertEquals("Top par 987", arr[0].getTopParentDesc());
		assertEquals("ADD", arr[0].getActionType());
		assertEquals(5, arr[0].getClassId());
	}
	
	/**
	 * The same window as getHistoryEvents, but filtered by TOP_PARENT_ID instead of a list of
	 * element ids.
	 */
	public void testGeneratesTheCorrectRequestWhenGetHistoryEventsForTopParentIdIsInvoked() {
		Date d1 = generateDate("12-02-2007 12:00");
		Date d2 = generateDate("12-02-2007 13:00");
		// The select list is split across lines differently than in the earlier tests, but it
		// concatenates to the same text, which the eq match requires.
		String req = 
			"SELECT PKF_DECI_TREE_HISTORY.ELEMENT_ID,PKF_DECI_TREE_HISTORY.PARENT_ID,PKF_DECI_TREE_HISTORY.START_DATE,PKF_DECI_TREE_HISTORY.TREE_ID," +
			"PKF_DECI_TREE_HISTORY.TOP_PARENT_ID," +
			"PKF_DECI_TREE_HISTORY.ELEMENT_CODE,PKF_DECI_TREE_HISTORY.ELEMENT_DESC," +
			"PKF_DECI_TREE_HISTORY.PARENT_CODE,PKF_DECI_TREE_HISTORY.PARENT_DESC," +
			"PKF_DECI_TREE_HISTORY.TOP_PARENT_CODE,PKF_DECI_TREE_HISTORY.TOP_PARENT_DESC,PKF_DECI_TREE_HISTORY.ACTION_TYPE,PKF_DECI_TREE_HISTORY.CLASS_ID " +
			"FROM PKF_DECI_TREE_HISTORY " + 
			"WHERE " +
				"(PKF_DECI_TREE_HISTORY.START_DATE>{ts '2007-02-12 12:00:00.0'}) " +
			"AND " +
				"(PKF_DECI_TREE_HISTORY.START_DATE<={ts '2007-02-12 13:00:00.0'}) " +
			"AND " +
				"(PKF_DECI_TREE_HISTORY.TOP_PARENT_ID='2')";		
		
		Mock mockrs = new Mock(ResultSet.class);
		mockrs.expects(once()).method("getString").with(eq("ELEMENT_ID")).will(returnValue("12"));
		mockrs.expects(once()).method("getString").with(eq("PARENT_ID")).will(returnValue("11"));
		mockrs.expects(once()).method("getString").with(eq("TOP_PARENT_ID")).will(returnValue("2"));
		Date evDate = generateDate("12-02-2007 12:30");
		mockrs.expects(once()).method("getTimestamp").with(eq("START_DATE")).
			will(returnValue(new Timestamp(evDate.getTime())));
		mockrs.expects(once()).method("getInt").with(eq("TREE_ID")).will(returnValue(1));
		mockrs.expects(once()).method("getString").with(eq("ELEMENT_CODE")).will(returnValue("123"));
		mockrs.expects(once()).method("getString").with(eq("ELEMENT_DESC")).will(returnValue("PnD 123"));
		mockrs.expects(once()).method("getString").with(eq("PARENT_CODE")).will(returnValue("123456"));
		mockrs.expects(once()).method("getString").with(eq("PARENT_DESC")).will(returnValue("Parent 123456"));
		mockrs.expects(once()).method("getString").with(eq("TOP_PARENT_CODE")).will(returnValue("987"));
		mockrs.expects(once()).method("getString").with(eq("TOP_PARENT_DESC")).will(returnValue("Top par 987"));
		mockrs.expects(once()).method("getInt").with(eq("CLASS_ID")).will(returnValue(5));
		mockrs.expects(once()).method("getString").with(eq("ACTION_TYPE")).will(returnValue("ADD"));
		mockrs.expects(once()).method("next").will(returnValue(false));
		ResultSet rs = (ResultSet)mockrs.proxy();
		requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).
			will(useResultSetAndReturn(rs, 1));

		TreeHistoryEvent [] arr = null;
		// The third argument is matched against TOP_PARENT_ID and written as the quoted literal
		// '2'.
		try {arr = provider.getHistoryEventsForTopParent(d1, d2, "2");}
		catch (SQLException e){e.printStackTrace(); fail(e.getMessage());}
		
		assertEquals(1, arr.length);
		assertEquals("12", arr[0].getElementId());
		assertEquals("11", arr[0].getParentId());
		assertEquals("2", arr[0].getTopParentId());
		assertEquals(evDate.getTime(), arr[0].getStartDate().getTime());
		assertEquals(1, arr[0].getTreeId());
		assertEquals("123", arr[0].getElementCode());
		assertEquals("PnD 123", arr[0].getElementDesc());
		assertEquals("123456", arr[0].getParentCode());
		assertEquals("Parent 123456", arr[0].getParentDesc());
		assertEquals("987", arr[0].getTopParentCode());
		assertEquals("Top par 987", arr[0].getTopParentDesc());
		assertEquals("ADD", arr[0].getActionType());
		assertEquals(5, arr[0].getClassId());
	}
	
	/**
	 * The same window again, filtered on a single ELEMENT_ID, so the member id is compared with
	 * ELEMENT_ID rather than with an IN list.
	 */
	public void testGeneratesTheCorrectRequestWhenGetHistoryEventsForMemberIdIsInvoked() {
		Date d1 = generateDate("12-02-2007 12:00");
		Date d2 = generateDate("12-02-2007 13:00");
		String req = 
			"SELECT PKF_DECI_TREE_HISTORY.ELEMENT_ID,PKF_DECI_TREE_HISTORY.PARENT_ID,PKF_DECI_TREE_HISTORY.START_DATE," +
			"PKF_DECI_TREE_HISTORY.TREE_ID,PKF_DECI_TREE_HISTORY.TOP_PARENT_ID,PKF_DECI_TREE_HISTORY.ELEMENT_CODE," +
			"PKF_DECI_TREE_HISTORY.ELEMENT_DESC,PKF_DECI_TREE_HISTORY.PARENT_CODE,PKF_DECI_TREE_HISTORY.PARENT_DESC," +
			"PKF_DECI_TREE_HISTORY.TOP_PARENT_CODE,PKF_DECI_TREE_HISTORY.TOP_PARENT_DESC,PKF_DECI_TREE_HISTORY.ACTION_TYPE," +
			"PKF_DECI_TREE_HISTORY.CLASS_ID " +
			"FROM PKF_DECI_TREE_HISTORY " +
			"WHERE " +
				"(PKF_DECI_TREE_HISTORY.START_DATE>{ts '2007-02-12 12:00:00.0'}) " +
			"AND " +
				"(PKF_DECI_TREE_HISTORY.START_DATE<={ts '2007-02-12 13:00:00.0'}) " +
			"AND " +
				"(PKF_DECI_TREE_HISTORY.ELEMENT_ID='2')";
		
		Mock mockrs = new Mock(ResultSet.class);
		mockrs.expects(once()).method("getString").with(eq("ELEMENT_ID")).will(returnValue("12"));
		mockrs.expects(once()).method("getString").with(eq("PARENT_ID")).will(returnValue("11"));
		mockrs.expects(once()).method("getString").with(eq("TOP_PARENT_ID")).will(returnValue("2"));
		Date evDate = generateDate("12-02-2007 12:30");
		mockrs.expects(once()).method("getTimestamp").with(eq("START_DATE")).
			will(returnValue(new Timestamp(evDate.getTime())));
		mockrs.expects(once()).method("getInt").with(eq("TREE_ID")).will(returnValue(1));
		mockrs.expects(once()).method("getString").with(eq("ELEMENT_CODE")).will(returnValue("123"));
		mockrs.expects(once()).method("getString").with(eq("ELEMENT_DESC")).will(returnValue("PnD 123"));
		mockrs.expects(once()).method("getString").with(eq("PARENT_CODE")).will(returnValue("123456"));
		mockrs.expects(once()).method("getString").with(eq("PARENT_DESC")).will(returnValue("Parent 123456"));
		mockrs.expects(once()).method("getString").with(eq("TOP_PARENT_CODE")).will(returnValue("987"));
		mockrs.expects(once()).method("getString").with(eq("TOP_PARENT_DESC")).will(returnValue("Top par 987"));
		mockrs.expects(once()).method("getInt").with(eq("CLASS_ID")).will(returnValue(5));
		mockrs.expects(once()).method("getString").with(eq("ACTION_TYPE")).will(returnValue("ADD"));
		mockrs.expects(once()).method("next").will(returnValue(false));
		ResultSet rs = (ResultSet)mockrs.proxy();
		requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).
			will(useResultSetAndReturn(rs, 1));

		TreeHistoryEvent [] arr = null;
		// With the member id "2", the condition becomes ELEMENT_ID='2', while the returned row has
		// element id "12". The provider copies row values into the event and does not check them
		// against the argument.
		try {arr = provider.getHistoryEventsForMember(d1, d2, "2");}
		catch (SQLException e){e.printStackTrace(); fail(e.getMessage());}
		
		assertEquals(1, arr.length);
		assertEquals("12", arr[0].getElementId());
		assertEquals("11", arr[0].getParentId());
		assertEquals("2", arr[0].getTopParentId());
		assertEquals(evDate.getTime(), arr[0].getStartDate().getTime());
		assertEquals(1, arr[0].getTreeId());
		assertEquals("123", arr[0].getElementCode());
		assertEquals("PnD 123", arr[0].getElementDesc());
		assertEquals("123456", arr[0].getParentCode());
		assertEquals("Parent 123456", arr[0].getParentDesc());
		assertEquals("987", arr[0].getTopParentCode());
		assertEquals("Top par 987", arr[0].getTopParentDesc());
		assertEquals("ADD", arr[0].getActionType());
		assertEquals(5, arr[0].getClassId());
	}

	/**
	 * This overload takes a filter and a top parent id but no dates, so the WHERE clause holds
	 * only the TOP_PARENT_ID condition.
	 */
	public void testGeneratesTheCorrectRequestWhenGetHistoryEventsForTopParentWithAcceptAllFDPIsInvoked() {
		// The filter object adds nothing to the SQL; the same query text is expected for
		// AcceptNothingFdp below.
		String req = 
			"SELECT PKF_DECI_TREE_HISTORY.ELEMENT_ID,PKF_DECI_TREE_HISTORY.PARENT_ID,PKF_DECI_TREE_HISTORY.START_DATE," +
			"PKF_DECI_TREE_HISTORY.TREE_ID,PKF_DECI_TREE_HISTORY.TOP_PARENT_ID,PKF_DECI_TREE_HISTORY.ELEMENT_CODE," +
			"PKF_DECI_TREE_HISTORY.ELEMENT_DESC,PKF_DECI_TREE_HISTORY.PARENT_CODE,PKF_DECI_TREE_HISTORY.PARENT_DESC," +
			"PKF_DECI_TREE_HISTORY.TOP_PARENT_CODE,PKF_DECI_TREE_HISTORY.TOP_PARENT_DESC,PKF_DECI_TREE_HISTORY.ACTION_TYPE," +
			"PKF_DECI_TREE_HISTORY.CLASS_ID " +
			"FROM PKF_DECI_TREE_HISTORY " + 
			"WHERE " +
				"(PKF_DECI_TREE_HISTORY.TOP_PARENT_ID='2')";
		
		Mock mockrs = new Mock(ResultSet.class);
		mockrs.expects(once()).method("getString").with(eq("ELEMENT_ID")).will(returnValue("12"));
		mockrs.expects(once()).method("getString").with(eq("PARENT_ID")).will(returnValue("11"));
		mockrs.expects(once()).method("getString").with(eq("TOP_PARENT_ID")).will(returnValue("2"));
		Date evDate = generateDate("12-02-2007 12:30");
		mockrs.expects(once()).method("getTimestamp").with(eq("START_DATE")).
			will(returnValue(new Timestamp(evDate.getTime())));
		mockrs.expects(once()).method("getInt").with(eq("TREE_ID")).will(returnValue(1));
		mockrs.expects(once()).method("getString").with(eq("ELEMENT_CODE")).will(returnValue("123"));
		mockrs.expects(once()).method("getString").with(eq("ELEMENT_DESC")).will(returnValue("PnD 123"));
		mockrs.expects(once()).method("getString").with(eq("PARENT_CODE")).will(returnValue("123456"));
		mockrs.expects(once()).method("getString").with(eq("PARENT_DESC")).will(returnValue("Parent 123456"));
		mockrs.expects(once()).method("getString").with(eq("TOP_PARENT_CODE")).will(returnValue("987"));
		mockrs.expects(once()).method("getString").with(eq("TOP_PARENT_DESC")).will(returnValue("Top par 987"));
		mockrs.expects(once()).method("getInt").with(eq("CLASS_ID")).will(returnValue(5));
		mockrs.expects(once()).method("getString").with(eq("ACTION_TYPE")).will(returnValue("ADD"));
		mockrs.expects(once()).method("next").will(returnValue(false));
		ResultSet rs = (ResultSet)mockrs.proxy();
		requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).
			will(useResultSetAndReturn(rs, 1));

		TreeHistoryEvent [] arr = null;
		// AcceptAllFdp keeps the single row, so one event with every mocked value is expected.
		try {arr = provider.getHistoryEventsForTopParent(new AcceptAllFdp(), "2");}
		catch (SQLException e){e.printStackTrace(); fail(e.getMessage());}
		
		assertEquals(1, arr.length);
		assertEquals("12", arr[0].getElementId());
		assertEquals("11", arr[0].getParentId());
		assertEquals("2", arr[0].getTopParentId());
		assertEquals(evDate.getTime(), arr[0].getStartDate().getTime());
		assertEquals(1, arr[0].getTreeId());
		assertEquals("123", arr[0].getElementCode());
		assertEquals("PnD 123", arr[0].getElementDesc());
		assertEquals("123456", arr[0].getParentCode());
		assertEquals("Parent 123456", arr[0].getParentDesc());
		assertEquals("987", arr[0].getTopParentCode());
		assertEquals("Top par 987", arr[0].getTopParentDesc());
		assertEquals("ADD", arr[0].getActionType());
		assertEquals(5, arr[0].getClassId());
	}
	
	/**
	 * The SQL and the column reads are identical to the AcceptAllFdp test, so the filter is
	 * applied only after the row has been fully read into an event.
	 */
	public void testGeneratesTheCorrectRequestWhenGetHistoryEventsForTopParentWithAcceptNothingFDPIsInvoked() {
		String req = 
			"SELECT PKF_DECI_TREE_HISTORY.ELEMENT_ID,PKF_DECI_TREE_HISTORY.PARENT_ID,PKF_DECI_TREE_HISTORY.START_DATE,PKF_DECI_TREE_HISTORY.TREE_ID," +
			"PKF_DECI_TREE_HISTORY.TOP_PARENT_ID," +
			"PKF_DECI_TREE_HISTORY.ELEMENT_CODE,PKF_DECI_TREE_HISTORY.ELEMENT_DESC," +
			"PKF_DECI_TREE_HISTORY.PARENT_CODE,PKF_DECI_TREE_HISTORY.PARENT_DESC," +
			"PKF_DECI_TREE_HISTORY.TOP_PARENT_CODE,PKF_DECI_TREE_HISTORY.TOP_PARENT_DESC,PKF_DECI_TREE_HISTORY.ACTION_TYPE,PKF_DECI_TREE_HISTORY.CLASS_ID " +
			"FROM PKF_DECI_TREE_HISTORY " + 
			"WHERE " +
				"(PKF_DECI_TREE_HISTORY.TOP_PARENT_ID='2')";
		
		Mock mockrs = new Mock(ResultSet.class);
		mockrs.expects(once()).method("getString").with(eq("ELEMENT_ID")).will(returnValue("12"));
		mockrs.expects(once()).method("getString").with(eq("PARENT_ID")).will(returnValue("11"));
		mockrs.expects(once()).method("getString").with(eq("TOP_PARENT_ID")).will(returnValue("2"));
		Date evDate = generateDate("12-02-2007 12:30");
		mockrs.expects(once()).method("getTimestamp").with(eq("START_DATE")).
			will(returnValue(new Timestamp(evDate.getTime())));
		mockrs.expects(once()).method("getInt").with(eq("TREE_ID")).will(returnValue(1));
		mockrs.expects(once()).method("getString").with(eq("ELEMENT_CODE")).will(returnValue("123"));
		mockrs.expects(once()).method("getString").with(eq("ELEMENT_DESC")).will(returnValue("PnD 123"));
		mockrs.expects(once()).method("getString").with(eq("PARENT_CODE")).will(returnValue("123456"));
		mockrs.expects(once()).method("getString").with(eq("PARENT_DESC")).will(returnValue("Parent 123456"));
		mockrs.expects(once()).method("getString").with(eq("TOP_PARENT_CODE")).will(returnValue("987"));
		mockrs.expects(once()).method("getString").with(eq("TOP_PARENT_DESC")).will(returnValue("Top par 987"));
		// ACTION_TYPE and CLASS_ID are declared in the reverse order from the other tests; this
		// has no effect because jMock 1 expectations are unordered.
		mockrs.expects(once()).method("getString").with(eq("ACTION_TYPE")).will(returnValue("ADD"));
		mockrs.expects(once()).method("getInt").with(eq("CLASS_ID")).will(returnValue(5));
		mockrs.expects(once()).method("next").will(returnValue(false));
		ResultSet rs = (ResultSet)mockrs.proxy();
		requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).
			will(useResultSetAndReturn(rs, 1));

		TreeHistoryEvent [] arr = null;
		// AcceptNothingFdp rejects the row after it has been read.
		try {arr = provider.getHistoryEventsForTopParent(new AcceptNothingFdp(), "2");}
		catch (SQLException e){e.printStackTrace(); fail(e.getMessage());}
		
		// The rejected event is dropped and not replaced by null, so the array is empty rather
		// than of length one.
		assertEquals(0, arr.length);
	}
	
	/**
	 * Used by every test as the executor's answer, wrapping the mocked result set and the value 1
	 * in a ResultSetAndReturnStub.
	 */
	private CustomStub useResultSetAndReturn(ResultSet rs, Object o) {
		return new ResultSetAndReturnStub(rs, o);
	}
	
	/**
	 * Turns "day-month-year hour:minute" text into a Date in the default time zone. The Timestamp
	 * text in the expected SQL is printed in that same zone, so the two agree.
	 */
	public Date generateDate(String s) {
		try {
			// The single-letter fields accept one or more digits, so "12-02-2007 13:00" parses as
			// 12 February 2007, 13:00. That is the date printed as {ts '2007-02-12 13:00:00.0'}.
			return new SimpleDateFormat("d-M-y H:m").parse(s);
		} catch (ParseException e) {
			// fail throws, so the null return is never reached; it is needed only so the code
			// compiles.
			fail("Parse exception");
			return null;
		}
	}
	
	/**
	 * getParkCode finds the TOP_PARENT_CODE of the history rows for an element whose top parent
	 * is, in PKF_TM_ELEMENT, an element of CLASS_ID 1.
	 */
	public void testCreatesCorrectRequestToRetrieveParkCode() throws SQLException {
		// The join links each history row's TOP_PARENT_ID to PKF_TM_ELEMENT.ELEMENT_ID, and the
		// class filter 1 is fixed in the expected SQL rather than passed in.
		String req = "SELECT PKF_DECI_TREE_HISTORY.TOP_PARENT_CODE " +
				"FROM PKF_DECI_TREE_HISTORY,PKF_TM_ELEMENT " +
				"WHERE (PKF_DECI_TREE_HISTORY.ELEMENT_ID='2') " +
				"AND " +
					"(PKF_DECI_TREE_HISTORY.TOP_PARENT_ID=PKF_TM_ELEMENT.ELEMENT_ID) " +
				"AND " +
					"(PKF_TM_ELEMENT.CLASS_ID=1)";

		Mock mockrs = new Mock(ResultSet.class);
		// One column read, followed by a single next() returning false, so the provider reads the
		// current row and then stops at the end of the result set.
		mockrs.expects(once()).method("getString").with(eq("TOP_PARENT_CODE")).will(returnValue("12"));
		mockrs.expects(once()).method("next").will(returnValue(false));
		ResultSet rs = (ResultSet)mockrs.proxy();
		requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).
			will(useResultSetAndReturn(rs, 1));
		
		// Unlike the other tests, a SQLException here is not caught but propagated through the
		// method's throws clause, which still fails the test.
		String s = provider.getParkCode("2");
		assertEquals(s, "12");
	}
}
