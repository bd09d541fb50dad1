/*
 * Drives the attribute history provider's queries against a jMock executor and a mocked result
 * set, checking both the exact SQL text each query builds and the beans it fills from the returned
 * row. Each test scripts one row through column getters and arms executeSQLRequest to answer,
 * through ResultSetAndReturnStub, only when it receives the expected string. It then calls the
 * provider and compares every bean field to the scripted value. The full-history tests show that
 * the filter is not turned into SQL: accept-all and accept-nothing produce the same statement and
 * differ only in how many beans come back.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager.history.autotest;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filter.AcceptNothingFdp;
import com.lordevik.tt.genSrv.Services.AttributeManager.history.AttributeHistoryEvent;
import com.lordevik.tt.genSrv.Services.AttributeManager.history.AttributeHistoryProvider;
import com.lordevik.tt.genSrv.Services.TreeManager.history.IRequestExecutor;
import com.lordevik.tt.genSrv.Services.TreeManager.history.autotest.ResultSetAndReturnStub;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;
import org.jmock.core.stub.CustomStub;

public class AttributeHistoryProviderTest extends MockObjectTestCase {

	// /////////////////////////////////////////////////
	// Declaration of attributes
	// /////////////////////////////////////////////////
	
	Mock executor;

	Mock debug;

	/**
	 * Rebuilt in setUp for each test together with a fresh executor mock, so expectations from one
	 * test never carry over into another.
	 */
	public AttributeHistoryProvider provider;
	
	// /////////////////////////////////////////////////
	// Setup method
	// /////////////////////////////////////////////////
	
	@Override
	protected void setUp() throws Exception {
		executor= mock(IRequestExecutor.class);
		debug= mock(IDebug.class);
		// Only the executor is handed to the provider; every query in these tests reaches the
		// database side through its executeSQLRequest.
		provider= new AttributeHistoryProvider((IRequestExecutor) executor.proxy());
	}

	// /////////////////////////////////////////////////
	// Tests suite
	// /////////////////////////////////////////////////
	
	
	public void testCreatesCorrectRequestAndReturnsBeansWhenGettingEventsWithAnAcceptAllFdp() {
		// With an accept-all filter the query lists each column qualified by the table name and
		// has no WHERE clause; eq is used, so the string must match character for character,
		// spaces and separators included.
		String req= "SELECT PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID,PKF_DECI_ATTRIBUTE_HISTORY.START_DATE,PKF_DECI_ATTRIBUTE_HISTORY.ADDRESS,PKF_DECI_ATTRIBUTE_HISTORY.SPACE_NUMBER,PKF_DECI_ATTRIBUTE_HISTORY.START_SERVICE_DATE,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS1,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS2,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS3,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS4,PKF_DECI_ATTRIBUTE_HISTORY.X,PKF_DECI_ATTRIBUTE_HISTORY.Y FROM PKF_DECI_ATTRIBUTE_HISTORY";
		Date dstart= new Timestamp(generateDate("12-02-2007 12:30:50").getTime());
		Date dserv= new Timestamp(generateDate("12-02-2006 11:30:50").getTime());
		// on va creer un resultset pour avoir 1 enregistrement
		Mock mockrs= mock(ResultSet.class);
		// These eleven getter expectations describe one record, and each is expected once, so the
		// provider must read every column exactly one time for that row.
		mockrs.expects(once()).method("getInt").with(eq("DEVICE_ID")).will(returnValue(12));
		mockrs.expects(once()).method("getTimestamp").with(eq("START_DATE")).will(returnValue(dstart));
		mockrs.expects(once()).method("getString").with(eq("ADDRESS")).will(returnValue("address"));
		mockrs.expects(once()).method("getInt").with(eq("SPACE_NUMBER")).will(returnValue(1236));
		mockrs.expects(once()).method("getTimestamp").with(eq("START_SERVICE_DATE")).will(returnValue(dserv));
		mockrs.expects(once()).method("getString").with(eq("COMMENTS1")).will(returnValue("c1"));
		mockrs.expects(once()).method("getString").with(eq("COMMENTS2")).will(returnValue("c2"));
		mockrs.expects(once()).method("getString").with(eq("COMMENTS3")).will(returnValue("c3"));
		mockrs.expects(once()).method("getString").with(eq("COMMENTS4")).will(returnValue("c4"));
		// X and Y arrive as strings and are turned into doubles; X becomes the longitude and Y the
		// latitude, as the assertions at the end check.
		mockrs.expects(once()).method("getString").with(eq("X")).will(returnValue("1.23"));
		mockrs.expects(once()).method("getString").with(eq("Y")).will(returnValue("4.56"));
		// A single next call answering false means only the one scripted row is turned into a
		// bean.
		mockrs.expects(once()).method("next").will(returnValue(false));
		// on passe au stup le truc
		ResultSet rs= (ResultSet) mockrs.proxy();
		// ANYTHING accepts the second argument without inspecting it; the call is answered by a
		// stub built from rs and the value 1.
		executor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).will(useResultSetAndReturn(rs, 1));

		// on fait l'appel reel
		AttributeHistoryEvent[] arr= null;
		try {
			arr= provider.getAttributeHistory(new AcceptAllFdp());
		} catch (SQLException e) {
			fail("unexpected exception");
		}

		// One scripted row passing the accept-all filter must give exactly one bean.
		assertEquals(1, arr.length);// il doit y avoir 1 attribute

		AttributeHistoryEvent e= arr[0];
		// verrifs rapides suffisantes pour verifier que l'on passe bien dans la methode populate
		assertEquals(12, e.getDeviceId());
		// Dates are compared through getTime, so only the instant matters, not which Date subclass
		// the bean holds.
		assertEquals(dstart.getTime(), e.getStartDate().getTime());
		assertEquals("address", e.getDeviceAddress());
		assertEquals(1236, e.getSpaceNumber());
		assertEquals(dserv.getTime(), e.getStartServiceDate().getTime());
		assertEquals("c1", e.getComments1());
		assertEquals("c2", e.getComments2());
		assertEquals("c3", e.getComments3());
		assertEquals("c4", e.getComments4());
		// Boxing into Double selects the Object overload of assertEquals, which compares exactly
		// with no tolerance, so "1.23" must parse to the same double as the literal 1.23.
		assertEquals(Double.valueOf(1.23), Double.valueOf(e.getDeviceLongitude()));
		assertEquals(Double.valueOf(4.56),Double.valueOf( e.getDeviceLatitude()));
	}

	/**
	 * Uses the same scripted row as the first test, but the query narrows the table to each
	 * device's latest record before a cut-off date.
	 */
	public void testCreatesCorrectRequestToGetLastAttributeHistory() {
		Date d2= generateDate("12-02-2007 13:00:00");
		// The subquery keeps, per device, the greatest START_DATE strictly below the cut-off
		// (13:00), and the join on both DEVICE_ID and START_DATE returns the full row for that
		// device and date; a record stamped exactly 13:00 would not be picked.
		String req= "SELECT PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID,PKF_DECI_ATTRIBUTE_HISTORY.START_DATE,PKF_DECI_ATTRIBUTE_HISTORY.ADDRESS,PKF_DECI_ATTRIBUTE_HISTORY.SPACE_NUMBER,PKF_DECI_ATTRIBUTE_HISTORY.START_SERVICE_DATE,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS1,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS2,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS3,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS4,PKF_DECI_ATTRIBUTE_HISTORY.X,PKF_DECI_ATTRIBUTE_HISTORY.Y FROM PKF_DECI_ATTRIBUTE_HISTORY INNER JOIN (SELECT DEVICE_ID, MAX(START_DATE) AS START_DATE FROM PKF_DECI_ATTRIBUTE_HISTORY WHERE (START_DATE<{ts '2007-02-12 13:00:00.0'}) GROUP BY DEVICE_ID) SEL ON (PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID = SEL.DEVICE_ID) AND (PKF_DECI_ATTRIBUTE_HISTORY.START_DATE = SEL.START_DATE)";

		Date dstart= new Timestamp(generateDate("12-02-2007 12:30:50").getTime());
		Date dserv= new Timestamp(generateDate("12-02-2006 11:30:50").getTime());
		// on va creer un resultset pour avoir 1 enregistrement
		Mock mockrs= mock(ResultSet.class);
		mockrs.expects(once()).method("getInt").with(eq("DEVICE_ID")).will(returnValue(12));
		mockrs.expects(once()).method("getTimestamp").with(eq("START_DATE")).will(returnValue(dstart));
		mockrs.expects(once()).method("getString").with(eq("ADDRESS")).will(returnValue("address"));
		mockrs.expects(once()).method("getInt").with(eq("SPACE_NUMBER")).will(returnValue(1236));
		mockrs.expects(once()).method("getTimestamp").with(eq("START_SERVICE_DATE")).will(returnValue(dserv));
		mockrs.expects(once()).method("getString").with(eq("COMMENTS1")).will(returnValue("c1"));
		mockrs.expects(once()).method("getString").with(eq("COMMENTS2")).will(returnValue("c2"));
		mockrs.expects(once()).method("getString").with(eq("COMMENTS3")).will(returnValue("c3"));
		mockrs.expects(once()).method("getString").with(eq("COMMENTS4")).will(returnValue("c4"));
		mockrs.expects(once()).method("getString").with(eq("X")).will(returnValue("1.23"));
		mockrs.expects(once()).method("getString").with(eq("Y")).will(returnValue("4.56"));
		mockrs.expects(once()).method("next").will(returnValue(false));
		// on passe au stup le truc
		ResultSet rs= (ResultSet) mockrs.proxy();
		executor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).will(useResultSetAndReturn(rs, 1));

		// on fait l'appel reel
		AttributeHistoryEvent[] arr= null;
		try {
			// Only the cut-off date shapes the SQL here; the accept-all filter adds nothing to the
			// statement.
			arr= provider.getLastAttributeHistory(new AcceptAllFdp(), d2);
		} catch (SQLException e) {
			fail("unexpected exception");
		}

		// The row at 12:30:50 lies before the 13:00 cut-off, and the mocked executor returns it as
		// the single result.
		assertEquals(1, arr.length);// il doit y avoir 1 attribute

		AttributeHistoryEvent e= arr[0];
		// verrifs rapides suffisantes pour verifier que l'on passe bien dans la methode populate
		assertEquals(12, e.getDeviceId());
		assertEquals(dstart.getTime(), e.getStartDate().getTime());
		assertEquals("address", e.getDeviceAddress());
		assertEquals(1236, e.getSpaceNumber());
		assertEquals(dserv.getTime(), e.getStartServiceDate().getTime());
		assertEquals("c1", e.getComments1());
		assertEquals("c2", e.getComments2());
		assertEquals("c3", e.getComments3());
		assertEquals("c4", e.getComments4());
		assertEquals(Double.valueOf(1.23), Double.valueOf(e.getDeviceLongitude()));
		assertEquals(Double.valueOf(4.56),Double.valueOf( e.getDeviceLatitude()));

	}

	/**
	 * The statement and the scripted row are identical to the accept-all test, and every getter
	 * must still be called once. The empty result can therefore only come from the filter
	 * rejecting the row after it has been read and populated.
	 */
	public void testCreatesCorrectRequestAndReturnsNothingWhenGettingEventsWithAAcceptNothingFdp() {
		// ici on ne doit pas avoir de where
		String req= "SELECT PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID,PKF_DECI_ATTRIBUTE_HISTORY.START_DATE,PKF_DECI_ATTRIBUTE_HISTORY.ADDRESS,PKF_DECI_ATTRIBUTE_HISTORY.SPACE_NUMBER,PKF_DECI_ATTRIBUTE_HISTORY.START_SERVICE_DATE,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS1,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS2,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS3,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS4,PKF_DECI_ATTRIBUTE_HISTORY.X,PKF_DECI_ATTRIBUTE_HISTORY.Y FROM PKF_DECI_ATTRIBUTE_HISTORY";
		Date dstart= new Timestamp(generateDate("12-02-2007 12:30:50").getTime());
		Date dserv= new Timestamp(generateDate("12-02-2006 11:30:50").getTime());
		// on va creer un resultset pour avoir 1 enregistrement
		Mock mockrs= mock(ResultSet.class);
		mockrs.expects(once()).method("getInt").with(eq("DEVICE_ID")).will(returnValue(12));
		mockrs.expects(once()).method("getTimestamp").with(eq("START_DATE")).will(returnValue(dstart));
		mockrs.expects(once()).method("getString").with(eq("ADDRESS")).will(returnValue("address"));
		mockrs.expects(once()).method("getInt").with(eq("SPACE_NUMBER")).will(returnValue(1236));
		mockrs.expects(once()).method("getTimestamp").with(eq("START_SERVICE_DATE")).will(returnValue(dserv));
		mockrs.expects(once()).method("getString").with(eq("COMMENTS1")).will(returnValue("c1"));
		mockrs.expects(once()).method("getString").with(eq("COMMENTS2")).will(returnValue("c2"));
		mockrs.expects(once()).method("getString").with(eq("COMMENTS3")).will(returnValue("c3"));
		mockrs.expects(once()).method("getString").with(eq("COMMENTS4")).will(returnValue("c4"));
		mockrs.expects(once()).method("getString").with(eq("X")).will(returnValue("1.23"));
		mockrs.expects(once()).method("getString").with(eq("Y")).will(returnValue("4.56"));
		mockrs.expects(once()).method("next").will(returnValue(false));
		// on passe au stup le truc
		ResultSet rs= (ResultSet) mockrs.proxy();
		executor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).will(useResultSetAndReturn(rs, 1));

		// on fait l'appel reel
		AttributeHistoryEvent[] arr= null;
		try {
			// AcceptNothingFdp is the only difference from the first test, so any change in SQL
			// text or in the number of column reads here would show that the filter leaks into the
			// query.
			arr= provider.getAttributeHistory(new AcceptNothingFdp());
		} catch (SQLException e) {
			fail("unexpected exception");
		}

		// An empty array, not null, is expected when every row is rejected.
		assertEquals(0, arr.length);// aucun attribute ne doit passer le filtre
	}

	/**
	 * getEventsForMember is called outside any try block, so it declares no checked SQLException,
	 * and it takes no filter argument, only a member id as a string and a date range.
	 */
	public void testCreatesCorrectRequestForGetEventForMemberMethod() {
		

		Date dstart= new Timestamp(generateDate("12-02-2007 12:30:50").getTime());
		Date dserv= new Timestamp(generateDate("12-02-2006 11:30:50").getTime());
		// on va creer un resultset pour avoir 1 enregistrement
		Mock mockrs= mock(ResultSet.class);
		mockrs.expects(once()).method("getInt").with(eq("DEVICE_ID")).will(returnValue(12));
		mockrs.expects(once()).method("getTimestamp").with(eq("START_DATE")).will(returnValue(dstart));
		mockrs.expects(once()).method("getString").with(eq("ADDRESS")).will(returnValue("address"));
		mockrs.expects(once()).method("getInt").with(eq("SPACE_NUMBER")).will(returnValue(1236));
		mockrs.expects(once()).method("getTimestamp").with(eq("START_SERVICE_DATE")).will(returnValue(dserv));
		mockrs.expects(once()).method("getString").with(eq("COMMENTS1")).will(returnValue("c1"));
		mockrs.expects(once()).method("getString").with(eq("COMMENTS2")).will(returnValue("c2"));
		mockrs.expects(once()).method("getString").with(eq("COMMENTS3")).will(returnValue("c3"));
		mockrs.expects(once()).method("getString").with(eq("COMMENTS4")).will(returnValue("c4"));
		mockrs.expects(once()).method("getString").with(eq("X")).will(returnValue("1.23"));
		mockrs.expects(once()).method("getString").with(eq("Y")).will(returnValue("4.56"));
		mockrs.expects(once()).method("next").will(returnValue(false));
		// on passe au stup le truc
		ResultSet rs= (ResultSet) mockrs.proxy();
		// Both bounds are inclusive (>= 12:00 and <= 17:00 on the same day), each rendered as a
		// JDBC timestamp escape. The member id "12" is placed quoted inside IN ('12') rather than
		// as a bare number.
		String req="SELECT PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID,PKF_DECI_ATTRIBUTE_HISTORY.START_DATE,PKF_DECI_ATTRIBUTE_HISTORY.ADDRESS,PKF_DECI_ATTRIBUTE_HISTORY.SPACE_NUMBER,PKF_DECI_ATTRIBUTE_HISTORY.START_SERVICE_DATE,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS1,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS2,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS3,PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS4,PKF_DECI_ATTRIBUTE_HISTORY.X,PKF_DECI_ATTRIBUTE_HISTORY.Y FROM PKF_DECI_ATTRIBUTE_HISTORY WHERE (PKF_DECI_ATTRIBUTE_HISTORY.START_DATE>={ts '2007-02-12 12:00:00.0'}) AND (PKF_DECI_ATTRIBUTE_HISTORY.START_DATE<={ts '2007-02-12 17:00:00.0'}) AND (PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID IN ('12'))";
		executor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).will(useResultSetAndReturn(rs, 1));

		
		Date d1= generateDate("12-02-2007 12:00:00");
		Date d2= generateDate("12-02-2007 17:00:00");

		// Unlike the filtered methods, this call has no filter step between the result set and the
		// returned array in what the test exercises.
		AttributeHistoryEvent[] res=provider.getEventsForMember("12", d1, d2);
		
		// One row in the result set gives one bean, with the same field mapping as the other
		// queries.
		assertEquals(1, res.length);// il doit y avoir 1 attribute
		AttributeHistoryEvent e= res[0];
		// verrifs rapides suffisantes pour verifier que l'on passe bien dans la methode populate
		assertEquals(12, e.getDeviceId());
		assertEquals(dstart.getTime(), e.getStartDate().getTime());
		assertEquals("address", e.getDeviceAddress());
		assertEquals(1236, e.getSpaceNumber());
		assertEquals(dserv.getTime(), e.getStartServiceDate().getTime());
		assertEquals("c1", e.getComments1());
		assertEquals("c2", e.getComments2());
		assertEquals("c3", e.getComments3());
		assertEquals("c4", e.getComments4());
		assertEquals(Double.valueOf(1.23), Double.valueOf(e.getDeviceLongitude()));
		assertEquals(Double.valueOf(4.56),Double.valueOf( e.getDeviceLatitude()));
		
	}	
	

	

	// /////////////////////////////////////////////////
	// Helper methods
	// /////////////////////////////////////////////////
	
	private Date generateDate(String s) {
		try {
			// Same day-first pattern as in the processor test; on a parse failure the stack trace
			// is printed and null is returned.
			return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Wraps the scripted result set and the value to return in the ResultSetAndReturnStub shared
	 * with the tree history tests, so each executor expectation reads as one call.
	 */
	private CustomStub useResultSetAndReturn(ResultSet rs, Object o) {
		return new ResultSetAndReturnStub(rs, o);
	}
}
